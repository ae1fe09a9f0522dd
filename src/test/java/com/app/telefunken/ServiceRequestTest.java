/*
 * Tests creating service requests from the home tiles, the profile's chooser for self or another
 * customer, and the own-product screen opened with my-products extras. The form waits for its
 * server lists through loaded. submit enters a complaint, sends it, and returns the newest job in
 * the server's services, checking that the toast names it and that the screen goes home. Invalid
 * input is checked by assertNothingSent, which compares the service count before and after. The
 * static service type is reset before each test so an earlier test's choice does not carry over.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.ProfileActivity;
import com.app.telefunken.activity.ServiceRequestNewActivity;
import com.app.telefunken.activity.ServiceRequestOwnActivity;
import com.app.telefunken.model.ServiceTypeSetGet;
import com.app.telefunken.util.GlobalConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceRequestTest extends AppTestBase {

    @Before
    public void resetGlobals() {
        GlobalConfiguration.servicetypeGlobal = "";
    }

    private static void click(Activity a, String tag, int id) {
        // Pending transactions run first so the dialog under tag is attached before its view is
        // clicked.
        a.getFragmentManager().executePendingTransactions();
        ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView().findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void loaded(Activity a) {
        // The form is ready only when all four spinners have items and the district is filled;
        // submitting earlier would send an incomplete request.
        waitFor("form lists", () -> ((Spinner) a.findViewById(R.id.sp_model)).getCount() > 0
                && ((Spinner) a.findViewById(R.id.sp_symptom)).getCount() > 0 && ((Spinner) a.findViewById(R.id.sp_warranty)).getCount() > 0
                && ((Spinner) a.findViewById(R.id.sp_service_type)).getCount() > 0 && text(a, R.id.et_district).length() > 0);
    }

    /** Enters a complaint, submits, and returns the stored job named in the toast; the screen goes home. */
    private JSONObject submit(Activity a) throws Exception {
        // After the reset the only toast is this submit's toast, so the wait below sees this job's
        // number and no older message.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_complaint)).setText("Stops after a minute");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("job toast", () -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JSONArray jobs = server.data().getJSONArray("services");
        // The new job is taken as the last entry in the server's services array.
        JSONObject job = jobs.getJSONObject(jobs.length() - 1);
        assertTrue(toast, toast.endsWith(job.getString("job_no")));
        assertEquals("Stops after a minute", job.getString("complaint"));
        return job;
    }

    private JSONObject newRequest(ServiceRequestNewActivity req, String callType) throws Exception {
        loaded(req);
        // The tile or option used picks the call type ahead of time; the stored job must carry
        // that same call type and model 11.
        assertEquals(callType, ((ServiceTypeSetGet) ((Spinner) req.findViewById(R.id.sp_service_type)).getSelectedItem()).getCall_type_id());
        JSONObject job = submit(req);
        assertEquals(callType, job.getString("call_type_id"));
        assertEquals("11", job.getString("model_id"));
        return job;
    }

    @Test
    public void repairFromHomeServiceTile() throws Exception {
        DashBoardActivity home = login();
        home.findViewById(R.id.ll_service_request).performClick();
        home.getFragmentManager().executePendingTransactions();
        home = restore(home); // the dialog comes back with the screen, and its choice still works and closes it
        click(home, "dialogservice", R.id.ll_repair);
        home.getFragmentManager().executePendingTransactions();
        // Choosing an option closes the dialog, even on the restored screen.
        assertNull(home.getFragmentManager().findFragmentByTag("dialogservice"));
        JSONObject job = newRequest(next(home, ServiceRequestNewActivity.class), "2");
        assertEquals("101", job.getString("customer_id"));
        assertEquals("Pune", job.getString("district"));
    }

    @Test
    public void installationFromHomeTile() throws Exception {
        DashBoardActivity home = login();
        home.findViewById(R.id.ll_installation).performClick();
        assertEquals("101", newRequest(next(home, ServiceRequestNewActivity.class), "3").getString("customer_id"));
    }

    @Test
    public void customerWithOneProductSeesItsSerial() throws Exception {
        JSONArray serials = server.data().getJSONArray("serials");
        // Two of the customer's three serials are cleared, so only one product is left and the
        // serial row is shown with that one entry.
        serials.getJSONObject(1).put("customer_id", "");
        serials.getJSONObject(2).put("customer_id", "");
        DashBoardActivity home = login();
        home.findViewById(R.id.ll_service_request).performClick();
        click(home, "dialogservice", R.id.ll_repair);
        ServiceRequestNewActivity req = next(home, ServiceRequestNewActivity.class);
        loaded(req);
        waitFor("the one serial", () -> ((Spinner) req.findViewById(R.id.sp_serial)).getCount() == 1);
        assertEquals(View.VISIBLE, req.findViewById(R.id.ll_serial).getVisibility());
    }

    private ProfileActivity chooser() {
        DashBoardActivity home = login();
        shadowOf(home).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = next(home, ProfileActivity.class);
        waitFor("profile tiles", () -> profile.findViewById(R.id.ll_service_request) != null);
        profile.findViewById(R.id.ll_service_request).performClick();
        return profile;
    }

    @Test
    public void profileServiceTileForSelf() throws Exception {
        ProfileActivity profile = chooser();
        click(profile, "dialog_choose_cust_type", R.id.ll_self);
        ServiceRequestNewActivity req = next(profile, ServiceRequestNewActivity.class);
        assertEquals("Ravi Kumar", text(req, R.id.et_name));
        assertEquals("101", newRequest(req, "2").getString("customer_id"));
    }

    @Test
    public void profileServiceTileForOtherCustomer() throws Exception {
        ProfileActivity profile = chooser();
        profile.getFragmentManager().executePendingTransactions();
        profile = restore(profile); // each dialog comes back with the screen
        click(profile, "dialog_choose_cust_type", R.id.ll_other);
        profile.getFragmentManager().executePendingTransactions();
        profile = restore(profile);
        // The second dialog asks for the other customer's contact and pincode before it starts the
        // request form.
        View v = ((DialogFragment) profile.getFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) v.findViewById(R.id.et_contact_person)).setText("Sunil Rao");
        ((EditText) v.findViewById(R.id.et_phone_no)).setText("9000000001");
        ((EditText) v.findViewById(R.id.et_zip)).setText("560001");
        v.findViewById(R.id.btn_submit).performClick();
        ServiceRequestNewActivity req = next(profile, ServiceRequestNewActivity.class);
        assertEquals("Sunil Rao", text(req, R.id.et_name));
        JSONObject job = newRequest(req, "2");
        // The stored contact is the number typed in, and the job has an empty serial number.
        assertEquals("9000000001 ", job.getString("contact") + " " + job.getString("serial_no"));
        assertEquals("Bengaluru Urban", job.getString("district"));
        // The logged-in customer is recorded as the booker, while the job belongs to a different
        // customer id.
        assertEquals("101", job.getString("booked_by"));
        assertNotEquals("101", job.getString("customer_id"));
    }

    @Test
    public void ownProductFromMyProductsExtras() throws Exception {
        login();
        // The own-product screen reads its symptom list from the static list filled on login, so
        // the test waits for that list before building the screen.
        waitFor("home lists", () -> GlobalConfiguration.array_symptom_list.size() > 0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ServiceRequestOwnActivity.class);
        String[] extras = {"product_serial_id", "502", "serial_no", "WM7K0002", "product_type_id", "2", "product_model_id", "21",
                "dop", "2022-06-01", "myproduct", "Washing machine", "mymodel", "WM-7K", "myinvoice", "INV-22060", "myWarrantyId", "3",
                "myWarrantytype", "Extended warranty", "cust_state", "Maharashtra", "cust_state_id", "1", "cust_district", "Pune"};
        // The extras array holds key, value pairs, so the loop takes two entries at each step.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        ServiceRequestOwnActivity own = Robolectric.buildActivity(ServiceRequestOwnActivity.class, i).setup().get();
        assertEquals("WM7K0002", text(own, R.id.tv_serial));
        ((Spinner) own.findViewById(R.id.sp_symptom)).setSelection(2);
        JSONObject job = submit(own);
        // The stored fields come from the extras (serial, model, warranty id), from symptom
        // position 2 (id 3) and from the logged-in customer.
        assertEquals("WM7K0002 21 3 3 101", job.getString("serial_no") + " " + job.getString("model_id") + " "
                + job.getString("warranty_type_id") + " " + job.getString("symptom_id") + " " + job.getString("customer_id"));
    }

    @Test
    public void unknownPincodeShowsRedNotFoundAndSendsNothing() throws Exception {
        DashBoardActivity home = login();
        home.findViewById(R.id.ll_installation).performClick();
        ServiceRequestNewActivity req = next(home, ServiceRequestNewActivity.class);
        loaded(req);
        ((EditText) req.findViewById(R.id.et_pincode)).setText("999999");
        // An unknown pincode writes not-found text into the state and district fields.
        waitFor("not found", () -> text(req, R.id.et_state).contains("not found"));
        assertTrue(text(req, R.id.et_district).contains("not found"));
        assertEquals(req.getResources().getColor(R.color.red), ((EditText) req.findViewById(R.id.et_state)).getCurrentTextColor());
        assertNothingSent(req, "Stops after a minute");
    }

    @Test
    public void missingComplaintShowsToastAndSendsNothing() throws Exception {
        DashBoardActivity home = login();
        home.findViewById(R.id.ll_installation).performClick();
        ServiceRequestNewActivity req = next(home, ServiceRequestNewActivity.class);
        loaded(req);
        assertNothingSent(req, "");
    }

    private void assertNothingSent(Activity a, String complaint) throws Exception {
        // The service count taken before the submit shows whether any job was stored.
        int before = server.data().getJSONArray("services").length();
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_complaint)).setText(complaint);
        a.findViewById(R.id.btn_submit).performClick();
        // A form that fails validation shows a toast starting with Please fill, stores no job and
        // starts no screen.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please fill"));
        waitFor("idle", () -> true);
        assertEquals(before, server.data().getJSONArray("services").length());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
