/*
 * Fetches the signed-in customer's service history from the web service and shows it in a
 * RecyclerView. onPreExecute shows the progress bar. doInBackground posts the customer id from
 * SessionManager with a fixed brand_id. onPostExecute hides the bar, turns each entry of
 * "service_list" into a StatusDetailsSetGet, drops some entries by status and binds a fresh
 * ServiceHistoryAdapter. Parsing runs on the UI thread, so the result list is only touched there.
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

public class GetFilterHistoryDetailsAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private ProgressBar progressbar;
    private JSONObject jsonObject;
    private RecyclerView mASRecyclerView;

    private JSONArray jsonArray;
    TextView tv_no_data;
    /**
     * Belongs to this task instance, so each execution starts from an empty list instead of adding
     * to an earlier run's rows.
     */
    private ArrayList<StatusDetailsSetGet> statuslist = new ArrayList<StatusDetailsSetGet>();
    SessionManager mSessionManager;
    private ServiceHistoryAdapter mStatusListAdapter;

    public GetFilterHistoryDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar,TextView tv_no_data) {
        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        params.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser jsonparser = new JSONParser();
        // A failed request is only logged. jsonObject then stays null, and onPostExecute ends up
        // in its catch when it reads from it.
        try {
            jsonObject = jsonparser.makeHttpRequest("https://customer-service.example/customer_webservice/brand/v1/webservice.php?method=fetch_service_list", "POST", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // Hidden before parsing, so the bar goes away even when the response is null or malformed
        // and the try below fails.
        progressbar.setVisibility(View.INVISIBLE);
        try {
            // A null response or a missing "service_list" key throws here. The catch only logs, so
            // no adapter is set and the RecyclerView is left as it was.
            jsonArray = jsonObject.getJSONArray("service_list");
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



                // The no-data label follows the last entry that reaches either branch. For entries
                // [list_status "0", normal] the label is shown and then hidden again. For [normal,
                // list_status "0"] it ends visible even though one row was added.
                if (jsonobj.optString("list_status").equals("0")) {//no data
                    tv_no_data.setVisibility(View.VISIBLE);

                } else if (jsonobj.optString("status_id").equals("7") || jsonobj.optString("status_id").equals("8")) {
                    // entries with status 7 or 8 are left out of the list
                } else {
                    statuslist.add(mstatusListItems);
                    tv_no_data.setVisibility(View.GONE);
                }
            }
            // A new adapter is built on each run over the list parsed above. notifyDataSetChanged
            // right after setAdapter only forces a redraw.
            mStatusListAdapter = new ServiceHistoryAdapter(context, statuslist);
            mASRecyclerView.setAdapter(mStatusListAdapter);
            mStatusListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }
    /**
     * Reads the whole "statusitem.json" asset into a buffer sized by available(), decodes it as
     * UTF-8 and returns the text. Returns null when opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("statusitem.json");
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
