/*
 * Tests the service-job screens reached from home or the profile: the history list and its
 * open-only filter, job details with status notes, the cost-breakup dialog with estimate approval,
 * and rating closed jobs from the feedback list. Dialogs are found by the tag "dialog" through
 * dialog, which first runs pending fragment transactions. Several tests recreate a screen with
 * restore and then check that the restored dialog still works. Server records are read and changed
 * through job, which treats a service id as a 1-based position in the services array.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.FeedBackActivity;
import com.app.telefunken.activity.LoginActivity;
import com.app.telefunken.activity.ProfileActivity;
import com.app.telefunken.activity.ServiceDetailsActivity;
import com.app.telefunken.activity.ServiceHistoryActivity;
import com.app.telefunken.util.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServiceHistoryTest extends AppTestBase {

    @Test
    public void historyListsAllJobsAndOpenOnlyLeavesOutClosedOnes() {
        DashBoardActivity home = login();
        waitFor("home tiles", () -> home.findViewById(R.id.ll_service_request) != null);
        home.findViewById(R.id.ll_service_request).performClick();
        home.getFragmentManager().executePendingTransactions();
        // The service tile opens a chooser dialog; its history option starts the history screen.
        home.getFragmentManager().findFragmentByTag("dialogservice").getView().findViewById(R.id.layout_Service_history).performClick();
        ServiceHistoryActivity history = next(home, ServiceHistoryActivity.class);
        ViewGroup rows = rows(history, R.id.rv_service_history);
        waitFor("all jobs", () -> rows.getChildCount() == 4);
        // Jobs are listed newest first.
        assertEquals("Job no: JOB-1004|Job no: JOB-1003|Job no: JOB-1002|Job no: JOB-1001", jobNos(rows));
        View closed = row(rows, "JOB-1001");
        assertEquals("Status: Completed", text(closed, R.id.tv_status));
        assertEquals("Serial no: TV32A0001", text(closed, R.id.tv_serialno));
        assertEquals("Requested: 2026-08-02  Closed: 2026-08-05", text(closed, R.id.tv_dates));
        // JOB-1003 is still open, so its row has no rate button.
        assertEquals(View.GONE, row(rows, "JOB-1003").findViewById(R.id.btn_rate).getVisibility());
        // a closed, rated job shows its rating read-only
        closed.findViewById(R.id.btn_rate).performClick();
        // The rate button of a rated job opens the dialog read-only: it shows the stored comment
        // and stars and hides the submit button.
        View dialog = dialog(history);
        assertEquals("Already Rated", text(dialog, R.id.rate_text));
        assertEquals("Quick and polite technician", text(dialog, R.id.tv_enquiry_messag));
        assertEquals(4f, ((RatingBar) dialog.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_register).getVisibility());

        // The open-only box filters out closed jobs, so two of the four rows remain.
        history.findViewById(R.id.cb_open_only).performClick();
        waitFor("open jobs", () -> rows.getChildCount() == 2);
        assertEquals("Job no: JOB-1004|Job no: JOB-1003", jobNos(rows));
    }

    @Test
    public void ratedJobsDialogComesBackAfterARestoreAndCloses() {
        ServiceHistoryActivity history = history();
        row(rows(history, R.id.rv_service_history), "JOB-1001").findViewById(R.id.btn_rate).performClick();
        dialog(history);
        // The restored screen shows the same rating dialog; closing it leaves no fragment under
        // the tag.
        ServiceHistoryActivity shown = restore(history);
        View dialog = dialog(shown);
        assertEquals("Quick and polite technician", text(dialog, R.id.tv_enquiry_messag));
        dialog.findViewById(R.id.btn_rml).performClick();
        shown.getFragmentManager().executePendingTransactions();
        assertNull(shown.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void rowTapShowsDetailsAndStatusNotes() {
        ServiceDetailsActivity details = details(history(), "JOB-1003");
        // Opening the details stores the tapped job's service id in the session; JOB-1003 has
        // service id 3.
        assertEquals("3", new SessionManager(details).getServiceId());
        assertEquals("Ravi Kumar", text(details, R.id.tv_contactperson));
        assertEquals("TV43B0003", text(details, R.id.tv_serialno));
        assertEquals("No sound from speakers", text(details, R.id.tv_customer_complaint));
        // The estimated cost shows thousands separators and two decimals.
        assertEquals("2,200.00", text(details, R.id.tv_estimatedcost));
        ViewGroup notes = rows(details, R.id.rv_status);
        waitFor("status notes", () -> notes.getChildCount() == 3);
        assertEquals("2026-11-22 14:10", text(notes.getChildAt(2), R.id.tv_date));
        assertEquals("Estimate shared, awaiting your approval", text(notes.getChildAt(2), R.id.tv_comment));
    }

    @Test
    public void approvingTheEstimateMovesTheJobToApproved() throws Exception {
        ServiceDetailsActivity shown = details(history(), "JOB-1003");
        costBreakup(shown);
        ServiceDetailsActivity details = restore(shown); // the breakup comes back with the screen, and still approves
        View dialog = dialog(details);
        // The restored dialog loads its amounts again, so the test waits for the progress bar to
        // go before it approves.
        waitFor("cost breakup", () -> dialog.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        dialog.findViewById(R.id.approve).performClick();
        // Approving restarts the details screen, so the new instance is the one that shows the new
        // status.
        ServiceDetailsActivity again = next(details, ServiceDetailsActivity.class);
        // Job 3's status id changes to 5.
        assertEquals("5", job("3").getString("status_id"));
        assertEquals("Estimate approved", ShadowToast.getTextOfLatestToast());
        waitFor("approved status", () -> text(again, R.id.tv_status).equals("Estimate approved"));
    }

    @Test
    public void approveIsRefusedForAJobNotAwaitingApproval() throws Exception {
        ServiceHistoryActivity history = history();
        // a registered job has no estimate: no approve button
        ServiceDetailsActivity registered = details(history, "JOB-1004");
        // JOB-1004 is only registered, so its breakup has no approve button.
        assertEquals(View.GONE, costBreakup(registered).findViewById(R.id.approve).getVisibility());
        // the estimate's job moves on before the customer approves: the service refuses
        ServiceDetailsActivity details = details(history, "JOB-1003");
        View approve = costBreakup(details).findViewById(R.id.approve);
        // The server record is changed after the breakup has loaded, so the app still offers
        // approve but the server refuses it.
        job("3").put("status_id", "6");
        approve.performClick();
        waitFor("refusal", () -> "No estimate to approve: the request is Repaired".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", job("3").getString("status_id"));
        // A refused approval shows only a toast and starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void ratingAClosedJobWithACommentStoresItAndListsItRated() throws Exception {
        FeedBackActivity feedback = feedback();
        // The feedback list shows only closed jobs; tapping one opens its rating dialog.
        row(rows(feedback, R.id.rv_feedback), "JOB-1002").performClick();
        dialog(feedback);
        FeedBackActivity shown = restore(feedback); // the dialog comes back with the screen, and still rates
        View dialog = dialog(shown);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) dialog.findViewById(R.id.et_enquiry_messag)).setText("Belt fixed quickly");
        dialog.findViewById(R.id.btn_register).performClick();
        FeedBackActivity again = next(shown, FeedBackActivity.class);
        // The rating is stored as the string form of the float, 4.0.
        assertEquals("4.0", job("2").getString("feedback_rating"));
        assertEquals("Belt fixed quickly", job("2").getString("feedback_comment"));
        // Submitting finishes this screen and starts a fresh feedback list, which shows the new
        // rating.
        assertTrue(shown.isFinishing());
        ViewGroup rows = rows(again, R.id.rv_feedback);
        waitFor("rated row", () -> rows.getChildCount() == 2);
        assertEquals("Rated 4.0", text(row(rows, "JOB-1002"), R.id.tv_rating));
    }

    @Test
    public void ratingWithoutAStarRatingIsNotSent() throws Exception {
        FeedBackActivity feedback = feedback();
        assertEquals("Not rated yet", text(row(rows(feedback, R.id.rv_feedback), "JOB-1002"), R.id.tv_rating));
        row(rows(feedback, R.id.rv_feedback), "JOB-1002").performClick();
        View dialog = dialog(feedback);
        ((EditText) dialog.findViewById(R.id.et_enquiry_messag)).setText("No stars given");
        dialog.findViewById(R.id.btn_register).performClick();
        // A comment without stars is refused on the screen: the rating stays empty and the screen
        // stays open.
        assertEquals("Rate or Comment missing", ShadowToast.getTextOfLatestToast());
        assertEquals("", job("2").getString("feedback_rating"));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void customerWithoutJobsSeesTheNoDataText() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact)).setText("9123456780");
        ((EditText) login.findViewById(R.id.et_password)).setText("other456");
        login.findViewById(R.id.btn_login).performClick();
        // This account has no jobs, so both the history and the feedback screens show their
        // no-data text over an empty list.
        ProfileActivity profile = profile(next(login, DashBoardActivity.class));
        profile.findViewById(R.id.ll_status).performClick();
        ServiceHistoryActivity history = next(profile, ServiceHistoryActivity.class);
        waitFor("no-data text", () -> history.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(history, R.id.rv_service_history).getChildCount());
        profile.findViewById(R.id.ll_feedback).performClick();
        FeedBackActivity feedback = next(profile, FeedBackActivity.class);
        waitFor("no-data text", () -> feedback.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(feedback, R.id.rv_feedback).getChildCount());
    }

    /** Home → menu Profile → the profile's tiles. */
    private static ProfileActivity profile(DashBoardActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_profile);
        return next(home, ProfileActivity.class);
    }

    /**
     * Opens the history from the profile's status tile and waits for all four jobs, so callers can
     * find any row.
     */
    private ServiceHistoryActivity history() {
        ProfileActivity profile = profile(login());
        profile.findViewById(R.id.ll_status).performClick();
        ServiceHistoryActivity history = next(profile, ServiceHistoryActivity.class);
        waitFor("history", () -> rows(history, R.id.rv_service_history).getChildCount() == 4);
        return history;
    }

    /**
     * Taps the row for jobNo and waits until the details screen shows that job number, which means
     * its data has loaded.
     */
    private static ServiceDetailsActivity details(ServiceHistoryActivity history, String jobNo) {
        row(rows(history, R.id.rv_service_history), jobNo).performClick();
        ServiceDetailsActivity details = next(history, ServiceDetailsActivity.class);
        waitFor("details", () -> text(details, R.id.tv_jobno).equals(jobNo));
        return details;
    }

    /** Opens the cost breakup and waits for its amounts. */
    private static View costBreakup(ServiceDetailsActivity details) {
        // Opens the cost-breakup dialog and waits for its progress bar to go, so its amounts have
        // loaded.
        details.findViewById(R.id.btn_cost_breakup).performClick();
        View dialog = dialog(details);
        waitFor("cost breakup", () -> dialog.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return dialog;
    }

    private FeedBackActivity feedback() {
        ProfileActivity profile = profile(login());
        profile.findViewById(R.id.ll_feedback).performClick();
        FeedBackActivity feedback = next(profile, FeedBackActivity.class);
        // The two closed jobs must load before rows can be tapped.
        waitFor("closed jobs", () -> rows(feedback, R.id.rv_feedback).getChildCount() == 2);
        return feedback;
    }

    private JSONObject job(String serviceId) throws Exception {
        // Service id n is read from position n - 1, so the server's services must stay ordered by
        // id from 1; a non-numeric id throws.
        return server.data().getJSONArray("services").getJSONObject(Integer.parseInt(serviceId) - 1);
    }

    private static View dialog(Activity activity) {
        // Pending transactions run first, so a dialog shown by the last click can be found by its
        // tag.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag("dialog").getView();
    }

    private static ViewGroup rows(Activity activity, int list) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(list)).getChildAt(0);
    }

    private static View row(ViewGroup rows, String jobNo) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Row labels carry a "Job no: " prefix, so a row is matched on the label's ending; a
            // missing job fails the test.
            if (text(rows.getChildAt(i), R.id.tv_jobno).endsWith(jobNo)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + jobNo);
    }

    private static String jobNos(ViewGroup rows) {
        StringBuilder s = new StringBuilder();
        // Labels are joined with "|" in row order, so one assertion checks both which jobs are
        // shown and their order.
        for (int i = 0; i < rows.getChildCount(); i++) s.append(i > 0 ? "|" : "").append(text(rows.getChildAt(i), R.id.tv_jobno));
        return s.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // An activity's text is looked up from its window's decor view, which holds the whole
        // screen.
        return text(activity.getWindow().getDecorView(), id);
    }
}
