package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetServiceRequestTask extends AsyncTask<String, String, String> {
    Context mContext;
    JSONParser mJSonPar;
    String et_contact_person, et_phone_no, et_email, et_address, et_zip;
    ProgressDialog progressDialog = null;
    JSONObject jobj = null;
    JSONObject jobjRESULTdata = null;
    JSONObject jobjRsult = null;

    public GetServiceRequestTask(Context mContext) {
        this.mContext = mContext;
        this.et_contact_person = et_contact_person;
        this.et_phone_no = et_phone_no;
        this.et_email = et_email;
        this.et_address = et_address;
        this.et_zip = et_zip;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {

        List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();
        nameValuePairs2.add(new BasicNameValuePair("Email", et_contact_person));
        nameValuePairs2.add(new BasicNameValuePair("Email", et_phone_no));
        nameValuePairs2.add(new BasicNameValuePair("Email", et_email));
        nameValuePairs2.add(new BasicNameValuePair("Email", et_address));
        nameValuePairs2.add(new BasicNameValuePair("Email", et_zip));

        return null;

    }

    protected void onPostExecute(String file_url) {

        super.onPostExecute(file_url);

        Intent mI = new Intent(mContext, DashBoardActivity.class);
        mI.setFlags(mI.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mI);
    }

}
