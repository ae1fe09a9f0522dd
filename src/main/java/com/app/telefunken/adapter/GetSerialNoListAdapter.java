/*
 * Labels each SerialNoTypeSetGet row with its serial number; the serial id stays on the object
 * that getItem returns for the selected position.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.SerialNoTypeSetGet;

import java.util.ArrayList;

/** Spinner of the customer's serial numbers. */
public class GetSerialNoListAdapter extends SpinnerLabelAdapter<SerialNoTypeSetGet> {

    public GetSerialNoListAdapter(Context context, ArrayList<SerialNoTypeSetGet> items) {
        super(context, items);
    }

    @Override
    String label(SerialNoTypeSetGet item) {
        return item.getSerial_no();
    }
}
