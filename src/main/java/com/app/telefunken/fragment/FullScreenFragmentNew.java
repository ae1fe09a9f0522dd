/*
 * Glide loads the image URL from the arguments as a bitmap into a SimpleTarget, and the callback
 * puts the bitmap on the image view once it arrives. Creating the view also marks the session
 * status true. The remove icon takes out whichever fragment sits in container_frame, and
 * onDestroyView clears the global image view reference set during creation.
 */
package com.app.telefunken.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.telefunken.R;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Shows a single image loaded from url_img and registers this fragment's image view (while its
 * view exists) and a status flag globally.
 */
public class FullScreenFragmentNew extends Fragment
{
    ImageView iv_image;
    Context context;
    /**
     * Starts empty and is replaced from the arguments in onCreateView.
     */
    String url_img="";
    private SessionManager sSessionManager;

    public FullScreenFragmentNew()
    {
    }

    /**
     * Keeps url_img in the arguments, so a fragment the system recreates with the constructor
     * above still has it.
     */
    public FullScreenFragmentNew(Context context, String url_img)
    {
        Bundle args = new Bundle();
        args.putString("url_img", url_img);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.full_screen_fragment,container,false);
        context=getActivity();
        // Requires the arguments set by the two-argument constructor.
        url_img=getArguments().getString("url_img");
        sSessionManager = new SessionManager(context);
        ImageView iv_remove=(ImageView)view.findViewById(R.id.iv_remove);
        iv_image=(ImageView)view.findViewById(R.id.iv_image);
        GlobalConfiguration.iv_image_notification=iv_image;
        sSessionManager.setStatus(true);
        // An empty URL skips loading, so the image view keeps whatever the layout gives it.
        if(!url_img.equals(""))
            Glide.with(context).load(url_img).asBitmap().into(new SimpleTarget<Bitmap>()
            {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                {
                    iv_image.setImageBitmap(resource);
                }
            });
        iv_remove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Removes the fragment currently in container_frame, which is this one only if it
                // was added to that container.
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container_frame)).commit();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so the global does not keep holding a view that is being destroyed.
        GlobalConfiguration.iv_image_notification=null;
    }

}
