/*
 * Tests the service-centre search reached from a home tile. Choosing a state reloads the district
 * spinner, and a pincode search fills the centre list. The first centre's call icon starts a phone
 * call, and a pincode outside the chosen district gives an empty list with the no-centre text.
 * firstDistrict lets the waits poll the district spinner safely before it has loaded.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.ServiceCenterNetworkActivity;
import com.app.telefunken.model.DISTRICT;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServiceCentreTest extends AppTestBase {

    private static String firstDistrict(Spinner district) {
        // Returns an empty string while the spinner has no adapter or no items, so waits can poll
        // it before districts load without failing on a missing first item.
        return district.getAdapter() == null || district.getAdapter().getCount() == 0 ? ""
                : ((DISTRICT) district.getAdapter().getItem(0)).getDist_name();
    }

    @Test
    public void searchListsTheCentreToCallOrSaysNoneFound() {
        DashBoardActivity home = login();
        waitFor("tiles", () -> home.findViewById(R.id.ll_service_center_network) != null);
        home.findViewById(R.id.ll_service_center_network).performClick();
        ServiceCenterNetworkActivity scn = next(home, ServiceCenterNetworkActivity.class);
        Spinner district = scn.findViewById(R.id.sp_district);
        waitFor("districts of the first state", () -> firstDistrict(district).equals("Pune"));
        ((Spinner) scn.findViewById(R.id.sp_state)).setSelection(1);
        waitFor("districts of Karnataka", () -> firstDistrict(district).equals("Bengaluru Urban"));

        EditText pincode = scn.findViewById(R.id.et_pincode);
        pincode.setText("560001");
        scn.findViewById(R.id.btn_search).performClick();
        RecyclerView list = scn.findViewById(R.id.rv_scn_details);
        waitFor("centres", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list's first child holds the rows, and the first of those is the centre found.
        View row = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("MG Road Service Centre", ((TextView) row.findViewById(R.id.tv_scenter_name)).getText().toString());
        // The call permission is granted first, so the call icon is tested on the path where it
        // may place the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.iv_call_btn).performClick();
        Intent call = shadowOf(scn).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:08025550104", call.getDataString());

        pincode.setText("411001"); // a Pune pincode, not in Bengaluru Urban
        scn.findViewById(R.id.btn_search).performClick();
        TextView noData = scn.findViewById(R.id.tv_no_data_scn);
        waitFor("no centre text", () -> noData.getVisibility() == View.VISIBLE);
        // The adapter is emptied by the failed search, not replaced, so the same list object
        // reports zero items.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
