/*
 * Shows a dialog for editing the user's profile, pre-filled with name, phone, email, address and
 * ZIP code from SessionManager. Submit checks, in order, that contact person, phone, address and
 * ZIP are non-empty, that the phone passes isValidMobile, and that the device is online. Each
 * failure shows its own toast, and email is sent but not checked. Only when all checks pass does
 * GetUserUpdateTask run with the five current field values and the progress bar. Cancel removes
 * the fragment tagged "dialog".
 */
package com.app.telefunken.fragment;

import android.app.DialogFragment;
import android.content.Context;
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

import com.app.telefunken.AsynkTask.GetUserUpdateTask;
import com.app.telefunken.R;
import com.app.telefunken.util.CheckConnectivity;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;

import java.util.regex.Pattern;

public class ProfileEditDialogFragment extends DialogFragment {
    Context mContext;
    Button btn_submit;
    EditText et_contact_person, et_phone_no, et_email, et_address, et_zip;
    TextView update_b;
    private static int POP_CLOSER_TIME = 1000;
    ImageButton btn_cancel;
    CheckConnectivity mCheckConnectivity;
    ProgressBar progressBar;
    SessionManager mSessionManager;

    public ProfileEditDialogFragment() {
        super();
    }

    public ProfileEditDialogFragment(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflator.inflate(R.layout.user_edit_dialog_fragment,
                container, false);
        // The attached activity: a fragment the system recreates has no constructor context.
        mContext = getActivity();
        // The title bar is turned off here, before the dialog's content is set.
        getDialog().getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        mCheckConnectivity = new CheckConnectivity();
        mSessionManager = new SessionManager(mContext);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        btn_cancel = (ImageButton) v.findViewById(R.id.btn_cancel);
        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        et_contact_person = (EditText) v.findViewById(R.id.et_contact_person);
        et_phone_no = (EditText) v.findViewById(R.id.et_phone_no);
        et_email = (EditText) v.findViewById(R.id.et_email);
        et_address = (EditText) v.findViewById(R.id.et_address);
        et_zip = (EditText) v.findViewById(R.id.et_zip);

        // The fields show the values SessionManager holds at the moment the view is created.
        et_contact_person.setText(mSessionManager.getName());
        et_phone_no.setText(mSessionManager.getContactNumber());
        et_email.setText(mSessionManager.getEmail());
        et_address.setText(mSessionManager.getAddress());
        et_zip.setText(mSessionManager.getZipCode());

        btn_submit.setTypeface(null, Typeface.NORMAL);
        et_contact_person.setTypeface(null, Typeface.NORMAL);
        et_phone_no.setTypeface(null, Typeface.NORMAL);
        et_email.setTypeface(null, Typeface.NORMAL);
        et_address.setTypeface(null, Typeface.NORMAL);
        et_zip.setTypeface(null, Typeface.NORMAL);
        update_b = (TextView) v.findViewById(R.id.update_b);
        update_b.setTypeface(GlobalConfiguration.myTypeFace(mContext, "regular"));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Removes the fragment tagged "dialog" with commitAllowingStateLoss, which does
                // not throw if the activity has already saved its state.
                getActivity().getFragmentManager().beginTransaction()
                        .remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks short-circuit, so the first empty field ends the test. A field
                // holding only spaces counts as filled.
                if (isBlankValid(et_contact_person.getText().toString()) &&
                        isBlankValid(et_phone_no.getText().toString()) &&
                        isBlankValid(et_address.getText().toString()) &&
                        isBlankValid(et_zip.getText().toString())) {
                    if (isValidMobile(et_phone_no.getText().toString())) {
                        if (mCheckConnectivity.isOnline(mContext)) {
                            // The text is read again at submit time, so edits made after the
                            // dialog opened are the ones sent.
                            new GetUserUpdateTask(mContext,et_contact_person.getText().toString(),
                                    et_phone_no.getText().toString(),et_email.getText().toString(),
                                    et_address.getText().toString(),et_zip.getText().toString(),progressBar).execute();
                        } else Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mContext, "Please enter valid mobile no !", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(mContext, "Fields can not be blank !", Toast.LENGTH_LONG).show();
            }
        });
        return v;
    }

    /**
     * Accepts 10 to 13 characters of digits, with an optional leading "+".
     */
    private boolean isValidMobile(String phone) {
        boolean check;
        // The length counts the optional plus sign. For example, "1234567890" (10) and
        // "+123456789012" (13) pass, "12345" fails on length, and "98765-43210" fails the pattern.
        if (!Pattern.matches("\\+?[0-9]+", phone) || phone.length() < 10 || phone.length() > 13)
            check = false;
        else check = true;
        return check;
    }

    /**
     * Returns true when the text has at least one character, so "" gives false and " " gives true.
     * Callers treat true as filled in.
     */
    public static boolean isBlankValid(String text) {
        boolean check;
        if (text.isEmpty()) check = false;
        else check = true;
        return check;
    }

}
