/*
 * Asks the web service to send a password-reset OTP to the given contact number. On success it
 * opens SetNewPasswordActivity with the customer id from the reply. onPreExecute shows the
 * progress bar and doInBackground posts the contact with a fixed brand_id. onPostExecute hides the
 * bar, re-enables the button and reads the first element of "password_reset".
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

import com.app.telefunken.activity.SetNewPasswordActivity;
import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetOtpTask extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    JSONParser jsonParser;
    ProgressDialog progressDialog = null;
    Context mContext;
    String  et_contactno;
    ProgressBar progressBar;
    Button btn_get_OTP;
    SessionManager mSessionManager;

    public GetOtpTask(Context mContext,String et_contactno,ProgressBar progressBar, Button btn_get_OTP) {
        this.mContext = mContext;
        this.et_contactno=et_contactno;
        this.progressBar=progressBar;
        this.btn_get_OTP=btn_get_OTP;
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
        params.add(new BasicNameValuePair("contact", et_contactno));
        params.add(new BasicNameValuePair("brand_id", "5"));
        jsonParser = new JSONParser();
        // A null result reaches onPostExecute, where reading from it throws into the catch and
        // shows the error toast.
        jsonObject = jsonParser.makeHttpRequest("https://customer-service.example/customer_webservice/brand/v1/webservice.php?method=forgot_pass", "POST", params);
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        progressBar.setVisibility(View.GONE);
        try {
            // Re-enabled before parsing, so the user can retry even when the response is null and
            // the next line throws.
            btn_get_OTP.setEnabled(true);
            JSONArray resultArray = jsonObject.getJSONArray("password_reset");
            // Only the first element is read. An empty array throws and falls through to the error
            // toast.
            final JSONObject obj = resultArray.getJSONObject(0);
            if (obj.optString("service_status").equals("1")) {
                Toast.makeText(mContext,"Otp sent",Toast.LENGTH_LONG).show();
                Intent mIntent=new Intent(mContext, SetNewPasswordActivity.class);
                mIntent.putExtra("customerid",obj.optString("customer_id"));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                // CLEAR_TOP drops any activities above an existing instance of the target.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(mIntent);
            }else {
                Toast.makeText(mContext,"Error.Please try again",Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
