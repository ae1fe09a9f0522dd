/*
 * Fetches the service list for the session's customer and shows the services that can take
 * feedback in a RecyclerView. doInBackground only sends the request, and all parsing into
 * FeedbackDetailsSetGet entries happens in onPostExecute on the UI thread. tv_no_data is switched
 * on and off row by row during that loop. The adapter is set even when no row qualifies.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.adapter.FeedbackListAdapter;
import com.app.telefunken.model.FeedbackDetailsSetGet;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetFeedbackDetailsAsyntask extends AsyncTask<String, String, JSONObject> {

    SessionManager mSessionManager;
    TextView tv_no_data;
    private JSONObject jsonObject;
    private Context context;
    private JSONArray jsonArray;
    private RecyclerView mASRecyclerView;
    private ProgressBar progressbar;
    private FeedbackListAdapter mFeedbackListAdapter;
    /**
     * Only appended to in onPostExecute. An AsyncTask instance can execute once, so the list
     * always starts empty.
     */
    private ArrayList<FeedbackDetailsSetGet> feedbacklist = new ArrayList<FeedbackDetailsSetGet>();

    public GetFeedbackDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data) {

        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        param.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser jsonParser = new JSONParser();
        try {
            jsonObject = jsonParser.makeHttpRequest("https://service-api.example/customer_webservice/v1/webservice.php?method=fetch_service_list", "POST", param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null if the request throws. Then getJSONArray on the null result throws in
        // onPostExecute, the no-data view is shown and no adapter is set.
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        progressbar.setVisibility(View.INVISIBLE);

        try {
            jsonArray = result.getJSONArray("service_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObject = jsonArray.getJSONObject(i);
                FeedbackDetailsSetGet list = new FeedbackDetailsSetGet();
                list.setDate(jsObject.optString("date"));
                list.setService_id(jsObject.optString("service_id"));
                list.setJobid(jsObject.optString("job_no"));
                list.setStatus(jsObject.optString("status"));
                list.setRequestdate(jsObject.optString("job_date"));
                list.setCloseddate(jsObject.optString("job_closing_date"));
                list.setStatusid(jsObject.optString("status_id"));
                list.setFeedback_comment(jsObject.optString("feedback_comment"));
                list.setFeedback_rating(jsObject.optString("feedback_rating"));
                list.setFeedback_status(jsObject.optString("feedback_status"));
                list.setLast_update(jsObject.optString("last_update"));
                list.setSerialno(jsObject.optString("serial_no"));

                // only services with status 7 or 8 are listed for feedback
                if (!jsObject.optString("list_status").equals("0")) {
                    // A row that does not match only shows the no-data view while nothing has been
                    // added yet. Once one row is in the list, later rows that do not match leave
                    // the view alone.
                    if (jsObject.optString("status_id").equals("7") || jsObject.optString("status_id").equals("8")) {
                        feedbacklist.add(list);
                        tv_no_data.setVisibility(View.GONE);
                    } else if (feedbacklist.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A row whose list_status is "0" shows the no-data view even after earlier
                    // rows were added. For example, rows (status_id 7, list_status 1) then (8, 0)
                    // leave one entry in the list with the view visible. A later matching row
                    // hides it again.
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }
            // The adapter is built after the loop, so it holds every row that qualified, or none.
            mFeedbackListAdapter = new FeedbackListAdapter(context, feedbacklist);
            mASRecyclerView.setAdapter(mFeedbackListAdapter);
            mFeedbackListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);

    }
}
