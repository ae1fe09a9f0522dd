/*
 * Fetches the customer's notification list from the web service off the main thread and shows it
 * in a RecyclerView. onPreExecute shows the progress bar. doInBackground then POSTs the customer
 * id from SessionManager and a fixed brand id through JSONParser. Last, onPostExecute runs on the
 * main thread: it hides the progress bar, turns each JSON entry into a NotificationDetailsSetGet
 * and binds the kept entries through a new NotificationDetailsAdapter. The views passed to the
 * constructor are the ones it updates, and the same progress bar and no-data text also go to the
 * adapter.
 */
package com.app.telefunken.model;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.adapter.NotificationDetailsAdapter;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotificationDetailsAsyntask extends AsyncTask<String, String, JSONObject> {

    SessionManager mSessionManager;
    TextView tv_no_data;
    private JSONArray jsonArray;
    /**
     * Holds the response. It stays null when the request throws, and onPostExecute then treats
     * that as no data.
     */
    private JSONObject jsonObject;
    private RecyclerView mASRecyclerView;
    private ProgressBar progressbar;
    private NotificationDetailsAdapter mNotificationDetailsAdapter;
    /**
     * AsyncTask runs an instance only once, so this list is filled from a single response.
     */
    private ArrayList<NotificationDetailsSetGet> notificationDetailsSetGetlist = new ArrayList<>();
    private Context context;

    public GetNotificationDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data) {
        this.context = context;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        this.tv_no_data = tv_no_data;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // The customer id is read when the task runs, not when it is built.
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));

        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));

        JSONParser parser = new JSONParser();

        // Any exception from the request is only logged, and jsonObject keeps its earlier value,
        // which is null on the single run.
        try {
            jsonObject = parser.makeHttpRequest("https://api.example/customer_webservice/v1/webservice.php?method=fetch_notification_list", "POST", nameValuePairs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        // This is set invisible before parsing, so it is hidden on both success and failure.
        progressbar.setVisibility(View.INVISIBLE);

        try {

            // A null response or a missing "notification_list" throws here. The catch then skips
            // the adapter set-up and shows the no-data text.
            jsonArray = jsonObject.getJSONArray("notification_list");

            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object throws and sends the run to the catch, so no
                // adapter is set even for entries already parsed.
                JSONObject json_obj = jsonArray.getJSONObject(i);

                NotificationDetailsSetGet mNotificationDetailsSetGet = new NotificationDetailsSetGet();

                // optString returns an empty string for a missing key, so a partial entry still
                // yields an object with blank fields instead of throwing.
                mNotificationDetailsSetGet.setMessage(json_obj.optString("comment"));
                mNotificationDetailsSetGet.setTitle(json_obj.optString("title"));
                mNotificationDetailsSetGet.setDate(json_obj.optString("date"));
                mNotificationDetailsSetGet.setNotify_id(json_obj.optString("notify_id"));
                mNotificationDetailsSetGet.setImage(json_obj.optString("image"));

                // Only entries whose service_status is "1" are listed.
                if (json_obj.optString("service_status").equals("1")) {
                    notificationDetailsSetGetlist.add(mNotificationDetailsSetGet);
                }

            }

            // The no-data text shows only when nothing is listed.
            if (notificationDetailsSetGetlist.size() < 1) {
                tv_no_data.setVisibility(View.VISIBLE);
            }


            // The adapter is built even for an empty list, so any earlier adapter on the
            // RecyclerView is replaced when nothing is listed.
            mNotificationDetailsAdapter = new NotificationDetailsAdapter(context, notificationDetailsSetGetlist, mASRecyclerView, progressbar,tv_no_data);
            mASRecyclerView.setAdapter(mNotificationDetailsAdapter);
            mNotificationDetailsAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

       // This runs on the main thread before the request starts; onPostExecute sets it invisible
       // again.
       progressbar.setVisibility(View.VISIBLE);

    }
}
