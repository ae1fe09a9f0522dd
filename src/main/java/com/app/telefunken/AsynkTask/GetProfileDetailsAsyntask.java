/*
 * Fetches the signed-in customer's profile on a background thread and copies it into the shared
 * SessionManager store, so other screens can read name, contact, email, address, zip code and
 * customer id from the session. doInBackground posts three values to the get_profile_details
 * method: the session's customer id, the device's Firebase token and a fixed brand id. It then
 * walks the profile_details array. onPostExecute adds nothing beyond the base call, so the session
 * writes are the task's only lasting effect.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.app.telefunken.adapter.GetModelTypeListAdapter;
import com.app.telefunken.model.ProfileDetailsSetGet;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetProfileDetailsAsyntask  extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    private TextView tv_name,tv_phone,tv_address;
    private JSONArray jsonArray;
    private ArrayList<ProfileDetailsSetGet> profilelist = new ArrayList<>();
    private GetModelTypeListAdapter mGetModelTypeListAdapter;
    private Context context;
    SessionManager mSessionManager;



    public GetProfileDetailsAsyntask(Context context) {
        this.context = context;
         mSessionManager = new SessionManager(context);

    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();


        // Sends the id already held in the session; the loop below then overwrites that same
        // session key with the customer_id the server returns.
        params1.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        params1.add(new BasicNameValuePair("device_id",FirebaseInstanceId.getInstance().getToken()));
        params1.add(new BasicNameValuePair("brand_id", "5"));


        JSONParser mJSONParser = new JSONParser();
        try {
            jsonObject = mJSONParser.makeHttpRequest(
                    "https://api.service-portal.example/customer_webservice/brand/v1/webservice.php?method=get_profile_details", "POST", params1);
            // If the response lacks profile_details, getJSONArray throws and the catch below skips
            // the loop, so no session values are written.
            jsonArray = jsonObject.getJSONArray("profile_details");
            for (int jIndex = 0; jIndex < jsonArray.length(); jIndex++) {
                JSONObject json = jsonArray.getJSONObject(jIndex);
                ProfileDetailsSetGet mProfileDetailsSetGet = new ProfileDetailsSetGet();


                mProfileDetailsSetGet.setName(json.optString("name"));
                mProfileDetailsSetGet.setContact(json.optString("contact"));
                mProfileDetailsSetGet.setEmail(json.optString("email"));
                mProfileDetailsSetGet.setAddress(json.optString("address"));
                mProfileDetailsSetGet.setZipcode(json.optString("zipcode"));
                mProfileDetailsSetGet.setCustomer_id(json.optString("customer_id"));

                // Every entry writes the same session keys, so with several entries the last one's
                // values are what remain; an absent key is stored as the empty string optString
                // returns.
                mSessionManager.setName(json.optString("name"));
                mSessionManager.setContactNumber(json.optString("contact"));
                mSessionManager.setEmail(json.optString("email"));
                mSessionManager.setAddress(json.optString("address"));
                mSessionManager.setZipCode(json.optString("zipcode"));
                mSessionManager.setCustomerID(json.optString("customer_id"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the raw response, or null when the request itself threw before assigning it.
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
    }
}
