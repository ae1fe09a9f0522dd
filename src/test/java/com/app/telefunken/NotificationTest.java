/*
 * Tests the notifications screen, which is opened from the home menu. The first test logs in,
 * expects pages of ten rows, deletes the first notification with a long press, and then scrolls
 * until a second page loads. The second test logs in as a customer with no notifications and
 * expects the no-data text over an empty list. Both tests reach the screen through open, and title
 * reads a row's title text.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.LoginActivity;
import com.app.telefunken.activity.NotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationTest extends AppTestBase {

    @Test
    public void pagesLoadAtTheListsEndAndALongPressDeletes() {
        NotificationActivity screen = open(login());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_notification);
        // The RecyclerView's first child is taken as the layout that holds the rows, so row counts
        // and titles are read from that layout's children, not from the adapter.
        LinearLayout rows = (LinearLayout) list.getChildAt(0);
        waitFor("page 0", () -> rows.getChildCount() == 10);
        assertEquals("Estimate ready", title(rows, 0));

        // the delete moves later notifications up a place, so the list loads again from page 0
        rows.getChildAt(0).performLongClick();
        assertEquals("App update", title(rows, 0));
        // After the delete the server holds 11 notifications, so page 0 fills ten rows and only
        // the eleventh is left for page 1.
        waitFor("deleted and page 0 again", () -> server.data().optJSONArray("notifications").length() == 11 && rows.getChildCount() == 10);
        assertEquals(-1, server.data().optJSONArray("notifications").toString().indexOf("Estimate ready"));
        // Each poll scrolls down by the full height of the rows to reach the list's end, which
        // asks for the next page; the condition holds once the eleventh row appears.
        waitFor("page 1", () -> {
            list.scrollTo(0, rows.getHeight());
            return rows.getChildCount() == 11;
        });
        assertEquals("Festive offer", title(rows, 9));
        assertEquals("Welcome", title(rows, 10));
    }

    @Test
    public void noNotificationsShowsTheNoDataText() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact)).setText("9123456780");
        ((EditText) login.findViewById(R.id.et_password)).setText("other456");
        login.findViewById(R.id.btn_login).performClick();
        NotificationActivity screen = open(next(login, DashBoardActivity.class));
        waitFor("no-data text", () -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((LinearLayout) ((RecyclerView) screen.findViewById(R.id.rv_notification)).getChildAt(0)).getChildCount());
    }

    private static NotificationActivity open(DashBoardActivity home) {
        // The menu item is clicked on the home activity's shadow, and the notifications activity
        // it starts is returned.
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        return next(home, NotificationActivity.class);
    }

    private static String title(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }
}
