/*
 * Builds the home screen: a greeting, the user's phone and address from SessionManager, and four
 * tiles. The tiles are service request, warranty registration, service history and feedback.
 * Service request opens ChooseServiceCustomerTypeFragment as a dialog, and each of the other three
 * starts its own activity. This is a support-library fragment, but it shows dialogs through the
 * activity's framework FragmentManager, because those dialogs extend android.app.DialogFragment.
 */
package com.app.telefunken.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.telefunken.R;
import com.app.telefunken.activity.FeedBackActivity;
import com.app.telefunken.activity.RegisterClaimWarrantyActivity;
import com.app.telefunken.activity.ServiceHistoryActivity;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;

public class DashboardFragment extends Fragment{

    Context mContext;

    LinearLayout ll_service_request, ll_register, ll_status, ll_feedback;
    TextView tv_name, tv_address, tv_phone, tv_zip, tv_service, tv_request, service_f, product, service,register, history,  feedback;
    SessionManager mSessionManager;
    /**
     * Framework FragmentManager, assigned only when the service request tile is tapped.
     */
    FragmentManager mFragmentManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        mContext = getActivity();
        ll_service_request = (LinearLayout)v.findViewById(R.id.ll_service_request);
        ll_register = (LinearLayout)v.findViewById(R.id.ll_register);
        ll_status = (LinearLayout)v.findViewById(R.id.ll_status);
        ll_feedback = (LinearLayout)v.findViewById(R.id.ll_feedback);
        mSessionManager = new SessionManager(getContext());



        //TextView
        tv_phone=(TextView)v.findViewById(R.id.tv_phone);
        tv_address=(TextView)v.findViewById(R.id.tv_address);
        tv_zip=(TextView)v.findViewById(R.id.tv_zip);
        tv_name=(TextView)v.findViewById(R.id.tv_name);
        tv_service=(TextView)v.findViewById(R.id.tv_service);
        tv_request=(TextView)v.findViewById(R.id.tv_request);
        register=(TextView)v.findViewById(R.id.register);
        product=(TextView)v.findViewById(R.id.product);
        service=(TextView)v.findViewById(R.id.service);
        history=(TextView)v.findViewById(R.id.history);
        service_f=(TextView)v.findViewById(R.id.service_f);
        feedback=(TextView)v.findViewById(R.id.feedback);

        //Typeface
        tv_phone.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        tv_address.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        tv_zip.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        // The name uses a bold version of the default typeface, while the other labels use
        // GlobalConfiguration fonts.
        tv_name.setTypeface(null,Typeface.BOLD);
        tv_service.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        tv_request.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        register.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        product.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        service.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        history.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        service_f.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        feedback.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));

        // Filled once when the view is built; changes to the session afterwards show up only when
        // the view is recreated.
        tv_name.setText("Welcome "+mSessionManager.getName());
        tv_phone.setText(mSessionManager.getContactNumber());
        // Joins address and zip code, for example "12 Main St" and "560001" give "12 Main St
        // Pincode-560001"; a null value from the session prints as "null".
        String add = mSessionManager.getAddress()+" Pincode-" +mSessionManager.getZipCode();
        tv_address.setText(add);


        ll_service_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taken from the activity at tap time, because a support Fragment's own manager
                // cannot show an android.app.DialogFragment.
                mFragmentManager=getActivity().getFragmentManager();
                // Shown under the tag "dialog_choose_cust_type".
                new ChooseServiceCustomerTypeFragment(mContext)
                        .show(mFragmentManager, "dialog_choose_cust_type");


            }
        });

        ll_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the activity captured in onCreateView, used as the source of the
                // intent.
                Intent intentRCIA = new Intent(mContext, RegisterClaimWarrantyActivity.class);
                startActivity(intentRCIA);
            }
        });
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ServiceHistoryActivity.class);
                startActivity(intent);
            }
        });
        ll_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        // Only calls the superclass; the dashboard text is not refreshed on resume.
        super.onResume();
    }
}
