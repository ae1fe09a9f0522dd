package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.telefunken.adapter.ServiceCenterNetworkAdapter;
import com.app.telefunken.model.SERVICECENTERNETWORK;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetServiceCenterListATask extends AsyncTask<String, String, JSONObject> {

    private JSONObject jsonObject,jObj1;
    private ArrayList<SERVICECENTERNETWORK> arrList_serviceCenter = new ArrayList<>();
    private Context context;
    private RecyclerView rv_scn_details;
    private TextView tv_no_data_scn;
    private ProgressDialog progressDialog;
    private String pin_code,district,state_id;

    public GetServiceCenterListATask(Context context, String pin_code, RecyclerView rv_scn_details,
                                     TextView tv_no_data_scn, String state_id, String district) {
        this.context = context;
        this.pin_code=pin_code;
        this.rv_scn_details=rv_scn_details;
        this.tv_no_data_scn=tv_no_data_scn;
        this.state_id=state_id;
        this.district=district;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();


        params1.add(new BasicNameValuePair("brand_id", "5"));
        params1.add(new BasicNameValuePair("pincode", pin_code));
        params1.add(new BasicNameValuePair("state_id", state_id));
        params1.add(new BasicNameValuePair("district", district));

        JSONParser mJSONParser = new JSONParser();
        try {
            jsonObject = mJSONParser.makeHttpRequest("https://api.service-portal.example/customer_webservice/brand/v1/webservice.php?method=fetchFranchiseByPincode","POST", params1);
            // The response nests a franchiseList object whose own franchiseList key holds the
            // array, so the same key is read at two levels.
            jObj1 = jsonObject.getJSONObject("franchiseList");

            // Entries are read only when the inner status is "1"; any other status leaves the list
            // empty.
            if (jObj1.optString("status").equals("1")){
                JSONArray jsonArray = jObj1.getJSONArray("franchiseList");
                for (int jIndex = 0; jIndex < jsonArray.length(); jIndex++) {
                    JSONObject json = jsonArray.getJSONObject(jIndex);
                    SERVICECENTERNETWORK mSERVICECENTERNETWORK=new SERVICECENTERNETWORK();
                    mSERVICECENTERNETWORK.setBranch_id(json.optString("branchId"));
                    mSERVICECENTERNETWORK.setBranch_name(json.optString("branchName"));
                    mSERVICECENTERNETWORK.setBranch_address(json.optString("branchAddress"));
                    // The branchContact value is stored as the branch number.
                    mSERVICECENTERNETWORK.setBranch_number(json.optString("branchContact"));
                    arrList_serviceCenter.add(mSERVICECENTERNETWORK);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the inner object, which stays null when the request or the outer lookup threw.
        return jObj1;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Loading service center....");
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    @Override
    protected void onPostExecute(JSONObject jObj) {
        super.onPostExecute(jObj);
        progressDialog.dismiss();

        ServiceCenterNetworkAdapter mServiceCenterNetworkAdapter = new ServiceCenterNetworkAdapter(context, arrList_serviceCenter);
        // The adapter is bound even for an empty list, so rows from an earlier search are cleared.
        rv_scn_details.setAdapter(mServiceCenterNetworkAdapter);

        // This only makes the no-data view visible; it is not hidden here when results are found,
        // so whatever state it had before the task runs carries over.
        if (jObj1 == null || !jObj1.optString("status").equals("1")){
            tv_no_data_scn.setVisibility(View.VISIBLE);
        }

    }
}
