/*
 * Collects contact details for another customer, prefilled from the logged-in user's stored
 * profile. On submit it checks that phone, zip and address are filled and that the phone is well
 * formed. It then saves the entries under the session's separate "other" keys and sets the
 * show-other flag to "1". Next it starts a state and district lookup for the zip and opens
 * ServiceRequestNewActivity with self_login "0". Cancel removes the fragment tagged "dialog", so
 * the dialog has to be shown under that tag.
 */
package com.app.telefunken.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.GetStateDistrictByPincodeATask;
import com.app.telefunken.R;
import com.app.telefunken.activity.ServiceRequestNewActivity;
import com.app.telefunken.util.CheckConnectivity;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;

import java.util.regex.Pattern;

public class UserEditDialogFragment extends DialogFragment{

    /**
     * Replaced with the attached activity in onCreateView; used for the session, the connectivity
     * check, the toasts and starting the activity.
     */
    Context mContext ;
    EditText et_contact_person, et_phone_no, et_email, et_address, et_zip;
    Button btn_submit;
    ImageButton btn_cancel;
    TextView update_b;
    CheckConnectivity mCheckConnectivity;
    ProgressBar progressBar;
    SessionManager mSessionManager;

    public UserEditDialogFragment(){
    }

    /**
     * The context is taken again from the attached activity in onCreateView, so a fragment the
     * system recreates with the constructor above has one too.
     */
    public UserEditDialogFragment(Context context){
        mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate( R.layout.user_edit_dialog_fragment,container,false);
        mContext=getActivity();
        // Drops the title bar; window features must be requested before the dialog sets its
        // content, which has not happened yet here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mCheckConnectivity=new CheckConnectivity();
        update_b = (TextView)rootView.findViewById(R.id.update_b);
        progressBar= (ProgressBar) rootView.findViewById(R.id.progressBar);
        mSessionManager=new SessionManager(mContext);
        update_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        btn_submit = (Button)rootView.findViewById(R.id.btn_submit);
        btn_cancel = (ImageButton)rootView.findViewById(R.id.btn_cancel);
        et_contact_person = (EditText)rootView.findViewById(R.id.et_contact_person);
        et_phone_no = (EditText)rootView.findViewById(R.id.et_phone_no);
        et_email = (EditText)rootView.findViewById(R.id.et_email);
        et_address = (EditText)rootView.findViewById(R.id.et_address);
        et_zip = (EditText)rootView.findViewById(R.id.et_zip);

        btn_submit.setTypeface(null, Typeface.NORMAL);
        et_contact_person.setTypeface(null, Typeface.NORMAL);
        et_phone_no.setTypeface(null, Typeface.NORMAL);
        et_email.setTypeface(null, Typeface.NORMAL);
        et_address.setTypeface(null, Typeface.NORMAL);
        et_zip.setTypeface(null, Typeface.NORMAL);

        // Prefills only non-empty stored values; the getters are compared with equals, so they
        // must return a string, not null.
        if (!mSessionManager.getName().equals("")){
            et_contact_person.setText(mSessionManager.getName());
        }
        if (!mSessionManager.getContactNumber().equals("")){
            et_phone_no.setText(mSessionManager.getContactNumber());
        }
        if (!mSessionManager.getEmail().equals("")){
            et_email.setText(mSessionManager.getEmail());
        }
        if (!mSessionManager.getAddress().equals("")){
            et_address.setText(mSessionManager.getAddress());
        }
        if (!mSessionManager.getZipCode().equals("")){
            et_zip.setText(mSessionManager.getZipCode());
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment userEditDialog = getActivity().getFragmentManager().findFragmentByTag("dialog");
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                getActivity().getFragmentManager().beginTransaction().remove(userEditDialog).commitAllowingStateLoss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and email are optional and saved even if empty; a missing phone, zip or
                // address shows one shared message.
                if (!et_phone_no.getText().toString().isEmpty() && !et_zip.getText().toString().isEmpty() &&
                        !et_address.getText().toString().isEmpty()) {
                    // The format is checked before connectivity, so an invalid number is reported
                    // even when offline.
                    if (isValidMobile(et_phone_no.getText().toString())) {
                        if (mCheckConnectivity.isOnline(mContext)) {
                            // The entries go to the other-customer keys and leave the user's own
                            // name, number, email, address and zip untouched.
                            mSessionManager.setOtherName(et_contact_person.getText().toString());
                            mSessionManager.setOtherContactNumber(et_phone_no.getText().toString());
                            mSessionManager.setOtherEmail(et_email.getText().toString());
                            mSessionManager.setOtherAddress(et_address.getText().toString());
                            mSessionManager.setOtherZipCode(et_zip.getText().toString());
                            mSessionManager.setShowOtherCustomer("1");
                            // The zip is read back from the session after being stored. The lookup
                            // writes into the state and district fields held statically in Config,
                            // and the activity below is started right after it is launched,
                            // without waiting for its result.
                            new GetStateDistrictByPincodeATask(mContext, Config.et_state, Config.et_district).execute("5", mSessionManager.getOtherZipCode());

                            Intent intent = new Intent(mContext, ServiceRequestNewActivity.class);
                            intent.putExtra("self_login", "0");
                            // NEW_TASK allows the start from a non-activity context; CLEAR_TOP
                            // finishes any activities above an existing ServiceRequestNewActivity
                            // in the task and hands that instance this intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "Invalid no.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Please enter phone and zip and address", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }
    /**
     * Accepts 10 to 13 characters of digits with an optional leading "+", e.g.
     * "+919876543210" has 13.
     */
    private boolean isValidMobile(String phone) {
        if(!Pattern.matches("\\+?[0-9]+", phone)) {
            return false;
        }
        // The length counts the plus sign, so "+123456789" passes with nine digits while
        // "123456789" fails.
        return phone.length() >= 10 && phone.length() <= 13;
    }
}
