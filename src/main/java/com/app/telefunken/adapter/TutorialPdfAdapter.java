/*
 * Binds each TUTORIALPDF into a row with a bold title and a description. A tap passes that row's
 * file value to AsyncDownload, which runs with the adapter's context. Each click handler keeps the
 * position captured at bind time, so the list must not change without a notify call.
 */
package com.app.telefunken.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.telefunken.AsynkTask.AsyncDownload;
import com.app.telefunken.R;
import com.app.telefunken.model.TUTORIALPDF;
import com.app.telefunken.util.GlobalConfiguration;

import java.util.ArrayList;

// Recycler view to show the PDF tutorials of a model; a tap downloads the file and opens it

public class TutorialPdfAdapter extends RecyclerView.Adapter<TutorialPdfAdapter.MyViewHolder> {
    private ArrayList<TUTORIALPDF> mDataset;
    private Context context;

    public TutorialPdfAdapter(Context context, ArrayList<TUTORIALPDF> myDataset) {
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutorial_pdf, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.tv_pdf_title.setText(mDataset.get(position).getPdf_docTitle());
            holder.tv_pdf_desc.setText(mDataset.get(position).getPdf_docDesc());
            // GlobalConfiguration.myTypeFace maps "bold" to the platform's default bold face,
            // which sets the title apart from the description.
            holder.tv_pdf_title.setTypeface(GlobalConfiguration.myTypeFace(context, "bold"));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up at click time with the position captured when the row
                    // was bound, and outside the try, so the list must still hold that index.
                    new AsyncDownload(context).execute(mDataset.get(position).getPdf_docFile());
                }
            });
        } catch (Exception e) {
            // Binding failures are only logged; the row keeps whatever text was set before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_pdf_title, tv_pdf_desc;

        public MyViewHolder(View view) {
            super(view);
            tv_pdf_title = (TextView) view.findViewById(R.id.tv_pdf_title);
            tv_pdf_desc = (TextView) view.findViewById(R.id.tv_pdf_desc);
        }
    }
}
