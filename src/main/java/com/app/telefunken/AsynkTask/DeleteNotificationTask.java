/*
 * Deletes one notification by id on the server while a progress bar is shown. On success it asks
 * NotificationActivity to reload, and otherwise it shows an error toast. The request sends only
 * the notification id and a fixed brand id. The reload step casts the context to
 * NotificationActivity.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.activity.NotificationActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteNotificationTask extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    JSONParser jsonParser;
    SessionManager mSessionManager;
    Context mContext;
    String Notify_id;
    TextView tv_no_data;
    ProgressBar progressBar;
    ProgressDialog progressDialog = null;
    RecyclerView mASRecyclerView;

    public DeleteNotificationTask(Context context, String notify_id, RecyclerView asRecyclerView, ProgressBar progressBar_, TextView tv_no_data_) {
        mContext = context;
        Notify_id = notify_id;
        tv_no_data = tv_no_data_;
        progressBar = progressBar_;
        mASRecyclerView = asRecyclerView;
        mSessionManager = new SessionManager(mContext);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // The bar is shown on the UI thread before the request starts and hidden first thing in
        // onPostExecute, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("notify_id", Notify_id));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));

        jsonParser = new JSONParser();
        String Url = "https://service.example/customer_webservice/brand/v1/webservice.php?method=delete_notification";
        jsonObject = jsonParser.makeHttpRequest(Url, "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        progressBar.setVisibility(View.GONE);

        try {
            // Expects {"notification_delete":[{"service_status":..}]}; only element 0 is checked.
            JSONArray jsonArrayStatus = result.getJSONArray("notification_delete");
            JSONObject jsonobject = jsonArrayStatus.getJSONObject(0);

           // Only "1" counts as success. Any other value, or a missing key (optString gives ""),
           // shows the toast.
           if(jsonobject.optString("service_status").equals("1")){
               ((NotificationActivity) mContext).reload();
           }else {
               Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
           }
        } catch (Exception e) {
            // A null reply, a missing key or a context that isn't a NotificationActivity is only
            // printed; no toast is shown.
            e.printStackTrace();
        }
    }
}
