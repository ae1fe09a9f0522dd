/*
 * Sends a service request for a product the logged-in customer has already registered. The product
 * details arrive as intent extras and are only displayed. The user picks a service type and a
 * symptom from copies of GlobalConfiguration.array_calltype_list and array_symptom_list, and
 * enters the complaint. Submit sends the session's contact details and customer id with self_login
 * "1", plus the product extras, to GetServiceRequestTask in the same twelve-value order that
 * ServiceRequestNewActivity uses.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.GetServiceRequestTask;
import com.app.telefunken.R;
import com.app.telefunken.adapter.GetServiceTypeListAdapter;
import com.app.telefunken.adapter.GetSysmptomListAdapter;
import com.app.telefunken.model.ServiceTypeSetGet;
import com.app.telefunken.model.SysmptomTypeSetGet;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;

/**
 * A service request for one of the customer's registered products, whose details come in the
 * extras from My products; service types and symptoms are the lists loaded at home.
 */
public class ServiceRequestOwnActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_own);
        // Final so that the submit listener can still read the product extras when it runs.
        final Intent in = getIntent();
        ((TextView) findViewById(R.id.tv_product)).setText(in.getStringExtra("myproduct"));
        ((TextView) findViewById(R.id.tv_model)).setText(in.getStringExtra("mymodel"));
        ((TextView) findViewById(R.id.tv_serial)).setText(in.getStringExtra("serial_no"));
        ((TextView) findViewById(R.id.tv_dop)).setText(in.getStringExtra("dop"));
        ((TextView) findViewById(R.id.tv_invoice)).setText(in.getStringExtra("myinvoice"));
        ((TextView) findViewById(R.id.tv_warranty)).setText(in.getStringExtra("myWarrantytype"));
        ((TextView) findViewById(R.id.tv_place)).setText(in.getStringExtra("cust_state") + ", " + in.getStringExtra("cust_district"));
        // The spinners and the complaint field are final locals because only the anonymous
        // listener reads them.
        final Spinner sp_service_type = (Spinner) findViewById(R.id.sp_service_type);
        final Spinner sp_symptom = (Spinner) findViewById(R.id.sp_symptom);
        final EditText et_complaint = (EditText) findViewById(R.id.et_complaint);
        // Copies, as All_Asynk_Task clears and refills the global lists.
        sp_service_type.setAdapter(new GetServiceTypeListAdapter(this, new ArrayList<ServiceTypeSetGet>(GlobalConfiguration.array_calltype_list)));
        // If the global lists are still empty, both spinners stay empty and submit is refused by
        // the null check below.
        sp_symptom.setAdapter(new GetSysmptomListAdapter(this, new ArrayList<SysmptomTypeSetGet>(GlobalConfiguration.array_symptom_list)));

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem returns null when the spinner has no items.
                ServiceTypeSetGet service = (ServiceTypeSetGet) sp_service_type.getSelectedItem();
                SysmptomTypeSetGet symptom = (SysmptomTypeSetGet) sp_symptom.getSelectedItem();
                String complaint = et_complaint.getText().toString().trim();
                // Only the three values chosen here are checked; the product values from the
                // extras are passed as they arrived, so a missing extra goes on as null.
                if (service == null || symptom == null || complaint.equals("")) {
                    Toast.makeText(ServiceRequestOwnActivity.this, "Please choose service type and symptom and enter the complaint", Toast.LENGTH_LONG).show();
                } else {
                    // The session is read at the moment of submitting, so it supplies the contact
                    // details stored at that point.
                    SessionManager mSessionManager = new SessionManager(ServiceRequestOwnActivity.this);
                    // "1" marks the request as the logged-in customer's own. The purchase date
                    // slot gets the "dop" extra, the same value shown in tv_dop.
                    new GetServiceRequestTask(ServiceRequestOwnActivity.this, mSessionManager.getName(), mSessionManager.getContactNumber(),
                            mSessionManager.getEmail(), mSessionManager.getAddress(), mSessionManager.getZipCode())
                            .execute(mSessionManager.getCustomerID(), "1", in.getStringExtra("cust_state"), in.getStringExtra("cust_district"),
                                    in.getStringExtra("product_type_id"), in.getStringExtra("product_model_id"), in.getStringExtra("serial_no"),
                                    in.getStringExtra("myWarrantyId"), service.getCall_type_id(), symptom.getSymptom_id(),
                                    in.getStringExtra("dop"), complaint);
                }
            }
        });
    }
}
