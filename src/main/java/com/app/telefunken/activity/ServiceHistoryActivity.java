/*
 * Lists the customer's service requests in rv_service_history. GetServiceHistoryDetailsAsyntask
 * loads the full list once at start. Ticking the box starts GetFilterHistoryDetailsAsyntask, and
 * clearing it starts the full-list task again. Every one of these tasks writes into the same list,
 * progress bar and no-data text.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.AsynkTask.GetFilterHistoryDetailsAsyntask;
import com.app.telefunken.AsynkTask.GetServiceHistoryDetailsAsyntask;
import com.app.telefunken.R;

/**
 * The customer's service requests; the check box limits the list to the open ones.
 */
public class ServiceHistoryActivity extends Activity {
    RecyclerView rv_service_history;
    ProgressBar progressBar;
    TextView tv_no_data;
    CheckBox cb_open_only;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history);
        rv_service_history = (RecyclerView) findViewById(R.id.rv_service_history);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        cb_open_only = (CheckBox) findViewById(R.id.cb_open_only);
        rv_service_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The box starts unchecked, so the first load is the full list.
        new GetServiceHistoryDetailsAsyntask(this, rv_service_history, progressBar, tv_no_data).execute();

        // Attached after the first load, so only a change of the box starts another load; earlier
        // tasks are not cancelled.
        cb_open_only.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the filtered request; unchecked goes back to the complete list.
                if (isChecked) {
                    new GetFilterHistoryDetailsAsyntask(ServiceHistoryActivity.this, rv_service_history, progressBar, tv_no_data).execute();
                } else {
                    new GetServiceHistoryDetailsAsyntask(ServiceHistoryActivity.this, rv_service_history, progressBar, tv_no_data).execute();
                }
            }
        });
    }
}
