/*
 * Fetches banner image records for the brand and indexes them by page in the shared
 * GlobalConfiguration.banner_images_list map on the UI thread. Each record becomes a
 * SliderImageSetGet with its id, image link and page. Readers of the map see the new entries only
 * after onPostExecute has run. A null reply or a JSON error leaves the map as it was, or partly
 * updated if the error comes in the middle of the loop.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;

import com.app.telefunken.model.SliderImageSetGet;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchPageBanners extends AsyncTask<String, String, JSONObject> {
	Context mContext;
	JSONObject jObject,jobjBanner;
	JSONParser jsonParser;
	JSONArray mArrayBanner;
	
	public FetchPageBanners(Context context) {
		mContext = context;
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
		jsonParser = new JSONParser();
		jObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/client/v1/webservice.php?method=fetchBannerImages", "POST", nameValuePairs);
		return jObject;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		
		if (result != null) {
				try {
					jobjBanner = result.getJSONObject("banner");
					mArrayBanner = jobjBanner.getJSONArray("bannerImages");
					for (int i = 0; i < mArrayBanner.length(); i++) {
						JSONObject rjObject = mArrayBanner.getJSONObject(i);
						SliderImageSetGet sliderImageGet = new SliderImageSetGet();
						sliderImageGet.setBannerImageId(rjObject.optString("bannerImageId"));
						sliderImageGet.setBannerImageLink(rjObject.optString("bannerImageLink"));
						sliderImageGet.setBannerImagePage(rjObject.optString("bannerImagePage"));
						
						// Entries are keyed by bannerImagePage, so two banners for the same page
						// keep only the later one, and entries for pages missing from this reply
						// stay. A record with no page key is stored under "".
						GlobalConfiguration.banner_images_list.put(rjObject.optString("bannerImagePage"), sliderImageGet);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}
}
