/*
 * Tests the product and warranty screens reached from the home tiles. These cover the my-products
 * row buttons and bill upload, registering a serial, buying an extended warranty through the
 * payment screen with and without a working network, and claiming a bought warranty. Each check
 * reads the result in the test server's JSON data through serial, which looks up the live record
 * for a product serial id. Static Config fields written by the screens are reset before each test.
 * The warrantyOption helper recreates home with its warranty dialog open before choosing an
 * option, so each option is also tested from a restored dialog.
 */
package com.app.telefunken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.telefunken.activity.ClaimWarrantyActivity;
import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.MerchantActivity;
import com.app.telefunken.activity.MyProductActivity;
import com.app.telefunken.activity.PurchaseWarrantyActivity;
import com.app.telefunken.activity.RegisterClaimWarrantyActivity;
import com.app.telefunken.activity.ServiceRequestOwnActivity;
import com.app.telefunken.activity.TutorialActivity;
import com.app.telefunken.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import payment.PaymentGateway;

public class ProductWarrantyTest extends AppTestBase {

    @Before
    public void resetConfig() {
        // Config fields are static and outlive one test, so they are blanked here; assertions that
        // the register flags became 1 then show only this test's clicks.
        Config.purchaseNewRegisterSerialId = "";
        Config.productSerialId = "";
        Config.register_product_from_claim = 0;
        Config.register_product_from_purchase = 0;
    }

    @Test
    public void myProductsListRowButtonsAndBillUpload() throws Exception {
        MyProductActivity products = next(tile(login(), R.id.ll_my_product), MyProductActivity.class);
        LinearLayout rows = rows(products, R.id.rv_myproduct, 3);
        View row = rows.getChildAt(0);
        assertEquals("TV32A0001", ((TextView) row.findViewById(R.id.serialno)).getText().toString());

        row.findViewById(R.id.btn_service_req).performClick();
        // getNextStartedActivity takes the intent the click queued, so each button is checked
        // against its own intent and extras.
        Intent started = shadowOf(products).getNextStartedActivity();
        assertEquals(ServiceRequestOwnActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("501", started.getStringExtra("product_serial_id"));
        row.findViewById(R.id.btn_tutorial).performClick();
        started = shadowOf(products).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("11", started.getStringExtra("product_model_id"));
        row.findViewById(R.id.btn_purchase_warranty).performClick();
        // The button shows a dialog fragment; pending transactions must run before
        // findFragmentByTag can see it.
        products.getFragmentManager().executePendingTransactions();
        assertNotNull(products.getFragmentManager().findFragmentByTag("dialogwarrenty"));
        // The purchase-warranty button copies the row's serial into this static field, which is
        // why resetConfig blanks it.
        assertEquals("TV32A0001", Config.purchaseNewRegisterSerialId);

        // each row without a bill picks an image into its own row, the upload stores it and the list reloads
        byte[] png = uploadBill(products, rows, 0);
        // The server stores the bill as a URL; reading it back and comparing bytes checks that the
        // stored file is exactly the picked one.
        try (InputStream in = new URL(serial("501").getString("purchaseBill")).openStream()) {
            assertTrue(Arrays.equals(png, in.readAllBytes()));
        }
        // After the reload the first row has a bill, so its picker area is hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.rl_pic).getVisibility());
        uploadBill(products, rows, 1);
        assertFalse(serial("502").getString("purchaseBill").isEmpty());
    }

    /**
     * Uploads a bill for row i, which must not have one yet (its submit button is visible). The
     * helper picks an image through the content chooser, checks the preview, submits, and waits
     * for both the success toast and a rebuilt list. It returns the bytes it picked.
     */
    private static byte[] uploadBill(MyProductActivity products, LinearLayout rows, int i) throws Exception {
        View row = rows.getChildAt(i);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_image_submit).getVisibility());
        // Without the reset, the toast left by the first upload would satisfy the wait for the
        // second one at once.
        ShadowToast.reset();
        row.findViewById(R.id.rl_pic).performClick();
        Intent pick = shadowOf(products).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The decoded bytes become the picked file; the same bytes are compared later with the
        // stored bill.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        File file = File.createTempFile("bill", ".png");
        Files.write(file.toPath(), png);
        // The picked file's URI is delivered as an OK result for the chooser intent, as if the
        // user had chosen it.
        shadowOf(products).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertNotNull(((ImageView) row.findViewById(R.id.iv_showimage)).getDrawable());
        row.findViewById(R.id.btn_image_submit).performClick();
        waitFor("upload", () -> "Purchase bill uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 3 across the reload, so comparing the view at i with the old row is
        // what proves the list was rebuilt.
        waitFor("reload", () -> rows.getChildCount() == 3 && rows.getChildAt(i) != row);
        return png;
    }

