/*
 * Labels each ModelTypeSetGet row by its model name, not its model number; getItem on the spinner
 * still returns the whole model object.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.ModelTypeSetGet;

import java.util.ArrayList;

/** Spinner of models. */
public class GetModelTypeListAdapter extends SpinnerLabelAdapter<ModelTypeSetGet> {

    public GetModelTypeListAdapter(Context context, ArrayList<ModelTypeSetGet> items) {
        super(context, items);
    }

    @Override
    String label(ModelTypeSetGet item) {
        return item.getModelname();
    }
}
