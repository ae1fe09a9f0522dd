/*
 * Fetches every lookup list in one request and fills the shared static collections in
 * GlobalConfiguration: states, product divisions with their models, serial numbers, call types,
 * symptoms and warranty types. The constructor empties those collections. doInBackground posts the
 * brand and customer id. onPostExecute appends each parsed entry on the UI thread. Between
 * construction and the end of onPostExecute, any reader of GlobalConfiguration sees empty or
 * partly filled lists. If the reply is null, they stay empty.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;

import com.app.telefunken.model.ModelTypeSetGet;
import com.app.telefunken.model.ProductTypeSetGet;
import com.app.telefunken.model.SerialNoTypeSetGet;
import com.app.telefunken.model.ServiceTypeSetGet;
import com.app.telefunken.model.StateTypeSetGet;
import com.app.telefunken.model.SysmptomTypeSetGet;
import com.app.telefunken.model.WarrantyTypeSetGet;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class All_Asynk_Task extends AsyncTask<String, String, JSONObject> {
    /**
     * These parser and array fields are working holders; each loop below overwrites them, so they
     * only keep the last array parsed.
     */
    JSONParser jsonParser;
    JSONObject jsonObject_all_list;
    JSONArray jsonArray_all_list;
    JSONArray jsonArray_model_list;
    JSONArray jsonArray_state_list;
    JSONArray jsonArray_division_list;
    JSONArray jsonArray_serial_list;
    JSONArray jsonArray_symptom_list;
    JSONArray jsonArray_warranty_list;
    JSONArray jsonArray_calltype_list;
    SessionManager mSessionManager;

    String Url_local = "http://203.0.113.10:8800/app_service/customer_webservice/brand/v1/webservice.php?method=fetch_all_list";
    /**
     * A fresh list is made for each division and becomes that division's value in
     * GlobalConfiguration.arr_divisionn.
     */
    ArrayList<ModelTypeSetGet> arr_model_list;
    Context mContext;

    /**
     * The shared lists are cleared on the thread that builds the task, not when it runs. Building
     * a task without executing it leaves them empty.
     */
    public All_Asynk_Task(Context context) {
        mContext = context;

        GlobalConfiguration.array_state_list.clear();
        GlobalConfiguration.arr_product_list.clear();
        GlobalConfiguration.array_serial_list.clear();
        // arr_divisionn is a map from division id to model list; it is cleared here and refilled
        // with put calls below.
        GlobalConfiguration.arr_divisionn.clear();
        GlobalConfiguration.array_calltype_list.clear();
        GlobalConfiguration.array_symptom_list.clear();
        GlobalConfiguration.arr_warranty_list.clear();
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        // The session is opened inside the background step because only the customer id is needed,
        // and it is needed only for the request.
        mSessionManager = new SessionManager(mContext);
        List<NameValuePair> nameValuePairs_all_list = new ArrayList<NameValuePair>();

        nameValuePairs_all_list.add(new BasicNameValuePair("brand_id",       "5"));
        nameValuePairs_all_list.add(new BasicNameValuePair("customer_id",    mSessionManager.getCustomerID()));

        jsonParser = new JSONParser();
        try {
            // If the request throws, the trace is printed and the field keeps its value, null on a
            // new task. onPostExecute then skips all parsing.
            jsonObject_all_list = jsonParser.makeHttpRequest("https://service.example/customer_webservice/brand/v1/webservice.php?method=fetch_all_list","POST", nameValuePairs_all_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject_all_list;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // With no reply, the lists stay as cleared by the constructor.
        if (result != null) {
            try {
                //parse each entry of all_list into the global lists
                jsonArray_all_list = result.getJSONArray("all_list");
                // Each entry of all_list adds to every shared list, so with two entries the states
                // of both are appended one after the other.
                for (int j = 0; j < jsonArray_all_list.length(); j++) {
                    JSONObject json_c = jsonArray_all_list.getJSONObject(j);

                    //state list parsing
                    jsonArray_state_list = json_c.getJSONArray("state_list");
                    // getJSONArray throws when a key such as "state_list" is missing. That jumps
                    // to the catch below and leaves later lists unfilled for this and every
                    // following entry.
                    for (int k = 0; k < jsonArray_state_list.length(); k++) {
                        JSONObject json_d = jsonArray_state_list.getJSONObject(k);
                        StateTypeSetGet objState = new StateTypeSetGet();
                        objState.setState_id(json_d.optString("state_id"));
                        objState.setState_name(json_d.optString("state_name"));
                        // adding state to state list
                        GlobalConfiguration.array_state_list.add(objState);
                    }

                    //product division list parsing
                    jsonArray_division_list = json_c.getJSONArray("division_list");
                    for (int k = 0; k < jsonArray_division_list.length(); k++) {
                        JSONObject json_d = jsonArray_division_list.getJSONObject(k);
                        ProductTypeSetGet objSetGet = new ProductTypeSetGet();

                        // The division name is stored as the product type and the division id as
                        // its type id. That same id keys the model map below.
                        objSetGet.setProduct_type(json_d.optString("division_name"));
                        objSetGet.setType_id(json_d.optString("division_id"));

                        // adding division to product list
                        GlobalConfiguration.arr_product_list.add(objSetGet);

                        //model name list parsing
                        jsonArray_model_list = json_d.getJSONArray("model_list");
                        // A new list per division keeps each map value separate. Reusing one list
                        // would give every division the same models.
                        arr_model_list = new ArrayList<ModelTypeSetGet>();
                        for (int l = 0; l < jsonArray_model_list.length(); l++) {
                            JSONObject json_e = jsonArray_model_list.getJSONObject(l);
                            ModelTypeSetGet objModelTypeSetGet = new ModelTypeSetGet();
                            objModelTypeSetGet.setModelno(json_e.optString("model_no"));
                            objModelTypeSetGet.setModelname(json_e.optString("model_name"));
                            objModelTypeSetGet.setModel_id(json_e.optString("model_id"));

                            // adding model to model list
                            arr_model_list.add(objModelTypeSetGet);
                        }
                        //adding list of model according to division id
                        GlobalConfiguration.arr_divisionn.put(json_d.optString("division_id"), arr_model_list);
                    }

                    //oem serial number parsing
                    jsonArray_serial_list = json_c.getJSONArray("serial_list");
                    for (int k = 0; k < jsonArray_serial_list.length(); k++) {
                        JSONObject json_d = jsonArray_serial_list.getJSONObject(k);
                        SerialNoTypeSetGet objSerialNoTypeSetGet = new SerialNoTypeSetGet();

                        // Only serial_id and serial_no are read. Missing keys become "" through
                        // optString rather than failing.
                        objSerialNoTypeSetGet.setSerial_id(json_d.optString("serial_id"));
                        objSerialNoTypeSetGet.setSerial_no(json_d.optString("serial_no"));

                        // adding serial to serial list
                        GlobalConfiguration.array_serial_list.add(objSerialNoTypeSetGet);
                    }

                    //calltype_list list parsing
                    jsonArray_calltype_list = json_c.getJSONArray("calltype_list");
                    for (int k = 0; k < jsonArray_calltype_list.length(); k++) {
                        JSONObject json_d = jsonArray_calltype_list.getJSONObject(k);
                        ServiceTypeSetGet objSetGet = new ServiceTypeSetGet();

                        // The call type's display text comes from the generic "name" key.
                        objSetGet.setService_type(json_d.optString("name"));
                        objSetGet.setCall_type_id(json_d.optString("call_type_id"));

                        // adding call type to call type list
                        GlobalConfiguration.array_calltype_list.add(objSetGet);
                    }

                    //symptom_list list parsing
                    jsonArray_symptom_list = json_c.getJSONArray("symptom_list");
                    for (int k = 0; k < jsonArray_symptom_list.length(); k++) {
                        JSONObject json_d = jsonArray_symptom_list.getJSONObject(k);
                        SysmptomTypeSetGet objSysmptomTypeSetGet = new SysmptomTypeSetGet();

                        // A symptom keeps three strings: its code, its id and its description.
                        objSysmptomTypeSetGet.setSymptom_code(json_d.optString("symptom_code"));
                        objSysmptomTypeSetGet.setSymptom_id(json_d.optString("symptom_id"));
                        objSysmptomTypeSetGet.setSymptom_desc(json_d.optString("symptom_desc"));

                        // adding symptom to symptom list
                        GlobalConfiguration.array_symptom_list.add(objSysmptomTypeSetGet);
                    }

                    //warranty_list list parsing
                    jsonArray_warranty_list = json_c.getJSONArray("warranty_list");
                    for (int k = 0; k < jsonArray_warranty_list.length(); k++) {
                        JSONObject json_d = jsonArray_warranty_list.getJSONObject(k);
                        WarrantyTypeSetGet objWarrantyTypeSetGet = new WarrantyTypeSetGet();

                        // The generic "name" key holds the warranty type's text, just as it does
                        // for call types.
                        objWarrantyTypeSetGet.setWarrantytype(json_d.optString("name"));
                        objWarrantyTypeSetGet.setWarranty_type_id(json_d.optString("warranty_type_id"));

                        // adding warranty type to warranty list
                        GlobalConfiguration.arr_warranty_list.add(objWarrantyTypeSetGet);
                    }
                }
            } catch (Exception e) {
                // Anything parsed before the failure stays in the shared lists, so a bad reply can
                // leave partial data.
                e.printStackTrace();
            }
        }
    }
}
