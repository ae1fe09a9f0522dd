/*
 * Finds service centres by state, district and pincode. GetStateAsyntask fills the state spinner.
 * Each state selection stores that state's id in state_id and starts GetDistrictATask, which
 * refills the district spinner. The search button sends the trimmed pincode, state_id and the
 * chosen district's name to GetServiceCenterListATask, which receives both the result list and the
 * no-data text.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.telefunken.AsynkTask.GetDistrictATask;
import com.app.telefunken.AsynkTask.GetServiceCenterListATask;
import com.app.telefunken.AsynkTask.GetStateAsyntask;
import com.app.telefunken.R;
import com.app.telefunken.model.DISTRICT;
import com.app.telefunken.model.StateTypeSetGet;

/**
 * Service centres by state, district and pincode, each with a call button.
 */
public class ServiceCenterNetworkActivity extends Activity {
    Spinner sp_state, sp_district;
    EditText et_pincode;
    Button btn_search;
    TextView tv_no_data_scn;
    RecyclerView rv_scn_details;
    /**
     * Stays "" until a state is selected, so a search made before the states arrive sends an empty
     * state id.
     */
    String state_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center_network);
        sp_state = (Spinner) findViewById(R.id.sp_state);
        sp_district = (Spinner) findViewById(R.id.sp_district);
        et_pincode = (EditText) findViewById(R.id.et_pincode);
        btn_search = (Button) findViewById(R.id.btn_search);
        tv_no_data_scn = (TextView) findViewById(R.id.tv_no_data_scn);
        rv_scn_details = (RecyclerView) findViewById(R.id.rv_scn_details);
        rv_scn_details.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_scn_details.setItemAnimator(new DefaultItemAnimator());

        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field so the search button, which fires later, uses the state chosen
                // last; the cast needs the state adapter to hold StateTypeSetGet.
                state_id = ((StateTypeSetGet) parent.getItemAtPosition(position)).getState_id();
                new GetDistrictATask(ServiceCenterNetworkActivity.this, sp_district, state_id).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem returns null while the district spinner has no items, for
                // example before GetDistrictATask finishes; the district name is then sent as "".
                DISTRICT district = (DISTRICT) sp_district.getSelectedItem();
                // Hides a no-data message left by an earlier search before the new one starts; the
                // task is handed the same view.
                tv_no_data_scn.setVisibility(View.GONE);
                new GetServiceCenterListATask(ServiceCenterNetworkActivity.this, et_pincode.getText().toString().trim(),
                        rv_scn_details, tv_no_data_scn, state_id, district == null ? "" : district.getDist_name()).execute();
            }
        });

        new GetStateAsyntask(this, sp_state).execute();
    }
}
