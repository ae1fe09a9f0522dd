/*
 * Shows a dialog with a cost breakdown that the user can approve or close. Once the view is built,
 * it loads the figures in the background, but only when CheckConnectivity reports the device
 * online. The fetch task is handed every amount view, the progress bar and the approve button, and
 * fills them itself. Approve starts a separate approval task, and the close button removes the
 * dialog under the tag "dialog".
 */
package com.app.telefunken.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.GetApproveTask;
import com.app.telefunken.AsynkTask.GetCostBreakupDetailsAsyntask;
import com.app.telefunken.R;
import com.app.telefunken.util.CheckConnectivity;
import com.app.telefunken.util.GlobalConfiguration;

public class CostBreakupDialogFragment extends DialogFragment {

    Context mContext;
    TextView tv_servicecharge,tv_parttotalcost,tv_travel,tv_expenses, tv_discountamount,tv_total,tv_netpayable;
    TextView cost_breakup_b,title_b,amount_b;
    ImageButton btn_cancel;
    Button btn_approve;
    CheckConnectivity checkConnectivity;
    ProgressBar progressBar;

    public CostBreakupDialogFragment(){
    }

    /**
     * The context stored here is replaced in onCreateView by the attached activity.
     */
    public CostBreakupDialogFragment(Context context){
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cost_breakup_dialog_fragment, container, false);
        // The attached activity: a fragment the system recreates has no constructor context.
        mContext = getActivity();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        btn_cancel = (ImageButton) v.findViewById(R.id.btn_cancel);
        tv_servicecharge = (TextView) v.findViewById(R.id.servicecharge);
        tv_parttotalcost = (TextView) v.findViewById(R.id.parttotalcost);
        tv_travel = (TextView) v.findViewById(R.id.travel);
        tv_expenses = (TextView) v.findViewById(R.id.expenses);
        tv_discountamount = (TextView) v.findViewById(R.id.discountamount);
        tv_total = (TextView) v.findViewById(R.id.total);
        tv_netpayable = (TextView) v.findViewById(R.id.netpayable);

        cost_breakup_b=(TextView) v.findViewById(R.id.cost_breakup_b);
        title_b=(TextView)v.findViewById(R.id.title_b);
        amount_b=(TextView)v.findViewById(R.id.amount_b);

        progressBar=(ProgressBar)v.findViewById(R.id.progressBar);
        btn_approve=(Button)v.findViewById(R.id.approve);

        checkConnectivity = new CheckConnectivity();

        cost_breakup_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        title_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        amount_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        // Each tap starts a new approval task with the shared progress bar; nothing here blocks
        // repeated taps.
        btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetApproveTask(mContext,progressBar).execute();

            }
        });

        //dismiss fragment
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the dialog to have been shown under the tag "dialog".
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });

        // When offline, only a toast appears and the amount views keep whatever the layout gives
        // them.
        if(checkConnectivity.isOnline(mContext)){
            new GetCostBreakupDetailsAsyntask(mContext,tv_servicecharge,tv_parttotalcost,tv_travel,tv_expenses,tv_discountamount,tv_total,tv_netpayable,progressBar,btn_approve).execute();
        }else {
            Toast.makeText(mContext, "No Internet Connection ", Toast.LENGTH_SHORT).show();
        }

        return v;
    }


}
