// Stand-in for the app's web service (webservice.php?method=NAME), which cannot be had: a small HTTP server on
// 127.0.0.1 answering each method from seed.json, keeping every change in memory, and serving files under /files/.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WebServiceStandIn implements HttpHandler {

    private static final int PAGE = 10;
    private static final long OTP_MILLIS = 10 * 60 * 1000;
    private static final String[] COSTS = {"service_charge", "part_total_cost", "travel_cost", "misc_expense", "disc_amt"};

    private final HttpServer server;
    private final String base;
    private final JSONObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private Map<String, String> req;

    private WebServiceStandIn(int port) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = new JSONObject(new String(resource("seed.json"), UTF_8).replace("{base}", base));
        server.createContext("/", this);
        server.start();
    }

    /** Starts a stand-in with a fresh copy of the seed data; port 0 picks a free port. */
    public static WebServiceStandIn start(int port) {
        try {
            return new WebServiceStandIn(port);
        } catch (Exception e) {
            throw new IllegalStateException("web service stand-in did not start", e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8800).baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The live state, for tests to inspect. */
    public JSONObject data() {
        return data;
    }

    /** The OTP last issued to the customer with this contact number (the SMS it stands in for), or null. */
    public synchronized String lastOtp(String contact) {
        JSONObject c = find("customers", "contact", contact);
        JSONObject otp = c == null ? null : data.optJSONObject("otps").optJSONObject(c.optString("customer_id"));
        return otp == null ? null : otp.optString("otp");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json";
        int code = 200;
        byte[] body;
        try {
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                body = file(name);
                type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                        : name.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg";
            } else {
                req = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery());
                parse(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                body = answer(p("method")).toString().getBytes(UTF_8);
            }
            if (body == null) {
                code = 404;
                body = ("no file " + path).getBytes(UTF_8);
                type = "text/plain";
            }
        } catch (Exception e) {
            code = 500;
            body = ("{\"error\":" + JSONObject.quote(e.toString()) + "}").getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JSONObject answer(String method) throws JSONException {
        switch (method) {
            case "user_login": return login();
            case "user_logout": return logout();
            case "forgot_pass": return forgotPass();
            case "change_pass": return changePass();
            case "add_profile": return addProfile();
            case "get_profile_details": return profile();
            case "edit_profile": return editProfile();
            case "fetchSliderImages": return o("slider", o("status", "1", "sliderImages", data.get("slider_images")));
            case "fetchBannerImages": return o("banner", o("status", "1", "bannerImages", data.get("banner_images")));
            case "fetchNotificationImages": return notificationImages();
            case "getAllLink": return o("getAllLink", new JSONObject(data.getJSONObject("links").toString()).put("status", "1"));
            case "send_faq": return one("faq_link", o("service_status", "1", "message", link("faqLink")));
            case "serviceCenterNetwork": return o("faq_link", o("status", "1", "serviceCenterNetwork", link("serviceCenterNetwork")));
            case "fetch_all_list": return allList();
            case "fetch_prod_type_list": return o("type_list", data.get("product_types"));
            case "fetch_model_list": return o("model_list", new JSONArray(all("models", "type_id", p("type_id"))));
            case "fetchModelByBrand": return o("models", o("status", "1", "model", data.get("models")));
            case "fetch_serial_list": return o("serial_list", serialList());
            case "fetch_warranty_list": return o("warranty_list", data.get("warranty_types"));
            case "fetch_call_type_list": return o("call_list", data.get("call_types"));
            case "fetch_symptom_list": return o("sympton_list", data.get("symptoms"));
            case "fetch_state_list": return o("state_list", data.get("states"));
            case "fetchDistrictsByState": return districts();
            case "fetchStateDistrictByPincode": return stateDistrict();
            case "fetchFranchiseByPincode": return franchises();
            case "fetchCustomerCares": return o("customercares", o("status", "1", "customercarePhn", data.get("customer_cares")));
            case "fetchDocumentByModel": return documents();
            case "fetch_notification_list": return notifications();
            case "delete_notification": return deleteNotification();
            case "add_service_request": return addServiceRequest();
            case "fetch_service_list": return serviceList();
            case "fetch_service_details": return serviceDetails();
            case "approve_estimate": return approve();
            case "add_user_feedback": return feedback();
            case "fetch_product_list": return productList();
            case "upload_purchase_bill": return uploadBill();
            case "register_extended_warranty": return registerProduct();
            case "fetchSerialWarrantyList": return warrantyPlans();
            case "purchaseTermsAndConditions": return terms();
            case "purchaseSerialWarranty": return purchaseWarranty();
            case "claimWarranty": return claimWarranty();
            default: return o("error", "unknown method " + method);
        }
    }

    // ---- customers and passwords

    private JSONObject login() throws JSONException {
        JSONObject c = find("customers", "contact", p("contact"));
        if (c == null || c.optString("password").isEmpty() || !c.optString("password").equals(p("password"))) {
            return one("user_login", o("service_status", "0", "message", "Invalid contact number or password"));
        }
        c.put("device_id", p("device_id"));
        return one("user_login", pick(c, "customer_id", "name", "contact", "email", "address", "pincode")
                .put("service_status", "1").put("message", "Login successful"));
    }

    private JSONObject logout() throws JSONException {
        JSONObject c = customer();
        if (c == null) return one("user_logout", o("service_status", "0", "message", "No such customer"));
        c.put("device_id", "");
        return one("user_logout", o("service_status", "1", "message", "Logged out"));
    }

    private JSONObject forgotPass() throws JSONException {
        JSONObject c = find("customers", "contact", p("contact"));
        if (c == null) return one("password_reset", o("service_status", "0", "message", "Contact number is not registered"));
        String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
        data.getJSONObject("otps").put(c.getString("customer_id"), o("otp", otp, "expires", System.currentTimeMillis() + OTP_MILLIS));
        return one("password_reset", o("service_status", "1", "customer_id", c.getString("customer_id"), "message", "OTP sent to " + p("contact")));
    }

    private JSONObject changePass() throws JSONException {
        JSONObject c = customer();
        JSONObject otp = c == null ? null : data.getJSONObject("otps").optJSONObject(p("customer_id"));
        int status = c == null ? 4 : otp == null || !otp.optString("otp").equals(p("otp")) ? 2
                : otp.optLong("expires") < System.currentTimeMillis() ? 3 : p("password").isEmpty() ? 0 : 1;
        if (status == 1) {
            c.put("password", p("password"));
            otp.put("expires", 0); // used up
        }
        String[] messages = {"A new password is required", "Password changed", "OTP mismatched", "OTP has expired", "Customer does not exist"};
        return one("change_password", o("service_status", "" + status, "message", messages[status]));
    }

    private JSONObject addProfile() throws JSONException {
        if (p("contact").isEmpty()) return one("add_profile", o("service_status", "0", "message", "Contact number is required"));
        JSONObject c = find("customers", "contact", p("contact"));
        String status = c == null ? "1" : "2";
        if (c == null) c = newCustomer(p("zip"));
        return one("add_profile", o("service_status", status, "customer_id", c.getString("customer_id"),
                "message", status.equals("1") ? "Customer added" : "Customer already registered"));
    }

    private JSONObject profile() throws JSONException {
        JSONObject c = customer();
        JSONArray a = new JSONArray();
        if (c != null) a.put(pick(c, "customer_id", "name", "contact", "email", "address").put("zipcode", c.optString("pincode")));
        return o("profile_details", a);
    }

    private JSONObject editProfile() throws JSONException {
        JSONObject c = customer();
        if (c == null) return one("edit_profile", o("service_status", "0", "message", "No such customer"));
        JSONObject other = find("customers", "contact", p("contact"));
        if (other != null && other != c) return one("edit_profile", o("service_status", "2", "message", "Phone number already registered"));
        String[][] fields = {{"name", "name"}, {"contact", "contact"}, {"email", "email"}, {"address", "address"}, {"zip", "pincode"}};
        for (String[] f : fields) if (!p(f[0]).isEmpty()) c.put(f[1], p(f[0]));
        return one("edit_profile", o("service_status", "1", "message", "Profile updated"));
    }

    // ---- home screen, links and lists

    private JSONObject notificationImages() throws JSONException {
        JSONObject r = o("status", "1", "notificationImages", data.get("notification_images"));
        if (!p("versionLatest").isEmpty() && older(p("versionLatest"), data.getString("latest_version"))) {
            r.put("message", data.getString("update_message"));
        }
        return o("notificationImage", r);
    }

    private JSONObject allList() throws JSONException {
        JSONArray divisions = new JSONArray();
        for (JSONObject t : all("product_types", null, null)) {
            divisions.put(o("division_id", t.getString("type_id"), "division_name", t.getString("name"),
                    "model_list", new JSONArray(all("models", "type_id", t.getString("type_id")))));
        }
        return one("all_list", o("state_list", data.get("states"), "division_list", divisions, "serial_list", serialList(),
                "calltype_list", data.get("call_types"), "symptom_list", data.get("symptoms"), "warranty_list", data.get("warranty_types")));
    }

    private JSONArray serialList() throws JSONException {
        JSONArray a = new JSONArray();
        // An empty customer id would match the unowned stock serials, so an unknown customer has none.
        if (customer() == null) return a;
        for (JSONObject s : all("serials", "customer_id", p("customer_id"))) {
            a.put(o("serial_id", s.getString("product_serial_id"), "serial_no", s.getString("serial_no")));
        }
        return a;
    }

    private JSONObject districts() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject d : all("districts", "state_id", p("state_id"))) a.put(o("district", d.getString("district")));
        return o("districtList", o("status", a.length() > 0 ? "1" : "0", "districtList", a));
    }

    private JSONObject stateDistrict() throws JSONException {
        JSONObject place = place(p("pincode"));
        return o("stateDistrict", place.has("StateID") ? place.put("status", "1") : o("status", "0", "message", "No state found for this pincode"));
    }

    private JSONObject franchises() throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : all("service_centres", null, null)) {
            if (matches(c, "pincode") && matches(c, "state_id") && matches(c, "district")) found.add(c);
        }
        return o("franchiseList", found.isEmpty() ? o("status", "0", "message", "No service centre found", "franchiseList", new JSONArray())
                : o("status", "1", "franchiseList", new JSONArray(found)));
    }

    private JSONObject documents() throws JSONException {
        JSONArray pdf = new JSONArray(), video = new JSONArray();
        for (JSONObject d : all("documents", "model_id", p("model_id"))) (d.optString("type").equals("pdf") ? pdf : video).put(d);
        return o("documents", pdf.length() + video.length() == 0 ? o("status", "0", "message", "No document for this model")
                : o("status", "1", "pdfDocument", pdf, "youTubeDocument", video));
    }

    // ---- notifications

    private JSONObject notifications() throws JSONException {
        List<JSONObject> mine = all("notifications", "customer_id", p("customer_id"));
        mine.sort((a, b) -> b.optString("date").compareTo(a.optString("date")) != 0 ? b.optString("date").compareTo(a.optString("date"))
                : Integer.compare(num(b.optString("notify_id")), num(a.optString("notify_id"))));
        JSONArray a = new JSONArray();
        for (int i = num(p("page")) * PAGE; i < Math.min((num(p("page")) + 1) * PAGE, mine.size()); i++) {
            a.put(new JSONObject(mine.get(i).toString()).put("service_status", "1"));
        }
        if (a.length() == 0) a.put(o("service_status", "0", "message", "No notifications"));
        return o("notification_list", a);
    }

    private JSONObject deleteNotification() throws JSONException {
        JSONArray a = data.getJSONArray("notifications");
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).optString("notify_id").equals(p("notify_id"))) {
                a.remove(i);
                return one("notification_delete", o("service_status", "1", "message", "Notification deleted"));
            }
        }
        return one("notification_delete", o("service_status", "0", "message", "No such notification"));
    }

    private void notify(String customerId, String title, String comment) throws JSONException {
        data.getJSONArray("notifications").put(o("notify_id", nextId("notifications", "notify_id"), "customer_id", customerId,
                "title", title, "comment", comment, "date", now(), "image", ""));
    }

    // ---- service requests

    private JSONObject addServiceRequest() throws JSONException {
        JSONObject me = customer(), c = me;
        if (me == null) return one("add_service_request", o("service_status", "0", "message", "Customer id is missing or unknown"));
        if (p("self_login").equals("0")) {
            if (p("contact").isEmpty()) return one("add_service_request", o("service_status", "0", "message", "Contact number of the customer is required"));
            c = find("customers", "contact", p("contact"));
            if (c == null) c = newCustomer(p("pincode"));
        }
        String id = nextId("services", "service_id"), jobNo = "JOB-" + (1000 + num(id)), pin = or(p("pincode"), c.optString("pincode"));
        JSONObject place = place(pin), serial = orEmpty(find("serials", "serial_no", p("serial_no")));
        JSONObject job = o("service_id", id, "job_no", jobNo, "customer_id", c.getString("customer_id"), "booked_by", me.getString("customer_id"),
                "name", or(p("name"), c.optString("name")), "contact", or(p("contact"), c.optString("contact")),
                "email", or(p("email"), c.optString("email")), "address", or(p("address"), c.optString("address")), "pincode", pin,
                "state", or(p("state"), place.optString("StateName")), "district", or(p("district"), place.optString("district")),
                "product_type_id", p("product_type_id"), "model_id", or(p("model_id"), serial.optString("model_id")), "serial_no", p("serial_no"),
                "warranty_type_id", p("warranty_type_id"), "call_type_id", p("service_type_id"), "symptom_id", p("symptom_id"),
                "purchase_date", or(p("purchase_date"), serial.optString("purchase_date")), "complaint", p("complaint"),
                "status_id", "1", "job_date", LocalDate.now().toString(), "job_closing_date", "", "last_update", now(),
                "feedback_rating", "", "feedback_comment", "", "cost", new JSONObject(),
                "notes", new JSONArray().put(o("notify_date", now(), "comment", "Service request registered")));
        data.getJSONArray("services").put(job);
        notify(c.getString("customer_id"), "Service request registered", "Your service request " + jobNo + " is registered.");
        return one("add_service_request", o("service_status", "1", "job_no", jobNo, "service_id", id, "message", "Service request registered. Job no " + jobNo));
    }

    private JSONObject serviceList() throws JSONException {
        JSONArray a = new JSONArray();
        List<JSONObject> jobs = all("services", null, null);
        for (int i = jobs.size() - 1; i >= 0; i--) {
            JSONObject j = jobs.get(i);
            if (p("customer_id").isEmpty() || !(p("customer_id").equals(j.optString("customer_id")) || p("customer_id").equals(j.optString("booked_by")))) continue;
            a.put(pick(j, "service_id", "job_no", "job_date", "job_closing_date", "status_id", "feedback_comment", "feedback_rating", "last_update", "serial_no")
                    .put("list_status", "1").put("date", j.optString("job_date")).put("status", status(j))
                    .put("feedback_status", j.optString("feedback_rating").isEmpty() ? "0" : "1"));
        }
        if (a.length() == 0) a.put(o("list_status", "0", "message", "No service request found"));
        return o("service_list", a);
    }

    private JSONObject serviceDetails() throws JSONException {
        JSONObject j = find("services", "service_id", p("service_id"));
        if (j == null) return one("service_details", o("service_status", "0", "message", "No such service request"));
        JSONObject model = orEmpty(find("models", "model_id", j.optString("model_id")));
        JSONObject r = pick(j, "service_id", "job_no", "serial_no", "purchase_date", "job_date", "job_closing_date", "status_id", "district", "pincode")
                .put("service_status", "1").put("status", status(j)).put("customer_name", j.optString("name"))
                .put("customer_contact", j.optString("contact")).put("customer_address", j.optString("address"))
                .put("customer_state", j.optString("state")).put("state_name", j.optString("state"))
                .put("model_no", model.optString("model_no")).put("model_name", model.optString("model_name"))
                .put("warranty_type", orEmpty(find("warranty_types", "warranty_type_id", j.optString("warranty_type_id"))).optString("name"))
                .put("customer_complaint", j.optString("complaint")).put("notification_data", j.getJSONArray("notes"));
        double subTotal = 0;
        for (int i = 0; i < COSTS.length; i++) {
            double v = j.getJSONObject("cost").optDouble(COSTS[i], 0);
            r.put(COSTS[i], money(v));
            subTotal += i < 4 ? v : 0;
        }
        return one("service_details", r.put("sub_total", money(subTotal))
                .put("net_payable", money(subTotal - j.getJSONObject("cost").optDouble("disc_amt", 0))));
    }

    private JSONObject approve() throws JSONException {
        JSONObject j = find("services", "service_id", p("service_id"));
        if (j == null || !j.optString("status_id").equals("4")) {
            return one("approve_estimate", o("service_status", "0", "message",
                    j == null ? "No such service request" : "No estimate to approve: the request is " + status(j)));
        }
        j.put("status_id", "5").put("last_update", now());
        j.getJSONArray("notes").put(o("notify_date", now(), "comment", "Estimate approved by customer"));
        notify(j.getString("customer_id"), "Estimate approved", "You approved the estimate for job " + j.getString("job_no") + ".");
        return one("approve_estimate", o("service_status", "5", "message", "Estimate approved"));
    }

    private JSONObject feedback() throws JSONException {
        JSONObject j = find("services", "service_id", p("service_id"));
        String message = j == null ? "No such service request"
                : !j.optString("status_id").matches("[78]") ? "Feedback can be given once the request is closed"
                : !j.optString("feedback_rating").isEmpty() ? "Feedback already given"
                : !p("rating").matches("[0-5](\\.\\d+)?") ? "A rating from 0 to 5 is required" : null;
        if (message != null) return one("user_feedback", o("service_status", "0", "message", message));
        j.put("feedback_rating", p("rating")).put("feedback_comment", p("comment"));
        return one("user_feedback", o("service_status", "1", "message", "Thank you for your feedback"));
    }

    // ---- products and warranties

    private JSONObject productList() throws JSONException {
        List<JSONObject> mine = all("serials", "customer_id", p("customer_id"));
        JSONObject place = place(orEmpty(customer()).optString("pincode"));
        JSONArray a = new JSONArray();
        for (int i = num(p("page")) * PAGE; i < Math.min((num(p("page")) + 1) * PAGE, mine.size()); i++) {
            JSONObject s = mine.get(i), model = orEmpty(find("models", "model_id", s.optString("model_id")));
            boolean active = s.optString("warranty_expiry").compareTo(LocalDate.now().toString()) >= 0;
            String warrantyId = !active ? "2" : s.getJSONArray("warranty_purchases").length() > 0 ? "3" : "1";
            a.put(pick(s, "product_serial_id", "serial_no", "invoice_no", "purchase_date", "purchaseBill").put("list_status", "1")
                    .put("product_type_id", model.optString("type_id"))
                    .put("product_type", orEmpty(find("product_types", "type_id", model.optString("type_id"))).optString("name"))
                    .put("product_model_id", model.optString("model_id")).put("product_model", model.optString("model_no"))
                    .put("warranty_expiry_date", active ? "active" : "expired").put("warranty_id", warrantyId)
                    .put("warranty_type", find("warranty_types", "warranty_type_id", warrantyId).optString("name"))
                    .put("cust_state_id", place.optString("StateID")).put("cust_state_name", place.optString("StateName"))
                    .put("cust_district", place.optString("district")));
        }
        if (a.length() == 0) a.put(o("list_status", "0", "message", "No registered product"));
        return o("product_list", a);
    }

    private JSONObject uploadBill() throws JSONException {
        JSONObject s = find("serials", "product_serial_id", p("product_serial_id"));
        byte[] bill;
        try {
            bill = Base64.getMimeDecoder().decode(p("purchase_bill"));
        } catch (IllegalArgumentException e) {
            bill = new byte[0];
        }
        String message = s == null || !s.optString("customer_id").equals(p("customer_id")) ? "No such product for this customer"
                : bill.length == 0 ? "The purchase bill image is missing" : null;
        if (message != null) return one("upload_purchase_bill", o("service_status", "0", "message", message));
        String name = "bill-" + s.getString("product_serial_id") + "-" + (uploads.size() + 1) + (bill[0] == (byte) 0x89 ? ".png" : ".jpg");
        uploads.put(name, bill);
        s.put("purchaseBill", base + "/files/" + name);
        return one("upload_purchase_bill", o("service_status", "1", "message", "Purchase bill uploaded", "purchaseBill", s.getString("purchaseBill")));
    }

    private JSONObject registerProduct() throws JSONException {
        JSONObject s = find("serials", "serial_no", p("serial_no"));
        String message = s == null ? "Serial number not found" : !s.optString("customer_id").isEmpty() ? "This serial number is already registered"
                : customer() == null ? "Please log in to register a product" : null;
        if (message != null) return one("extended_warranty", o("service_status", "0", "message", message));
        s.put("customer_id", p("customer_id"));
        return one("extended_warranty", o("service_status", "1", "message", "Product registered. Warranty valid till " + extend(s, num(p("warranty_year")))));
    }

    private JSONObject warrantyPlans() throws JSONException {
        List<JSONObject> plans = all("warranty_plans", "model_id", p("model_id"));
        return o("SerialWarrantyList", plans.isEmpty() ? o("status", "0", "message", "No extended warranty for this model")
                : o("status", "1", "warrantySerial", new JSONArray(plans)));
    }

    private JSONObject terms() throws JSONException {
        return o("purchaseTermsAndConditions", p("noOfYear").isEmpty() ? o("status", "0", "message", "Number of years is required")
                : o("status", "1", "message", String.format(data.getString("terms_template"), p("noOfYear"), p("modelNo"))));
    }

    private JSONObject purchaseWarranty() throws JSONException {
        JSONObject s = find("serials", "product_serial_id", p("product_serial_id"));
        JSONObject plan = find("warranty_plans", "warrantySerialManageId", p("warrantyserial_manage_id"));
        String message = s == null || !s.optString("customer_id").equals(p("customer_id")) ? "No such product for this customer"
                : plan == null || !plan.optString("model_id").equals(s.optString("model_id")) ? "No such warranty plan for this product"
                : p("txn_id").isEmpty() ? "The payment transaction id is missing" : null;
        if (message != null) return one("purchaseWarranty", o("status", "0", "message", message));
        JSONArray bought = s.getJSONArray("warranty_purchases");
        String no = "EW-" + s.getString("product_serial_id") + "-" + (bought.length() + 1);
        bought.put(o("warranty_serial_no", no, "warrantyserial_manage_id", p("warrantyserial_manage_id"), "noOfYear", plan.getString("noOfYear"),
                "txn_id", p("txn_id"), "bank_txn_id", p("bank_txn_id"), "order_id", p("order_id"), "tax_amount", p("tax_amount"),
                "bank_name", p("bank_name"), "date", LocalDate.now().toString(), "claimed", false));
        String till = extend(s, num(plan.getString("noOfYear")));
        return one("purchaseWarranty", o("status", "1", "warranty_serial_no", no,
                "message", "Extended warranty bought. Warranty serial no " + no + ", valid till " + till));
    }

    private JSONObject claimWarranty() throws JSONException {
        JSONObject s = find("serials", "product_serial_id", p("product_serial_id")), bought = null;
        if (s != null) {
            for (int i = 0; i < s.getJSONArray("warranty_purchases").length(); i++) {
                JSONObject w = s.getJSONArray("warranty_purchases").getJSONObject(i);
                if (w.optString("warranty_serial_no").equalsIgnoreCase(p("warranty_serial_no"))) bought = w;
            }
        }
        String message = s == null || !s.optString("customer_id").equals(p("customer_id")) ? "No such product for this customer"
                : bought == null ? "This warranty serial number was not bought for this product"
                : bought.optBoolean("claimed") ? "This warranty has already been claimed" : null;
        if (message != null) return one("SerialWarrantyList", o("status", "0", "message", message));
        bought.put("claimed", true).put("claim_date", LocalDate.now().toString());
        return one("SerialWarrantyList", o("status", "1", "message", "Warranty claim registered for serial no " + s.getString("serial_no")));
    }

    /** Extends the serial's warranty by the years, from its expiry or from today if it has lapsed; answers the new expiry. */
    private String extend(JSONObject serial, int years) throws JSONException {
        LocalDate from = LocalDate.parse(or(serial.optString("warranty_expiry"), LocalDate.now().toString()));
        String till = (from.isBefore(LocalDate.now()) ? LocalDate.now() : from).plusYears(years).toString();
        serial.put("warranty_expiry", till);
        return till;
    }

    // ---- helpers

    private JSONObject customer() {
        return find("customers", "customer_id", p("customer_id"));
    }

    private JSONObject newCustomer(String pincode) throws JSONException {
        JSONObject c = o("customer_id", nextId("customers", "customer_id"), "name", p("name"), "contact", p("contact"),
                "password", "", "email", p("email"), "address", p("address"), "pincode", pincode, "device_id", "");
        data.getJSONArray("customers").put(c);
        return c;
    }

    /** State id, state name and district of a pincode; empty when the pincode is unknown. */
    private JSONObject place(String pincode) throws JSONException {
        for (JSONObject d : all("districts", null, null)) {
            if (d.getJSONArray("pincodes").toString().contains("\"" + pincode + "\"")) {
                JSONObject state = find("states", "state_id", d.getString("state_id"));
                return o("StateID", state.getString("state_id"), "StateName", state.getString("state_name"), "district", d.getString("district"));
            }
        }
        return new JSONObject();
    }

    private String status(JSONObject job) {
        return data.optJSONObject("statuses").optString(job.optString("status_id"));
    }

    private String link(String name) {
        return data.optJSONObject("links").optString(name);
    }

    private boolean matches(JSONObject o, String key) {
        return p(key).isEmpty() || p(key).equalsIgnoreCase(o.optString(key));
    }

    /** Entries of a seed list whose key equals value (all entries when key is null). */
    private List<JSONObject> all(String list, String key, String value) {
        List<JSONObject> r = new ArrayList<>();
        JSONArray a = data.optJSONArray(list);
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = a.optJSONObject(i);
            if (key == null || e.optString(key).equals(value)) r.add(e);
        }
        return r;
    }

    private JSONObject find(String list, String key, String value) {
        List<JSONObject> r = value == null || value.isEmpty() ? new ArrayList<>() : all(list, key, value);
        return r.isEmpty() ? null : r.get(0);
    }

    private String nextId(String list, String key) {
        int max = 0;
        for (JSONObject e : all(list, null, null)) max = Math.max(max, num(e.optString(key)));
        return "" + (max + 1);
    }

    private byte[] file(String name) throws IOException, JSONException {
        if (uploads.containsKey(name)) return uploads.get(name);
        JSONObject page = name.endsWith(".html") ? data.getJSONObject("pages").optJSONObject(name.replace(".html", "")) : null;
        if (page != null) {
            String title = page.getString("title");
            return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + page.getString("text") + "</p></body></html>").getBytes(UTF_8);
        }
        return name.contains("/") ? null : resource("files/" + name);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = WebServiceStandIn.class.getResourceAsStream("/webservice/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private void parse(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) req.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private String p(String name) {
        String v = req == null ? null : req.get(name);
        return v == null ? "" : v.trim();
    }

    /** True when version a is older than version b, comparing the dotted numbers one by one. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d < 0;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Math.max(0, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String or(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static JSONObject orEmpty(JSONObject o) {
        return o == null ? new JSONObject() : o;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject r = new JSONObject();
        for (String k : keys) r.put(k, from.optString(k));
        return r;
    }

    private static JSONObject o(Object... keysAndValues) throws JSONException {
        JSONObject r = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }

    private static JSONObject one(String key, JSONObject entry) throws JSONException {
        return o(key, new JSONArray().put(entry));
    }
}
