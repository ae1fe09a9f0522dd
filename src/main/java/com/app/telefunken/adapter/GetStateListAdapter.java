/*
 * Labels each StateTypeSetGet row with its state name; the state id is read from the object that
 * getItem returns for the selection.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.StateTypeSetGet;

import java.util.ArrayList;

/** Spinner of states. */
public class GetStateListAdapter extends SpinnerLabelAdapter<StateTypeSetGet> {

    public GetStateListAdapter(Context context, ArrayList<StateTypeSetGet> items) {
        super(context, items);
    }

    @Override
    String label(StateTypeSetGet item) {
        return item.getState_name();
    }
}
