package com.app.telefunken.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.app.telefunken.AsynkTask.All_Asynk_Task;
import com.app.telefunken.AsynkTask.FetchNotificationImage;
import com.app.telefunken.AsynkTask.FetchNotificationImageTime;
import com.app.telefunken.AsynkTask.FetchPageBanners;
import com.app.telefunken.AsynkTask.GetAllLinkATask;
import com.app.telefunken.AsynkTask.GetSliderImageTask;
import com.app.telefunken.AsynkTask.LogoutTask;
import com.app.telefunken.R;
import com.app.telefunken.fragment.DashboardFragmentV2;
import com.app.telefunken.fragment.FullScreenFragmentNew;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.SessionManager;

import org.json.JSONObject;

/**
 * Home: hosts DashboardFragmentV2, loads the home screen's data when online, shows the flash
 * notification image once per session in container_frame, and offers profile, notifications and
 * logout in its menu.
 */
public class DashBoardActivity extends Activity {
    SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        mSessionManager = new SessionManager(this);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragmentV2()).commit();
        }
        if (Config.isOnline(this)) {
            // The fragment's view, and so GlobalConfiguration.mDemoSlider, exists by the time the
            // slider task posts its result.
            new GetSliderImageTask(this).execute();
            new GetAllLinkATask(this).execute();
            new All_Asynk_Task(this).execute();
            new FetchPageBanners(this).execute();
            new FetchNotificationImageTime(this).execute();
            if (!mSessionManager.getStatus()) {
                showFlashNotification();
            }
        }
    }

    private void showFlashNotification() {
        new FetchNotificationImage(this) {
            @Override
            protected void onPostExecute(JSONObject result) {
                try {
                    String link = result.getJSONObject("notificationImage").getJSONArray("notificationImages")
                            .getJSONObject(0).optString("notificationImageLink");
                    if (!isFinishing() && !link.equals("")) {
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container_frame, new FullScreenFragmentNew(DashBoardActivity.this, link))
                                .commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        } else if (id == R.id.action_notifications) {
            startActivity(new Intent(this, NotificationActivity.class));
            return true;
        } else if (id == R.id.action_logout) {
            new LogoutTask(this, (ProgressBar) findViewById(R.id.progressBar)).execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
