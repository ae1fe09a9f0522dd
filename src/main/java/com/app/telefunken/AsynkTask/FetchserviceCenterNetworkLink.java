/*
 * Shows a non-cancellable "Loading file.." dialog and asks the service for the service-centre
 * network link. If the status is "1" and the link is not empty, it starts AsyncDownload with that
 * link from the UI thread. The link is read from the "faq_link" object of the reply. Any other
 * status gives a "No link available" toast, and exceptions are only printed.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FetchserviceCenterNetworkLink extends
		AsyncTask<String, String, JSONObject> {

	Context mContext;
	private JSONObject jsonObject;
	JSONParser jsonParser;
	ProgressDialog mDialog = null;
	String service_id;
	private JSONObject jsonfaq_link;
	SessionManager mSessionManager;

	public FetchserviceCenterNetworkLink(Context context) {
		mContext = context;
		}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage("Loading file..");
		mDialog.setCancelable(false);
		mDialog.show();
	}

	@Override
	protected JSONObject doInBackground(String... params) {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(
				"brand_id", "5"));

		jsonParser = new JSONParser();
		jsonObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=serviceCenterNetwork",
				"POST", nameValuePairs);
		return jsonObject;
	}

	@Override
	protected void onPostExecute(final JSONObject result) {
		super.onPostExecute(result);
		try {

			// Dismissed before parsing, so the dialog also closes when the result is null and the
			// next line throws.
			mDialog.dismiss();

			jsonfaq_link = result.getJSONObject("faq_link");
			String status = jsonfaq_link.optString("status");

			if (status.equals("1")) {
				String networklink = jsonfaq_link.optString("serviceCenterNetwork");
				// With status "1" but an empty link, nothing more happens and no toast is shown.
				if (!networklink.equals("")) {
					new AsyncDownload(mContext).execute(networklink);
				}

			} else {
				Toast.makeText(mContext, "No link available",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
