/*
 * Shows a title-less dialog with two choices. The self option dismisses the dialog and starts
 * ServiceRequestNewActivity with the extra "self_login" set to "1". The other option dismisses the
 * dialog and shows UserEditDialogFragment through the same fragment manager. When the view is
 * built, the context from the constructor is replaced by the host activity.
 */
package com.app.telefunken.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.app.telefunken.R;
import com.app.telefunken.activity.ServiceRequestNewActivity;

/**
 * Asks whom a service request is for: the logged-in customer ("self") or another customer, whose
 * details UserEditDialogFragment then takes.
 */
public class ChooseServiceCustomerTypeFragment extends DialogFragment {
    Context mContext;

    public ChooseServiceCustomerTypeFragment() {
    }

    public ChooseServiceCustomerTypeFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_cust_type, container, false);
        // The attached activity: a fragment the system recreates has no constructor context.
        mContext = getActivity();
        // The no-title feature has to be requested before the dialog sets its content, which is
        // why it is requested while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout ll_self = (LinearLayout) rootView.findViewById(R.id.ll_self);
        LinearLayout ll_other = (LinearLayout) rootView.findViewById(R.id.ll_other);

        ll_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing with state loss allowed avoids an exception if the activity state was
                // already saved when the tap arrives.
                dismissAllowingStateLoss();
                Intent intent = new Intent(mContext, ServiceRequestNewActivity.class);
                intent.putExtra("self_login", "1");
                startActivity(intent);
            }
        });

        ll_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                // The second dialog is shown under the tag "dialog" after this one has been
                // dismissed.
                new UserEditDialogFragment(mContext).show(getFragmentManager(), "dialog");
            }
        });
        return rootView;
    }
}
