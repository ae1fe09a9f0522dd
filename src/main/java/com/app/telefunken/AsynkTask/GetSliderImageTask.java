/*
 * Fetches slider images and adds one slide per image to a shared slider view. doInBackground posts
 * a fixed brand_id and returns the parsed JSON. onPostExecute hides the shared progress bar and
 * maps each image title to its link. It then builds a DefaultSliderView for each map entry and
 * adds it to GlobalConfiguration.mDemoSlider. Both views are static fields of GlobalConfiguration,
 * so they must be set before this task finishes.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.JSONParser;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSliderImageTask extends AsyncTask<Void, Void, JSONObject> {
    Context context;
    /**
     * Keyed by title, so two images with the same title keep only the later link. HashMap has no
     * set order, so the slides need not follow the response order.
     */
    HashMap<String, String> url_sliders = new HashMap<>();
    public JSONObject sliderJsonObject;

    public GetSliderImageTask(Context context) {
        this.context = context;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));
        try {
            JSONParser mJsonParser = new JSONParser();
            sliderJsonObject = mJsonParser.makeHttpRequest("https://customer-service.example/customer_webservice/v1/webservice.php?method=fetchSliderImages", "POST", nameValuePairs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sliderJsonObject;
    }

    protected void onPostExecute(JSONObject result) {
        // Hidden before the null check, so the bar goes away even when the request failed.
        GlobalConfiguration.progressbarr.setVisibility(View.GONE);
        if (result != null) {
            try {
                JSONObject mSlideJsonObj = result.getJSONObject("slider");
                JSONArray sliderJsonArr = mSlideJsonObj.getJSONArray("sliderImages");

                for (int i = 0; i < sliderJsonArr.length(); i++) {
                    JSONObject jsonObject = sliderJsonArr.getJSONObject(i);
                    // getString throws when a title or link is missing. The catch below is empty,
                    // and the adding loop comes after this one, so in that case no slides are
                    // added at all.
                    url_sliders.put(jsonObject.getString("sliderImageTitle"), jsonObject.getString("sliderImageLink"));
                }

                // SliderLayout
                GlobalConfiguration.mDemoSlider.setFocusable(true);
                for (String name : url_sliders.keySet()) {
                    DefaultSliderView mDefaultSliderView = new DefaultSliderView(context);
                    mDefaultSliderView.image(url_sliders.get(name));
                    mDefaultSliderView.bundle(new Bundle());
                    // Each slide carries its title in its bundle under "extra", so code that
                    // handles the slide later can read it.
                    mDefaultSliderView.getBundle().putString("extra", name);
                    GlobalConfiguration.mDemoSlider.addSlider(mDefaultSliderView);
                }
            } catch (Exception e) {

            }
        }
    }

}
