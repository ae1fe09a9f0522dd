// Stand-in for the image slider library's SliderLayout: shows one slide at a time; a horizontal swipe
// moves to the next or previous slide.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * Slides change only by swipe here. There is no auto-cycling, indicator or transition animation,
 * all of which the library's SliderLayout has.
 */
public class SliderLayout extends FrameLayout {
    private int current;
    private float downX;

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
        addView(slider.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showSlide(current);
    }

    private void showSlide(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 1
                && Math.abs(ev.getX() - downX) > getWidth() / 4f) {
            int step = ev.getX() < downX ? 1 : getChildCount() - 1;
            showSlide((current + step) % getChildCount());
        }
        return true;
    }
}
