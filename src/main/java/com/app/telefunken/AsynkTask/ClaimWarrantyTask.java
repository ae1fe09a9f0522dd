/*
 * Submits one warranty claim for a product serial and shows the server's reply message. A dialog
 * that can't be cancelled is shown before the request and dismissed when the reply arrives. The
 * POST carries a fixed brand id, the model and serial fields from the constructor, the warranty
 * serial and the session's customer id. After reading the first entry of "SerialWarrantyList", it
 * sets Config.claim_warranty_status to 0 before showing the message.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.app.telefunken.util.Config;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimWarrantyTask extends AsyncTask<String, String, JSONObject> {
    JSONParser jsonParser;
    Context mContext;

    /**
     * Set once in the constructor and sent unchanged as form fields.
     */
    String model_id, product_serial_id, product_serial_no, warranty_serial_no;
    ProgressDialog mDialog;
    private JSONObject jsonObject;
    JSONArray jArrStat;
    SessionManager mSessionManager;
    ProgressDialog progressDialog = null;
    String service_id;

    public ClaimWarrantyTask(Context context, String model_id, String product_serial_id, String product_serial_no, String warranty_serial_no) {
        this.mContext = context;
        this.model_id = model_id;
        this.product_serial_id = product_serial_id;
        this.product_serial_no = product_serial_no;
        this.warranty_serial_no = warranty_serial_no;
    }


    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Submitting..");
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The session is opened on the background thread, just before its customer id is read.
        mSessionManager = new SessionManager(mContext);

        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
        nameValuePairs.add(new BasicNameValuePair("model_id", model_id));
        nameValuePairs.add(new BasicNameValuePair("product_serial_id", product_serial_id));
        nameValuePairs.add(new BasicNameValuePair("product_serial_no", product_serial_no));
        nameValuePairs.add(new BasicNameValuePair("warranty_serial_no", warranty_serial_no));
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));

        jsonParser = new JSONParser();
        String Url = "https://service.example/customer_webservice/brand/v1/webservice.php?method=claimWarranty";
        jsonObject = jsonParser.makeHttpRequest(Url, "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        try {
            // Dismissing first, inside the try, closes the dialog even when parsing throws a
            // JSONException.
            mDialog.dismiss();
            // Expects {"SerialWarrantyList":[{"message":..}]} and reads only element 0.
            jArrStat = result.getJSONArray("SerialWarrantyList");
            JSONObject jObj = jArrStat.getJSONObject(0);

            String serial_warranty_message = jObj.optString("message");

            // Reset to 0 whatever the message says, but only once parsing has reached this line.
            Config.claim_warranty_status = 0;
            Toast.makeText(mContext, serial_warranty_message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
