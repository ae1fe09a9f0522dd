/*
 * Loads the status history of one service request and shows it in a RecyclerView. The service id
 * comes from SessionManager, and doInBackground posts it with a fixed brand_id and returns the
 * parsed JSON. onPostExecute hides the progress bar and walks every "service_details" entry. It
 * flattens the "notification_data" items of all entries into one list of
 * ServiceStatusDetailsSetGet rows, each with a date and comment, then sets a new
 * ServiceStatusListAdapter. onPreExecute shows the bar, so it stays visible for the whole request.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.adapter.ServiceStatusListAdapter;
import com.app.telefunken.model.ServiceStatusDetailsSetGet;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetStatusDetailsAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    /**
     * Holds the flattened rows in the order read: all notifications of the first entry, then those
     * of the second, and so on.
     */
    private ArrayList<ServiceStatusDetailsSetGet> servicestatuslist = new ArrayList<>();
    private ServiceStatusListAdapter mServiceStatusListAdapter;
    private RecyclerView mASRecyclerView;
    private ProgressBar progressbar;
    SessionManager mSessionManager;
    private JSONArray notijsonArray;
    TextView tv_no_data;

    public GetStatusDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data) {
        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Reads whichever service id SessionManager currently stores, so that id must be saved
        // there before the task executes.
        nameValuePairs.add(new BasicNameValuePair("service_id", mSessionManager.getServiceId()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser mJsonParser = new JSONParser();
        try {
            jsonObject = mJsonParser.makeHttpRequest("https://customer-service.example/customer_webservice/v1/webservice.php?method=fetch_service_details", "POST", nameValuePairs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // Hidden first so it disappears even when parsing fails below.
        progressbar.setVisibility(View.INVISIBLE);
        try {
            jsonArray = result.getJSONArray("service_details");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                // getJSONArray throws when an entry lacks "notification_data". That skips the
                // adapter set-up below and leaves the RecyclerView as it was.
                notijsonArray = jsonobj.getJSONArray("notification_data");
                // Two entries with 2 and 0 notifications give two rows; an entry with an empty
                // array adds nothing.
                if (notijsonArray.length() > 0) {
                    for (int j = 0; j < notijsonArray.length(); j++) {
                        JSONObject notijsonobj = notijsonArray.getJSONObject(j);
                        ServiceStatusDetailsSetGet mStatusListItems = new ServiceStatusDetailsSetGet();
                        mStatusListItems.setDate(notijsonobj.optString("notify_date"));
                        mStatusListItems.setStatusDetails(notijsonobj.optString("comment"));
                        servicestatuslist.add(mStatusListItems);
                    }
                }


            }
            // A null result throws at the first getJSONArray call, so no adapter is set. The
            // no-data label is not changed anywhere in this task.
            mServiceStatusListAdapter = new ServiceStatusListAdapter(context, servicestatuslist);
            mASRecyclerView.setAdapter(mServiceStatusListAdapter);
            mServiceStatusListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }


}
