// Stand-in for the image slider library's BaseSliderView: what one slide shows (image source, placeholder,
// error image, scale type) plus a bundle of extras.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseSliderView {
    final Context context;
    String url;
    int res;
    int empty;
    int error;
    ScaleType scaleType;
    private Bundle bundle;

    /**
     * Only Fit exists here, while the library's ScaleType also has CenterCrop, CenterInside and
     * FitCenterCrop.
     */
    public enum ScaleType { Fit }

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView image(int res) {
        this.res = res;
        return this;
    }

    public BaseSliderView empty(int resId) {
        empty = resId;
        return this;
    }

    public BaseSliderView error(int resId) {
        error = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public abstract View getView();
}
