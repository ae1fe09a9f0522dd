/*
 * Labels each ServiceTypeSetGet row with its service type text, while the call type id stays on
 * the selected item that getItem returns.
 */
package com.app.telefunken.adapter;

import android.content.Context;

import com.app.telefunken.model.ServiceTypeSetGet;

import java.util.ArrayList;

/** Spinner of service types. */
public class GetServiceTypeListAdapter extends SpinnerLabelAdapter<ServiceTypeSetGet> {

    public GetServiceTypeListAdapter(Context context, ArrayList<ServiceTypeSetGet> items) {
        super(context, items);
    }

    @Override
    String label(ServiceTypeSetGet item) {
        return item.getService_type();
    }
}
