/*
 * Lets the user pick a model and loads its tutorial documents. GetAllModelListATask fills the
 * model spinner, and each selection starts GetPdfTutorialListATask with "5" and that model's id.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.app.telefunken.AsynkTask.GetAllModelListATask;
import com.app.telefunken.AsynkTask.GetPdfTutorialListATask;
import com.app.telefunken.R;
import com.app.telefunken.model.ALLMODEL;

/**
 * Tutorials of a model: its layout holds TutorialPdfFragment and TutorialVideoFragment, so
 * Config.rv_pdfList and rv_videoList exist before the documents of the chosen model arrive.
 */
public class TutorialActivity extends Activity {
    Spinner sp_model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        sp_model = (Spinner) findViewById(R.id.sp_model);
        sp_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs the adapter set by GetAllModelListATask to hold ALLMODEL items.
                ALLMODEL model = (ALLMODEL) parent.getItemAtPosition(position);
                // Only the activity is passed, with no list view, so where the documents go is up
                // to the task.
                new GetPdfTutorialListATask(TutorialActivity.this).execute("5", model.getModel_id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Started after the listener is attached, so the automatic first selection loads the
        // documents of the first model.
        new GetAllModelListATask(this, sp_model).execute();
    }
}
