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
    private ArrayList<StatusDetailsSetGet> statuslist = new ArrayList<StatusDetailsSetGet>();
    SessionManager mSessionManager;
    private ServiceHistoryAdapter mStatusListAdapter;

    public GetFilterHistoryDetailsAsyntask(Context context, RecyclerView divisionlist, ProgressBar progressbar,TextView tv_no_data) {
        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = divisionlist;
        this.progressbar = progressbar;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        params.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser jsonparser = new JSONParser();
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
        progressbar.setVisibility(View.INVISIBLE);
        try {
            jsonArray = jsonObject.getJSONArray("service_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject hinojsonobj = jsonArray.getJSONObject(i);
                StatusDetailsSetGet accept = new StatusDetailsSetGet();
                accept.setDate(hinojsonobj.optString("date"));
                accept.setService_id(hinojsonobj.optString("service_id"));
                accept.setJobid(hinojsonobj.optString("job_no"));
                accept.setStatus(hinojsonobj.optString("status"));
                accept.setRequestdate(hinojsonobj.optString("job_date"));
                accept.setCloseddate(hinojsonobj.optString("job_closing_date"));
                accept.setStatusid(hinojsonobj.optString("status_id"));
                accept.setFeedback_comment(hinojsonobj.optString("feedback_comment"));
                accept.setFeedback_rating(hinojsonobj.optString("feedback_rating"));
                accept.setFeedback_status(hinojsonobj.optString("feedback_status"));
                accept.setLast_update(hinojsonobj.optString("last_update"));
                accept.setSerialno(hinojsonobj.optString("serial_no"));



                if (hinojsonobj.optString("list_status").equals("0")) {//no data
                    tv_no_data.setVisibility(View.VISIBLE);

                } else if (hinojsonobj.optString("status_id").equals("7") || hinojsonobj.optString("status_id").equals("8")) {
                    // entries with status 7 or 8 are left out of the list
                } else {
                    statuslist.add(accept);
                    tv_no_data.setVisibility(View.GONE);
                }
            }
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
