/*
 * Loads the customer-care entries for a fixed brand_id and shows them in a RecyclerView, or
 * reveals a no-data view. A progress dialog is shown in onPreExecute, and doInBackground POSTs the
 * request and parses the reply into arrList_cCare. onPostExecute then dismisses the dialog and
 * either sets the adapter or shows tv_noData_ccare. The "customercares" object kept in jObj1
 * decides which of the two happens.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.telefunken.adapter.CustomerCareAdapter;
import com.app.telefunken.model.CUSTOMERCARE;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCCareListATask extends AsyncTask<String, String, JSONObject> {

    private Context context;
    private JSONObject jsonObject, jObj1;
    private RecyclerView rv_ccare;

    private TextView tv_noData_ccare;
    private ProgressDialog progressDialog;
    /**
     * Written only on the background thread, before onPostExecute reads it.
     */
    private ArrayList<CUSTOMERCARE> arrList_cCare = new ArrayList<>();

    public GetCCareListATask(Context context, RecyclerView rv_ccare, TextView tv_noData_ccare) {
        this.context = context;
        this.rv_ccare = rv_ccare;
        this.tv_noData_ccare = tv_noData_ccare;
    }

    @Override
    protected JSONObject doInBackground(String... params) {


        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("brand_id", "5"));

        JSONParser jsonParser = new JSONParser();

        try {
            jsonObject = jsonParser.makeHttpRequest("https://service-api.example/customer_webservice/v1/webservice.php?method=fetchCustomerCares", "POST", param);
            jObj1 = jsonObject.getJSONObject("customercares");

            // The array is read inside the status check, so a reply with another status and no
            // "customercarePhn" array does not throw.
            if (jObj1.optString("status").equals("1")) {
                JSONArray jArr = jObj1.getJSONArray("customercarePhn");

                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jo = jArr.getJSONObject(i);

                    CUSTOMERCARE o_customercare = new CUSTOMERCARE();
                    o_customercare.setCcare_id(jo.optString("customercareId"));
                    o_customercare.setCcare_title(jo.optString("customercareTitle"));
                    // Inside each element the phone number sits under the same key,
                    // "customercarePhn", that names the array.
                    o_customercare.setCcare_no(jo.optString("customercarePhn"));
                    arrList_cCare.add(o_customercare);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null if the request or the "customercares" lookup failed, and onPostExecute
        // treats that as no data.
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Customer Care Numbers....");
        progressDialog.setCancelable(true);
        progressDialog.show();


    }


    @Override
    protected void onPostExecute(JSONObject result) {

        super.onPostExecute(result);

        progressDialog.dismiss();

        // A status of "1" with an empty array still sets an adapter over an empty list and leaves
        // tv_noData_ccare as it was.
        if (jObj1 != null && jObj1.optString("status").equals("1")) {
            rv_ccare.setAdapter(new CustomerCareAdapter(context, arrList_cCare));

        } else {
            // This is the only place the task touches the no-data view, and it only ever makes it
            // visible.
            tv_noData_ccare.setVisibility(View.VISIBLE);
        }

    }


}
