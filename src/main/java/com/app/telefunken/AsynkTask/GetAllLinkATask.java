/*
 * Fetches the app's shared links and contact details and stores them in static Config fields, and
 * stores the WhatsApp contact number through SessionManager. Screens that read these Config fields
 * see old or empty values until this task's onPostExecute has run with status "1". A null reply is
 * skipped, JSON errors are printed, and any other status shows a "No link available" toast.
 */
package com.app.telefunken.AsynkTask;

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
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllLinkATask extends AsyncTask<String, String, JSONObject> {

	Context mContext;
	private JSONObject jsonObject;
	JSONParser jsonParser;
	String service_id;
	SessionManager mSessionManager;
	private JSONObject jsonall_link;

	public GetAllLinkATask(Context context) {
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... params) {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(
				"brand_id",
				"5"));

		jsonParser = new JSONParser();
		jsonObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=getAllLink",
				"POST", nameValuePairs);
		return jsonObject;
	}

	@Override
	protected void onPostExecute(final JSONObject result) {
		super.onPostExecute(result);
		if (result != null) {
			try {

				// The SessionManager is created on the UI thread, and only when a reply is
				// present.
				mSessionManager = new SessionManager(mContext);

				// This local variable is a separate object from the field of the same name; the
				// field is not assigned here.
				JSONObject jsonall_link = result.getJSONObject("getAllLink");
				String status = jsonall_link.optString("status");

				if (status.equals("1")) {

					// optString gives "" for an absent key, so a reply missing a key blanks that
					// Config field and overwrites its earlier value.
					Config.about_link = jsonall_link.optString("aboutLink");
					Config.contact_link = jsonall_link.optString("contactLink");
					Config.contact_msg = jsonall_link
							.optString("contactMessage");
					Config.contact_email = jsonall_link
							.optString("contactEmail");
					Config.contact_no = jsonall_link.optString("contactNo");
					Config.pricacy_link = jsonall_link
							.optString("privacyPolicyLink");
					Config.terms_link = jsonall_link
							.optString("termsAndConditionsLink");
					Config.refund_link = jsonall_link
							.optString("cancellationAndRefundLink");
					Config.shinco_web_link = jsonall_link
							.optString("websiteLink");
					// The WhatsApp number goes to SessionManager rather than Config; it is also ""
					// when whatsapp_contact is missing.
					mSessionManager.setCustomerWhatsAppNo(jsonall_link.optString("whatsapp_contact"));

				} else {
					Toast.makeText(mContext, "No link available",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
