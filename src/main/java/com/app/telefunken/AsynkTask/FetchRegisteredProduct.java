/*
 * Loads the signed-in customer's registered products (page 0 of the list) and fills the given
 * spinner with them. The same list is published as GlobalConfiguration.arr_registered_product for
 * other screens. If Config.purchaseNewRegisterSerialId holds a serial, such as one left by
 * ExtendWarrantyTask, the matching product is preselected and the id is reset to "", so the
 * preselection happens only once.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.app.telefunken.adapter.SpinnerSerialNoAdapter;
import com.app.telefunken.model.RegisterProductDetailsSetGet;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FetchRegisteredProduct extends AsyncTask<String, String, JSONObject> {
	Context mContext;
	private SessionManager sSessionManager;
	JSONParser mJsonParserObject;
	JSONObject jsonObject,jsonObjRegProduct;
	JSONArray jsonArray;
	ArrayList<RegisterProductDetailsSetGet> mArrayListRegProduct;
	private SpinnerSerialNoAdapter spSerialNoAdapter;
	Spinner spin_purchase_serial;
	
	public FetchRegisteredProduct(Context context,Spinner spin_purchase_serial) {
		mContext = context;
		this.spin_purchase_serial = spin_purchase_serial;
		sSessionManager = new SessionManager(mContext);
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	     // The customer id is read from the session on the worker thread when the request is
	     // built.
	     nameValuePairs.add(new BasicNameValuePair("customer_id", sSessionManager.getCustomerID()));
		 nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
 		 nameValuePairs.add(new BasicNameValuePair("page","0"));
		 JSONParser mJsonParser= new JSONParser();
		 // A request exception is only printed; jsonObject then keeps its earlier value, which is
		 // null on a first run, and that value is returned.
		 try {
		jsonObject=mJsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=fetch_product_list","POST",nameValuePairs);
		 } catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		try {
			// A new list is built on each run; the adapter and GlobalConfiguration both hold this
			// same list object.
			mArrayListRegProduct=new ArrayList<RegisterProductDetailsSetGet>();
			    // A null result or a missing product_list key throws here, and the catch leaves
			    // the spinner with its previous adapter.
			    jsonArray = result.getJSONArray("product_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject productObj = jsonArray.getJSONObject(i);
					RegisterProductDetailsSetGet registerProductDetailsSetGet=new RegisterProductDetailsSetGet();
					registerProductDetailsSetGet.setProduct_serial_id(productObj.optString("product_serial_id"));
					registerProductDetailsSetGet.setSerial_no(productObj.optString("serial_no"));
					registerProductDetailsSetGet.setInvoice_no(productObj.optString("invoice_no"));
					registerProductDetailsSetGet.setProduct_type_id(productObj.optString("product_type_id"));
					registerProductDetailsSetGet.setProduct(productObj.optString("product_type"));
					registerProductDetailsSetGet.setProduct_model_id(productObj.optString("product_model_id"));
					registerProductDetailsSetGet.setProduct_model(productObj.optString("product_model"));
					 mArrayListRegProduct.add(registerProductDetailsSetGet);
				}
				spSerialNoAdapter = new SpinnerSerialNoAdapter(mContext, mArrayListRegProduct);
				spin_purchase_serial.setAdapter(spSerialNoAdapter);
				GlobalConfiguration.arr_registered_product = mArrayListRegProduct;
				// An empty id means no preselection; the equals call needs the field to be
				// non-null.
				if(!Config.purchaseNewRegisterSerialId.equals("")){
					for(int i=0;i<mArrayListRegProduct.size();i++){
						// After a match the id becomes "", so later items match only if their
						// serial_no is also empty. For example, serial "A" at index 2 selects
						// position 2 and clears the id.
						if(Config.purchaseNewRegisterSerialId.equals(mArrayListRegProduct.get(i).getSerial_no())){
							spin_purchase_serial.setSelection(i);
							Config.purchaseNewRegisterSerialId="";
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}

}
