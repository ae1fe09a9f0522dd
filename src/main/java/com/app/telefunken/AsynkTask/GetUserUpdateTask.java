/*
 * Sends edited profile fields for the customer already stored in the session, and on success saves
 * the same fields locally and reopens the profile screen. The constructor captures the field
 * values and a SessionManager. doInBackground posts them on a worker thread, and onPostExecute
 * interprets service_status on the UI thread. The session is written only after the server reports
 * success, so a failed edit leaves the stored profile unchanged.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.ProfileActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserUpdateTask extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    String et_contact_person, et_phone_no, et_email, et_address, et_zip;
    private JSONObject jsonObject;
    JSONParser jsonParser;
    ProgressDialog progressDialog = null;
    SessionManager mSessionManager;
    ProgressBar progressBar;

    public GetUserUpdateTask(Context mContext, String et_contact_person, String et_phone_no, String et_email, String et_address, String et_zip, ProgressBar progressBar) {
        this.mContext = mContext;
        this.et_contact_person = et_contact_person;
        this.et_phone_no = et_phone_no;
        this.et_email = et_email;
        this.et_address = et_address;
        this.et_zip = et_zip;
        this.progressBar = progressBar;
        // The SessionManager is used in both phases: doInBackground reads the customer id, and
        // onPostExecute writes the edited fields.
        mSessionManager = new SessionManager(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("name", et_contact_person));
        nameValuePairs.add(new BasicNameValuePair("contact", et_phone_no));
        nameValuePairs.add(new BasicNameValuePair("email", et_email));
        nameValuePairs.add(new BasicNameValuePair("address", et_address));
        nameValuePairs.add(new BasicNameValuePair("zip", et_zip));
        // The customer id is taken from the session at request time, not passed in, so the session
        // must already hold the id that add_profile or login stored.
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));

        jsonParser = new JSONParser();

        // The reply is returned so AsyncTask can deliver it to onPostExecute.
        jsonObject = jsonParser.makeHttpRequest("https://customer-service.example/customer_webservice/usha/v1/webservice.php?method=edit_profile"
                , "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // The bar is hidden before parsing, so it disappears on success, on a rejected edit and on
        // a thrown exception alike.
        progressBar.setVisibility(View.GONE);
        try {
            // The expected shape is {"edit_profile":[{...}]}. A null reply or a missing or empty
            // array throws into the catch below.
            JSONArray jsonArray = jsonObject.getJSONArray("edit_profile");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            if (jsonObject1.optString("service_status").equals("1")) {
                // On status "1" all five fields are copied into the session before ProfileActivity
                // starts, so that screen sees the new values.
                Toast.makeText(mContext, "Successfully Updated", Toast.LENGTH_LONG).show();
                mSessionManager.setName(et_contact_person);
                mSessionManager.setContactNumber(et_phone_no);
                mSessionManager.setZipCode(et_zip);
                mSessionManager.setAddress(et_address);
                mSessionManager.setEmail(et_email);
                Intent intent = new Intent(mContext, ProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (jsonObject1.optString("service_status").equals("2")) {
                // Status "2" is reported as a phone number that is already registered, and the
                // session is not touched.
                Toast.makeText(mContext, "Phone number already Registered", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
