/*
 * Labels each WarrantyTypeSetGet row with its warranty type text, while SpinnerLabelAdapter
 * supplies the standard spinner layouts and item positions.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.WarrantyTypeSetGet;

import java.util.ArrayList;

/** Spinner of warranty types. */
public class GetWarrantyListAdapter extends SpinnerLabelAdapter<WarrantyTypeSetGet> {

    public GetWarrantyListAdapter(Context context, ArrayList<WarrantyTypeSetGet> items) {
        super(context, items);
    }

    @Override
    String label(WarrantyTypeSetGet item) {
        return item.getWarrantytype();
    }
}
