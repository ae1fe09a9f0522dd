/*
 * Drives account flows through the real screens against the local web service: resetting a
 * password with an OTP, adding or finding a customer by contact, showing and editing the profile,
 * and logging out. Each step types into fields and clicks buttons, then waits with waitFor or
 * next, because replies come back on the main looper rather than at once. Outcomes are checked on
 * screen, in toasts, in the session and in server.data(), the records the service holds.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.FeedBackActivity;
import com.app.telefunken.activity.LoginActivity;
import com.app.telefunken.activity.ProfileActivity;
import com.app.telefunken.activity.ServiceRequestNewActivity;
import com.app.telefunken.activity.SetNewPasswordActivity;
import com.app.telefunken.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    @Test
    public void forgotPasswordSetsANewPasswordWithTheOtp() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // A contact the service does not know: the reset request ends in the error toast.
        type(login, R.id.et_contact, "9000000000");
        login.findViewById(R.id.btn_forgot_password).performClick();
        waitForToast("Error.Please try again");
        type(login, R.id.et_contact, "9876543210");
        login.findViewById(R.id.btn_forgot_password).performClick();
        SetNewPasswordActivity reset = next(login, SetNewPasswordActivity.class);
        // Reads back the OTP the service issued for this contact, so the test needs no fixed code.
        String otp = server.lastOtp("9876543210");
        // Builds a wrong code whatever the real one is: if the real OTP is 0000 the test types
        // 1111, otherwise it types 0000.
        type(reset, R.id.et_otp, otp.equals("0000") ? "1111" : "0000");
        type(reset, R.id.et_new_password, "fresh789");
        reset.findViewById(R.id.btn_change_password).performClick();
        waitForToast("Otp mismatched");
        type(reset, R.id.et_otp, otp);
        reset.findViewById(R.id.btn_change_password).performClick();
        LoginActivity again = next(reset, LoginActivity.class);
        type(again, R.id.et_contact, "9876543210");
        type(again, R.id.et_password, "secret123");
        // The old password must now be refused; only the word Invalid is checked, not the whole
        // message.
        again.findViewById(R.id.btn_login).performClick();
        waitFor("old password refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Invalid"));
        type(again, R.id.et_password, "fresh789");
        again.findViewById(R.id.btn_login).performClick();
        // Logging in with the new password reaches the home screen, and the session then holds the
        // seeded customer's id, 101.
        assertEquals("101", new SessionManager(next(again, DashBoardActivity.class)).getCustomerID());
    }

    @Test
    public void newCustomerIsAddedOrFoundByContact() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btn_new_customer).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_new_customer).getVisibility());
        type(login, R.id.et_name, "Meena Iyer");
        type(login, R.id.et_new_contact, "9000011111");
        type(login, R.id.et_pincode, "411001");
        // The service gives the new customer the next id, 103, and the app opens the service
        // request form with that id in the customerid extra.
        login.findViewById(R.id.btn_add_customer).performClick();
        assertEquals("103", startedServiceRequest(login));
        JSONArray customers = server.data().getJSONArray("customers");
        // Index 2 is the third record, the one just appended after the two seeded customers.
        JSONObject added = customers.getJSONObject(2);
        assertEquals("103 Meena Iyer 9000011111 411001", added.getString("customer_id") + " " + added.getString("name")
                + " " + added.getString("contact") + " " + added.getString("pincode"));
        // an existing contact: status 2, the app goes on with that customer
        type(login, R.id.et_new_contact, "9123456780");
        login.findViewById(R.id.btn_add_customer).performClick();
        assertEquals("102", startedServiceRequest(login));
        // Still three records: a known contact is matched, not added a second time.
        assertEquals(3, customers.length());
        // no answer from the server: an error, not silence
        networkDown();
        login.findViewById(R.id.btn_add_customer).performClick();
        waitForToast("Error.Please try again");
    }

    @Test
    public void profileShowsAndEditsTheDetails() throws Exception {
        DashBoardActivity home = login();
        shadowOf(home).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = next(home, ProfileActivity.class);
        waitFor("welcome line", () -> text(profile, R.id.tv_name).equals("Welcome Ravi Kumar"));
        assertEquals("9876543210", text(profile, R.id.tv_phone));
        assertEquals("12 MG Road, Pune Pincode-411001", text(profile, R.id.tv_address));
        profile.findViewById(R.id.ll_feedback).performClick();
        // Only the intent is checked; the feedback screen itself is not started here.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        shadowOf(profile).clickMenuItem(R.id.action_edit);
        // Attaches the edit dialog before the restore, so its state is part of what gets saved.
        profile.getFragmentManager().executePendingTransactions();
        ProfileActivity shown = restore(profile); // the edit dialog comes back with the screen, and still saves
        View dialog = shown.getFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.et_phone_no)).setText("9123456780");
        // This number belongs to another customer, so the service refuses the change.
        dialog.findViewById(R.id.btn_submit).performClick();
        waitForToast("Phone number already Registered");
        ((EditText) dialog.findViewById(R.id.et_phone_no)).setText("9876500000");
        ((EditText) dialog.findViewById(R.id.et_address)).setText("7 Park Street, Pune");
        dialog.findViewById(R.id.btn_submit).performClick();
        // A saved edit restarts ProfileActivity, which shows the new phone and the new address
        // joined to the unchanged zip with Pincode-.
        ProfileActivity updated = next(shown, ProfileActivity.class);
        assertEquals("9876500000", text(updated, R.id.tv_phone));
        assertEquals("7 Park Street, Pune Pincode-411001", text(updated, R.id.tv_address));
        JSONObject saved = server.data().getJSONArray("customers").getJSONObject(0);
        assertEquals("9876500000 7 Park Street, Pune", saved.getString("contact") + " " + saved.getString("address"));
    }

    @Test
    public void logoutLandsOnTheLoginForm() throws Exception {
        DashBoardActivity home = login();
        shadowOf(home).clickMenuItem(R.id.action_logout);
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        // Logout clears the seeded customer's device_id on the service.
        assertEquals("", server.data().getJSONArray("customers").getJSONObject(0).getString("device_id"));
        // With the login flag cleared, a fresh login screen stays open instead of finishing
        // straight away.
        LoginActivity start = Robolectric.setupActivity(LoginActivity.class);
        assertFalse(start.isFinishing());
        assertNotNull(start.findViewById(R.id.btn_login));
        // a new customer's request form offers none of the serials of the customer who logged out
        start.findViewById(R.id.btn_new_customer).performClick();
        type(start, R.id.et_name, "Meena Iyer");
        type(start, R.id.et_new_contact, "9000011111");
        type(start, R.id.et_pincode, "411001");
        start.findViewById(R.id.btn_add_customer).performClick();
        ServiceRequestNewActivity req = next(start, ServiceRequestNewActivity.class);
        // Waiting for the warranty list shows the form has loaded before the serial row is
        // checked.
        waitFor("form lists", () -> ((Spinner) req.findViewById(R.id.sp_warranty)).getCount() > 0);
        assertEquals(View.GONE, req.findViewById(R.id.ll_serial).getVisibility());
    }

    /**
     * Polls for the next activity that `from` started and returns its customerid extra. The
     * one-slot array carries the intent out of the lambda, and since each poll consumes an intent,
     * the first one found must be the service request screen.
     */
    private String startedServiceRequest(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("service request screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(ServiceRequestNewActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0].getStringExtra("customerid");
    }

    private static void waitForToast(String text) {
        // Compares the whole text of only the latest toast, so an earlier toast with other text
        // does not count.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
