/*
 * Binds each StatusDetailsSetGet into a row with its job number, dates, status text and serial
 * number. Tapping a row stores the request's service id in SessionManager and then opens
 * ServiceDetailsActivity. The rate button passes the stored feedback status, comment and rating,
 * together with the service id, to ServiceRequestDialogFragment. The context must be an Activity,
 * because the rate handler casts it to reach the fragment manager. The adapter keeps the caller's
 * list itself rather than a copy, so changes to that list need a notify call before the rows
 * reflect them.
 */
package com.app.telefunken.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.telefunken.R;
import com.app.telefunken.activity.ServiceDetailsActivity;
import com.app.telefunken.fragment.ServiceRequestDialogFragment;
import com.app.telefunken.model.StatusDetailsSetGet;
import com.app.telefunken.util.SessionManager;

import java.util.ArrayList;

// Recycler view to show the customer's service requests; a closed one (status 7 or 8) can be rated

public class ServiceHistoryAdapter extends RecyclerView.Adapter<ServiceHistoryAdapter.MyViewHolder> {
    private ArrayList<StatusDetailsSetGet> mDataset;
    private Context context;

    public ServiceHistoryAdapter(Context context, ArrayList<StatusDetailsSetGet> myDataset) {
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_history, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            final StatusDetailsSetGet item = mDataset.get(position);
            holder.tv_jobno.setText("Job no: " + item.getJobid());
            // An empty closed date shows only the Requested part. A null closed date throws
            // NullPointerException, which is caught below, so the rest of that row's fields and
            // click handlers stay unset.
            holder.tv_dates.setText("Requested: " + item.getRequestdate() + (item.getCloseddate().equals("") ? "" : "  Closed: " + item.getCloseddate()));
            holder.tv_status.setText("Status: " + item.getStatus());
            holder.tv_serialno.setText("Serial no: " + item.getSerialno());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ServiceDetailsActivity and its tasks read the service id from the session
                    new SessionManager(context).setServiceId(item.getService_id());
                    context.startActivity(new Intent(context, ServiceDetailsActivity.class));
                }
            });

            // Status ids are compared as exact strings, so "7" matches but " 7" or "07" does not.
            if (item.getStatusid().equals("7") || item.getStatusid().equals("8")) {
                holder.btn_rate.setVisibility(View.VISIBLE);
                holder.btn_rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires this adapter to be built with an Activity context; any
                        // other context makes the tap throw ClassCastException.
                        new ServiceRequestDialogFragment(context, item.getFeedback_status(), item.getFeedback_comment(),
                                item.getFeedback_rating(), item.getService_id()).show(((Activity) context).getFragmentManager(), "dialog");
                    }
                });
            }
        } catch (Exception e) {
            // A failure while binding is only logged, so a bad record leaves a partly filled row
            // instead of crashing the list.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return mDataset.size();
    }

    /**
     * Looks up the row's views once per inflated row, so each later bind reuses them without
     * calling findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jobno, tv_dates, tv_status, tv_serialno;
        Button btn_rate;

        public MyViewHolder(View view) {
            super(view);

            tv_jobno = (TextView) view.findViewById(R.id.tv_jobno);
            tv_dates = (TextView) view.findViewById(R.id.tv_dates);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_serialno = (TextView) view.findViewById(R.id.tv_serialno);
            btn_rate = (Button) view.findViewById(R.id.btn_rate);
        }
    }
}
