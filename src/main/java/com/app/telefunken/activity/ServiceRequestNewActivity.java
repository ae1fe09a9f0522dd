/*
 * Builds and sends a new service request. The customer fields are filled from the session, using
 * the stored "other" customer when self_login is "0". A pincode watcher looks up state and
 * district. Spinners are filled by separate tasks: product types (whose selection loads models),
 * the logged-in customer's serials, warranty types, service types (preselected from
 * GlobalConfiguration.servicetypeGlobal) and symptoms. Submit checks the required fields,
 * including Config.stateId from the pincode lookup, and passes twelve values to
 * GetServiceRequestTask in a fixed order.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.GetModelTypeAsyntask;
import com.app.telefunken.AsynkTask.GetProductTypeAsyntask;
import com.app.telefunken.AsynkTask.GetSerialAsyntask;
import com.app.telefunken.AsynkTask.GetServiceRequestTask;
import com.app.telefunken.AsynkTask.GetServiceTypeAsyntask;
import com.app.telefunken.AsynkTask.GetStateDistrictByPincodeATask;
import com.app.telefunken.AsynkTask.GetSymptomCodeAsyntask;
import com.app.telefunken.AsynkTask.GetWarrantyTypeAsyntask;
import com.app.telefunken.R;
import com.app.telefunken.model.ModelTypeSetGet;
import com.app.telefunken.model.ProductTypeSetGet;
import com.app.telefunken.model.SerialNoTypeSetGet;
import com.app.telefunken.model.ServiceTypeSetGet;
import com.app.telefunken.model.SysmptomTypeSetGet;
import com.app.telefunken.model.WarrantyTypeSetGet;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;

import org.json.JSONObject;

/**
 * A new service request: the customer's details (own, or the other customer's when the extra
 * self_login is "0"), the product, service type and symptom, then GetServiceRequestTask.
 */
