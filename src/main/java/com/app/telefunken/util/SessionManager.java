/*
 * Keeps the logged-in customer's profile, a second set of "other" contact details and a few app
 * flags in one private SharedPreferences file, customer_session. String values pass through get
 * and put, so a key never written reads back as an empty string, never null, and booleans read
 * back false until set. Every write uses apply, which updates the in-memory values at once and
 * saves to disk in the background, so a read right after a set sees the new value.
 */
package com.app.telefunken.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The logged-in customer's details and the app's flags, kept in SharedPreferences. */
public class SessionManager {
    private static final String PREF_NAME = "customer_session";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        // Every instance opens the same named file, so a SessionManager built from any Context of
        // the app sees values written through another one; MODE_PRIVATE keeps the file to this
        // app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return pref.getString(key, "");
    }

    /**
     * Each call opens and applies its own editor, so setting several fields makes one separate
     * write per field.
     */
    private void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public boolean isLoggedIn() { return pref.getBoolean("login", false); }
    public void setLogin(boolean login) { pref.edit().putBoolean("login", login).apply(); }
    public boolean getStatus() { return pref.getBoolean("status", false); }
    public void setStatus(boolean status) { pref.edit().putBoolean("status", status).apply(); }
    public void setFlashNotificationTime(int seconds) { pref.edit().putInt("flash_time", seconds).apply(); }
    public void setCount(String count) { put("count", count); }

    public String getCustomerID() { return get("customer_id"); }
    public void setCustomerID(String id) { put("customer_id", id); }
    public String getName() { return get("name"); }
    public void setName(String name) { put("name", name); }
    public String getContactNumber() { return get("contact"); }
    public void setContactNumber(String contact) { put("contact", contact); }
    public String getEmail() { return get("email"); }
    public void setEmail(String email) { put("email", email); }
    public String getAddress() { return get("address"); }
    public void setAddress(String address) { put("address", address); }
    public String getZipCode() { return get("zip"); }
    public void setZipCode(String zip) { put("zip", zip); }
    public String getServiceId() { return get("service_id"); }
    public void setServiceId(String serviceId) { put("service_id", serviceId); }
    public String getCustomerWhatsAppNo() { return get("whatsapp"); }
    public void setCustomerWhatsAppNo(String number) { put("whatsapp", number); }

    /**
     * The other-customer fields use their own other_ keys, so writing them leaves the main
     * customer's name, contact, email, address and zip untouched.
     */
    public void setShowOtherCustomer(String show) { put("show_other", show); }
    public String getOtherName() { return get("other_name"); }
    public void setOtherName(String name) { put("other_name", name); }
    public String getOtherContactNumber() { return get("other_contact"); }
    public void setOtherContactNumber(String contact) { put("other_contact", contact); }
    public String getOtherEmail() { return get("other_email"); }
    public void setOtherEmail(String email) { put("other_email", email); }
    public String getOtherAddress() { return get("other_address"); }
    public void setOtherAddress(String address) { put("other_address", address); }
    public String getOtherZipCode() { return get("other_zip"); }
    public void setOtherZipCode(String zip) { put("other_zip", zip); }
}
