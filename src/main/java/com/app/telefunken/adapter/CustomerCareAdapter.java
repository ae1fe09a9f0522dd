/*
 * Binds a list of CUSTOMERCARE entries to rows that show a title, in the bold typeface from
 * GlobalConfiguration, and a number. Tapping a row opens the dialer with "tel:" plus that entry's
 * number. The adapter keeps the list it was given and does not copy it.
 */
package com.app.telefunken.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.telefunken.R;
import com.app.telefunken.model.CUSTOMERCARE;
import com.app.telefunken.util.GlobalConfiguration;

import java.util.ArrayList;

// Recycler view to show the customer care numbers; a tap opens the dialer with the number

public class CustomerCareAdapter extends RecyclerView.Adapter<CustomerCareAdapter.MyViewHolder> {
    /**
     * Held by reference, so it is the caller's list; getItemCount reads its size on every call.
     */
    private ArrayList<CUSTOMERCARE> mDataset;
    private Context context;

    public CustomerCareAdapter(Context context, ArrayList<CUSTOMERCARE> myDataset) {
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_care, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while binding is printed, and the row stays as far as it got.
        try {
            holder.tv_ccare_title.setText(mDataset.get(position).getCcare_title());
            holder.tv_ccare_no.setText(mDataset.get(position).getCcare_no());
            holder.tv_ccare_title.setTypeface(GlobalConfiguration.myTypeFace(context, "bold"));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mDataset.get(position).getCcare_no()));
                    // Started from the adapter's context, which has to be able to start an
                    // activity.
                    context.startActivity(intent);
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
     * The holder finds the two text views once, so binding does not search the row again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ccare_title, tv_ccare_no;

        public MyViewHolder(View view) {
            super(view);
            tv_ccare_title = (TextView) view.findViewById(R.id.tv_ccare_title);
            tv_ccare_no = (TextView) view.findViewById(R.id.tv_ccare_no);
        }
    }
}
