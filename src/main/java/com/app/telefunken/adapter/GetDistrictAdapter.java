/*
 * Shows each DISTRICT in a spinner by its district name, leaving row inflation and item lookup to
 * SpinnerLabelAdapter.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.DISTRICT;

import java.util.ArrayList;

/** Spinner of districts. */
public class GetDistrictAdapter extends SpinnerLabelAdapter<DISTRICT> {

    public GetDistrictAdapter(Context context, ArrayList<DISTRICT> items) {
        super(context, items);
    }

    @Override
    String label(DISTRICT item) {
        return item.getDist_name();
    }
}
