/*
 * Lists service centres with their branch name, address and phone number, and places a call when
 * the row's call icon is tapped. The call permission is checked at tap time. If it is granted, the
 * branch number is dialled directly with ACTION_CALL. Otherwise permission is requested and
 * nothing is dialled, so the user has to tap again once it is granted. Any failure while calling
 * shows a short toast.
 */
package com.app.telefunken.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.R;
import com.app.telefunken.model.SERVICECENTERNETWORK;
import com.app.telefunken.util.GlobalConfiguration;

import java.util.ArrayList;

// Recycler view to show list of Service Center address and phone number

public class ServiceCenterNetworkAdapter extends RecyclerView.Adapter<ServiceCenterNetworkAdapter.MyViewHolder> {

    /**
     * Replaced by the caller's list in the constructor.
     */
    private ArrayList<SERVICECENTERNETWORK> arrList_ServiceCenter = new ArrayList<>();
    private Context context;


    public ServiceCenterNetworkAdapter(Context context, ArrayList<SERVICECENTERNETWORK> myDataset) {
        this.context = context;
        this.arrList_ServiceCenter = myDataset;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_center_network, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The position is final because the call listener reads the branch number at that index when
     * tapped.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {

            // An exception while binding is printed and stops filling the row at that step.
            holder.tv_scenter_name.setText(arrList_ServiceCenter.get(position).getBranch_name());
            holder.tv_scenter_address.setText(arrList_ServiceCenter.get(position).getBranch_address());
            holder.tv_scenter_phone.setText(arrList_ServiceCenter.get(position).getBranch_number());
            holder.tv_scenter_name.setTypeface(GlobalConfiguration.myTypeFace(context, "bold"));

            holder.iv_call_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Call the selected Service Center, or ask for the call permission first
                    try {
                        // ACTION_CALL dials without showing the dialer first, so it is only
                        // started once CALL_PHONE has been granted.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            String phoneNumber = arrList_ServiceCenter.get(position).getBranch_number();
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            // A branch number of "1800123" becomes the URI "tel:1800123".
                            callIntent.setData(Uri.parse("tel:" + phoneNumber));
                            context.startActivity(callIntent);
                        } else {
                            // Request code 1 is what the host Activity's permission result
                            // callback receives. The cast needs an Activity context, and a failing
                            // cast falls to the catch below.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    } catch (Exception e) {
                        // Covers a failed cast and a failed start of the call activity.
                        Toast.makeText(context, "Unable to place the call", Toast.LENGTH_SHORT).show();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return arrList_ServiceCenter.size();
    }


    /**
     * The id is the position, so ids follow row order, not the branch.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are only reused for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_scenter_name, tv_scenter_address, tv_scenter_phone;
        ImageView iv_call_btn;

        public MyViewHolder(View view) {
            super(view);

            tv_scenter_name = (TextView) view.findViewById(R.id.tv_scenter_name);
            tv_scenter_address = (TextView) view.findViewById(R.id.tv_scenter_address);
            tv_scenter_phone = (TextView) view.findViewById(R.id.tv_scenter_phone);
            iv_call_btn = (ImageView) view.findViewById(R.id.iv_call_btn);
        }
    }
}
