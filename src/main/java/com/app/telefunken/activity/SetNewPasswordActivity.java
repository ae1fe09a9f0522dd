/*
 * Finishes a password reset. It reads the OTP and the new password, then hands them with the
 * "customerid" extra, the progress bar and the button to GetOtpValidationTask.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.GetOtpValidationTask;
import com.app.telefunken.R;

/** Takes the OTP sent for a password reset and the new password (extra "customerid"). */
public class SetNewPasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        final EditText et_otp = (EditText) findViewById(R.id.et_otp);
        final EditText et_new_password = (EditText) findViewById(R.id.et_new_password);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        final Button btn_change_password = (Button) findViewById(R.id.btn_change_password);
        // Read once when the screen is created; if the extra is missing this is null and is passed
        // on as null.
        final String customerid = getIntent().getStringExtra("customerid");
        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = et_otp.getText().toString().trim();
                // Unlike the OTP, the password is not trimmed, so leading and trailing spaces stay
                // part of it.
                String password = et_new_password.getText().toString();
                // Only emptiness is checked, so a password of spaces passes; any other rule is
                // left to the task.
                if (otp.equals("") || password.equals("")) {
                    Toast.makeText(SetNewPasswordActivity.this, "Please enter the OTP and a new password", Toast.LENGTH_LONG).show();
                } else {
                    // Disabled so a second tap cannot send a second validation; the task receives
                    // the button and can enable it again.
                    btn_change_password.setEnabled(false);
                    new GetOtpValidationTask(SetNewPasswordActivity.this, otp, customerid, password, progressBar, btn_change_password).execute();
                }
            }
        });
    }
}
