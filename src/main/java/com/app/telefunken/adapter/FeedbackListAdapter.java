package com.app.telefunken.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.telefunken.model.FeedbackDetailsSetGet;

import java.util.ArrayList;

public class FeedbackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FeedbackDetailsSetGet> mDataset;
    private Context context;

    public FeedbackListAdapter(Context context, ArrayList<FeedbackDetailsSetGet> myDataset) {
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
