/*
 * Shows a blocking progress dialog, posts the brand, the number of years and the model number to
 * the purchaseTermsAndConditions method, and on success puts the returned terms text into the
 * given TextView. A status other than "1", a null reply or any parsing error shows a short "Error"
 * toast instead, and the TextView keeps its old text.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FetchTermsAndConditionsAsyncTask extends AsyncTask<String, String, JSONObject> {
	Context mContext;
	JSONObject jObject,jobj;
	JSONParser jsonParser;
	JSONArray mArrayBanner;
	String sStatus;
	String noOfYear,model_no; 
	TextView tv_termsdetails;
	private ProgressDialog pDialog;
	
	public FetchTermsAndConditionsAsyncTask(Context context,String noOfYear,TextView tv_termsdetails,String model_no) {
		mContext = context;
		this.noOfYear = noOfYear;
		this.tv_termsdetails = tv_termsdetails;
		this.model_no = model_no;
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
	    nameValuePairs.add(new BasicNameValuePair("noOfYear", noOfYear));
	    nameValuePairs.add(new BasicNameValuePair("modelNo", model_no));
		jsonParser = new JSONParser();
		jObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=purchaseTermsAndConditions", "POST", nameValuePairs);
		return jObject;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		
		
		try {
			// The dialog is dismissed before any parsing, so it closes even when the result is
			// null and the next line throws. onPreExecute always runs first, so pDialog is set by
			// this point.
			pDialog.dismiss();
			jobj = result.getJSONObject("purchaseTermsAndConditions");
			sStatus = jobj.optString("status");
			if (sStatus.equals("1")) {
				// On success the "message" field carries the terms text itself.
				tv_termsdetails.setText(jobj.optString("message"));
				
			}else{
				Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
		}

	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog cannot be cancelled, so only onPostExecute closes it.
		pDialog = new ProgressDialog(mContext);
		pDialog.setMessage("please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		
	}
}
