/*
 * Labels each RegisterProductDetailsSetGet row by its serial number, so the spinner lists
 * registered products while getItem still returns the full product record.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.RegisterProductDetailsSetGet;

import java.util.ArrayList;

/** Spinner of the customer's registered products, by serial number. */
public class SpinnerSerialNoAdapter extends SpinnerLabelAdapter<RegisterProductDetailsSetGet> {

    public SpinnerSerialNoAdapter(Context context, ArrayList<RegisterProductDetailsSetGet> items) {
        super(context, items);
    }

    @Override
    String label(RegisterProductDetailsSetGet item) {
        return item.getSerial_no();
    }
}
