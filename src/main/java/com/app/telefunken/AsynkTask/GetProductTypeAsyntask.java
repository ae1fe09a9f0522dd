/*
 * Loads the product types for a fixed brand_id from the web service and fills a spinner with them.
 * doInBackground both posts the request and parses "type_list" into ProductTypeSetGet items.
 * onPostExecute, on the UI thread, only wraps the finished list in a GetPeoductTypeListAdapter.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.app.telefunken.adapter.GetPeoductTypeListAdapter;
import com.app.telefunken.model.ProductTypeSetGet;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetProductTypeAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    Spinner sp_producttype;
    private JSONObject jsonObject;
    private GetPeoductTypeListAdapter mGetPeoductTypeListAdapter;
    private JSONArray jsonArray;
    private ArrayList<ProductTypeSetGet> producttypelist = new ArrayList<ProductTypeSetGet>();

    public GetProductTypeAsyntask(Context context, Spinner spproducttype) {
        this.context = context;
        this.sp_producttype = spproducttype;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser jsonparser = new JSONParser();
        try {
            jsonObject = jsonparser.makeHttpRequest("https://customer-service.example/customer_webservice/brand/v1/webservice.php?method=fetch_prod_type_list", "POST", params);
            // If the request returns null or the key is missing, the exception is logged and
            // parsing stops. Items parsed before the failure stay in the list.
            jsonArray = jsonObject.getJSONArray("type_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                ProductTypeSetGet mProductTypeSetGet = new ProductTypeSetGet();
                mProductTypeSetGet.setProduct_type(jsonobj.optString("name"));
                mProductTypeSetGet.setType_id(jsonobj.optString("type_id"));
                producttypelist.add(mProductTypeSetGet);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            // Runs on every completion, so a failed fetch still gives the spinner an adapter, over
            // an empty list.
            mGetPeoductTypeListAdapter = new GetPeoductTypeListAdapter(context, producttypelist);
            sp_producttype.setAdapter(mGetPeoductTypeListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
