/*
 * Holds app-wide static state: lists and maps that other code fills for the spinners and the
 * banner slider, the current service type and model id, the FAQ values, and views that screens
 * publish. myTypeFace returns only the platform's default faces and ignores the context.
 * setSliderImageRatio changes the slider's height so that, at full screen width, it keeps the
 * given aspect ratio.
 */
package com.app.telefunken.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.telefunken.model.ModelTypeSetGet;
import com.app.telefunken.model.ProductTypeSetGet;
import com.app.telefunken.model.RegisterProductDetailsSetGet;
import com.app.telefunken.model.SerialNoTypeSetGet;
import com.app.telefunken.model.ServiceTypeSetGet;
import com.app.telefunken.model.SliderImageSetGet;
import com.app.telefunken.model.StateTypeSetGet;
import com.app.telefunken.model.SysmptomTypeSetGet;
import com.app.telefunken.model.WarrantyTypeSetGet;
import com.daimajia.slider.library.SliderLayout;

import java.util.ArrayList;
import java.util.HashMap;

/** Lists loaded at home, views published by screens, and the app's typefaces. */
public class GlobalConfiguration {
    public static String servicetypeGlobal = "", modelId = "", FAQlink = "", FAQStatus = "";
    public static SliderLayout mDemoSlider;
    public static ProgressBar progressbarr;
    public static ImageView iv_image_notification;
    public static ArrayList<StateTypeSetGet> array_state_list = new ArrayList<>();
    public static ArrayList<ProductTypeSetGet> arr_product_list = new ArrayList<>();
    public static ArrayList<SerialNoTypeSetGet> array_serial_list = new ArrayList<>();
    /**
     * Keeps one model list per string key, so a lookup with a key that is not present returns
     * null.
     */
    public static HashMap<String, ArrayList<ModelTypeSetGet>> arr_divisionn = new HashMap<>();
    public static ArrayList<ServiceTypeSetGet> array_calltype_list = new ArrayList<>();
    public static ArrayList<SysmptomTypeSetGet> array_symptom_list = new ArrayList<>();
    public static ArrayList<WarrantyTypeSetGet> arr_warranty_list = new ArrayList<>();
    public static ArrayList<RegisterProductDetailsSetGet> arr_registered_product = new ArrayList<>();
    public static HashMap<String, SliderImageSetGet> banner_images_list = new HashMap<>();

    public static Typeface myTypeFace(Context context, String style) {
        // Any style other than exactly "bold", including "Bold", gives the regular face; a null
        // style throws NullPointerException.
        return style.equals("bold") ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    /** Sets the slider's height from the screen width so that it keeps the image's width:height ratio. */
    public static void setSliderImageRatio(Context context, SliderLayout slider, int width, int height, ProgressBar progressBar) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = slider.getLayoutParams();
        // Multiplying before dividing keeps integer precision: on a 1080-pixel screen with a 16:9
        // image, 1080*9 is 9720, and 9720/16 gives 607. A width of 0 throws ArithmeticException.
        params.height = screenWidth * height / width;
        slider.setLayoutParams(params);
    }
}
