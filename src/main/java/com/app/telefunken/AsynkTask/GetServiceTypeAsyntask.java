/*
 * Fetches the list of service types and fills a spinner with them. On the worker thread,
 * doInBackground posts a fixed brand_id, parses each "call_list" entry into a ServiceTypeSetGet
 * and collects them in servicetypelist. On the UI thread, onPostExecute wraps that list in a
 * GetServiceTypeListAdapter. The returned JSONObject is not read by onPostExecute, which uses the
 * shared list instead.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.app.telefunken.adapter.GetServiceTypeListAdapter;
import com.app.telefunken.model.ServiceTypeSetGet;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetServiceTypeAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    /**
     * Written only in doInBackground and read only afterwards in onPostExecute, so the worker and
     * UI threads never touch it at the same time.
     */
    private ArrayList<ServiceTypeSetGet> servicetypelist = new ArrayList<>();
    private GetServiceTypeListAdapter mGetServiceTypeListAdapter;
    Spinner sp_servicetype;

    public GetServiceTypeAsyntask(Context context, Spinner sp_servicetype) {
        this.context = context;
        this.sp_servicetype = sp_servicetype;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));

        JSONParser mJSonPar = new JSONParser();
        try {
            jsonObject = mJSonPar.makeHttpRequest("https://customer-service.example/customer_webservice/v1/webservice.php?method=fetch_call_type_list", "POST", nameValuePairs);
            // If the request fails, returns null or holds a malformed entry, the exception stops
            // the loop and keeps the entries already added. A failure on the third entry leaves
            // two items in the spinner, and an early failure leaves it empty.
            jsonArray = jsonObject.getJSONArray("call_list");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobj = jsonArray.getJSONObject(i);
                ServiceTypeSetGet mservicetypelistItems = new ServiceTypeSetGet();
                mservicetypelistItems.setService_type(jsonobj.optString("name"));
                // Missing keys become empty strings through optString, so the row is still added.
                mservicetypelistItems.setCall_type_id(jsonobj.optString("call_type_id"));

                servicetypelist.add(mservicetypelistItems);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        try {
            // The adapter is set even when the list is empty, so a failed fetch gives a spinner
            // with no items.
            mGetServiceTypeListAdapter = new GetServiceTypeListAdapter(context, servicetypelist);
            sp_servicetype.setAdapter(mGetServiceTypeListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
