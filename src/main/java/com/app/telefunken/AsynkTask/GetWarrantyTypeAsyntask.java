/*
 * Loads the warranty types from the web service and fills a spinner with them. doInBackground runs
 * on a worker thread: it posts the brand id, parses each entry of "warranty_list" into a
 * WarrantyTypeSetGet, and appends it to the shared list. onPostExecute runs on the UI thread after
 * that work is done, and wraps the list in a GetWarrantyListAdapter for the spinner.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.app.telefunken.adapter.GetWarrantyListAdapter;
import com.app.telefunken.model.WarrantyTypeSetGet;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetWarrantyTypeAsyntask extends AsyncTask<String, String, JSONObject> {
    Context context;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private GetWarrantyListAdapter mGetWarrantyListAdapter;

    /**
     * The list is filled on the worker thread and read in onPostExecute. AsyncTask runs those
     * steps one after the other, so the list is complete before the adapter sees it.
     */
    private ArrayList<WarrantyTypeSetGet> warrantytypelist = new ArrayList<WarrantyTypeSetGet>();
    Spinner sp_warranty;


    public GetWarrantyTypeAsyntask(Context context, Spinner sp_warranty) {
        this.context = context;
        this.sp_warranty = sp_warranty;
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser parser = new JSONParser();
        // Any exception inside this block is only logged. Entries parsed before the failure stay
        // in the list, and the returned object may be null; onPostExecute ignores it.
        try {
            jsonObject = parser.makeHttpRequest("https://customer-service.example/customer_webservice/usha/v1/webservice.php?method=fetch_warranty_list", "POST", params);
            jsonArray = jsonObject.getJSONArray("warranty_list");
            WarrantyTypeSetGet warrantyTypeSetGet = null;
            // Entries keep the server's order. For example, a three-element array yields three
            // entries at positions 0, 1 and 2, and the spinner shows them in that order.
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject cat_obj = jsonArray.getJSONObject(k);
                warrantyTypeSetGet = new WarrantyTypeSetGet();
                // optString gives "" for a missing name or id, so a partial entry is still added.
                warrantyTypeSetGet.setWarrantytype(cat_obj.optString("name"));
                warrantyTypeSetGet.setWarranty_type_id(cat_obj.optString("warranty_type_id"));
                warrantytypelist.add(warrantyTypeSetGet);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(JSONObject jsonObject1) {
        super.onPostExecute(jsonObject1);
        try {
            // The adapter is built even when the list is empty, which leaves the spinner with no
            // items.
            mGetWarrantyListAdapter = new GetWarrantyListAdapter(context, warrantytypelist);
            sp_warranty.setAdapter(mGetWarrantyListAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
