/*
 * Fetches the list of states and fills a state spinner. doInBackground posts a fixed brand_id,
 * turns each "state_list" entry into a StateTypeSetGet holding its id and name, and collects them
 * in statetypelist. On the UI thread, onPostExecute wraps that list in a GetStateListAdapter and
 * sets it on sp_state. The response object is returned, but the spinner is fed only from the
 * shared list.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.app.telefunken.adapter.GetStateListAdapter;
import com.app.telefunken.model.StateTypeSetGet;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetStateAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    /**
     * Filled on the worker thread and read afterwards on the UI thread. AsyncTask runs the two
     * steps in that order, so they never overlap.
     */
    private ArrayList<StateTypeSetGet> statetypelist = new ArrayList<>();
    private GetStateListAdapter mGetStateListAdapter;
    Spinner sp_state;

    public GetStateAsyntask(Context context, Spinner sp_state) {
        this.context = context;
        this.sp_state = sp_state;
    }

    @Override
    protected JSONObject doInBackground(String... params) {


        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "5"));

        JSONParser mJSonPar = new JSONParser();
        try {
            jsonObject = mJSonPar.makeHttpRequest("https://customer-service.example/customer_webservice/v1/webservice.php?method=fetch_state_list", "POST", nameValuePairs);
            // A null response or a missing "state_list" throws before any state is added, leaving
            // the list empty. An exception partway through keeps the states already read.
            jsonArray = jsonObject.getJSONArray("state_list");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobj = jsonArray.getJSONObject(i);
                StateTypeSetGet mstatelistItems = new StateTypeSetGet();
                mstatelistItems.setState_id(jsonobj.optString("state_id"));
                mstatelistItems.setState_name(jsonobj.optString("state_name"));

                statetypelist.add(mstatelistItems);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        try {
            // Runs even when the list is empty, so the spinner always receives an adapter after a
            // fetch, with zero items if parsing failed.
            mGetStateListAdapter = new GetStateListAdapter(context, statetypelist);

            sp_state.setAdapter(mGetStateListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
