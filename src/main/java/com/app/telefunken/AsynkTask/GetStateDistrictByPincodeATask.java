/*
 * Looks up the state and district for a pincode and writes them into two text fields.
 * doInBackground posts the brand id and pincode given as execute() arguments and returns the
 * parsed response. onPostExecute reads its "stateDistrict" object. When status is "1", it fills
 * the fields in black and stores the state id and district name in static Config fields that other
 * code can read. Any other status fills both fields with red not-found messages.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;

import com.app.telefunken.R;
import com.app.telefunken.model.STATEDISTRICT;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetStateDistrictByPincodeATask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private JSONObject stateDistrictObj;
    private EditText et_state;
    private EditText et_district;
    private ArrayList<STATEDISTRICT> arrList_StateDist = new ArrayList<>();

    public GetStateDistrictByPincodeATask(Context context, EditText et_state, EditText et_district) {
        this.context = context;
        this.et_state = et_state;
        this.et_district = et_district;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // params[0] is the brand id and params[1] the pincode. Fewer than two values throw
        // ArrayIndexOutOfBoundsException.
        nameValuePairs.add(new BasicNameValuePair("brand_id", params[0]));
        nameValuePairs.add(new BasicNameValuePair("pincode", params[1]));

        JSONParser mJSonPar = new JSONParser();
        try {
            jsonObject = mJSonPar.makeHttpRequest("https://customer-service.example/customer_webservice/v1/webservice.php?method=fetchStateDistrictByPincode", "POST", nameValuePairs);
            // Prints the raw result to standard output, or "null" when the request returned
            // nothing.
            System.out.println("State District json result ==> " + jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        try {
            // A null result is replaced by an empty object whose status reads as an empty string,
            // so a failed request takes the not-found branch. A result without "stateDistrict"
            // throws instead, and the catch leaves both fields unchanged.
            stateDistrictObj = result == null ? new JSONObject() : result.getJSONObject("stateDistrict");
            String status = stateDistrictObj.optString("status");
            if (status.equals("1")) {
                String stateName = stateDistrictObj.optString("StateName");
                String distName = stateDistrictObj.optString("district");
                String stateId = stateDistrictObj.optString("StateID");
                // These static values outlive this task and are overwritten by each successful
                // lookup. A not-found result leaves the previous values in place.
                Config.stateId = stateId;
                Config.distName = distName;
                et_state.setText(stateName);
                et_district.setText(distName);
                // The black colour is set explicitly because the not-found branch of an earlier
                // lookup may have turned the same fields red.
                et_state.setTextColor(context.getResources().getColor(R.color.colorBlack));
                et_district.setTextColor(context.getResources().getColor(R.color.colorBlack));

            } else {
                et_state.setText("State not found for this pin");
                et_district.setText("District not found for this pin");
                et_state.setTextColor(context.getResources().getColor(R.color.red));
                et_district.setTextColor(context.getResources().getColor(R.color.red));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
