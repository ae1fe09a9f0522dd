/*
 * Requests the fetchNotificationImages method with only the fixed brand_id and returns the parsed
 * JSON. Unlike FetchNotificationImageTime, it sends no date or app version and does not handle the
 * reply, so the code that runs the task decides what to do with the result.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FetchNotificationImage extends AsyncTask<String, String, JSONObject> {
	Context mContext;
	JSONObject jObject,jobjBanner,jobjStatus;
	JSONParser jsonParser;
	JSONArray mArrayBanner;
	String sStatus,noti_image_url="";
	ImageView img1,img2;
	
	private SessionManager sSessionManager;
	
	public FetchNotificationImage(Context context) {
		mContext = context;
		sSessionManager = new SessionManager(mContext);
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
		jsonParser = new JSONParser();
		// This is the same method the timed variant calls; the reply is stored in jObject and
		// becomes the task result.
		jObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=fetchNotificationImages", "POST", nameValuePairs);
		return jObject;
	}
}
