package com.app.telefunken.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.GetOtpTask;
import com.app.telefunken.AsynkTask.GetUserAddTask;
import com.app.telefunken.AsynkTask.LoginTask;
import com.app.telefunken.R;
import com.app.telefunken.util.SessionManager;

/**
 * The app's start: a logged-in customer goes straight to the home screen; otherwise the login
 * form, with forgot password and a new-customer form.
 */
public class LoginActivity extends Activity {
    EditText et_contact, et_password, et_name, et_new_contact, et_email, et_address, et_pincode;
    Button btn_login, btn_forgot_password, btn_new_customer, btn_add_customer;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new SessionManager(this).isLoggedIn()) {
            startActivity(new Intent(this, DashBoardActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_password = (EditText) findViewById(R.id.et_password);
        et_name = (EditText) findViewById(R.id.et_name);
        et_new_contact = (EditText) findViewById(R.id.et_new_contact);
        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_pincode = (EditText) findViewById(R.id.et_pincode);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_forgot_password = (Button) findViewById(R.id.btn_forgot_password);
        btn_new_customer = (Button) findViewById(R.id.btn_new_customer);
        btn_add_customer = (Button) findViewById(R.id.btn_add_customer);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contact = et_contact.getText().toString().trim();
                String password = et_password.getText().toString();
                if (contact.equals("") || password.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter contact number and password", Toast.LENGTH_LONG).show();
                } else {
                    new LoginTask(LoginActivity.this, contact, password, progressBar, btn_login).execute();
                }
            }
        });

        btn_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contact = et_contact.getText().toString().trim();
                if (contact.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter contact number", Toast.LENGTH_LONG).show();
                } else {
                    btn_forgot_password.setEnabled(false);
                    new GetOtpTask(LoginActivity.this, contact, progressBar, btn_forgot_password).execute();
                }
            }
        });

        btn_new_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.ll_new_customer).setVisibility(View.VISIBLE);
            }
        });

        btn_add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString().trim();
                String contact = et_new_contact.getText().toString().trim();
                String pincode = et_pincode.getText().toString().trim();
                if (name.equals("") || contact.equals("") || pincode.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter name, contact number and pincode", Toast.LENGTH_LONG).show();
                } else {
                    new GetUserAddTask(LoginActivity.this, name, contact, et_email.getText().toString().trim(),
                            et_address.getText().toString().trim(), pincode, progressBar).execute();
                }
            }
        });
    }
}
