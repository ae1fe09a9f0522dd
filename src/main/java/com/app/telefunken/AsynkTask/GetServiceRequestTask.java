/*
 * Submits a new service request and reports the outcome to the user. The contact fields come in
 * through the constructor, and the twelve product and complaint values arrive as execute()
 * arguments in a fixed order. doInBackground posts them all with a fixed brand_id and keeps the
 * response in the jobj field. onPostExecute reads the first element of "add_service_request". If
 * service_status is not "1" it shows the server's message or a generic error toast; on success it
 * shows the job number and opens DashBoardActivity.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetServiceRequestTask extends AsyncTask<String, String, String> {
    Context mContext;
    JSONParser mJSonPar;
    String et_contact_person, et_phone_no, et_email, et_address, et_zip;
    ProgressDialog progressDialog = null;
    JSONObject jobj = null;
    JSONObject jobjRESULTdata = null;
    /**
     * Set only in onPostExecute. It stays null when the response is missing or not shaped as
     * expected, and that null selects the generic error message.
     */
    JSONObject jobjRsult = null;

    public GetServiceRequestTask(Context mContext, String et_contact_person, String et_phone_no, String et_email, String et_address, String et_zip) {
        this.mContext = mContext;
        this.et_contact_person = et_contact_person;
        this.et_phone_no = et_phone_no;
        this.et_email = et_email;
        this.et_address = et_address;
        this.et_zip = et_zip;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("name", et_contact_person));
        nameValuePairs.add(new BasicNameValuePair("contact", et_phone_no));
        nameValuePairs.add(new BasicNameValuePair("email", et_email));
        nameValuePairs.add(new BasicNameValuePair("address", et_address));
        nameValuePairs.add(new BasicNameValuePair("pincode", et_zip));
        // params must hold at least twelve values, indexes 0 to 11, in exactly this order:
        // customer id, self_login, state, district, product type, model, serial number, warranty
        // type, service type, symptom, purchase date, complaint. Fewer values throw
        // ArrayIndexOutOfBoundsException on the worker thread.
        nameValuePairs.add(new BasicNameValuePair("customer_id", params[0]));
        nameValuePairs.add(new BasicNameValuePair("self_login", params[1]));
        nameValuePairs.add(new BasicNameValuePair("state", params[2]));
        nameValuePairs.add(new BasicNameValuePair("district", params[3]));
        nameValuePairs.add(new BasicNameValuePair("product_type_id", params[4]));
        nameValuePairs.add(new BasicNameValuePair("model_id", params[5]));
        nameValuePairs.add(new BasicNameValuePair("serial_no", params[6]));
        nameValuePairs.add(new BasicNameValuePair("warranty_type_id", params[7]));
        nameValuePairs.add(new BasicNameValuePair("service_type_id", params[8]));
        nameValuePairs.add(new BasicNameValuePair("symptom_id", params[9]));
        nameValuePairs.add(new BasicNameValuePair("purchase_date", params[10]));
        nameValuePairs.add(new BasicNameValuePair("complaint", params[11]));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
        mJSonPar = new JSONParser();
        // The response is stored in a field instead of being returned. AsyncTask runs
        // onPostExecute only after doInBackground finishes, so the field is already set when it is
        // read there.
        jobj = mJSonPar.makeHttpRequest("https://customer-service.example/customer_webservice/v1/webservice.php?method=add_service_request", "POST", nameValuePairs);

        return null;

    }

    protected void onPostExecute(String result) {

        super.onPostExecute(result);
        try {
            // A null jobj, a missing array or an empty array throws here. The exception is printed
            // and jobjRsult stays null.
            jobjRsult = jobj.getJSONArray("add_service_request").getJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two failure cases share one branch. No parsed result gives the fixed error text, while a
        // result with any service_status other than "1" shows the server's own "message".
        if (jobjRsult == null || !jobjRsult.optString("service_status").equals("1")) {
            Toast.makeText(mContext, jobjRsult == null ? "Error.Please try again" : jobjRsult.optString("message"), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(mContext, "Service request registered. Your job no is " + jobjRsult.optString("job_no"), Toast.LENGTH_LONG).show();

        Intent mI = new Intent(mContext, DashBoardActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity, such as
        // an application context.
        mI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mI);
    }

}
