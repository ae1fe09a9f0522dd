/*
 * Subclasses supply label, and both the closed row and the drop-down row replace ArrayAdapter's
 * toString text with that label.
 */
package com.app.telefunken.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter over a list of models: getItem gives the model, each row shows its label.
 */
public abstract class SpinnerLabelAdapter<T> extends ArrayAdapter<T> {

    public SpinnerLabelAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        // Both platform layouts used here are a single TextView, which the casts in getView and
        // getDropDownView rely on; a layout with a wrapper view would throw ClassCastException.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    abstract String label(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(label(getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(label(getItem(position)));
        return view;
    }
}
