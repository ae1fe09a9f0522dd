/*
 * Labels each ALLMODEL row with its model number instead of its id, while SpinnerLabelAdapter
 * handles inflation and item lookup.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.ALLMODEL;

import java.util.ArrayList;

/** Spinner of all models, by model number. */
public class SpinnerAllModelAdapter extends SpinnerLabelAdapter<ALLMODEL> {

    public SpinnerAllModelAdapter(Context context, ArrayList<ALLMODEL> items) {
        super(context, items);
    }

    @Override
    String label(ALLMODEL item) {
        return item.getModel_no();
    }
}
