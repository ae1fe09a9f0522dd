/*
 * Binds each TUTORIALVIDEO into a row with a bold title, a description and a thumbnail that
 * Picasso loads. The thumbnail loads only for a non-empty image string, and the
 * no_image_notification drawable shows while it loads and if loading fails. A tap hands the video
 * file string to an ACTION_VIEW intent, so whichever installed app handles that URI opens it. Each
 * click handler uses the position captured at bind time.
 */
package com.app.telefunken.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.telefunken.R;
import com.app.telefunken.model.TUTORIALVIDEO;
import com.app.telefunken.util.GlobalConfiguration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// Recycler view to show the video tutorials of a model; a tap opens the video link

public class TutorialVideoAdapter extends RecyclerView.Adapter<TutorialVideoAdapter.MyViewHolder> {
    private ArrayList<TUTORIALVIDEO> mDataset;
    private Context context;

    public TutorialVideoAdapter(Context context, ArrayList<TUTORIALVIDEO> myDataset) {
        this.context = context;
        this.mDataset = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutorial_video, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.tv_video_title.setText(mDataset.get(position).getVideo_docTitle());
            holder.tv_video_desc.setText(mDataset.get(position).getVideo_docDesc());
            holder.tv_video_title.setTypeface(GlobalConfiguration.myTypeFace(context, "bold"));
            // An empty image string skips Picasso, leaving the ImageView as the layout or an
            // earlier bind set it. A null image string throws here and is caught below.
            if (!mDataset.get(position).getVideo_image().equals("")) {
                Picasso.with(context)
                        .load(mDataset.get(position).getVideo_image())
                        .placeholder(R.drawable.no_image_notification)
                        .error(R.drawable.no_image_notification)
                        .into(holder.iv_video_image);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri.parse accepts any string. If no app handles the resulting intent,
                    // startActivity throws ActivityNotFoundException, which the bind-time try does
                    // not cover.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDataset.get(position).getVideo_docFile()));
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Binding failures are only logged, so the row shows whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_video_title, tv_video_desc;
        ImageView iv_video_image;

        public MyViewHolder(View view) {
            super(view);
            tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
            tv_video_desc = (TextView) view.findViewById(R.id.tv_video_desc);
            iv_video_image = (ImageView) view.findViewById(R.id.iv_video_image);
        }
    }
}
