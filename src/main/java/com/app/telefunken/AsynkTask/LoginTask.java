package com.app.telefunken.AsynkTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    String contact, password;
    ProgressBar progressBar;
    Button btn_login;
    SessionManager mSessionManager;

    public LoginTask(Context mContext, String contact, String password, ProgressBar progressBar, Button btn_login) {
        this.mContext = mContext;
        this.contact = contact;
        this.password = password;
        this.progressBar = progressBar;
        this.btn_login = btn_login;
        mSessionManager = new SessionManager(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
        btn_login.setEnabled(false);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("contact", contact));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("device_id", FirebaseInstanceId.getInstance().getToken()));
        params.add(new BasicNameValuePair("brand_id", "5"));
        return new JSONParser().makeHttpRequest("https://customer-service.example/customer_webservice/brand/v1/webservice.php?method=user_login", "POST", params);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        progressBar.setVisibility(View.GONE);
        btn_login.setEnabled(true);
        try {
            JSONObject obj = jsonObject.getJSONArray("user_login").getJSONObject(0);
            if (obj.optString("service_status").equals("1")) {
                mSessionManager.setLogin(true);
                mSessionManager.setCustomerID(obj.optString("customer_id"));
                mSessionManager.setName(obj.optString("name"));
                mSessionManager.setContactNumber(obj.optString("contact"));
                mSessionManager.setEmail(obj.optString("email"));
                mSessionManager.setAddress(obj.optString("address"));
                mSessionManager.setZipCode(obj.optString("pincode"));
                Intent intent = new Intent(mContext, DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            } else {
                Toast.makeText(mContext, obj.optString("message", "Error.Please try again"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
