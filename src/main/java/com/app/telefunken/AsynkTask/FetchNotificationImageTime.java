/*
 * Asks the service for notification image settings, sending today's date and the installed version
 * name, and then acts on the reply on the UI thread. A non-empty "message" inside
 * notificationImage is treated as a required update and shows a non-cancellable dialog whose OK
 * button opens the store listing. Otherwise, when status is "1", each entry's timeout is saved
 * through SessionManager.setFlashNotificationTime. JSON and number-format errors are only printed,
 * so the stored timeout is left as it was.
 */
package com.app.telefunken.AsynkTask;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.app.telefunken.util.Config;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchNotificationImageTime extends AsyncTask<String, String, JSONObject> {
	Context mContext;
	JSONObject jObject,jobjBanner,jobjStatus;
	JSONParser jsonParser;
	JSONArray mArrayBanner;
	String sStatus;
	
	public FetchNotificationImageTime(Context context) {
		mContext = context;
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
	    nameValuePairs.add(new BasicNameValuePair("date", Config.getCurrentDateNTime("yyyy-MM-dd")));
	    // getAppVersion runs here on the worker thread and may return null if the package lookup
	    // fails.
	    nameValuePairs.add(new BasicNameValuePair("versionLatest", getAppVersion()));
		jsonParser = new JSONParser();
		jObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=fetchNotificationImages", "POST", nameValuePairs);
		return jObject;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		
		// Without a reply object nothing happens: no dialog is shown and no timeout is saved.
		if (result != null) {
				try {
					jobjBanner = result.getJSONObject("notificationImage");
					sStatus = jobjBanner.optString("status");
					
				/**
				 * check Update api if require for latest version
				 */
					String errorMessage = jobjBanner.optString("message");
					
					// optString gives "" when "message" is absent, so a reply without it takes the
					// normal path.
					if (errorMessage.isEmpty()) {// Go in as usual
						if (sStatus.equals("1")) {
							mArrayBanner = jobjBanner.getJSONArray("notificationImages");
							// Every entry writes the same setting, so the last one wins; for
							// example, timeouts "5" then "8" leave 8. A non-numeric timeout such
							// as "" throws NumberFormatException and stops the loop, and the
							// values saved before it are kept.
							for (int i = 0; i < mArrayBanner.length(); i++) {
								JSONObject rjObject = mArrayBanner.getJSONObject(i);
								String str_time_out = rjObject.optString("timeout");
								SessionManager sSessionManager = new SessionManager(mContext);
								sSessionManager.setFlashNotificationTime(Integer.parseInt(str_time_out));
							}
						}
					}else{
						showAlertToUpdateApp(errorMessage); // If update version is required
					}
					
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Displays Alert to update the app
	 * @param message
	 */
	private void showAlertToUpdateApp(String message){
		// This is the support-library AlertDialog, which needs mContext to carry an AppCompat
		// theme.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(message)
		.setTitle("Update")
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tapping OK is the only way to close the dialog, and it always leads to the store
				// page.
				openPlayStore(mContext);			
			}
		});
		
		builder.create().show();
	}
	
	public void openPlayStore(Context context) {
		String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
		try {
		    // The market scheme is handled by an installed store app. If no activity accepts it,
		    // the catch opens the web listing in a browser instead, and that second call is not
		    // guarded.
		    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
		    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
	
	/**
	 * Give the version of the app installed in mobile
	 * @return the version name, or null if it can't be read
	 */
	private String getAppVersion() {
		// On NameNotFoundException the method returns null, not this initial empty string; after a
		// successful lookup it returns whatever versionName the package info holds.
		String versionName="";
		try {
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			 versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = null;
		}

		
		return versionName;
		
	}

}
