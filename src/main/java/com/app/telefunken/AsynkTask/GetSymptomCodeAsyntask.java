/*
 * Fetches symptom codes and fills a symptom spinner. On the worker thread, doInBackground posts a
 * fixed brand_id, parses every "sympton_list" entry into a SysmptomTypeSetGet with code, id and
 * description, and collects them in symptomtypelist. On the UI thread, onPostExecute wraps the
 * list in a GetSysmptomListAdapter and sets it on sp_symptom.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.app.telefunken.adapter.GetSysmptomListAdapter;
import com.app.telefunken.model.SysmptomTypeSetGet;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSymptomCodeAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    /**
     * Shared between the two steps. AsyncTask finishes doInBackground before onPostExecute starts,
     * so the list is final by the time it is read.
     */
    private ArrayList<SysmptomTypeSetGet> symptomtypelist = new ArrayList<>();
    private GetSysmptomListAdapter mGetSysmptomListAdapter;
    Spinner sp_symptom;

    public GetSymptomCodeAsyntask(Context context, Spinner sp_symptom) {
        this.context = context;
        this.sp_symptom = sp_symptom;
    }

    @Override
    protected JSONObject doInBackground(String... params) {


        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));

        JSONParser mJSonPar = new JSONParser();
        try {
            jsonObject = mJSonPar.makeHttpRequest("https://customer-service.example/customer_webservice/v1/webservice.php?method=fetch_symptom_list", "POST", nameValuePairs);
            // The array key is read exactly as "sympton_list". A response without that key throws
            // here, and the spinner gets an empty list.
            jsonArray = jsonObject.getJSONArray("sympton_list");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobj = jsonArray.getJSONObject(i);
                SysmptomTypeSetGet msymptomlistItems = new SysmptomTypeSetGet();
                // optString turns missing fields into empty strings, so a partial entry still
                // becomes a row.
                msymptomlistItems.setSymptom_code(jsonobj.optString("symptom_code"));
                msymptomlistItems.setSymptom_id(jsonobj.optString("symptom_id"));
                msymptomlistItems.setSymptom_desc(jsonobj.optString("symptom_desc"));

                symptomtypelist.add(msymptomlistItems);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        try {
            // The adapter is set even after a failed fetch, giving an empty or partly filled
            // spinner; a failure on the fourth entry leaves three symptoms.
            mGetSysmptomListAdapter = new GetSysmptomListAdapter(context, symptomtypelist);

            sp_symptom.setAdapter(mGetSysmptomListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
