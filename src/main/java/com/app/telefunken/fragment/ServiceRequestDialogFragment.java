/*
 * Shows a dialog where the user rates a service with stars and a comment, or sees an earlier
 * rating read-only. onCreateView reads the feedback values from the arguments, binds the views and
 * picks the mode from feedbackid. The rating listener keeps the stars in ratedValue. Submit sends
 * that value with the typed comment and service_id through RateFeedBackTask, but only once both
 * are present and the device is online.
 */
package com.app.telefunken.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.RateFeedBackTask;
import com.app.telefunken.R;
import com.app.telefunken.util.CheckConnectivity;
import com.app.telefunken.util.GlobalConfiguration;

public class ServiceRequestDialogFragment extends DialogFragment{

    Context mContext ;
    /**
     * Copied from the arguments in onCreateView; a feedbackid of "1" switches the dialog to
     * read-only mode.
     */
    String feedbackid, feedback_comment, feedback_rating, service_id;

    EditText et_enquiry_messag;
    TextView tv_enquiry_messag;
    TextView feedback_b, rate_text;
    RatingBar ratingBar;
    Button btn_submit, btn_rml;
    /**
     * Null until the user moves the stars; the listener then stores the rating as text, so three
     * stars give "3.0".
     */
    String ratedValue;
    String message, message_enquiry;
    private static int POP_CLOSER_TIME = 1000;
    CheckConnectivity mCheckConnectivity;
    ProgressBar progressBar;
    /**
     * Used when the system recreates the fragment; the arguments set by the other constructor are
     * restored with it.
     */
    public ServiceRequestDialogFragment(){
    }

    /**
     * Feedback values go into the arguments, so a fragment the system recreates with the
     * constructor above still has them; the context is the activity it is attached to.
     */
    public ServiceRequestDialogFragment(Context context, String feedbackid, String feedback_comment,
                                        String feedback_rating, String service_id){
        Bundle args = new Bundle();
        args.putString("feedbackid", feedbackid);
        args.putString("feedback_comment", feedback_comment);
        args.putString("feedback_rating", feedback_rating);
        args.putString("service_id", service_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate( R.layout.push_popup_feedback_dialog_fragment,container,false);
        mContext=getActivity();
        // getArguments() returns the bundle from the other constructor; a fragment built directly
        // with the no-argument one has none and fails here.
        feedbackid=getArguments().getString("feedbackid");
        feedback_comment=getArguments().getString("feedback_comment");
        feedback_rating=getArguments().getString("feedback_rating");
        service_id=getArguments().getString("service_id");
        // Drops the title bar; window features must be requested before the dialog sets its
        // content, which has not happened yet here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mCheckConnectivity=new CheckConnectivity();
        btn_rml= (Button) rootView.findViewById(R.id.btn_rml);
        btn_submit= (Button) rootView.findViewById(R.id.btn_register);
        et_enquiry_messag = (EditText) rootView.findViewById(R.id.et_enquiry_messag);
        tv_enquiry_messag = (TextView) rootView.findViewById(R.id.tv_enquiry_messag);
        rate_text = (TextView)rootView.findViewById(R.id.rate_text);
        feedback_b = (TextView)rootView.findViewById(R.id.feedback_b);
        feedback_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        progressBar= (ProgressBar) rootView.findViewById(R.id.progressBar);

        btn_submit.setTypeface(null, Typeface.NORMAL);
        btn_rml.setTypeface(null, Typeface.NORMAL);
        et_enquiry_messag.setTypeface(null, Typeface.NORMAL);
        message = et_enquiry_messag.getText().toString();
        // Read-only mode: the earlier comment replaces the input, submit is hidden and a stored
        // rating such as "4.5" shows as four and a half fixed stars. feedbackid must not be null
        // and feedback_rating must parse as a float.
        if(feedbackid.equals("1")) {
            rate_text.setText("Already Rated");
            tv_enquiry_messag.setVisibility(View.VISIBLE);
            et_enquiry_messag.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            tv_enquiry_messag.setText(feedback_comment);
            ratingBar.setRating(Float.parseFloat(feedback_rating));
            ratingBar.setIsIndicator(true);
        }

///Rating submit btn
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since ratedValue is set only by the listener, a comment alone is refused until
                // the user has touched the stars.
                if(ratedValue != null && !et_enquiry_messag.getText().toString().isEmpty()) {
                    if (mCheckConnectivity.isOnline(mContext)) {
                        // Disabled before the task starts so a second tap cannot send the rating
                        // twice; the button and progress bar are handed to the task.
                        btn_submit.setEnabled(false);
                        new RateFeedBackTask(getActivity(),  ratedValue, et_enquiry_messag.getText().toString(),
                                service_id,  progressBar, btn_submit).execute();
                    }else{
                        Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext, "Rate or Comment missing", Toast.LENGTH_SHORT).show();
                }
            }
        });

/// close dialog
        btn_rml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the fragment registered under the tag "dialog" is removed, so the dialog
                // has to be shown with that tag; commitAllowingStateLoss lets this run after the
                // activity saved its state.
                Fragment dialog = getActivity().getFragmentManager().findFragmentByTag("dialog");
                getActivity().getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Reads the bar itself rather than the callback argument; a rating of 2 becomes
                // "2.0".
                ratedValue = String.valueOf(ratingBar.getRating());
            }
        });
        return rootView;
    }

}
