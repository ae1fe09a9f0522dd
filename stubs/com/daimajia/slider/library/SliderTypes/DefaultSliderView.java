// Stand-in for the image slider library's DefaultSliderView: a slide that is one image, loaded by Picasso.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView view = new ImageView(context);
        if (scaleType == ScaleType.Fit) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        RequestCreator request = url != null && url.trim().length() > 0 ? Picasso.with(context).load(url)
                : res != 0 ? Picasso.with(context).load(res) : null;
        if (request != null) {
            if (empty != 0) {
                request.placeholder(empty);
            }
            if (error != 0) {
                request.error(error);
            }
            request.into(view);
        } else if (error != 0) {
            view.setImageResource(error);
        }
        return view;
    }
}
