package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.app.telefunken.adapter.GetSerialNoListAdapter;
import com.app.telefunken.model.SerialNoTypeSetGet;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSerialAsyntask  extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    Spinner sp_serialno;
    private ArrayList<SerialNoTypeSetGet> serialnotypelist = new ArrayList<>();
    private GetSerialNoListAdapter mGetSerialNoListAdapter;
    private Context context;
    SessionManager mSessionManager;
    LinearLayout lin_serialno;

    /**
     * Both the spinner and its container are needed: the container is what gets hidden when no
     * serials are returned.
     */
    public GetSerialAsyntask(Context context, Spinner sp_serialno,LinearLayout lin_serialno) {
        this.context = context;
        this.sp_serialno = sp_serialno;
        this.lin_serialno = lin_serialno;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }


    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();

        params1.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        params1.add(new BasicNameValuePair("brand_id", "5"));

        JSONParser mJSONParser = new JSONParser();
        try {
            jsonObject = mJSONParser.makeHttpRequest("https://api.service-portal.example/customer_webservice/brand/v1/webservice.php?method=fetch_serial_list","POST", params1);
            // A response without serial_list throws here and is caught, leaving the list empty,
            // which onPostExecute treats the same as having no serials.
            jsonArray = jsonObject.getJSONArray("serial_list");
            for (int jIndex = 0; jIndex < jsonArray.length(); jIndex++) {
                JSONObject json = jsonArray.getJSONObject(jIndex);
                SerialNoTypeSetGet mSerialNoTypeSetGet = new SerialNoTypeSetGet();
                mSerialNoTypeSetGet.setSerial_id(json.optString("serial_id"));
                mSerialNoTypeSetGet.setSerial_no(json.optString("serial_no"));
                serialnotypelist.add(mSerialNoTypeSetGet);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            // Decides on list size rather than on the response, so a failed request, an empty
            // array and a missing key all hide lin_serialno.
            if(serialnotypelist.size()>0){
                mGetSerialNoListAdapter = new GetSerialNoListAdapter(context,serialnotypelist);
                sp_serialno.setAdapter(mGetSerialNoListAdapter);
            }else{
                // GONE removes the container from the layout, so it takes no space.
                lin_serialno.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
