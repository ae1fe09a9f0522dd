package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.AsynkTask.GetFeedbackDetailsAsyntask;
import com.app.telefunken.R;

/**
 * The customer's closed service requests, each to be rated once.
 */
public class FeedBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        RecyclerView rv_feedback = (RecyclerView) findViewById(R.id.rv_feedback);
        rv_feedback.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        new GetFeedbackDetailsAsyntask(this, rv_feedback, (ProgressBar) findViewById(R.id.progressBar),
                (TextView) findViewById(R.id.tv_no_data)).execute();
    }
}
