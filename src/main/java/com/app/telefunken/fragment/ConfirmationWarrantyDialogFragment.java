/*
 * Shows a dialog with warranty terms that the user must accept before paying for an extended
 * warranty. The argument constructor stores its values in the arguments bundle, and onCreateView
 * reads them back. warranty_validity and model_no go to a background task that fills in the terms
 * text. When submit is pressed with the checkbox ticked, the warranty id, real cost and product
 * serial id and number are sent to MerchantActivity. The checkbox listener and the submit handler
 * share the ischecked string, and every way of closing the dialog looks it up under the tag
 * "dialog".
 */
package com.app.telefunken.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.FetchTermsAndConditionsAsyncTask;
import com.app.telefunken.R;
import com.app.telefunken.activity.MerchantActivity;
import com.app.telefunken.util.CheckConnectivity;
import com.app.telefunken.util.GlobalConfiguration;

/**
 * Dialog asking the user to accept warranty terms before payment; all warranty details come
 * through the constructor's arguments bundle and are passed on to MerchantActivity on submit.
 */
public class ConfirmationWarrantyDialogFragment extends DialogFragment {

    private Button btn_submit,btn_cancel;
    private Context sContext;
    private TextView tv_termsandcondition,tv_termsdetails;
    private CheckBox checkBox;
    /**
     * Holds the checkbox state as the text "true" or "false". It starts as "false", so submit
     * refuses to proceed until the box has been ticked at least once.
     */
    private String ischecked="false";
    /**
     * Filled from the arguments bundle in onCreateView. Only warranty_id, warranty_cost_real,
     * product_serial_id and product_serial_no reach the payment intent; warranty_validity and
     * model_no go to the terms fetch.
     */
    private String title,msg,termsandcondition,warranty_id,warranty_validity,warranty_cost,warranty_cost_real,
            product_serial_id,product_serial_no,model_no;
    String name,invoice,date,producttypeid,modeltypetypeid,fileAddress,serialno;
    CheckConnectivity mCheckConnectivity;
    private ProgressBar progressBar;

    public ConfirmationWarrantyDialogFragment(){
    }

    /**
     * Warranty values go into the arguments, so a fragment the system recreates with the
     * constructor above still has them; the context is the activity it is attached to.
     */
    public ConfirmationWarrantyDialogFragment(Context context,String mTitle,String msg,String warranty_id,
                                              String warranty_validity,String warranty_cost,String warranty_cost_real,
                                              String product_serial_id,String product_serial_no,String model_no){
        // These keys must match the ones read back in onCreateView; a key spelled differently
        // there comes back as null.
        Bundle args = new Bundle();
        args.putString("title", mTitle);
        args.putString("msg", msg);
        args.putString("warranty_id", warranty_id);
        args.putString("warranty_validity", warranty_validity);
        args.putString("warranty_cost", warranty_cost);
        args.putString("warranty_cost_real", warranty_cost_real);
        args.putString("product_serial_id", product_serial_id);
        args.putString("product_serial_no", product_serial_no);
        args.putString("model_no", model_no);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.extend_warranty_dialog_fragment, container, false);
        sContext = getActivity();
        // Getting the arguments here means the fragment must have been built through the argument
        // constructor, or been given an equivalent bundle; otherwise args is null and the reads
        // below throw.
        Bundle args = getArguments();
        title = args.getString("title");
        msg = args.getString("msg");
        warranty_id = args.getString("warranty_id");
        warranty_validity = args.getString("warranty_validity");
        warranty_cost = args.getString("warranty_cost");
        warranty_cost_real = args.getString("warranty_cost_real");
        product_serial_id = args.getString("product_serial_id");
        product_serial_no = args.getString("product_serial_no");
        model_no = args.getString("model_no");
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why this happens while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mCheckConnectivity = new CheckConnectivity();
        btn_submit = (Button)v.findViewById(R.id.btn_submit);
        btn_cancel = (Button)v.findViewById(R.id.btn_cancel);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        checkBox=(CheckBox)v.findViewById(R.id.checkbox) ;
        tv_termsandcondition=(TextView) v.findViewById(R.id.tv_termsandcondition);
        tv_termsdetails = (TextView)v.findViewById(R.id.termsdetails);

        tv_termsdetails.setText(termsandcondition);

        //Normal Typeface
        btn_submit.setTypeface(null,Typeface.NORMAL);
        btn_cancel.setTypeface(null,Typeface.NORMAL);
        tv_termsandcondition.setTypeface(null,Typeface.NORMAL);

        //for Terms and condition Typeface
        tv_termsandcondition.setTypeface(GlobalConfiguration.myTypeFace(sContext,"regular"));

        try {
            // The task is handed the details text view, so it writes the terms into it on its own.
            // Any exception thrown while creating or starting the task is caught here and the
            // dialog stays open.
            new FetchTermsAndConditionsAsyncTask(sContext,warranty_validity,tv_termsdetails,model_no).execute();
        }catch (Exception e){

        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // A string comparison, so it only passes after the checkbox listener has
                    // stored "true".
                    if(ischecked.equals("true")){
                        // Disabled before the activity starts, so a quick second tap cannot launch
                        // a second payment screen while this dialog is being removed.
                        btn_submit.setEnabled(false);
                        //go for payment
                        Intent intentPayment = new Intent(sContext, MerchantActivity.class);

                        intentPayment.putExtra("WARRANTY_ID",warranty_id);
                        // The cost sent for payment is warranty_cost_real, not warranty_cost.
                        intentPayment.putExtra("WARRANTY_COST", warranty_cost_real);
                        intentPayment.putExtra("PROD_SER_ID", product_serial_id);
                        intentPayment.putExtra("PROD_SER_NO", product_serial_no);
                        sContext.startActivity(intentPayment);

                        // Works only if this dialog was shown under the tag "dialog".
                        // commitAllowingStateLoss lets the removal go through even if the activity
                        // has already saved its state after starting MerchantActivity.
                        getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();

                    }else {
                        Toast.makeText(sContext, "Please accept terms and condition",
                                Toast.LENGTH_SHORT).show();
                    }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // String.valueOf(true) gives "true", the same value the submit handler
                    // compares against.
                    ischecked = String.valueOf(isChecked);
                } else {
                    ischecked="false";
                }
            }
        });
        return v;
    }

    /**
     * Asks the user to confirm cancelling. Because of setCancelable(false), back or an outside tap
     * won't close the alert, so a choice must be made. Yes removes this dialog by its "dialog"
     * tag, and No closes only the alert, leaving the terms dialog open.
     */
    public void alertForCancelTermAndConditions(){
        AlertDialog.Builder builder = new AlertDialog.Builder(sContext);
        builder.setMessage("If you choose to cancel, you will not get extended warranty for this product. \nAre you sure you want to cancel?");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();

                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.setTitle("Extended Warranty Alert");
        alert.show();
    }
}
