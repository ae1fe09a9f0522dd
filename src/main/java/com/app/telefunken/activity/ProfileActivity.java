package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.app.telefunken.AsynkTask.GetProfileDetailsAsyntask;
import com.app.telefunken.R;
import com.app.telefunken.fragment.DashboardFragment;
import com.app.telefunken.fragment.ProfileEditDialogFragment;

import org.json.JSONObject;

/**
 * The customer's profile: hosts DashboardFragment (details and tiles), refreshes the session from
 * the web service and offers Edit.
 */
public class ProfileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        if (savedInstanceState == null) {
            showDetails();
        }
        new GetProfileDetailsAsyntask(this) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                // The task stores the details in the session; the fragment reads them when built.
                if (!isFinishing()) {
                    showDetails();
                }
            }
        }.execute();
    }

    private void showDetails() {
        getFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment()).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            new ProfileEditDialogFragment(this).show(getFragmentManager(), "dialog");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
