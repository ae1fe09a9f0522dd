/*
 * Posts the fixed brand_id to the service's send_faq method on a worker thread and returns the
 * parsed JSON as the task result. No onPostExecute is overridden, so nothing is shown or stored
 * here, and the caller must use the result itself.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FetchFAQ extends AsyncTask<String, String, JSONObject> {
	
	Context mContext;
	private JSONObject jsonObject;
	JSONParser jsonParser;
	ProgressDialog progressDialog = null;
	String service_id;
	SessionManager mSessionManager;
	
	public FetchFAQ(Context context) {
		mContext = context;
	}
	

	@Override
	protected JSONObject doInBackground(String... params) {
		
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	     nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));     
		 
		 jsonParser = new JSONParser();
		 // The reply is kept in the field and returned; AsyncTask's default onPostExecute then
		 // does nothing with it.
		 jsonObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=send_faq","POST", nameValuePairs);
		 return jsonObject;
	}

}
