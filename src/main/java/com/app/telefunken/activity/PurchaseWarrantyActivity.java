/*
 * Shows the customer's registered products in a spinner and, for the chosen one, a vertical list
 * of warranty plans. FetchRegisteredProduct fills the spinner, and each selection starts
 * GetPurchaseWarrantySerialListATask with that product's serial id, model id and serial number.
 * This includes the selection the spinner reports on its own once it has items. The register
 * button sets the shared flag Config.register_product_from_purchase to 1 and then opens
 * RegisterClaimWarrantyActivity.
 */
package com.app.telefunken.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.app.telefunken.AsynkTask.FetchRegisteredProduct;
import com.app.telefunken.AsynkTask.GetPurchaseWarrantySerialListATask;
import com.app.telefunken.R;
import com.app.telefunken.model.RegisterProductDetailsSetGet;
import com.app.telefunken.util.Config;

/**
 * Extended warranty plans for one of the customer's products (preselected through
 * Config.purchaseNewRegisterSerialId); a plan row leads to the terms and the payment.
 */
public class PurchaseWarrantyActivity extends Activity {
    Spinner spin_purchase_serial;
    RecyclerView rv_warranty_serial;
    Button btn_register_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_warranty);
        spin_purchase_serial = (Spinner) findViewById(R.id.spin_purchase_serial);
        rv_warranty_serial = (RecyclerView) findViewById(R.id.rv_warranty_serial);
        btn_register_new = (Button) findViewById(R.id.btn_register_new);
        // A RecyclerView lays out nothing until it has a layout manager; this one stacks rows
        // vertically, in normal order.
        rv_warranty_serial.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        spin_purchase_serial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast only holds if the adapter that FetchRegisteredProduct sets on the
                // spinner holds RegisterProductDetailsSetGet items.
                RegisterProductDetailsSetGet product = (RegisterProductDetailsSetGet) parent.getItemAtPosition(position);
                // Every new selection starts another task that writes into the same
                // rv_warranty_serial; nothing here cancels the task started before it.
                new GetPurchaseWarrantySerialListATask(PurchaseWarrantyActivity.this, rv_warranty_serial,
                        product.getProduct_serial_id(), product.getProduct_model_id(), product.getSerial_no()).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_register_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the next screen starts, and nothing in this class sets it
                // back.
                Config.register_product_from_purchase = 1;
                startActivity(new Intent(PurchaseWarrantyActivity.this, RegisterClaimWarrantyActivity.class));
            }
        });
        // Started last, after the listener is attached, so the automatic first selection that
        // follows the fill already loads plans for the first product.
        new FetchRegisteredProduct(this, spin_purchase_serial).execute();
    }
}
