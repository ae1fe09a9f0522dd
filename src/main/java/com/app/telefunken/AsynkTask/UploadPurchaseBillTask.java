package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.MyProductActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Uploads a product's purchase bill image (Base64) and reloads My products when it is stored. */
public class UploadPurchaseBillTask extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    String product_serial_id, purchase_bill;
    ProgressBar progressBar;
    SessionManager mSessionManager;

    public UploadPurchaseBillTask(Context mContext, String product_serial_id, String purchase_bill, ProgressBar progressBar) {
        this.mContext = mContext;
        this.product_serial_id = product_serial_id;
        this.purchase_bill = purchase_bill;
        this.progressBar = progressBar;
        mSessionManager = new SessionManager(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("product_serial_id", product_serial_id));
        params.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        params.add(new BasicNameValuePair("purchase_bill", purchase_bill));
        params.add(new BasicNameValuePair("brand_id", "5"));
        return new JSONParser().makeHttpRequest("https://api.service-portal.example/customer_webservice/brand/v1/webservice.php?method=upload_purchase_bill", "POST", params);
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        progressBar.setVisibility(View.INVISIBLE);
        try {
            JSONObject obj = jsonObject.getJSONArray("upload_purchase_bill").getJSONObject(0);
            Toast.makeText(mContext, obj.optString("message"), Toast.LENGTH_LONG).show();
            if (obj.optString("service_status").equals("1")) {
                ((MyProductActivity) mContext).reload();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
