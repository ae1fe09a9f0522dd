/*
 * Collects a serial number and a number of warranty years, and hands both, trimmed, to
 * ExtendWarrantyTask together with the progress bar and the submit button.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.app.telefunken.AsynkTask.ExtendWarrantyTask;
import com.app.telefunken.R;

/** Registers a product by its serial number with its warranty years; ExtendWarrantyTask says where to go next. */
public class RegisterClaimWarrantyActivity extends Activity {
    EditText et_serial_no, et_warranty_year;
    ProgressBar progressBar;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_claim_warranty);
        et_serial_no = (EditText) findViewById(R.id.et_serial_no);
        et_warranty_year = (EditText) findViewById(R.id.et_warranty_year);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the task starts, so a second tap cannot send the
                // same registration twice; the task receives the button and can enable it again.
                btn_submit.setEnabled(false);
                // Neither field is checked here, so empty text is passed on as it is.
                new ExtendWarrantyTask(RegisterClaimWarrantyActivity.this, et_serial_no.getText().toString().trim(), progressBar,
                        et_warranty_year.getText().toString().trim(), btn_submit).execute();
            }
        });
    }
}
