package com.app.telefunken.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.ClaimWarrantyTask;
import com.app.telefunken.AsynkTask.FetchRegisteredProduct;
import com.app.telefunken.R;
import com.app.telefunken.model.RegisterProductDetailsSetGet;
import com.app.telefunken.util.Config;

/** Claims a bought extended warranty for one of the customer's products by its warranty serial number. */
public class ClaimWarrantyActivity extends Activity {
    Spinner spin_claim_serial;
    EditText et_warranty_serial_no;
    Button btn_submit, btn_register_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_warranty);
        spin_claim_serial = (Spinner) findViewById(R.id.spin_claim_serial);
        et_warranty_serial_no = (EditText) findViewById(R.id.et_warranty_serial_no);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_register_new = (Button) findViewById(R.id.btn_register_new);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterProductDetailsSetGet product = (RegisterProductDetailsSetGet) spin_claim_serial.getSelectedItem();
                if (product == null) {
                    Toast.makeText(ClaimWarrantyActivity.this, "Please register a product first", Toast.LENGTH_SHORT).show();
                    return;
                }
                new ClaimWarrantyTask(ClaimWarrantyActivity.this, product.getProduct_model_id(), product.getProduct_serial_id(),
                        product.getSerial_no(), et_warranty_serial_no.getText().toString().trim()).execute();
            }
        });

        btn_register_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.register_product_from_claim = 1;
                startActivity(new Intent(ClaimWarrantyActivity.this, RegisterClaimWarrantyActivity.class));
            }
        });
        new FetchRegisteredProduct(this, spin_claim_serial).execute();
    }
}
