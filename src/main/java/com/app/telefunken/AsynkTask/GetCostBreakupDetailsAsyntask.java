/*
 * Fetches the cost breakdown of the session's service and writes each amount into its own
 * TextView, formatted with grouping separators. doInBackground stores the reply values in string
 * fields. onPostExecute reads those fields rather than the returned object, so the order of the
 * two steps carries the data. The approve button is made visible only when net payable is above
 * zero and status_id is "4". The progress bar is shown in onPreExecute and hidden first thing in
 * onPostExecute.
 */
package com.app.telefunken.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.util.JSONParser;
import com.app.telefunken.util.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCostBreakupDetailsAsyntask extends AsyncTask<String, String, JSONObject> {

    SessionManager mSessionManager;
    /**
     * These stay null if the request or the "service_details" lookup fails. The first equals call
     * in onPostExecute then throws, the catch handles it, and every view keeps its old text.
     */
    String servicecharge, parttotalcost, travel, expenses, discountamount, total, netpayable, service_status_id;
    TextView tv_servicecharge, tv_parttotalcost, tv_travel, tv_expenses, tv_discountamount, tv_total, tv_netpayable;
    Button btn_approve;
    private Context context;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private RecyclerView mASRecyclerView;
    private ProgressBar progressbar;

    public GetCostBreakupDetailsAsyntask(Context context, TextView tv_servicecharge, TextView tv_parttotalcost, TextView tv_travel, TextView tv_expenses, TextView tv_discountamount, TextView tv_total, TextView tv_netpayable, ProgressBar progressbar, Button btn_approve) {

        this.context = context;
        this.tv_servicecharge = tv_servicecharge;
        this.tv_parttotalcost = tv_parttotalcost;
        this.tv_travel = tv_travel;
        this.tv_expenses = tv_expenses;
        this.tv_discountamount = tv_discountamount;
        this.tv_total = tv_total;
        this.tv_netpayable = tv_netpayable;
        this.progressbar = progressbar;
        this.btn_approve = btn_approve;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("service_id", mSessionManager.getServiceId()));
        param.add(new BasicNameValuePair("brand_id", "5"));
        JSONParser jsonParser = new JSONParser();
        try {
            jsonObject = jsonParser.makeHttpRequest("https://service-api.example/customer_webservice/v1/webservice.php?method=fetch_service_details", "POST", param);
            jsonArray = jsonObject.getJSONArray("service_details");
            // Each iteration overwrites the fields, so with several elements only the last one's
            // values are kept. An empty array leaves every field null.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObject = jsonArray.getJSONObject(i);
                servicecharge = jsObject.optString("service_charge");
                parttotalcost = jsObject.optString("part_total_cost");
                travel = jsObject.optString("travel_cost");
                expenses = jsObject.optString("misc_expense");
                discountamount = jsObject.optString("disc_amt");
                total = jsObject.optString("sub_total");
                netpayable = jsObject.optString("net_payable");
                service_status_id = jsObject.optString("status_id");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        progressbar.setVisibility(View.INVISIBLE);

        try {
            // DecimalFormat uses the spacing after the last separator for all groups, so the
            // groups here are of three. For example, "1234567.5" becomes "1,234,567.50", and two
            // decimals are always shown.
            DecimalFormat df = new DecimalFormat("#,##,##0.00");
            // Each amount follows the same three cases: an empty string leaves the view untouched,
            // "0.00" is shown as it is, and anything else is parsed with Double.valueOf. Text that
            // is not a number throws, which skips every field after it because they all share one
            // try.
            if (!servicecharge.equals("")) {
                if (!servicecharge.equals("0.00")) {
                    tv_servicecharge.setText(df.format(Double.valueOf(servicecharge)));
                } else {
                    tv_servicecharge.setText(servicecharge);
                }

            }
            if (!parttotalcost.equals("")) {
                if (!parttotalcost.equals("0.00")) {
                    tv_parttotalcost.setText(df.format(Double.valueOf(parttotalcost)));
                } else {
                    tv_parttotalcost.setText(parttotalcost);
                }


            }
            if (!travel.equals("")) {
                if (!travel.equals("0.00")) {
                    tv_travel.setText(df.format(Double.valueOf(travel)));
                } else {
                    tv_travel.setText(travel);
                }

            }
            if (!expenses.equals("")) {
                if (!expenses.equals("0.00")) {
                    tv_expenses.setText(df.format(Double.valueOf(expenses)));
                } else {
                    tv_expenses.setText(expenses);
                }


            }
            if (!discountamount.equals("")) {
                if (!discountamount.equals("0.00")) {
                    tv_discountamount.setText(df.format(Double.valueOf(discountamount)));
                } else {
                    tv_discountamount.setText(discountamount);
                }

            }
            if (!total.equals("")) {
                if (!total.equals("0.00")) {
                    tv_total.setText(df.format(Double.valueOf(total)));
                } else {
                    tv_total.setText(total);
                }

            }
            if (!netpayable.equals("")) {
                if (!netpayable.equals("0.00")) {
                    tv_netpayable.setText(df.format(Double.valueOf(netpayable)));
                } else {
                    tv_netpayable.setText(netpayable);
                }

            }
            // An empty netpayable makes parseFloat throw, so the button stays hidden. "150.00"
            // with status_id "4" shows the button, while "0.00" does not. This code never hides
            // the button, it only shows it.
            if (Float.parseFloat(netpayable) > 0.00) {
                if (service_status_id.equals("4")) {
                    btn_approve.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);

    }
}
