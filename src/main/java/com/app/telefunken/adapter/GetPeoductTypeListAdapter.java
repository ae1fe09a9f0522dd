/*
 * Labels each ProductTypeSetGet row with its product type text, so a selection still yields the
 * full object through getItem.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.ProductTypeSetGet;

import java.util.ArrayList;

/** Spinner of product types. */
public class GetPeoductTypeListAdapter extends SpinnerLabelAdapter<ProductTypeSetGet> {

    public GetPeoductTypeListAdapter(Context context, ArrayList<ProductTypeSetGet> items) {
        super(context, items);
    }

    @Override
    String label(ProductTypeSetGet item) {
        return item.getProduct_type();
    }
}
