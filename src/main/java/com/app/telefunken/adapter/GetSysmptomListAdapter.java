/*
 * Labels each SysmptomTypeSetGet row with its symptom description, and SpinnerLabelAdapter applies
 * that label to both the closed and the drop-down views.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.SysmptomTypeSetGet;

import java.util.ArrayList;

/** Spinner of symptoms. */
public class GetSysmptomListAdapter extends SpinnerLabelAdapter<SysmptomTypeSetGet> {

    public GetSysmptomListAdapter(Context context, ArrayList<SysmptomTypeSetGet> items) {
        super(context, items);
    }

    @Override
    String label(SysmptomTypeSetGet item) {
        return item.getSymptom_desc();
    }
}
