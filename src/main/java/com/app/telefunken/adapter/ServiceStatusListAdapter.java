/*
 * Binds each ServiceStatusDetailsSetGet into a row showing its date and its status text, inflating
 * item_service_status for each holder. The adapter keeps the caller's list itself, so edits to
 * that list appear only after a notify call. Rows have no click handling.
 */
package com.app.telefunken.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.telefunken.R;
import com.app.telefunken.model.ServiceStatusDetailsSetGet;

import java.util.ArrayList;

// Recycler view to show the dated status notes of one service request

public class ServiceStatusListAdapter extends RecyclerView.Adapter<ServiceStatusListAdapter.MyViewHolder> {
    private ArrayList<ServiceStatusDetailsSetGet> mDataset;
    private Context context;

    public ServiceStatusListAdapter(Context context, ArrayList<ServiceStatusDetailsSetGet> myDataset) {
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_status, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This bind has no try/catch, unlike the other list adapters here, so a null item at this
        // position throws and stops the list.
        holder.tv_date.setText(mDataset.get(position).getDate());
        holder.tv_comment.setText(mDataset.get(position).getStatusDetails());
    }

    @Override
    public int getItemCount() {
        // Rows appear in the list's own order, and the count is read from that list on each call.
        return mDataset.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_comment;

        public MyViewHolder(View view) {
            super(view);

            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        }
    }
}
