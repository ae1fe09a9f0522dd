package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.adapter.PurchaseWarrantyListAdapter;
import com.app.telefunken.model.PURCHASEWARRANTYSERIALLIST;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetPurchaseWarrantySerialListATask extends AsyncTask<String, String, JSONObject> {

    private JSONObject jsonObject,jObj1;
    private ArrayList<PURCHASEWARRANTYSERIALLIST> arrList_warrantySerial = new ArrayList<>();
    private Context context;
    private RecyclerView rv_warrantySerial;
    private TextView tv_no_data;
    private ProgressDialog progressDialog;
    /**
     * Set by the constructor; model and serial id are sent to the server, and all three are passed
     * on to the adapter.
     */
    String model_id,product_serial_id,product_serial_no;

    public GetPurchaseWarrantySerialListATask(Context context, RecyclerView rv_warrantySerial, String product_serial_id, String model_id, String product_serial_no) {
        this.context = context;
        this.rv_warrantySerial=rv_warrantySerial;
        this.product_serial_id=product_serial_id;
        this.model_id=model_id;
        this.product_serial_no=product_serial_no;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();

        params1.add(new BasicNameValuePair("brand_id", "5"));
        params1.add(new BasicNameValuePair("model_id", model_id));
        params1.add(new BasicNameValuePair("product_serial_id", product_serial_id));

        JSONParser mJSONParser = new JSONParser();
        try {
            jsonObject = mJSONParser.makeHttpRequest("https://api.service-portal.example/customer_webservice/brand/v1/webservice.php?method=fetchSerialWarrantyList","POST", params1);
            jObj1 = jsonObject.getJSONObject("SerialWarrantyList");

            // Only status "1" fills the list; any other status leaves it empty, and onPostExecute
            // reports that with the toast.
            if (jObj1.optString("status").equals("1")){
                 JSONArray jsonArray = jObj1.getJSONArray("warrantySerial");
                for (int jIndex = 0; jIndex < jsonArray.length(); jIndex++) {
                    JSONObject json = jsonArray.getJSONObject(jIndex);
                    PURCHASEWARRANTYSERIALLIST mPURCHASEWARRANTYSERIALLIST=new PURCHASEWARRANTYSERIALLIST();
                    mPURCHASEWARRANTYSERIALLIST.setWarranty_serial_id(json.optString("warrantySerialManageId"));
                    mPURCHASEWARRANTYSERIALLIST.setWarranty_serial_title(json.optString("warrantySerialTitle"));
                    mPURCHASEWARRANTYSERIALLIST.setWarranty_serial_desc(json.optString("warrantySerialDesc"));
                    // The validity is the server's noOfYear value, kept as the string it arrives
                    // as.
                    mPURCHASEWARRANTYSERIALLIST.setWarranty_serial_validity(json.optString("noOfYear"));
                    mPURCHASEWARRANTYSERIALLIST.setWarranty_serial_cost(json.optString("warrantySerialCost"));
                    arrList_warrantySerial.add(mPURCHASEWARRANTYSERIALLIST);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the inner SerialWarrantyList object, not the whole response; it stays null if
        // the request or the getJSONObject call threw.
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Loading list....");
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    @Override
    protected void onPostExecute(JSONObject jObj) {
        super.onPostExecute(jObj);
        progressDialog.dismiss();

        // The adapter is attached even when the list is empty, so the RecyclerView shows an empty
        // list rather than keeping earlier rows.
        PurchaseWarrantyListAdapter mPurchaseWarrantyListAdapter = new PurchaseWarrantyListAdapter(context, arrList_warrantySerial,product_serial_id,product_serial_no,model_id);
        rv_warrantySerial.setAdapter(mPurchaseWarrantyListAdapter);

        try{
            // Reads the jObj1 field, which holds the same object as the parameter; the null test
            // covers a failed request, so that case also gets the toast.
            if (jObj1 == null || !jObj1.optString("status").equals("1")){
                Toast.makeText(context, "No Extended Warranty for this model", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
