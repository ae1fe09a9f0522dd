/*
 * Shows a dialog for rating a service and leaving a comment. The argument constructor stores the
 * feedback id, earlier comment, earlier rating and service id in a Bundle, and onCreateView reads
 * them back. When the feedback id is "1", the earlier comment and rating are shown read-only and
 * the input and submit button are hidden. Otherwise the rating bar listener records the chosen
 * rating, and submit sends it with the typed comment through RateFeedBackTask.
 */
package com.app.telefunken.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.RateFeedBackTask;
import com.app.telefunken.R;
import com.app.telefunken.util.CheckConnectivity;
import com.app.telefunken.util.GlobalConfiguration;

public class FeedbackDialogFragment extends DialogFragment {
	Context mContext;
	TextView feedback_b, tv_enquiry_messag, rate_text;
	EditText et_enquiry_messag;
	Button btn_submit, btn_submit_enquiry;
	RatingBar ratingBar;
	String ratedValue, message,message_enquiry,feedbackid, feedback_comment, feedback_rating,service_id;
	private static int POP_CLOSER_TIME = 1000;
	ImageButton btn_cancel;
	CheckConnectivity mCheckConnectivity;
	ProgressBar progressBar;
	public FeedbackDialogFragment() {
	}

	/**
	 * Arguments go in through the constructor, which is why the lint check is suppressed; it keeps
	 * them in a Bundle, so a fragment the system recreates with the constructor above has them too.
	 */
	@SuppressLint("ValidFragment")
	public FeedbackDialogFragment(Context mContext, String feedbackid,  String feedback_comment, String feedback_rating, String service_id) {
		super();
		Bundle args = new Bundle();
		args.putString("feedbackid", feedbackid);
		args.putString("feedback_comment", feedback_comment);
		args.putString("feedback_rating", feedback_rating);
		args.putString("service_id", service_id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflator.inflate(R.layout.feedback_dialog_fragment,
				container, false);
		mContext = getActivity();
		// Needs the arguments set by the five-argument constructor. getArguments() is null for an
		// instance built with the empty constructor and never given arguments.
		feedbackid = getArguments().getString("feedbackid");
		feedback_comment = getArguments().getString("feedback_comment");
		feedback_rating = getArguments().getString("feedback_rating");
		service_id = getArguments().getString("service_id");
		
		// Drops the dialog's title bar. A window feature must be requested before the dialog's
		// content is set, which is why it happens here during view creation.
		getDialog().getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
		mCheckConnectivity = new CheckConnectivity();
		btn_cancel = (ImageButton) v.findViewById(R.id.btn_cancel);
		btn_submit = (Button) v.findViewById(R.id.btn_register);
		et_enquiry_messag = (EditText) v.findViewById(R.id.et_enquiry_messag);
		tv_enquiry_messag = (TextView) v.findViewById(R.id.tv_enquiry_messag);
		rate_text = (TextView) v.findViewById(R.id.rate_text);
		feedback_b = (TextView) v.findViewById(R.id.feedback_b);
		feedback_b.setTypeface(GlobalConfiguration.myTypeFace(mContext, "bold"));
		ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		btn_submit.setTypeface(null, Typeface.NORMAL);
		et_enquiry_messag.setTypeface(null, Typeface.NORMAL);
		message = et_enquiry_messag.getText().toString();
		// Feedback already given: show it read-only
		if (feedbackid.equals("1")){
			rate_text.setText("Already Rated");
			tv_enquiry_messag.setVisibility(View.VISIBLE);
			et_enquiry_messag.setVisibility(View.GONE);
			btn_submit.setVisibility(View.GONE);
			tv_enquiry_messag.setText(feedback_comment);
			// feedback_rating must parse as a float; for example "4.0" fills four stars. Indicator
			// mode then blocks changes.
			ratingBar.setRating(Float.parseFloat(feedback_rating));
			ratingBar.setIsIndicator(true);
		}
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ratedValue stays null until the user moves the rating bar, so submitting needs
				// both a touched rating and a non-empty comment. A blank comment, for example,
				// shows "Rate or Comment missing".
				if (ratedValue != null && !et_enquiry_messag.getText().toString().isEmpty()) {
					if (mCheckConnectivity.isOnline(mContext)) {
						// Disabled before the task starts, so repeated taps do not send the same
						// feedback twice. The button is handed to the task along with the progress
						// bar.
						btn_submit.setEnabled(false);

						new RateFeedBackTask(getActivity(), ratedValue, et_enquiry_messag.getText().toString(), service_id, progressBar, btn_submit).execute();

					} else Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
				} else Toast.makeText(mContext, "Rate or Comment missing", Toast.LENGTH_SHORT).show();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Removes whatever fragment is registered under the tag "dialog" in the activity's
				// framework manager. It commits while allowing state loss, so it does not throw
				// after the activity has saved its state.
				getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
			}
		});
		
		ratingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						// Reads the bar rather than the rating argument and stores it as text. For
						// example, three and a half stars gives "3.5" and four gives "4.0".
						ratedValue = String.valueOf(ratingBar.getRating());

					}
				});
		return v;
	}
}
