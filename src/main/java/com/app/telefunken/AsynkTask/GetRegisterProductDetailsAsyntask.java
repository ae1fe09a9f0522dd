package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.adapter.RegisterProdcutDetailsAdapter;
import com.app.telefunken.model.RegisterProductDetailsSetGet;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetRegisterProductDetailsAsyntask  extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    TextView tv_no_data;
    private JSONArray jsonArray;
    private RecyclerView mASRecyclerView;
    /**
     * The initializer's empty list is replaced by the caller's list in the constructor, so
     * additions made here show up in the caller's adapter.
     */
    private ArrayList<RegisterProductDetailsSetGet> registerProductDetailslist = new ArrayList<>();
    private RegisterProdcutDetailsAdapter mRegisterProdcutDetailsAdapter;
    private Context context;
    FragmentManager mFragmentManager;
    ProgressBar progressBar;
    int page;
    SessionManager mSessionManager;



    public GetRegisterProductDetailsAsyntask(Context context, RecyclerView mASRecyclerView,
                                             ProgressBar progressBar,TextView tv_no_data,
                                             ArrayList<RegisterProductDetailsSetGet> registerProductDetailslist,
                                             RegisterProdcutDetailsAdapter mRegisterProdcutDetailsAdapter,
                                             int page) {
        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.progressBar = progressBar;
        this.registerProductDetailslist = registerProductDetailslist;
        this.mRegisterProdcutDetailsAdapter = mRegisterProdcutDetailsAdapter;
        this.page = page;
        mSessionManager = new SessionManager(context);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress bar is shown before the request and set INVISIBLE, not GONE, once the
        // result arrives, so it keeps its layout space.
        progressBar.setVisibility(View.VISIBLE);


    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();


        params1.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        params1.add(new BasicNameValuePair("brand_id", "5"));
        // The page number is sent as a decimal string; page 3 becomes "3".
        params1.add(new BasicNameValuePair("page", "" + page));


        JSONParser mJSONParser = new JSONParser();
        try {
            jsonObject = mJSONParser.makeHttpRequest(
                    "https://api.service-portal.example/customer_webservice/brand/v1/webservice.php?method=fetch_product_list", "POST", params1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the raw response, or null if the request threw; onPostExecute handles both
        // through its catch.
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        progressBar.setVisibility(View.INVISIBLE);
        try {
            jsonArray = jsonObject.getJSONArray("product_list");
            for (int jIndex = 0; jIndex < jsonArray.length(); jIndex++) {
                JSONObject json = jsonArray.getJSONObject(jIndex);
                RegisterProductDetailsSetGet mRegisterProductDetailsSetGet = new RegisterProductDetailsSetGet();


                mRegisterProductDetailsSetGet.setProduct_serial_id(json.optString("product_serial_id"));
                mRegisterProductDetailsSetGet.setSerial_no(json.optString("serial_no"));
                mRegisterProductDetailsSetGet.setInvoice_no(json.optString("invoice_no"));

                mRegisterProductDetailsSetGet.setProduct_type_id(json.optString("product_type_id"));
                mRegisterProductDetailsSetGet.setProduct(json.optString("product_type"));

                mRegisterProductDetailsSetGet.setProduct_model_id(json.optString("product_model_id"));
                mRegisterProductDetailsSetGet.setProduct_model(json.optString("product_model"));

                mRegisterProductDetailsSetGet.setDop(json.optString("purchase_date"));
                mRegisterProductDetailsSetGet.setWarranty(json.optString("warranty_expiry_date"));

                mRegisterProductDetailsSetGet.setWarranty_id(json.optString("warranty_id"));
                mRegisterProductDetailsSetGet.setWarranty_type(json.optString("warranty_type"));

                mRegisterProductDetailsSetGet.setCustomer_state_id(json.optString("cust_state_id"));
                mRegisterProductDetailsSetGet.setCustomer_state(json.optString("cust_state_name"));
                mRegisterProductDetailsSetGet.setCustomer_district(json.optString("cust_district"));
                mRegisterProductDetailsSetGet.setPurchaseBill(json.optString("purchaseBill"));

                // an entry with list_status "0" marks an empty result
                if (!json.optString("list_status").equals("0")) {
                    registerProductDetailslist.add(mRegisterProductDetailsSetGet);

                }  else if(registerProductDetailslist.size()<1){
                    tv_no_data.setVisibility(View.VISIBLE);
                }

            }
            // Notifies the adapter once after the whole page is appended; this is skipped when
            // parsing throws, though entries appended before the throw stay in the list.
            mRegisterProdcutDetailsAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            // A null response or a missing product_list lands here; the no-data view is shown only
            // if no earlier page filled the list.
            if (registerProductDetailslist.size() < 1) tv_no_data.setVisibility(View.VISIBLE);
        }

    }
}
