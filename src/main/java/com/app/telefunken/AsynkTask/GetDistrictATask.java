/*
 * Loads the district names for the given state_id and binds them to the spinner, with a toast when
 * none come back. A progress dialog is shown in onPreExecute and cancelled in onPostExecute. The
 * adapter is set in every outcome, possibly over an empty list, so districts loaded for an earlier
 * state are replaced.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.telefunken.adapter.GetDistrictAdapter;
import com.app.telefunken.model.DISTRICT;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDistrictATask extends AsyncTask<String, String, JSONObject> {

    private Context context;
    private Spinner spin_dist;
    private String state_id;
    /**
     * Holds the inner "districtList" object. The wrapper object and the array inside it both use
     * the key "districtList".
     */
    private JSONObject jObj;
    private ArrayList<DISTRICT> arrList_Dist = new ArrayList<>();
    private ProgressDialog pDialog;
    private GetDistrictAdapter sGetDistrictAdapter;

    public GetDistrictATask(Context context, Spinner spin_dist, String state_id) {
        this.context = context;
        this.spin_dist = spin_dist;
        this.state_id = state_id;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("brand_id", "5"));
        param.add(new BasicNameValuePair("state_id", state_id));

        JSONParser jsonParser = new JSONParser();

        try {
            JSONObject jsonObj = jsonParser.makeHttpRequest("https://service-api.example/customer_webservice/v1/webservice.php?method=fetchDistrictsByState", "POST", param);
            jObj = jsonObj.getJSONObject("districtList");
            // The list is replaced in both branches, so a reply with another status gives an empty
            // list. If an exception is thrown first, the field keeps the empty list it was created
            // with.
            if (jObj.optString("status").equals("1")) {
                arrList_Dist = new ArrayList<>();
                JSONArray jArr = jObj.getJSONArray("districtList");

                for (int i = 0; i < jArr.length(); i++) {

                    JSONObject jo = jArr.getJSONObject(i);
                    DISTRICT o_dist = new DISTRICT();
                    // Only the district name is copied, and no id is stored with it.
                    o_dist.setDist_name(jo.optString("district"));

                    arrList_Dist.add(o_dist);
                }
            } else {
                arrList_Dist = new ArrayList<>();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObj;
    }


    @Override
    protected void onPostExecute(JSONObject result) {

        super.onPostExecute(result);

        try {

            pDialog.cancel();

            sGetDistrictAdapter = new GetDistrictAdapter(context, arrList_Dist);
            spin_dist.setAdapter(sGetDistrictAdapter);

            // A null jObj means the request or the lookup failed, and it gets the same toast as a
            // status other than "1".
            if (jObj == null || !jObj.optString("status").equals("1")) {
                Toast.makeText(context, "No district available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading District List.....");
        pDialog.setCancelable(true);
        pDialog.show();

    }


}