    @Test
    public void registerProductUnknownSerialThenKnownOne() throws Exception {
        RegisterClaimWarrantyActivity register = next(tile(login(), R.id.ll_register), RegisterClaimWarrantyActivity.class);
        ((EditText) register.findViewById(R.id.et_serial_no)).setText("NO-SUCH-1");
        ((EditText) register.findViewById(R.id.et_warranty_year)).setText("1");
        register.findViewById(R.id.btn_submit).performClick();
        // An unknown serial only shows a toast; the same screen is reused below with a known
        // serial.
        waitFor("unknown serial", () -> "Serial number not found".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) register.findViewById(R.id.et_serial_no)).setText("TV32A0004");
        register.findViewById(R.id.btn_submit).performClick();
        waitFor("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Product registered"));
        // Confirming the alert leads to the products list, where the newly registered serial is
        // the fourth row.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The registered serial now belongs to customer 101, the same id the request tests expect
        // for the logged-in customer.
        assertEquals("101", serial("504").getString("customer_id"));
        MyProductActivity products = next(register, MyProductActivity.class);
        LinearLayout rows = rows(products, R.id.rv_myproduct, 4);
        assertEquals("TV32A0004", ((TextView) rows.getChildAt(3).findViewById(R.id.serialno)).getText().toString());
    }

    @Test
    public void purchaseWarrantyUnpaidRecordsNothingPaidRecordsThePlan() throws Exception {
        PurchaseWarrantyActivity purchase = next(warrantyOption(R.id.ll_purchase_warranty), PurchaseWarrantyActivity.class);
        LinearLayout plans = rows(purchase, R.id.rv_warranty_serial, 2); // product 501, model 11: plans 1 and 2
        // Register-new sets the purchase flag before it starts the register screen, so that screen
        // knows where it was opened from.
        purchase.findViewById(R.id.btn_register_new).performClick();
        assertEquals(1, Config.register_product_from_purchase);
        assertEquals(RegisterClaimWarrantyActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());

        plans.getChildAt(0).performClick();
        purchase.getFragmentManager().executePendingTransactions();
        // The terms dialog is looked up in the restored activity, because the original instance's
        // fragment manager no longer shows it.
        PurchaseWarrantyActivity shown = restore(purchase); // the terms come back with the screen, and still lead to payment
        View confirm = ((DialogFragment) shown.getFragmentManager().findFragmentByTag("dialog")).getView();
        TextView terms = confirm.findViewById(R.id.termsdetails);
        // The terms arrive after a request, so the test waits for the model's text before it
        // accepts and submits.
        waitFor("terms", () -> terms.getText().toString().contains("model TV-32A"));
        ((CheckBox) confirm.findViewById(R.id.checkbox)).setChecked(true);
        confirm.findViewById(R.id.btn_submit).performClick();
        MerchantActivity merchant = next(shown, MerchantActivity.class);

        // No payment result is queued yet, so this pay fails: the button stays enabled and the
        // server records no purchase.
        merchant.findViewById(R.id.btn_pay).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed"));
        assertTrue(merchant.findViewById(R.id.btn_pay).isEnabled());
        assertEquals(0, serial("501").getJSONArray("warranty_purchases").length());

        // A successful result with these transaction ids is queued for the next payment, so the
        // second pay records the plan and returns home.
        PaymentGateway.payNext("TXN900", "BTX900", "Test Bank");
        merchant.findViewById(R.id.btn_pay).performClick();
        next(merchant, DashBoardActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Extended warranty bought"));
        JSONArray bought = serial("501").getJSONArray("warranty_purchases");
        assertEquals(1, bought.length());
        // The first row's plan, id 1, is recorded with the gateway's transaction id.
        assertEquals("1", bought.getJSONObject(0).getString("warrantyserial_manage_id"));
        assertEquals("TXN900", bought.getJSONObject(0).getString("txn_id"));
        // Buying the plan moves the product's warranty expiry off its seeded value.
        assertNotEquals("2029-03-10", serial("501").getString("warranty_expiry"));
    }

    @Test
    public void purchaseWarrantyWithoutAnAnswerSaysSoAndRecordsNothing() throws Exception {
        PurchaseWarrantyActivity purchase = next(warrantyOption(R.id.ll_purchase_warranty), PurchaseWarrantyActivity.class);
        LinearLayout plans = rows(purchase, R.id.rv_warranty_serial, 2);
        // From here server calls fail: the terms show an Error toast, yet the dialog can still be
        // accepted and lead to payment.
        networkDown();
        plans.getChildAt(0).performClick();
        purchase.getFragmentManager().executePendingTransactions();
        View confirm = ((DialogFragment) purchase.getFragmentManager().findFragmentByTag("dialog")).getView();
        waitFor("terms error", () -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) confirm.findViewById(R.id.checkbox)).setChecked(true);
        confirm.findViewById(R.id.btn_submit).performClick();
        MerchantActivity merchant = next(purchase, MerchantActivity.class);
        PaymentGateway.payNext("TXN901", "BTX901", "Test Bank");
        merchant.findViewById(R.id.btn_pay).performClick();
        // The gateway reports success but recording it fails, so the screen shows an error, starts
        // nothing and stores no purchase.
        waitFor("transaction error", () -> "Some error occurred!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(merchant).getNextStartedActivity());
        assertEquals(0, serial("501").getJSONArray("warranty_purchases").length());
    }

    @Test
    public void claimWarrantyWrongThenBoughtSerial() throws Exception {
        ClaimWarrantyActivity claim = next(warrantyOption(R.id.ll_claim), ClaimWarrantyActivity.class);
        Spinner products = claim.findViewById(R.id.spin_claim_serial);
        // The claim spinner lists the customer's three products once they load.
        waitFor("products", () -> products.getCount() == 3);
        products.setSelection(1); // WM7K0002, bought plan EW-502-1
        EditText warrantySerial = claim.findViewById(R.id.et_warranty_serial_no);
        warrantySerial.setText("EW-502-9");
        claim.findViewById(R.id.btn_submit).performClick();
        waitFor("refusal", () -> "This warranty serial number was not bought for this product".equals(ShadowToast.getTextOfLatestToast()));
        // A warranty serial not bought for the chosen product is refused and leaves that purchase
        // unclaimed.
        assertFalse(serial("502").getJSONArray("warranty_purchases").getJSONObject(0).getBoolean("claimed"));

        warrantySerial.setText("EW-502-1");
        claim.findViewById(R.id.btn_submit).performClick();
        waitFor("claim", () -> "Warranty claim registered for serial no WM7K0002".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serial("502").getJSONArray("warranty_purchases").getJSONObject(0).getBoolean("claimed"));

        claim.findViewById(R.id.btn_register_new).performClick();
        // Register-new on the claim screen sets the claim flag, not the purchase flag.
        assertEquals(1, Config.register_product_from_claim);
        assertEquals(RegisterClaimWarrantyActivity.class.getName(), shadowOf(claim).getNextStartedActivity().getComponent().getClassName());
    }

    private DashBoardActivity tile(DashBoardActivity home, int id) {
        // Home's tiles show up only after it loads, so the helper waits for the tile before
        // clicking it.
        waitFor("home tiles", () -> home.findViewById(id) != null);
        home.findViewById(id).performClick();
        return home;
    }

    /** Home's purchase-warranty tile, then (after a restore) the given option of its dialog; returns home. */
    private DashBoardActivity warrantyOption(int option) {
        DashBoardActivity home = tile(login(), R.id.ll_purchase_warrenty);
        // Pending transactions run first so the dialog exists when restore rebuilds home; the
        // restored instance is the one used and returned.
        home.getFragmentManager().executePendingTransactions();
        home = restore(home);
        ((DialogFragment) home.getFragmentManager().findFragmentByTag("dialogwarrenty")).getView().findViewById(option).performClick();
        return home;
    }

    private static LinearLayout rows(Activity activity, int list, int count) {
        // The list's first child holds the rows, and the helper waits until it has exactly count
        // of them.
        LinearLayout rows = (LinearLayout) ((RecyclerView) activity.findViewById(list)).getChildAt(0);
        waitFor(count + " rows", () -> rows.getChildCount() == count);
        return rows;
    }

    /**
     * Searches the server's serials by product_serial_id and returns that live object, so it shows
     * changes the app's requests made; a missing id fails the test with that id.
     */
    private JSONObject serial(String id) throws Exception {
        JSONArray serials = server.data().getJSONArray("serials");
        for (int i = 0; i < serials.length(); i++) {
            if (serials.getJSONObject(i).getString("product_serial_id").equals(id)) return serials.getJSONObject(i);
        }
        throw new AssertionError("no serial " + id);
    }
}
