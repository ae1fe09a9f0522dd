/*
 * Binds closed service requests to rows showing the job number, the status with its closing date,
 * and whether the request has been rated. Tapping a row opens FeedbackDialogFragment with that
 * request's feedback status, comment, rating and service id. The context has to be an Activity,
 * because the tap casts it to get the fragment manager.
 */
package com.app.telefunken.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.telefunken.R;
import com.app.telefunken.fragment.FeedbackDialogFragment;
import com.app.telefunken.model.FeedbackDetailsSetGet;

import java.util.ArrayList;

// Recycler view to show the closed service requests; a tap opens the rating dialog for one

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.MyViewHolder> {
    /**
     * Held by reference as passed in; the adapter makes no copy.
     */
    private ArrayList<FeedbackDetailsSetGet> mDataset;
    private Context context;

    public FeedbackListAdapter(Context context, ArrayList<FeedbackDetailsSetGet> myDataset) {
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * If anything in the try throws, for example a null feedback status, the error is printed and
     * the row stays partly bound.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // The item is captured here, so the tap opens the request this row was bound to even
            // if positions change later.
            final FeedbackDetailsSetGet item = mDataset.get(position);
            holder.tv_jobno.setText("Job no: " + item.getJobid());
            // Status and closing date are joined, for example status "Closed" gives "Closed on "
            // followed by the date.
            holder.tv_dates.setText(item.getStatus() + " on " + item.getCloseddate());
            // feedback_status "1": already rated
            holder.tv_rating.setText(item.getFeedback_status().equals("1") ? "Rated " + item.getFeedback_rating() : "Not rated yet");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast runs at tap time, outside the try above, so a context that is not
                    // an Activity throws then; the dialog is given the stored values, not the
                    // row's views.
                    new FeedbackDialogFragment(context, item.getFeedback_status(), item.getFeedback_comment(),
                            item.getFeedback_rating(), item.getService_id()).show(((Activity) context).getFragmentManager(), "dialog");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * The holder finds the three text views once per row view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jobno, tv_dates, tv_rating;

        public MyViewHolder(View view) {
            super(view);

            tv_jobno = (TextView) view.findViewById(R.id.tv_jobno);
            tv_dates = (TextView) view.findViewById(R.id.tv_dates);
            tv_rating = (TextView) view.findViewById(R.id.tv_rating);
        }
    }
}
