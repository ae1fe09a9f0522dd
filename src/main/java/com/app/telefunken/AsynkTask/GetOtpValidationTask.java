/*
 * Submits the OTP, customer id and new password to the web service and returns to LoginActivity on
 * success. onPreExecute shows the progress bar, and doInBackground posts these fields with a fixed
 * brand_id. onPostExecute hides the bar, re-enables the submit button and maps the service_status
 * of the first "change_password" element to a toast.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.telefunken.activity.LoginActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetOtpValidationTask extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    JSONParser jsonParser;
    ProgressDialog progressDialog = null;
    Context mContext;
    String otp, Customerid, newpassword;
    ProgressBar progressBar;
    Button submit_changepassword;
SessionManager mSessionManager;
    /**
     * All three strings are sent exactly as given; the task does no checks on them before posting.
     */
    public GetOtpValidationTask(Context mContext, String otp, String Customerid, String newpassword, ProgressBar progressBar, Button submit_changepassword) {
        this.mContext = mContext;
        this.otp = otp;
        this.Customerid = Customerid;
        this.newpassword = newpassword;
        this.progressBar=progressBar;
        this.submit_changepassword=submit_changepassword;
        mSessionManager=new SessionManager(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("password", newpassword));
        params.add(new BasicNameValuePair("otp", otp));
        params.add(new BasicNameValuePair("customer_id", Customerid));
        params.add(new BasicNameValuePair("brand_id", "5"));
        jsonParser = new JSONParser();
        jsonObject = jsonParser.makeHttpRequest("https://customer-service.example/customer_webservice/brand/v1/webservice.php?method=change_pass", "POST", params);
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        progressBar.setVisibility(View.GONE);
        try {
            // Done first, so a retry is possible even if the parsing below throws.
            submit_changepassword.setEnabled(true);
            JSONArray resultArray = jsonObject.getJSONArray("change_password");
            final JSONObject obj = resultArray.getJSONObject(0);
            // "1" means success and a return to login, "2" a wrong OTP, "3" an expired OTP and "4"
            // an unknown customer. Any other value gets the generic error, including the empty
            // string optString returns for a missing key.
            if (obj.optString("service_status").equals("1")) {
                Toast.makeText(mContext, "Password changed", Toast.LENGTH_LONG).show();
                Intent mIntent = new Intent(mContext, LoginActivity.class);
                // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP removes
                // activities above LoginActivity if one is already in the task.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(mIntent);
            } else if (obj.optString("service_status").equals("2")) {
                Toast.makeText(mContext, "Otp mismatched", Toast.LENGTH_LONG).show();
            } else if (obj.optString("service_status").equals("3")) {
                Toast.makeText(mContext, "Otp has expired", Toast.LENGTH_LONG).show();
            } else if (obj.optString("service_status").equals("4")) {
                Toast.makeText(mContext, "Customer does not exist", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A null response, missing key or empty array ends here with the same generic toast as
            // an unknown status.
            e.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
