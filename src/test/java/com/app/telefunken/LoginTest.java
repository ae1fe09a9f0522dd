/*
 * Checks the login screen against the seeded customer. A right password stores the customer id,
 * reaches the home tiles and makes the next launch skip the form; a wrong one shows an error and
 * saves nothing.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.LoginActivity;
import com.app.telefunken.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void seededCustomerLogsInAndLandsOnHomeTiles() throws Exception {
        server.data().getJSONArray("notification_images").getJSONObject(0).put("timeout", ""); // read past, no crash
        DashBoardActivity home = login();
        assertEquals("101", new SessionManager(home).getCustomerID());
        // The flash image still appears in container_frame even though its timeout field was set
        // empty above.
        waitFor("flash image, after the update check", () -> home.getFragmentManager().findFragmentById(R.id.container_frame) != null);
        waitFor("home tiles", () -> home.findViewById(R.id.ll_my_product) != null);
        // Every home tile must be in the layout once the screen has loaded.
        for (int id : new int[]{R.id.ll_register, R.id.ll_service_request, R.id.ll_installation, R.id.ll_purchase_warrenty,
                R.id.ll_tutorial, R.id.ll_my_product, R.id.ll_service_center_network, R.id.ll_customer_care, R.id.ll_faq}) {
            assertNotNull(home.findViewById(id));
        }
        // the next start skips the login form
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact)).setText("9876543210");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for any toast, then checks only that it mentions invalid, in any letter case.
        waitFor("error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("invalid"));
        // A failed login leaves the login flag false and the screen open.
        assertTrue(!new SessionManager(login).isLoggedIn() && !login.isFinishing());
    }
}
