/*
 * Holds mutable static state that lives as long as the process: content links, the selected state
 * and district, serial ids, and the warranty and registration flags. It also holds view references
 * and the tutorial lists. String fields start empty, int fields start at zero, view fields start
 * null and lists start empty.
 */
package com.app.telefunken.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.telefunken.model.ALLMODEL;
import com.app.telefunken.model.TUTORIALPDF;
import com.app.telefunken.model.TUTORIALVIDEO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Values shared between screens and tasks: links, flags and views that a task fills. */
public class Config {
    public static String about_link = "", contact_link = "", contact_msg = "", contact_email = "", contact_no = "";
    public static String pricacy_link = "", terms_link = "", refund_link = "", shinco_web_link = "";
    public static String stateId = "", distName = "";
    public static String productSerialId = "", purchaseNewRegisterSerialId = "";
    public static int claim_warranty_status = 0, purchase_warranty_status = 0;
    public static int register_product_from_claim = 0, register_product_from_purchase = 0;
    /**
     * These view fields start null and can be used only after a screen assigns them.
     */
    public static EditText et_state, et_district;
    public static RecyclerView rv_pdfList, rv_videoList;
    public static ArrayList<ALLMODEL> arrList_gallModel = new ArrayList<>();
    public static ArrayList<TUTORIALPDF> arrList_gPdf = new ArrayList<>();
    public static ArrayList<TUTORIALVIDEO> arrList_gVideo = new ArrayList<>();

    public static boolean isOnline(Context context) {
        return CheckConnectivity.isOnline(context);
    }

    public static String getCurrentDateNTime(String format) {
        // Formats the current time with the given SimpleDateFormat pattern in Locale.US, so digits
        // and month names do not follow the device language; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }
}
