/*
 * Shows a dialog with a vertical list of customer care entries that a background task loads. The
 * task is handed both the list and the "no data" text view, so it decides what to show. The close
 * icon removes the dialog by the tag "dialogCCare", which is the tag CustomerCareFragment shows it
 * under.
 */
package com.app.telefunken.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.telefunken.AsynkTask.GetCCareListATask;
import com.app.telefunken.R;

public class CustomerCareDFragment extends DialogFragment {

    private Context sContext;
    private ImageView iv_ccare_close;
    private TextView tv_noData_ccare;
    private RecyclerView rv_ccare;

    public CustomerCareDFragment(){
    }

    public CustomerCareDFragment(Context context){
        sContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dfragment_customercare, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        iv_ccare_close=(ImageView)v.findViewById(R.id.iv_ccare_close);
        tv_noData_ccare=(TextView)v.findViewById(R.id.tv_noData_ccare);
        rv_ccare=(RecyclerView)v.findViewById(R.id.rv_ccare);

        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // item changes don't force a relayout of the list itself.
        rv_ccare.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_ccare.setLayoutManager(mLayoutManager);
        rv_ccare.setItemAnimator(new DefaultItemAnimator());

        // Started with the attached activity rather than the constructor's context.
        new GetCCareListATask(getActivity(),rv_ccare,tv_noData_ccare).execute();

        iv_ccare_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must match the one used in show(), here "dialogCCare".
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialogCCare")).commitAllowingStateLoss();
            }
        });
        return v;
    }
}
