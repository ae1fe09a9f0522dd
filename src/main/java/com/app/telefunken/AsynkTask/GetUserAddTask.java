/*
 * Creates a customer profile on the web service from values the user entered, then opens the
 * service request screen for the new customer. The constructor stores the form values and creates
 * a SessionManager; AsyncTask then calls onPreExecute, doInBackground and onPostExecute in that
 * order. onPreExecute shows the progress bar on the UI thread. doInBackground posts the fields on
 * a worker thread, and onPostExecute reads the returned JSON on the UI thread. On success, the
 * same values are written into the session before the next screen is started.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.ServiceRequestNewActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserAddTask extends AsyncTask<String, String, JSONObject> {
    /**
     * These values are used twice: as request parameters in doInBackground, and, after the server
     * accepts them, as the values stored in the session.
     */
    private final String mName;
    private final String mcontact, memail, maddress, mzip;
    SessionManager mSessionManager;
    Context context;
    private JSONObject jsonObject;
    ProgressBar progressBar;

    public GetUserAddTask(Context context, String name, String contact, String email, String address,
                          String zip,
                          ProgressBar progressBar) {
        this.mName = name;
        this.mcontact = contact;
        this.memail = email;
        this.maddress = address;
        this.progressBar = progressBar;
        this.mzip = zip;
        this.context = context;
        // The SessionManager is built here on the caller's thread from the same context, and
        // onPostExecute reuses it to save the profile.
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The bar stays visible until onPostExecute hides it, which happens before the response is
        // parsed, so every outcome hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("name", mName));
        params.add(new BasicNameValuePair("contact", mcontact));
        params.add(new BasicNameValuePair("email", memail));
        params.add(new BasicNameValuePair("address", maddress));
        params.add(new BasicNameValuePair("zip", mzip));
        // brand_id is a fixed "5" here, the same value the other tasks in this package send.
        params.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser parser = new JSONParser();
        // The parsed reply is both stored in the field and returned, and AsyncTask passes the
        // returned value to onPostExecute.
        jsonObject = parser.makeHttpRequest("https://customer-service.example/customer_webservice/usha/v1/webservice.php?method=add_profile", "POST", params);
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        progressBar.setVisibility(View.GONE);
        try {
            // The reply must be shaped like {"add_profile":[{...}]}, and only the first element is
            // read. A null reply, a missing key or an empty array throws, which the catch below
            // turns into the error toast.
            JSONArray jsonArray = jsonObject.getJSONArray("add_profile");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            // optString returns "" for a missing key, so a reply without service_status falls
            // through to the error branch.
            if (jsonObject1.optString("service_status").equals("1")) {
                Toast.makeText(context, "Successfully Updated", Toast.LENGTH_LONG).show();
                mSessionManager.setName(mName);
                mSessionManager.setContactNumber(mcontact);
                mSessionManager.setEmail(memail);
                mSessionManager.setAddress(maddress);
                mSessionManager.setZipCode(mzip);
                String customer_id = jsonObject1.optString("customer_id");
                Intent intent = new Intent(context, ServiceRequestNewActivity.class);
                // The server's customer_id is handed on under the extra key "customerid", not
                // "customer_id".
                intent.putExtra("customerid", customer_id);
                // NEW_TASK lets startActivity work when the context is not an Activity. CLEAR_TOP
                // removes any activities above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (jsonObject1.optString("service_status").equals("2")) {
                Toast.makeText(context, "Successfully Updated", Toast.LENGTH_LONG).show();
                mSessionManager.setName(mName);
                mSessionManager.setContactNumber(mcontact);
                mSessionManager.setEmail(memail);
                mSessionManager.setAddress(maddress);
                mSessionManager.setZipCode(mzip);
                String customer_id = jsonObject1.optString("customer_id");

                Intent intent = new Intent(context, ServiceRequestNewActivity.class);
                intent.putExtra("customerid", customer_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
