/*
 * Shows a dialog with two service choices. The repair choice sets the shared servicetypeGlobal to
 * "2" and opens ServiceRequestNewActivity; the history choice opens ServiceHistoryActivity. After
 * starting either activity, the handler removes the fragment tagged "dialogservice" from the host
 * activity's framework FragmentManager. That is the tag the dashboard shows this dialog with.
 */
package com.app.telefunken.fragment;

import android.app.Activity;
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
import com.app.telefunken.activity.ServiceHistoryActivity;
import com.app.telefunken.activity.ServiceRequestNewActivity;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;

public class ServiceOptionFragment extends DialogFragment {
	Context mContext;
	LinearLayout ll_repair, layout_Service_history;
    SessionManager sessionManager;

	public ServiceOptionFragment() {
		super();
	}

	public ServiceOptionFragment(Context mContext) {
		super();
		this.mContext = mContext;
	}
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflator.inflate(R.layout.fragment_service_option,
				container, false);
		// The attached activity: a retained instance outlives the activity that made it, and a
		// recreated one has no constructor context.
		mContext = getActivity();
		// Keeps the fragment instance across configuration changes.
		setRetainInstance(true);
		// The title bar is turned off here, before the dialog's content is set.
		getDialog().getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
        sessionManager = new SessionManager(mContext);
		ll_repair = (LinearLayout) v.findViewById(R.id.ll_repair);
		layout_Service_history = (LinearLayout) v.findViewById(R.id.layout_Service_history);

		ll_repair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Set before the activity starts, so the value is in place when it runs. The
                // dashboard's installation tile sets "3" instead.
                GlobalConfiguration.servicetypeGlobal = "2";
                Intent i = new Intent(mContext, ServiceRequestNewActivity.class);
				// The dialog is removed after the start with commitAllowingStateLoss, which does
				// not throw if the host has already saved its state.
				startActivity(i);
				((Activity) mContext).getFragmentManager().beginTransaction().remove(((Activity) mContext).getFragmentManager()
						.findFragmentByTag("dialogservice")).commitAllowingStateLoss();
			}
		});

		layout_Service_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// Same order as the repair choice: start the history screen first, then remove
					// the dialog by its "dialogservice" tag.
					Intent i = new Intent(mContext, ServiceHistoryActivity.class);
					startActivity(i);
					((Activity) mContext).getFragmentManager().beginTransaction().remove(((Activity) mContext).getFragmentManager()
							.findFragmentByTag("dialogservice")).commitAllowingStateLoss();
			}
		});
		return  v;
	}
}
