/*
 * Sends one warranty purchase to the web service and reacts to the reply on the UI thread. The
 * constructor stores the purchase fields and opens a SessionManager. doInBackground turns those
 * fields, the session's customer id and a fixed brand id into POST form pairs and sends them
 * through JSONParser. onPostExecute reads the first entry of "purchaseWarranty". On status "1" it
 * shows the server's message, opens DashBoardActivity and finishes the calling activity, so the
 * context must be an Activity.
 */
package com.app.telefunken.AsynkTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddTransactionTask extends AsyncTask<String, String, JSONObject> {
    private Context context;

    /**
     * Holds the parsed reply. On a new task it stays null if the request throws, and that null is
     * what onPostExecute receives.
     */
    private JSONObject jsonObject;
    private SessionManager sSessionManager;

    private String warranty_id;
    private String prod_ser_id;
    private String prod_ser_no;
    private String txn_id;
    private String bank_txn_id;
    private String order_id;
    private String tax_amount;
    private String bank_name;

    public AddTransactionTask(Context context,
                              String warranty_id,
                              String prod_ser_id,
                              String prod_ser_no,
                              String txn_id,
                              String bank_txn_id,
                              String order_id,
                              String tax_amount,
                              String bank_name) {
        this.context = context;
        this.warranty_id = warranty_id;
        this.prod_ser_id = prod_ser_id;
        this.prod_ser_no = prod_ser_no;
        this.txn_id = txn_id;
        this.bank_txn_id = bank_txn_id;
        this.order_id = order_id;
        this.tax_amount = tax_amount;
        this.bank_name = bank_name;

        // Created here so that doInBackground can read the customer id without touching the
        // context itself.
        sSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        System.out.println("params=====> " + params);
        try {

            // These pairs become the POST body. Only the customer id comes from the session; every
            // other value comes from the constructor or is fixed.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("brand_id",                  "5"));
            nameValuePairs.add(new BasicNameValuePair("warrantyserial_manage_id",  warranty_id));
            nameValuePairs.add(new BasicNameValuePair("product_serial_id",         prod_ser_id));
            nameValuePairs.add(new BasicNameValuePair("product_serial_no",         prod_ser_no));
            nameValuePairs.add(new BasicNameValuePair("customer_id",               sSessionManager.getCustomerID()));
            nameValuePairs.add(new BasicNameValuePair("txn_id",                    txn_id));
            nameValuePairs.add(new BasicNameValuePair("bank_txn_id",               bank_txn_id));
            nameValuePairs.add(new BasicNameValuePair("order_id",                  order_id));
            nameValuePairs.add(new BasicNameValuePair("tax_amount",                tax_amount));
            nameValuePairs.add(new BasicNameValuePair("bank_name",                 bank_name));

            String Url = "https://service.example/customer_webservice/brand/v1/webservice.php?method=purchaseSerialWarranty";

            JSONParser jsonParser = new JSONParser();
            // Both the URL method and the "POST" verb are chosen here; the reply is expected as a
            // JSON object.
            jsonObject = jsonParser.makeHttpRequest(Url, "POST", nameValuePairs);

        } catch (Exception e) {

        }

        return jsonObject;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        System.out.println("params=====> " + result);

        try {
            // Expects a reply shaped like {"purchaseWarranty":[{"status":..,"message":..}]}. Only
            // element 0 is read, and any later elements are ignored.
            JSONArray jsonArray = result.getJSONArray("purchaseWarranty");

            JSONObject jsonObject = jsonArray.getJSONObject(0);

            // optString gives "" when status is missing, so a missing status falls to the error
            // toast just like "0" does.
            if (jsonObject.optString("status").equals("1")) {
                Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();

                // The dashboard is started before this activity is finished, so the user lands on
                // the dashboard. The cast below requires the context to be an Activity.
                Intent on = new Intent(context, DashBoardActivity.class);
                context.startActivity(on);
                ((Activity)context).finish();
            } else {
                Toast.makeText(context, "Some error occurred!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // A null reply, a missing "purchaseWarranty" key or an empty array all end here and
            // show the same toast as a failed status.
            e.printStackTrace();
            Toast.makeText(context, "Some error occurred!", Toast.LENGTH_SHORT).show();
        }
    }
}
