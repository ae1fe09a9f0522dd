package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetServiceDetailsAsyntask  extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private RecyclerView mASRecyclerView;
    private Context context;
    SessionManager mSessionManager;
    String jobno;

    TextView tv_jobno, tv_contactperson,tv_contactno,tv_address,
            tv_modelno, tv_serialno, tv_dop,tv_warrantycatagory,
            tv_estimatedcost,tv_status,tv_customer_complaint,tv_state;

    /**
     * These are filled only in doInBackground; if the request fails they stay null and the views
     * receive null text.
     */
    String contactperson,contactno,address,customer_state,modelno,
            serialno,dop,warrantycatagory,estimatedcost,job_date,job_closing_date,
            model_name,status_id,status,customer_complaint,state;

    private ProgressBar progressbar;



    /**
     * Every view is required: onPostExecute calls setText on each without a null check, and a null
     * view throws and stops the remaining updates.
     */
    public GetServiceDetailsAsyntask(Context context, TextView tv_jobno, TextView tv_contactperson,
                                     TextView tv_contactno, TextView tv_address, TextView tv_modelno,
                                     TextView tv_serialno, TextView tv_dop, TextView tv_warrantycatagory,
                                     TextView tv_estimatedcost, TextView tv_status, TextView tv_customer_complaint,
                                     TextView tv_state,ProgressBar progressbar) {
        this.context = context;
        this.tv_jobno = tv_jobno;
        this.tv_contactperson = tv_contactperson;
        this.tv_contactno = tv_contactno;
        this.tv_address = tv_address;
        this.tv_modelno = tv_modelno;
        this.tv_serialno = tv_serialno;
        this.tv_dop = tv_dop;
        this.tv_warrantycatagory = tv_warrantycatagory;
        this.tv_estimatedcost = tv_estimatedcost;
        this.tv_status = tv_status;
        this.tv_customer_complaint = tv_customer_complaint;
        this.tv_state = tv_state;
        this.progressbar = progressbar;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();


        params1.add(new BasicNameValuePair("service_id", mSessionManager.getServiceId()));
        params1.add(new BasicNameValuePair("brand_id", "5"));


        JSONParser mJSONParser = new JSONParser();
        try {
            jsonObject = mJSONParser.makeHttpRequest("https://api.service-portal.example/customer_webservice/brand/v1/webservice.php?method=fetch_service_details", "POST", params1);
            jsonArray = jsonObject.getJSONArray("service_details");
            // Each entry overwrites the same fields, so with several entries the last one's values
            // are shown.
            for (int jIndex = 0; jIndex < jsonArray.length(); jIndex++) {
                JSONObject json = jsonArray.getJSONObject(jIndex);
                jobno=json.optString("job_no");
                contactperson=json.optString("customer_name");
                contactno=json.optString("customer_contact");
                address=json.optString("customer_address");
                customer_state=json.optString("customer_state");
                modelno=json.optString("model_no");
                serialno=json.optString("serial_no");
                dop=json.optString("purchase_date");
                warrantycatagory=json.optString("warranty_type");
                estimatedcost=json.optString("net_payable");
                job_date=json.optString("job_date");
                job_closing_date=json.optString("job_closing_date");
                model_name=json.optString("model_name");
                status_id=json.optString("status_id");
                status=json.optString("status");
                customer_complaint=json.optString("customer_complaint");
                state=json.optString("state_name");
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
            // Java DecimalFormat groups by the interval after the last separator, here three
            // digits, so "1234567" is shown as "1,234,567.00".
            DecimalFormat mDecimalFormat = new DecimalFormat("#,##,##0.00");
            tv_jobno.setText(jobno);
            tv_contactperson.setText(contactperson);
            tv_contactno.setText(contactno);
            tv_address.setText(address);
            tv_modelno.setText(modelno);
            tv_serialno.setText(serialno);
            tv_dop.setText(dop);
            tv_warrantycatagory.setText(warrantycatagory);
            // An empty amount leaves the view's previous text, and "0.00" is shown as received
            // without formatting. A null amount, from a failed request, throws here, and the catch
            // skips status, complaint and state.
            if (!estimatedcost.equals("")){
                if (!estimatedcost.equals("0.00")){
                    // A value Double cannot parse throws NumberFormatException, which the catch
                    // below swallows, again leaving the last three views unset.
                    tv_estimatedcost.setText(mDecimalFormat.format(Double.valueOf(estimatedcost)));
                }else{
                    tv_estimatedcost.setText(estimatedcost);

                }

            }
            tv_status.setText(status);
            tv_customer_complaint.setText(customer_complaint);
            // The state view is filled from the customer_state key.
            tv_state.setText(customer_state);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
