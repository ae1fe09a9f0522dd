/*
 * Shows one service request. At start it launches two tasks that share one progress bar.
 * GetServiceDetailsAsyntask fills the twelve detail text views. GetStatusDetailsAsyntask fills the
 * status list and the notes text. The cost-breakup button opens CostBreakupDialogFragment over
 * this activity.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.AsynkTask.GetServiceDetailsAsyntask;
import com.app.telefunken.AsynkTask.GetStatusDetailsAsyntask;
import com.app.telefunken.R;
import com.app.telefunken.fragment.CostBreakupDialogFragment;

/**
 * One service request (the session's service id): its details, its status notes and the cost
 * breakup with the estimate approval.
 */
public class ServiceDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        // A single progress bar is passed to both tasks below, so the two loads share one
        // indicator.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        RecyclerView rv_status = (RecyclerView) findViewById(R.id.rv_status);
        // Without a layout manager the status list would show no rows.
        rv_status.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        new GetServiceDetailsAsyntask(this, (TextView) findViewById(R.id.tv_jobno), (TextView) findViewById(R.id.tv_contactperson),
                (TextView) findViewById(R.id.tv_contactno), (TextView) findViewById(R.id.tv_address), (TextView) findViewById(R.id.tv_modelno),
                (TextView) findViewById(R.id.tv_serialno), (TextView) findViewById(R.id.tv_dop), (TextView) findViewById(R.id.tv_warrantycatagory),
                (TextView) findViewById(R.id.tv_estimatedcost), (TextView) findViewById(R.id.tv_status), (TextView) findViewById(R.id.tv_customer_complaint),
                (TextView) findViewById(R.id.tv_state), progressBar).execute();
        // Launched straight after the details task; it needs no result from it, only the status
        // list, the progress bar and the notes view.
        new GetStatusDetailsAsyntask(this, rv_status, progressBar, (TextView) findViewById(R.id.tv_notes)).execute();

        findViewById(R.id.btn_cost_breakup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new dialog, shown through the platform fragment manager
                // because this is a plain Activity.
                new CostBreakupDialogFragment(ServiceDetailsActivity.this).show(getFragmentManager(), "dialog");
            }
        });
    }
}
