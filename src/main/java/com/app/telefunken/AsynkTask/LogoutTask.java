/*
 * Logs the current customer out on the server and then clears the local login state. The
 * constructor makes sure Firebase is initialized. doInBackground sends the customer id from the
 * session together with the device's Firebase token. onPostExecute clears part of the session and
 * moves to the login screen only when the server returns status "1"; any other reply keeps the
 * user logged in and shows an error toast.
 */
package com.app.telefunken.AsynkTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.LoginActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LogoutTask extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    String et_contactno;
    private JSONObject jsonObject;
    SessionManager mSessionManager;
    ProgressBar progressBar;
    JSONParser jsonParser;

    public LogoutTask(Context mContext, ProgressBar progressBar) {
        this.mContext = mContext;

        this.progressBar = progressBar;
        mSessionManager = new SessionManager(mContext);
        // Initializing here, on the caller's thread, makes Firebase ready before doInBackground
        // asks FirebaseInstanceId for the token.
        FirebaseApp.initializeApp(mContext);

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        // device_id is the Firebase Instance ID token, so the server can tell which device is
        // being logged out.
        nameValuePairs.add(new BasicNameValuePair("device_id", FirebaseInstanceId.getInstance().getToken()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));

        jsonParser = new JSONParser();

        jsonObject = jsonParser.makeHttpRequest("https://customer-service.example/customer_webservice/usha/v1/webservice.php?method=user_logout"
                , "POST", nameValuePairs);

        return jsonObject;

    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // The progress bar is hidden before the reply is read, so it disappears whether the logout
        // succeeds or fails.
        progressBar.setVisibility(View.GONE);
        try {

            // The expected shape is {"user_logout":[{...}]}. A null reply or a missing array
            // throws, and the catch shows the error toast.
            JSONArray jsonArray = jsonObject.getJSONArray("user_logout");
            JSONObject mjsonObject = jsonArray.getJSONObject(0);
            if (mjsonObject.optString("service_status").equals("1")) {
                // Only email, address, the login and status flags and the count are reset here.
                // Name, contact, zip and customer id stay in the session.
                mSessionManager.setEmail("");
                mSessionManager.setAddress("");
                mSessionManager.setLogin(false);
                mSessionManager.setStatus(false);
                mSessionManager.setCount("0");
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // The cast on the next line requires the task to be built with an Activity.
                // Otherwise it throws after LoginActivity has already started, and the catch shows
                // the error toast.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            } else {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
