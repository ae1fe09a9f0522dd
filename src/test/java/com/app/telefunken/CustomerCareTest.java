/*
 * Exercises the customer-care dialog opened from the home tile. The call-centre list fetched from
 * the service dials the tapped number, closes, and falls back to a no-data text when the network
 * is down. Chat goes to WhatsApp only once that package is installed. The second test restores the
 * screen with each dialog showing and checks that it still works. Dialogs are fragments, looked up
 * by tag after executePendingTransactions has attached them.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.util.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CustomerCareTest extends AppTestBase {

    @Test
    public void callCentreDialsAListedNumberAndChatGoesToWhatsApp() {
        DashBoardActivity home = login();
        // The chat target comes from the links reply, so the test waits until the session holds
        // the WhatsApp number.
        waitFor("WhatsApp number from the links", () -> "919800012345".equals(new SessionManager(home).getCustomerWhatsAppNo()));
        home.findViewById(R.id.ll_customer_care).performClick();
        FragmentManager fm = home.getFragmentManager();
        fm.executePendingTransactions();
        View care = fm.findFragmentByTag("dialogservice").getView();

        care.findViewById(R.id.ll_callcenter).performClick();
        fm.executePendingTransactions();
        RecyclerView list = fm.findFragmentByTag("dialogCCare").getView().findViewById(R.id.rv_ccare);
        // The adapter is set only once the service answers.
        waitFor("care numbers", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each list child wraps the clickable row as its first child.
        View row = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("Toll free helpline", ((TextView) row.findViewById(R.id.tv_ccare_title)).getText().toString());
        row.performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", dial.getDataString());
        View close = fm.findFragmentByTag("dialogCCare").getView().findViewById(R.id.iv_ccare_close);
        // The close icon must have a width and end inside its parent's right edge, that is, show
        // inside the dialog.
        assertTrue(close.getWidth() > 0 && close.getRight() <= ((View) close.getParent()).getWidth());
        close.performClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("dialogCCare"));

        networkDown(); // no answer: the no-data text
        care.findViewById(R.id.ll_callcenter).performClick();
        fm.executePendingTransactions();
        View noData = fm.findFragmentByTag("dialogCCare").getView().findViewById(R.id.tv_noData_ccare);
        // The failure is reported asynchronously, so the text is waited for.
        waitFor("no-data text", () -> noData.getVisibility() == View.VISIBLE);

        care.findViewById(R.id.ll_chat).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(home.getPackageManager()).installPackage(whatsApp);
        care.findViewById(R.id.ll_chat).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does; its jid
        // is the saved number followed by @s.whatsapp.net.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("919800012345@s.whatsapp.net", send.getStringExtra("jid"));
    }

    @Test
    public void careDialogsComeBackAfterARestoreAndStillWork() {
        DashBoardActivity home = login();
        home.findViewById(R.id.ll_customer_care).performClick();
        home.getFragmentManager().executePendingTransactions();
        DashBoardActivity shown = restore(home);
        View care = shown.getFragmentManager().findFragmentByTag("dialogservice").getView();
        care.findViewById(R.id.ll_chat).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        care.findViewById(R.id.ll_callcenter).performClick();
        shown.getFragmentManager().executePendingTransactions();
        // A second restore, this time with the call-centre list open: the recreated list loads its
        // two entries again.
        RecyclerView list = restore(shown).getFragmentManager().findFragmentByTag("dialogCCare").getView().findViewById(R.id.rv_ccare);
        waitFor("care numbers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }
}
