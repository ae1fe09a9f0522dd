/*
 * Loads the signed-in customer's service history from the web service and shows it as a list.
 * onPreExecute shows the progress bar. doInBackground posts the customer id from SessionManager
 * with a fixed brand_id and returns the parsed JSON. Back on the UI thread, onPostExecute hides
 * the bar, turns each "service_list" entry into a StatusDetailsSetGet and hands the collected list
 * to a new ServiceHistoryAdapter on the RecyclerView. The no-data label is shown or hidden as rows
 * are read, and is also shown whenever parsing fails. loadJSONFromAsset reads a bundled JSON asset
 * into a string and is separate from the request flow.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.adapter.ServiceHistoryAdapter;
import com.app.telefunken.model.StatusDetailsSetGet;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetServiceHistoryDetailsAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    /**
     * Rows build up here during one run. An AsyncTask instance can execute only once, so each new
     * task starts with an empty list.
     */
    private ArrayList<StatusDetailsSetGet> statuslist = new ArrayList<>();
    private ServiceHistoryAdapter mStatusListAdapter;
    private RecyclerView mASRecyclerView;
    private ProgressBar progressbar;
    SessionManager mSessionManager;
    TextView tv_no_data;

    public GetServiceHistoryDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data) {
        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        // SessionManager is built here from the same context so doInBackground can read the stored
        // customer id.
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser mJsonParser = new JSONParser();
        try {
            // If the request throws, the exception is printed and jsonObject stays null. When null
            // is returned, onPostExecute fails on result and shows the no-data label.
            jsonObject = mJsonParser.makeHttpRequest("https://customer-service.example/customer_webservice/v1/webservice.php?method=fetch_service_list", "POST", nameValuePairs);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // The bar is hidden before parsing, so it disappears even when the response is null or
        // malformed.
        progressbar.setVisibility(View.INVISIBLE);
        try {
            jsonArray = result.getJSONArray("service_list");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobj = jsonArray.getJSONObject(i);

                StatusDetailsSetGet mstatusListItems = new StatusDetailsSetGet();

                mstatusListItems.setDate(jsonobj.optString("date"));
                mstatusListItems.setService_id(jsonobj.optString("service_id"));
                mstatusListItems.setJobid(jsonobj.optString("job_no"));
                mstatusListItems.setStatus(jsonobj.optString("status"));
                mstatusListItems.setRequestdate(jsonobj.optString("job_date"));
                mstatusListItems.setCloseddate(jsonobj.optString("job_closing_date"));
                mstatusListItems.setStatusid(jsonobj.optString("status_id"));

                mstatusListItems.setFeedback_comment(jsonobj.optString("feedback_comment"));
                mstatusListItems.setFeedback_rating(jsonobj.optString("feedback_rating"));
                mstatusListItems.setFeedback_status(jsonobj.optString("feedback_status"));

                mstatusListItems.setLast_update(jsonobj.optString("last_update"));
                mstatusListItems.setSerialno(jsonobj.optString("serial_no"));

                // A row whose list_status is "0" is not added and shows the no-data label. Any
                // other value adds the row and hides the label. Because every row sets the label,
                // its final state follows the last row read: rows with list_status "1" then "0"
                // leave one item in the list and the label visible.
                if (jsonobj.optString("list_status").equals("0")) {

                    tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    statuslist.add(mstatusListItems);
                    tv_no_data.setVisibility(View.GONE);
                }

            }

            // The adapter is built only after the loop. An exception partway through skips this,
            // and the RecyclerView keeps whatever adapter it already had.
            mStatusListAdapter = new ServiceHistoryAdapter(context, statuslist);
            mASRecyclerView.setAdapter(mStatusListAdapter);
            mStatusListAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            // Reached when result is null, "service_list" is missing, or an entry is not an
            // object.
            e.printStackTrace();
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("statusitem.json");
            // available() gives the byte count the stream reports as readable without blocking.
            // One read fills the buffer with at most that many bytes, which are decoded as UTF-8.
            // An IOException gives null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
