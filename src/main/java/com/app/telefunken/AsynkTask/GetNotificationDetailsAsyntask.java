/*
 * Loads one page of the customer's notifications and appends it to a list and adapter the caller
 * owns, so successive pages build on each other. doInBackground posts the customer id, a fixed
 * brand_id and the page number. onPostExecute hides the progress bar, keeps only entries whose
 * service_status is "1" and tells the shared adapter to refresh. The no-data label is shown only
 * while the shared list is still empty.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.adapter.NotificationDetailsAdapter;
import com.app.telefunken.model.NotificationDetailsSetGet;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotificationDetailsAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private ProgressBar progressbar;
    private JSONObject jsonObject;
    private NotificationDetailsAdapter mNotificationDetailsAdapter;
    private JSONArray jsonArray;
    private RecyclerView mNotificationList;
    TextView tv_no_data;
    int page;
    /**
     * Owned by the caller. This task only appends to it and never clears it, so rows from earlier
     * pages stay in place.
     */
    private ArrayList<NotificationDetailsSetGet> notificationDetailsSetGetlist;
    SessionManager mSessionManager;

    public GetNotificationDetailsAsyntask(Context context, RecyclerView mNotificationList, ProgressBar progressbar, TextView tv_no_data, ArrayList<NotificationDetailsSetGet> notificationDetailsSetGetlist, NotificationDetailsAdapter mNotificationDetailsAdapter, int page) {
        this.context = context;
        this.mNotificationList = mNotificationList;
        this.progressbar = progressbar;
        this.tv_no_data = tv_no_data;
        this.page=page;
        this.notificationDetailsSetGetlist=notificationDetailsSetGetlist;
        this.mNotificationDetailsAdapter=mNotificationDetailsAdapter;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        params.add(new BasicNameValuePair("brand_id","5"));
        // The page number is sent as text; for example, page 2 becomes "2".
        params.add(new BasicNameValuePair("page", page + ""));

        JSONParser jsonparser = new JSONParser();
        try {
            jsonObject = jsonparser.makeHttpRequest("https://customer-service.example/customer_webservice/brand/v1/webservice.php?method=fetch_notification_list", "POST", params);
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
            // A null response or a missing key lands in the catch. The catch shows the no-data
            // label only when no earlier page added anything.
            jsonArray = jsonObject.getJSONArray("notification_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                NotificationDetailsSetGet notificationDetailsSetGet = new NotificationDetailsSetGet();
                notificationDetailsSetGet.setMessage(jsonobj.optString("comment"));
                notificationDetailsSetGet.setTitle(jsonobj.optString("title"));
                notificationDetailsSetGet.setDate(jsonobj.optString("date"));
                notificationDetailsSetGet.setNotify_id(jsonobj.optString("notify_id"));
                notificationDetailsSetGet.setImage(jsonobj.optString("image"));
                if (jsonobj.optString("service_status").equals("1")) { //success
                    notificationDetailsSetGetlist.add(notificationDetailsSetGet);
                } else {
                    // A non-success entry shows the label only when the list is empty. For
                    // example, on page 3 with 20 rows already loaded, a failing entry changes
                    // nothing.
                    if (notificationDetailsSetGetlist.size() < 1) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Called once after all appends rather than per item, and only when parsing finished
            // without throwing.
            mNotificationDetailsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            if (notificationDetailsSetGetlist.size() < 1) tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }
}
