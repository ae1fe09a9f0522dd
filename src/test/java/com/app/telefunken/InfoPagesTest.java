/*
 * Checks the pages behind the FAQ tile's dialog. FAQ and Terms open WebViewActivity on files
 * served by the local service, and About shows the app's name and version. An empty refund link is
 * reported with a toast instead of a page.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.telefunken.activity.AboutActivity;
import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.WebViewActivity;
import com.app.telefunken.util.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InfoPagesTest extends AppTestBase {

    /** Opens the FAQ tile's dialog and taps one of its options. */
    private static void pick(DashBoardActivity home, int option) {
        home.findViewById(R.id.ll_faq).performClick();
        FragmentManager fm = home.getFragmentManager();
        fm.executePendingTransactions();
        fm.findFragmentByTag("dialogutility").getView().findViewById(option).performClick();
    }

    /**
     * Compares the page title and the last URL its WebView loaded, which is the service's base
     * address plus /files/ and the file name.
     */
    private void assertPage(WebViewActivity page, String title, String file) {
        assertEquals(title, page.getTitle().toString());
        assertEquals(server.baseUrl() + "/files/" + file, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void faqOpensItsPageAndAboutShowsNameAndVersion() {
        DashBoardActivity home = login();
        // Waits until the FAQ tile is in the layout before tapping it.
        waitFor("tiles", () -> home.findViewById(R.id.ll_faq) != null);
        home.findViewById(R.id.ll_faq).performClick();
        home.getFragmentManager().executePendingTransactions();
        DashBoardActivity shown = restore(home); // the dialog comes back with the screen
        shown.getFragmentManager().findFragmentByTag("dialogutility").getView().findViewById(R.id.layout_faq).performClick();
        assertNull(shadowOf(shown).getNextStartedActivity()); // the tap does not wait for the FAQ link
        // The FAQ page opens once its link is known, with the title FAQ and faq.html loaded.
        assertPage(next(shown, WebViewActivity.class), "FAQ", "faq.html");

        pick(shown, R.id.layout_aboutus);
        AboutActivity about = next(shown, AboutActivity.class);
        assertEquals("Customer Service", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void termsOpenTheStoredLinkAndAMissingRefundLinkIsSaid() throws Exception {
        // Emptying the refund link in the service's data before login makes the app receive an
        // empty link.
        server.data().getJSONObject("links").put("cancellationAndRefundLink", "");
        // Cleared so the wait below passes only once this login's links have arrived.
        Config.terms_link = "";
        DashBoardActivity home = login();
        waitFor("links", () -> !Config.terms_link.equals(""));
        pick(home, R.id.layout_refund_cancellation);
        assertEquals("No link exists", ShadowToast.getTextOfLatestToast());
        // The same dialog stays usable after the toast: Terms opens terms.html.
        home.getFragmentManager().findFragmentByTag("dialogutility").getView().findViewById(R.id.layout_terms_conditions).performClick();
        assertPage(next(home, WebViewActivity.class), "Terms & Conditions", "terms.html");
    }
}
