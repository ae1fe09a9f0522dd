/*
 * Binds a list of notifications into recycler rows that show the title, date and message, plus an
 * image loaded through Picasso when the item's image string is not empty. A long press on a row
 * starts DeleteNotificationTask with that item's notify id and the recycler view, progress bar and
 * no-data text given by the caller. It then removes the item from the backing list and redraws
 * every row. The constructor keeps the caller's list itself, so each removal here also changes the
 * caller's list.
 */
package com.app.telefunken.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.telefunken.AsynkTask.DeleteNotificationTask;
import com.app.telefunken.R;
import com.app.telefunken.model.NotificationDetailsSetGet;
import com.app.telefunken.util.GlobalConfiguration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// Recycler view to show list of notification items

public class NotificationDetailsAdapter extends RecyclerView.Adapter<NotificationDetailsAdapter.DataObjectHolder> {

    /**
     * Replaced in the constructor by the caller's list; the starting empty list is never used.
     */
    private ArrayList<NotificationDetailsSetGet> mDataset = new ArrayList<>();
    private Context context;
    RecyclerView mASRecyclerView;
    ProgressBar progressbar;
    TextView tv_no_data;

    /**
     * The recycler view, progress bar and no-data text are kept only so they can be handed to
     * DeleteNotificationTask on a long press.
     */
    public NotificationDetailsAdapter(Context context, ArrayList<NotificationDetailsSetGet> myDataset, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data) {

        mDataset = myDataset;
        this.context = context;
        this.progressbar = progressbar;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_date, tv_message;
        ImageView iv_notification_image;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            iv_notification_image = (ImageView) itemView.findViewById(R.id.iv_notification_image);
        }
    }

    /**
     * Every row inflates the same itemlist_notification_v2 layout, even though getItemViewType
     * gives each position its own type.
     */
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.itemlist_notification_v2, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(v);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // If binding throws, for example on a null image string, the exception is swallowed. The
        // fields set before that point stay filled, and the long-press listener below is still
        // attached.
        try {
            holder.tv_title.setText(mDataset.get(position).getTitle());
            holder.tv_date.setText(mDataset.get(position).getDate());
            holder.tv_message.setText(mDataset.get(position).getMessage());
            holder.tv_title.setTypeface(GlobalConfiguration.myTypeFace(context, "bold"));
            // The same drawable serves as placeholder while loading and as the fallback on a load
            // error. An empty string skips Picasso, and the image view keeps its layout default.
            if (!mDataset.get(position).getImage().equals("")) {
                Picasso.with(context)
                        .load(mDataset.get(position).getImage())
                        .placeholder(R.drawable.no_image_notification)
                        .error(R.drawable.no_image_notification)
                        .into(holder.iv_notification_image);
            }

        } catch (Exception e) {

        }

        // A long press deletes the notification on the server and takes its row off the list.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so no ordinary click follows it.
            @Override
            public boolean onLongClick(View view) {
                new DeleteNotificationTask(context, mDataset.get(position).getNotify_id(), mASRecyclerView, progressbar, tv_no_data).execute();
                // The row is removed locally without waiting for the task's result.
                // notifyDataSetChanged then rebinds all rows against the shortened list.
                mDataset.remove(position);
                notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Each position is its own view type, so RecyclerView hands a recycled holder only to the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
