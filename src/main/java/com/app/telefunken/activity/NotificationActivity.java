package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.AsynkTask.GetNotificationDetailsAsyntask;
import com.app.telefunken.R;
import com.app.telefunken.adapter.NotificationDetailsAdapter;
import com.app.telefunken.model.NotificationDetailsSetGet;

import java.util.ArrayList;

/** The customer's notifications, a page at a time: the next page loads when the list is scrolled to its end. */
public class NotificationActivity extends Activity {
    RecyclerView rv_notification;
    ProgressBar progressBar;
    TextView tv_no_data;
    LinearLayoutManager mLayoutManager;
    NotificationDetailsAdapter mNotificationDetailsAdapter;
    ArrayList<NotificationDetailsSetGet> notificationList = new ArrayList<>();
    int page = 0, requestedAt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        rv_notification = (RecyclerView) findViewById(R.id.rv_notification);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_notification.setLayoutManager(mLayoutManager);
        mNotificationDetailsAdapter = new NotificationDetailsAdapter(this, notificationList, rv_notification, progressBar, tv_no_data);
        rv_notification.setAdapter(mNotificationDetailsAdapter);
        loadPage();

        rv_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once per growth of the list, so a page is never loaded twice.
                if (mLayoutManager.findLastVisibleItemPosition() == notificationList.size() - 1 && notificationList.size() > requestedAt) {
                    requestedAt = notificationList.size();
                    page++;
                    loadPage();
                }
            }
        });
    }

    /** Loads the list again from its first page, as after a delete moves later notifications up. */
    public void reload() {
        notificationList.clear();
        mNotificationDetailsAdapter.notifyDataSetChanged();
        page = 0;
        requestedAt = 0;
        loadPage();
    }

    private void loadPage() {
        new GetNotificationDetailsAsyntask(this, rv_notification, progressBar, tv_no_data, notificationList, mNotificationDetailsAdapter, page).execute();
    }
}
