/*
 * Sends an approve request for the service id stored in the session and reports the server's
 * message in a toast. The progress bar passed in is shown before the request and hidden when the
 * reply arrives. When service_status is "5", the task also opens ServiceDetailsActivity. Any
 * failure while reading the reply, including a null result, ends in a generic error toast.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.ServiceDetailsActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetApproveTask extends AsyncTask<String, String, JSONObject> {

    ProgressDialog progressDialog = null;
    Context mContext;
    ProgressBar progressBar;
    String service_id;
    JSONParser jsonParser;
    SessionManager mSessionManager;
    private JSONObject jsonObject;

    public GetApproveTask(Context context, ProgressBar progressbar) {
        mContext = context;
        progressBar = progressbar;
        mSessionManager = new SessionManager(context);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The service id is read from SessionManager on the background thread and sent exactly as
        // returned.
        param.add(new BasicNameValuePair("service_id", mSessionManager.getServiceId()));
        param.add(new BasicNameValuePair("brand_id", "5"));
        jsonParser = new JSONParser();
        jsonObject = jsonParser.makeHttpRequest("https://service-api.example/customer_webservice/v1/webservice.php?method=approve_estimate", "POST", param);
        return jsonObject;
    }


    @Override
    protected void onPostExecute(JSONObject result) {

        progressBar.setVisibility(View.GONE);

        try {

            // The reply must hold an "approve_estimate" array, and only its first element is read.
            // A null result, a missing key or an empty array all land in the catch below.
            JSONArray jArr = result.getJSONArray("approve_estimate");

            JSONObject jsobject = jArr.getJSONObject(0);

            String message = jsobject.optString("message");

            // Both branches show the server message, and only status "5" also navigates.
            if (jsobject.optString("service_status").equals("5")) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                Intent i = new Intent(mContext, ServiceDetailsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context.
                // CLEAR_TOP removes any activities above an existing ServiceDetailsActivity
                // instance.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }


    }


}
