/*
 * Builds the dashboard screen. It inflates the layout, sets up an image slider with its loading
 * bar, and turns each of nine tiles into an entry point to another screen. The slider and bar are
 * also stored in static fields of GlobalConfiguration, so any code using that shared state reaches
 * these same views. When the device is offline, one placeholder slide is added. Tiles either start
 * an activity directly or show a dialog fragment through the host activity's framework
 * FragmentManager. The installation tile first writes the shared servicetypeGlobal value.
 */
package com.app.telefunken.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.app.telefunken.AsynkTask.FetchserviceCenterNetworkLink;
import com.app.telefunken.R;
import com.app.telefunken.activity.MyProductActivity;
import com.app.telefunken.activity.RegisterClaimWarrantyActivity;
import com.app.telefunken.activity.ServiceCenterNetworkActivity;
import com.app.telefunken.activity.ServiceRequestNewActivity;
import com.app.telefunken.activity.TutorialActivity;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

public class DashboardFragmentV2 extends Fragment {
    Context mContext;
    LinearLayout ll_register, ll_service_request, ll_installation, ll_purchase_warrenty, ll_tutorial, ll_my_product, ll_service_center_network, ll_customer_care, ll_faq;
    SliderLayout mDemoSlider;
    ProgressBar progressbar;
    SessionManager mSessionManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_v2, container, false);
        // The host activity. Click handlers below cast it to Activity to reach its
        // FragmentManager, so this fragment must be attached to an Activity.
        mContext = getActivity();
        mSessionManager = new SessionManager(getContext());


        mDemoSlider = (SliderLayout) view.findViewById(R.id.slider);
        progressbar = (ProgressBar) view.findViewById(R.id.loading_bar);
        // Publishes the slider and bar globally. The offline branch below adds its slide through
        // GlobalConfiguration.mDemoSlider, which is this same slider.
        GlobalConfiguration.mDemoSlider = mDemoSlider;
        GlobalConfiguration.progressbarr = progressbar;
        // Hands a width of 1080 and a height of 811, together with the slider and the progress
        // bar, to the shared helper.
        GlobalConfiguration.setSliderImageRatio(mContext, mDemoSlider, 1080, 811, progressbar);

        // Any exception from the connectivity check or the placeholder setup is printed and
        // swallowed, so the tile handlers below are still wired.
        try {
            // Offline: show a placeholder banner instead of remote slides
            if (!Config.isOnline(getActivity())) {
                // Nothing is fetched in this branch, so the loading bar is hidden right away.
                progressbar.setVisibility(View.GONE);
                DefaultSliderView sliderView = new DefaultSliderView(mContext);
                // The same drawable serves as the image, empty and error picture, so the
                // placeholder looks the same whatever the load outcome.
                sliderView
                        .image(R.drawable.no_image_banner)
                        .empty(R.drawable.no_image_banner)
                        .error(R.drawable.no_image_banner)
                        .setScaleType(BaseSliderView.ScaleType.Fit);
                sliderView.bundle(new Bundle());
                GlobalConfiguration.mDemoSlider.addSlider(sliderView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        ll_register = (LinearLayout) view.findViewById(R.id.ll_register);
        ll_service_request = (LinearLayout) view.findViewById(R.id.ll_service_request);
        ll_installation = (LinearLayout) view.findViewById(R.id.ll_installation);
        ll_purchase_warrenty = (LinearLayout) view.findViewById(R.id.ll_purchase_warrenty);
        ll_tutorial = (LinearLayout) view.findViewById(R.id.ll_tutorial);
        ll_my_product = (LinearLayout) view.findViewById(R.id.ll_my_product);
        ll_customer_care = (LinearLayout) view.findViewById(R.id.ll_customer_care);
        ll_faq = (LinearLayout) view.findViewById(R.id.ll_faq);
        ll_service_center_network = (LinearLayout) view.findViewById(R.id.ll_service_center_network);

        ll_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, RegisterClaimWarrantyActivity.class);
                startActivity(i);
            }
        });

        ll_service_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ServiceOptionFragment extends the framework android.app.DialogFragment, so it
                // needs the activity's framework FragmentManager rather than this support
                // fragment's own manager.
                FragmentManager fm = ((Activity) mContext).getFragmentManager();
                ServiceOptionFragment dialogFragment = new ServiceOptionFragment(mContext);
                // ServiceOptionFragment looks itself up by this tag to remove itself once an
                // option is chosen.
                dialogFragment.show(fm, "dialogservice");

            }
        });

        ll_installation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the activity starts, so the shared value is in place when it runs.
                // The repair option in ServiceOptionFragment sets "2" for the same activity.
                GlobalConfiguration.servicetypeGlobal = "3";
                Intent i = new Intent(mContext, ServiceRequestNewActivity.class);
                startActivity(i);
            }
        });

        ll_purchase_warrenty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager mFragmentManager = getActivity().getFragmentManager();
                WarrantyOptionFragment dialogFragment = new WarrantyOptionFragment(getActivity());
                // Shown cancelable, so the user can dismiss the warranty options dialog without
                // picking one.
                dialogFragment.setCancelable(true);
                dialogFragment.show(mFragmentManager, "dialogwarrenty");
            }
        });

        ll_tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, TutorialActivity.class);
                startActivity(i);
            }
        });

        ll_my_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, MyProductActivity.class);
                startActivity(i);
            }
        });

        ll_customer_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = ((Activity) mContext).getFragmentManager();
                // Same pattern as the service tile: a framework dialog fragment built with the
                // host context and shown under the tag "dialogservice".
                CustomerCareFragment dialogFragment = new CustomerCareFragment(mContext);
                dialogFragment.show(fm, "dialogservice");
            }
        });

        ll_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager mFragmentManager = getActivity().getFragmentManager();
                // Like the warranty tile, this dialog is shown cancelable, under its own tag
                // "dialogutility".
                UtilityFragment dialogFragment = new UtilityFragment(getActivity());
                dialogFragment.setCancelable(true);
                dialogFragment.show(mFragmentManager, "dialogutility");
            }
        });

        ll_service_center_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, ServiceCenterNetworkActivity.class);
                startActivity(i);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the user to confirm through a dialog. OK starts FetchserviceCenterNetworkLink with the
     * host context, while Cancel only closes the dialog. The title and message are shown exactly
     * as passed in.
     */
    private void showAlertToDownloadFile(String title, String err_msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // With setCancelable(false), Back and outside taps do not close this dialog; only one of
        // its two buttons does.
        builder.setMessage(err_msg)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new FetchserviceCenterNetworkLink(mContext).execute();

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }
}
