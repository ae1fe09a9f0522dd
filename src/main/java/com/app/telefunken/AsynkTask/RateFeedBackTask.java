/*
 * Submits a rating and comment for one service request. On success it restarts the feedback screen
 * and closes the current one. The constructor receives the rating, comment and service id as
 * strings, along with the progress bar and submit button it updates. doInBackground adds the
 * customer id from the session and posts everything on a worker thread. onPostExecute runs on the
 * UI thread: it hides the bar, re-enables the button and checks service_status in the reply.
 */
package com.app.telefunken.AsynkTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.FeedBackActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RateFeedBackTask extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    private JSONObject jsonObject;
    JSONParser jsonParser;
    ProgressDialog progressDialog = null;
    SessionManager mSessionManager;
    ProgressBar progressBar;
    Button btn_submit;
    /**
     * The rating is kept as a String and sent unchanged, so any conversion from the rating control
     * happens in the caller.
     */
    String ratedValue, comment, service_id;

    public RateFeedBackTask(Context mContext, String ratedValue, String comment, String
            service_id, ProgressBar progressBar, Button btnSubmit) {
        this.mContext = mContext;
        this.ratedValue = ratedValue;
        this.comment = comment;
        this.service_id = service_id;
        this.progressBar = progressBar;
        this.btn_submit = btnSubmit;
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

        nameValuePairs.add(new BasicNameValuePair("rating", ratedValue));
        nameValuePairs.add(new BasicNameValuePair("comment", comment));
        nameValuePairs.add(new BasicNameValuePair("service_id", service_id));
        // The customer id comes from the session at request time, so the session must already hold
        // one.
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));


        jsonParser = new JSONParser();

        jsonObject = jsonParser.makeHttpRequest("https://customer-service.example/customer_webservice/usha/v1/webservice.php?method=add_user_feedback"
                , "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject1) {

        progressBar.setVisibility(View.GONE);
        try {
            // Enabling the button is the first step in the try block, so it runs before any
            // parsing can fail and the user can submit again after any outcome.
            btn_submit.setEnabled(true);
            // The reply is read under "user_feedback", which is a different name from the
            // add_user_feedback method in the request URL.
            JSONArray jsonArray = jsonObject1.getJSONArray("user_feedback");
            JSONObject mjsonObject = jsonArray.getJSONObject(0);
            // Only status "1" counts as success. Any other value, including a missing one that
            // optString turns into "", shows the error toast.
            if (mjsonObject.optString("service_status").equals("1")) {
                Toast.makeText(mContext, "Rated", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // The next line casts the context to Activity to close the current screen, so this
                // task must be constructed with an Activity context.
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
