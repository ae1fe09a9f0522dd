/*
 * Loads the models of one product type from the web service and fills a spinner with them.
 * doInBackground posts the type id given to the constructor with a fixed brand_id, then parses
 * "model_list" into ModelTypeSetGet items on the worker thread. onPostExecute only wraps the
 * finished list in a GetModelTypeListAdapter on the UI thread.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import com.app.telefunken.adapter.GetModelTypeListAdapter;
import com.app.telefunken.model.ModelTypeSetGet;
import com.app.telefunken.util.JSONParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetModelTypeAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private JSONObject jsonObject;
    private GetModelTypeListAdapter mGetModelTypeListAdapter;
    private JSONArray jsonArray;
    Spinner sp_modeltype;
    /**
     * Filled only in doInBackground and read only in onPostExecute, which AsyncTask runs
     * afterwards with the writes visible, so no locking is needed.
     */
    private ArrayList<ModelTypeSetGet> modeltypelist = new ArrayList<ModelTypeSetGet>();
    String producttypeid;

    public GetModelTypeAsyntask(Context context, Spinner spmodeltype,String producttypeid) {
        this.context = context;
        this.sp_modeltype = spmodeltype;
        this.producttypeid =  producttypeid;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type_id", producttypeid));
        params.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser jsonparser = new JSONParser();
        try {
            jsonObject = jsonparser.makeHttpRequest("https://customer-service.example/customer_webservice/brand/v1/webservice.php?method=fetch_model_list", "POST", params);
            // If the request returns null or the key is missing, the exception is logged and
            // parsing stops. Items parsed before the failure stay in the list, possibly none.
            jsonArray = jsonObject.getJSONArray("model_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                ModelTypeSetGet mModelTypeSetGet = new ModelTypeSetGet();
                mModelTypeSetGet.setModelno(jsonobj.optString("model_no"));
                mModelTypeSetGet.setModelname(jsonobj.optString("model_name"));
                mModelTypeSetGet.setModel_id(jsonobj.optString("model_id"));
                modeltypelist.add(mModelTypeSetGet);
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
            // Runs even when parsing failed, so an empty list gives the spinner an empty adapter
            // rather than no adapter.
            mGetModelTypeListAdapter = new GetModelTypeListAdapter(context, modeltypelist);
            sp_modeltype.setAdapter(mGetModelTypeListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Reads the "producttypeitem.json" asset whole into a buffer sized by available() and decodes
     * it as UTF-8. An IOException is logged and yields null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("producttypeitem.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
