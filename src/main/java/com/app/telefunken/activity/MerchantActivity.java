package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.AddTransactionTask;
import com.app.telefunken.R;
import com.app.telefunken.util.Config;

import payment.PaymentGateway;

/**
 * Pays for the chosen extended warranty through the payment gateway; a paid order is recorded by
 * AddTransactionTask, an unpaid one only shows the failure.
 */
public class MerchantActivity extends Activity {
    String warranty_id, warranty_cost, prod_ser_id, prod_ser_no;
    TextView tv_amount, tv_status;
    Button btn_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant);
        warranty_id = getIntent().getStringExtra("WARRANTY_ID");
        warranty_cost = getIntent().getStringExtra("WARRANTY_COST");
        prod_ser_id = getIntent().getStringExtra("PROD_SER_ID");
        prod_ser_no = getIntent().getStringExtra("PROD_SER_NO");
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_status = (TextView) findViewById(R.id.tv_status);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_amount.setText("Extended warranty for serial no " + prod_ser_no + ": Rs. " + warranty_cost + "/-");

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String order_id = "ORD" + prod_ser_id + Config.getCurrentDateNTime("yyyyMMddHHmmss");
                PaymentGateway.Result result = PaymentGateway.pay(order_id, warranty_cost);
                tv_status.setText(result.message);
                if (result.paid) {
                    btn_pay.setEnabled(false);
                    new AddTransactionTask(MerchantActivity.this, warranty_id, prod_ser_id, prod_ser_no, result.txnId,
                            result.bankTxnId, order_id, result.amount, result.bankName).execute();
                } else {
                    Toast.makeText(MerchantActivity.this, "Payment failed: " + result.message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
