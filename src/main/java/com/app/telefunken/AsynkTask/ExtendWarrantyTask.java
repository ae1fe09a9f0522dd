/*
 * Registers an extended warranty for one product serial number with the web service and reports
 * the outcome to the user. The constructor keeps the serial, the chosen year and the widgets to
 * update, and builds a SessionManager for the customer id. onPreExecute shows the progress bar,
 * doInBackground posts the form, and onPostExecute hides the bar, re-enables the submit button and
 * shows either a confirmation dialog or a toast. Confirming the dialog picks the next screen from
 * flags in Config and finishes the current screen, so the context must be an Activity.
 */
package com.app.telefunken.AsynkTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.ClaimWarrantyActivity;
import com.app.telefunken.activity.MyProductActivity;
import com.app.telefunken.activity.PurchaseWarrantyActivity;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * This is a AsyncTask class used for extend warranty purpose.
 * 
 *
 */
public class ExtendWarrantyTask extends AsyncTask<String, String, JSONObject>{
	 private JSONObject jsonObject;
	 JSONParser jsonParser;
	 ProgressDialog progressDialog = null;
	 Context mContext;
	 SessionManager mSessionManager;
	 ProgressBar progressBar;
	 Button btn_submit;
	 String serialno,warranty_year;
	 
	 
	 /**
	  * The SessionManager is built here, before the task starts, so that doInBackground can read
	  * the customer id from it.
	  */
	 public ExtendWarrantyTask(Context context,String serialno,ProgressBar progressBar,String warranty_year,Button btn_submit){
		mContext = context;
		this.serialno = serialno;
		this.progressBar = progressBar;
		this.warranty_year = warranty_year;
		this.btn_submit = btn_submit;
		mSessionManager = new SessionManager(mContext);
	}
	 
	 @Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown before the request goes out; onPostExecute hides it before any parsing, so it is
		// hidden on every outcome.
		progressBar.setVisibility(View.VISIBLE);
	}

	 
	 @Override
	protected JSONObject doInBackground(String... params) {
		 
		// Four form fields are sent: the serial, the session's customer id, a fixed brand_id of
		// "5" and the chosen warranty year.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	     nameValuePairs.add(new BasicNameValuePair("serial_no", serialno));
		 nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
		 nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
		 nameValuePairs.add(new BasicNameValuePair("warranty_year", warranty_year));

		 
		jsonParser=new JSONParser();
		// This runs on the worker thread; the parsed reply is kept in the field and handed to
		// onPostExecute on the UI thread.
		jsonObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=register_extended_warranty","POST", nameValuePairs);
		return jsonObject;
	}
	 @Override
	protected void onPostExecute(final JSONObject result) {
		progressBar.setVisibility(View.GONE);
		try {
			// This is the first statement in the try, so the button is re-enabled even when the
			// parsing below throws.
			btn_submit.setEnabled(true);
			// The reply must have the shape
			// {"extended_warranty":[{"message":..,"service_status":..}]}, and only the first
			// element is read. A null result or a missing key throws here and ends in the generic
			// error toast.
			JSONArray jsonArray  = result.getJSONArray("extended_warranty");
			 JSONObject productObj = jsonArray.getJSONObject(0);
			 String message = productObj.optString("message");
			 String message_status = productObj.optString("service_status");
			 // optString gives "" for a missing key, so a reply without service_status takes the
			 // toast branch.
			 if(message_status.equals("1")){
				 alertForWarrantyStatus(message);
			 }else{
				 Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			 }
      } catch (Exception e) {
		e.printStackTrace();
		Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
	 
	 /**
	  * The dialog cannot be cancelled, so the user leaves it only through "Ok", which also
	  * performs the navigation.
	  */
	 public void alertForWarrantyStatus(final String message){
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
					Intent intent;
					// The Config flags record which screen started the registration. The matching
					// branch passes the serial on through Config.purchaseNewRegisterSerialId and
					// resets its own flag to 0, so a later run goes to MyProductActivity. The
					// purchase flag is checked first, so if both flags are 1, only that flag is
					// cleared.
					if(Config.register_product_from_purchase == 1){
						Config.purchaseNewRegisterSerialId = serialno;
						intent = new Intent(mContext, PurchaseWarrantyActivity.class);
						Config.register_product_from_purchase = 0;
					}else if(Config.register_product_from_claim == 1){
						Config.purchaseNewRegisterSerialId = serialno;
						intent = new Intent(mContext, ClaimWarrantyActivity.class);
						Config.register_product_from_claim = 0;
					}else{
						intent = new Intent(mContext, MyProductActivity.class);
					}
						// CLEAR_TOP reuses an existing instance of the target and removes the
						// screens above it. The cast on the next line needs mContext to be an
						// Activity, or the click throws ClassCastException.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						((Activity)mContext).finish();
				 }
			});
			AlertDialog alertdialog = alert.create();
			alertdialog.setTitle("Extended Warranty Status");
			alertdialog.show();
		}

}
