/*
 * Offers two ways to reach customer care: a call-center list dialog and a WhatsApp chat. The click
 * handlers open CustomerCareDFragment under the tag "dialogCCare", or hand a text message to
 * WhatsApp. The message is addressed to the number stored in SessionManager. If WhatsApp is not
 * installed, a toast is shown instead.
 */
package com.app.telefunken.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.telefunken.R;
import com.app.telefunken.util.SessionManager;

/**
 * Lint is silenced because the fragment has a constructor with arguments besides the empty one.
 */
@SuppressLint("ValidFragment")
public class CustomerCareFragment extends DialogFragment {
    Context mContext;
    SessionManager sessionManager;

    LinearLayout ll_callcenter,ll_chat;

    public CustomerCareFragment(){
    }

    public CustomerCareFragment(Context context){
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_customer_care, container, false);
        // Retained across configuration changes, so mContext is taken again from the activity the
        // fragment is now attached to.
        mContext = getActivity();
        setRetainInstance(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sessionManager = new SessionManager(mContext);

        ll_callcenter = (LinearLayout)v.findViewById(R.id.ll_callcenter);
        ll_chat = (LinearLayout)v.findViewById(R.id.ll_chat);

        ll_callcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the manager this fragment belongs to, so the list dialog is shown alongside
                // it; setCancelable after show still lets back or an outside tap close it.
                FragmentManager fm = getFragmentManager();
                CustomerCareDFragment alert = new CustomerCareDFragment(mContext);
                alert.show(fm, "dialogCCare");
                alert.setCancelable(true);
            }
        });

        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp();
            }
        });

        return v;
    }

    /**
     * Checking the package with getPackageInfo throws NameNotFoundException when WhatsApp is
     * absent, which skips straight to the toast before any intent is started.
     */
    private void openWhatsApp(){
        String to = sessionManager.getCustomerWhatsAppNo();
        PackageManager pm = mContext.getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");
            String text = "Telefunken Customer Here :: ";
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            waIntent.putExtra("jid",  PhoneNumberUtils.stripSeparators(to)+"@s.whatsapp.net");
            // The intent is tied to the WhatsApp package, so the chooser can only list WhatsApp's
            // own targets.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }
}
