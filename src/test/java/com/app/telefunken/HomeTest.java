/*
 * Checks what the home screen loads after login: slides, links and lists saved into static fields
 * of Config and GlobalConfiguration, banners, an update alert, and a flash image whose close
 * button survives a restore. A second test starts the home screen with no network and expects only
 * the placeholder banner.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.LoginActivity;
import com.app.telefunken.fragment.FullScreenFragmentNew;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTestBase {

    @Test
    public void homeLoadsSlidesLinksListsBannersFlashImageAndUpdateAlert() throws Exception {
        // These static values outlive a single activity, so they are emptied first and the later
        // wait can only pass on values loaded in this test.
        Config.about_link = "";
        GlobalConfiguration.banner_images_list.clear();
        // A newer version than the app's own 1.0 makes the home screen show the update alert.
        server.data().put("latest_version", "1.1");
        DashBoardActivity home = login();
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        waitFor("slides", () -> slider.getChildCount() == 2 && home.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
        waitFor("links, lists and banners", () -> !Config.about_link.isEmpty() && !GlobalConfiguration.arr_warranty_list.isEmpty()
                && GlobalConfiguration.banner_images_list.size() == 2);
        // Links point at files under the service's base address.
        assertEquals(server.baseUrl() + "/files/about.html", Config.about_link);
        assertEquals("919800012345", new SessionManager(home).getCustomerWhatsAppNo());
        assertEquals(2, GlobalConfiguration.array_state_list.size());
        assertEquals(2, GlobalConfiguration.arr_divisionn.size());
        assertEquals(server.baseUrl() + "/files/slide.png", GlobalConfiguration.banner_images_list.get("service").getBannerImageLink());
        waitFor("update alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(server.data().getString("update_message"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        waitFor("flash image", () -> home.getFragmentManager().findFragmentById(R.id.container_frame) instanceof FullScreenFragmentNew);
        DashBoardActivity again = restore(home); // the flash image comes back with the screen, and still closes
        again.findViewById(R.id.iv_remove).performClick();
        again.getFragmentManager().executePendingTransactions();
        assertNull(again.getFragmentManager().findFragmentById(R.id.container_frame));
    }

    @Test
    public void offlineHomeShowsThePlaceholderBanner() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the login flag directly lets LoginActivity skip the form and start the home
        // screen, which next then picks up.
        new SessionManager(app).setLogin(true);
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DashBoardActivity home = next(Robolectric.setupActivity(LoginActivity.class), DashBoardActivity.class);
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        // Offline, the slider holds one image, the no_image_banner drawable, the loading bar is
        // hidden and no flash image is shown.
        assertEquals(1, slider.getChildCount());
        assertEquals(R.drawable.no_image_banner, shadowOf(((ImageView) slider.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, home.findViewById(R.id.loading_bar).getVisibility());
        assertNull(home.getFragmentManager().findFragmentById(R.id.container_frame));
    }
}