public class ServiceRequestNewActivity extends Activity {
    EditText et_name, et_contact, et_email, et_address, et_pincode, et_state, et_district, et_purchase_date, et_complaint;
    Spinner sp_product_type, sp_model, sp_serial, sp_warranty, sp_service_type, sp_symptom;
    LinearLayout ll_serial;
    Button btn_submit;
    SessionManager mSessionManager;
    /**
     * customer_id is the customer the request is for; self_login only ever holds "0" or "1".
     */
    String customer_id, self_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_new);
        mSessionManager = new SessionManager(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_pincode = (EditText) findViewById(R.id.et_pincode);
        et_state = (EditText) findViewById(R.id.et_state);
        et_district = (EditText) findViewById(R.id.et_district);
        et_purchase_date = (EditText) findViewById(R.id.et_purchase_date);
        et_complaint = (EditText) findViewById(R.id.et_complaint);
        sp_product_type = (Spinner) findViewById(R.id.sp_product_type);
        sp_model = (Spinner) findViewById(R.id.sp_model);
        sp_serial = (Spinner) findViewById(R.id.sp_serial);
        sp_warranty = (Spinner) findViewById(R.id.sp_warranty);
        sp_service_type = (Spinner) findViewById(R.id.sp_service_type);
        sp_symptom = (Spinner) findViewById(R.id.sp_symptom);
        ll_serial = (LinearLayout) findViewById(R.id.ll_serial);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Published for GetStateDistrictByPincodeATask, which fills them from a pincode.
        Config.et_state = et_state;
        Config.et_district = et_district;

        // GetUserAddTask names the customer it added or found; otherwise the logged-in one books.
        customer_id = getIntent().getStringExtra("customerid");
        // With no "customerid" extra the request is booked for the logged-in customer from the
        // session.
        if (customer_id == null) {
            customer_id = mSessionManager.getCustomerID();
        }
        // Only the exact string "0" keeps "0"; any other value, or a missing extra, becomes "1".
        // For example "1", "yes" and null all give "1".
        self_login = "0".equals(getIntent().getStringExtra("self_login")) ? "0" : "1";

        // Added before the fields are filled below, so setting the stored pincode fires this
        // watcher and starts the state and district lookup at once.
        et_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Config.stateId is set again only when the pincode is found.
                Config.stateId = "";
                // Clearing on every edit keeps the state and district of an earlier pincode from
                // being sent with a new one.
                et_state.setText("");
                et_district.setText("");
                // Only a length of exactly six starts a lookup. Typing "56000" just clears the
                // fields; the sixth digit starts the task; a seventh clears them again without a
                // lookup.
                if (s.length() == 6) {
                    // Config.et_state and Config.et_district are the same views as et_state and
                    // et_district, published at the start of onCreate.
                    new GetStateDistrictByPincodeATask(ServiceRequestNewActivity.this, Config.et_state, Config.et_district).execute("5", s.toString());
                }
            }
        });
        // "0" fills the form from the stored other customer; "1" uses the logged-in customer's own
        // details.
        if (self_login.equals("0")) {
            et_name.setText(mSessionManager.getOtherName());
            et_contact.setText(mSessionManager.getOtherContactNumber());
            et_email.setText(mSessionManager.getOtherEmail());
            et_address.setText(mSessionManager.getOtherAddress());
            et_pincode.setText(mSessionManager.getOtherZipCode());
        } else {
            et_name.setText(mSessionManager.getName());
            et_contact.setText(mSessionManager.getContactNumber());
            et_email.setText(mSessionManager.getEmail());
            et_address.setText(mSessionManager.getAddress());
            et_pincode.setText(mSessionManager.getZipCode());
        }

        // Every product-type selection reloads the model spinner for that type. The automatic
        // first selection loads the models of the first type.
        sp_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProductTypeSetGet type = (ProductTypeSetGet) parent.getItemAtPosition(position);
                new GetModelTypeAsyntask(ServiceRequestNewActivity.this, sp_model, type.getType_id()).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Started after the listener above is attached, so the first type's models load as soon as
        // the types arrive.
        new GetProductTypeAsyntask(this, sp_product_type).execute();
        // The serial list is the logged-in customer's, so it is left out for another or a new customer.
        if (self_login.equals("0") || getIntent().hasExtra("customerid")) {
            // Hidden, so submit sends "" as the serial, because the check at submit looks at this
            // layout's visibility.
            ll_serial.setVisibility(View.GONE);
        } else {
            // The layout is passed too, so the task can work on it as well as on the spinner.
            new GetSerialAsyntask(this, sp_serial, ll_serial).execute();
        }
        new GetWarrantyTypeAsyntask(this, sp_warranty).execute();
        // onPostExecute is overridden so the preselection runs on the UI thread after the result
        // is in.
        new GetServiceTypeAsyntask(this, sp_service_type) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // The base call comes first so that the spinner holds the new items before the
                // loop reads them.
                super.onPostExecute(result);
                // Repair ("2") or installation ("3"), as chosen on the home screen.
                for (int i = 0; i < sp_service_type.getCount(); i++) {
                    // The loop does not stop at a match, so the last matching item is selected;
                    // with no match the spinner keeps its default selection.
                    if (((ServiceTypeSetGet) sp_service_type.getItemAtPosition(i)).getCall_type_id().equals(GlobalConfiguration.servicetypeGlobal)) {
                        sp_service_type.setSelection(i);
                    }
                }
            }
        }.execute();
        new GetSymptomCodeAsyntask(this, sp_symptom).execute();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each getSelectedItem returns null while its spinner is empty, which the check
                // below catches for model, warranty, service type and symptom.
                ModelTypeSetGet model = (ModelTypeSetGet) sp_model.getSelectedItem();
                WarrantyTypeSetGet warranty = (WarrantyTypeSetGet) sp_warranty.getSelectedItem();
                ServiceTypeSetGet service = (ServiceTypeSetGet) sp_service_type.getSelectedItem();
                SysmptomTypeSetGet symptom = (SysmptomTypeSetGet) sp_symptom.getSelectedItem();
                SerialNoTypeSetGet serial = (SerialNoTypeSetGet) sp_serial.getSelectedItem();
                String complaint = et_complaint.getText().toString().trim();
                // Config.stateId being "" means no pincode lookup has succeeded since the last
                // edit. Name, email and purchase date are not checked and may be sent empty.
                if (et_contact.getText().toString().trim().equals("") || et_address.getText().toString().trim().equals("")
                        || Config.stateId.equals("") || model == null || warranty == null || service == null || symptom == null
                        || complaint.equals("")) {
                    Toast.makeText(ServiceRequestNewActivity.this, "Please fill contact, address, a valid pincode, product, model, warranty, service type, symptom and complaint", Toast.LENGTH_LONG).show();
                } else {
                    // Name, contact, email, address and pincode go to the constructor; the other
                    // twelve values go to execute by position, so their order has to match the
                    // order the task reads them in. The serial is "" when its layout is hidden or
                    // nothing is selected.
                    new GetServiceRequestTask(ServiceRequestNewActivity.this, et_name.getText().toString().trim(),
                            et_contact.getText().toString().trim(), et_email.getText().toString().trim(),
                            et_address.getText().toString().trim(), et_pincode.getText().toString().trim())
                            .execute(customer_id, self_login, et_state.getText().toString(), et_district.getText().toString(),
                                    ((ProductTypeSetGet) sp_product_type.getSelectedItem()).getType_id(), model.getModel_id(),
                                    serial == null || ll_serial.getVisibility() != View.VISIBLE ? "" : serial.getSerial_no(),
                                    warranty.getWarranty_type_id(), service.getCall_type_id(), symptom.getSymptom_id(),
                                    et_purchase_date.getText().toString().trim(), complaint);
                }
            }
        });
    }
}
