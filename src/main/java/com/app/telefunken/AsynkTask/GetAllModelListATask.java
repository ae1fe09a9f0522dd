/*
 * Fetches the model list for a fixed brand_id with an HTTP POST, turns each entry into an ALLMODEL
 * and fills the given spinner with it. onPreExecute shows a cancelable progress dialog,
 * doInBackground sends the request and parses the reply into arrList_allModel, and onPostExecute
 * dismisses the dialog and binds the adapter. When status is "1" the list is also assigned to the
 * shared Config.arrList_gallModel field. A non-empty GlobalConfiguration.modelId preselects the
 * matching row and is then cleared.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.adapter.SpinnerAllModelAdapter;
import com.app.telefunken.model.ALLMODEL;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllModelListATask extends AsyncTask<String, String, JSONObject> {

    private Context context;
    /**
     * jObj1 holds the "models" object and stays null if the request or the "models" lookup throws.
     * onPostExecute reads this field, which is the same object it receives as result.
     */
    private JSONObject jsonObject, jObj1;
    private Spinner spinner_mallmodel;

    private TextView tv_no_data;
    private ProgressDialog progressDialog;
    /**
     * Filled on the background thread and read on the UI thread only after doInBackground has
     * returned.
     */
    private ArrayList<ALLMODEL> arrList_allModel = new ArrayList<>();

    public GetAllModelListATask(Context context, Spinner spinner_mallmodel) {
        this.context = context;
        this.spinner_mallmodel = spinner_mallmodel;
    }

    @Override
    protected JSONObject doInBackground(String... params) {


        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("brand_id", "5"));

        JSONParser jsonParser = new JSONParser();

        try {
            jsonObject = jsonParser.makeHttpRequest("https://service-api.example/customer_webservice/v1/webservice.php?method=fetchModelByBrand", "POST", param);
            jObj1 = jsonObject.getJSONObject("models");

            JSONArray jArr = jObj1.getJSONArray("model");

            // Entries are copied only when status is "1". Otherwise the list stays empty and
            // Config.arrList_gallModel keeps its earlier value.
            if (jObj1.optString("status").equals("1")) {


                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jo = jArr.getJSONObject(i);
                    ALLMODEL o_model = new ALLMODEL();
                    o_model.setModel_id(jo.optString("model_id"));
                    o_model.setModel_no(jo.optString("model_no"));
                    arrList_allModel.add(o_model);
                }

                Config.arrList_gallModel = arrList_allModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions are only printed, so the caller gets whatever jObj1 held when the failure
        // happened.
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading model....");
        progressDialog.setCancelable(true);
        progressDialog.show();


    }


    @Override
    protected void onPostExecute(JSONObject result) {

        super.onPostExecute(result);

        progressDialog.dismiss();

        // Repeats the background status check, so the adapter is only set over a list that was
        // actually filled. Every other outcome shows the toast.
        if (jObj1 != null && jObj1.optString("status").equals("1")) {
            spinner_mallmodel.setAdapter(new SpinnerAllModelAdapter(context, arrList_allModel));

            // An empty modelId means there is nothing to preselect. For example, modelId "12" with
            // row 3 holding model_id "12" calls setSelection(3) and resets modelId to "", so the
            // preselection is applied only once.
            if (!GlobalConfiguration.modelId.equals("")) {
                for (int i = 0; i < arrList_allModel.size(); i++) {
                    if (GlobalConfiguration.modelId.equals(arrList_allModel.get(i).getModel_id())) {
                        spinner_mallmodel.setSelection(i);
                        GlobalConfiguration.modelId = "";
                    }
                }

            }

        } else {
            Toast.makeText(context, "No model", Toast.LENGTH_SHORT).show();
        }

    }


}
