/*
 * Lists the warranty plans offered for one registered product, with each row showing the validity
 * in years and the cost. Tapping a row opens ConfirmationWarrantyDialogFragment, passing the
 * plan's id, validity, cost and the product's serial id, serial number and model number. The model
 * number is not passed in. It is looked up on every bind by matching the constructor's model id
 * against GlobalConfiguration.arr_registered_product. The warranty fields are shared by all rows
 * and are overwritten on each tap before the dialog is built.
 */
package com.app.telefunken.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.telefunken.R;
import com.app.telefunken.fragment.ConfirmationWarrantyDialogFragment;
import com.app.telefunken.model.PURCHASEWARRANTYSERIALLIST;
import com.app.telefunken.util.GlobalConfiguration;

import java.util.ArrayList;

// Recycler View for Purchase Warranty Option for the product

public class PurchaseWarrantyListAdapter extends RecyclerView.Adapter<PurchaseWarrantyListAdapter.MyViewHolder> {

    /**
     * Replaced by the caller's list in the constructor.
     */
    private ArrayList<PURCHASEWARRANTYSERIALLIST> arrList_warrantySerial = new ArrayList<>();
    /**
     * Filled from the tapped row on each click; they hold whichever plan was tapped last.
     */
    String warranty_id, warranty_validity, warranty_cost;
    /**
     * model_no is the only one not set by the constructor; it is filled during bind from the
     * global registered-product list.
     */
    String product_serial_id, product_serial_no, model_id, model_no;

    private Context context;

    public PurchaseWarrantyListAdapter(Context context, ArrayList<PURCHASEWARRANTYSERIALLIST> arrList_warrantySerial, String product_serial_id, String product_serial_no, String model_id) {
        this.context = context;
        this.arrList_warrantySerial = arrList_warrantySerial;
        this.product_serial_id = product_serial_id;
        this.product_serial_no = product_serial_no;
        this.model_id = model_id;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_purchase_warranty, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The position is final because the click listener captures it and reads the plan at that
     * index when tapped.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // getting model No for the selected product
            for (int i = 0; i < GlobalConfiguration.arr_registered_product.size(); i++) {
                if (GlobalConfiguration.arr_registered_product.get(i).getProduct_model_id().equals(model_id)) {
                    model_no = GlobalConfiguration.arr_registered_product.get(i).getProduct_model();
                }
            }

            // A validity of "2" shows as "2 Year", and a cost of "1500" shows as "1500/-".
            holder.tv_warranty_validity.setText(arrList_warrantySerial.get(position).getWarranty_serial_validity() + " Year");
            holder.tv_warranty_cost.setText(arrList_warrantySerial.get(position).getWarranty_serial_cost() + "/-");
            holder.layout_purchase_warranty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    warranty_id = arrList_warrantySerial.get(position).getWarranty_serial_id();
                    warranty_validity = arrList_warrantySerial.get(position).getWarranty_serial_validity();
                    // A cost of "1500" becomes "Rs. 1500/-" for the message. The raw cost string
                    // is passed to the dialog separately.
                    warranty_cost = "Rs. " + arrList_warrantySerial.get(position).getWarranty_serial_cost() + "/-";

                    String msg = "Are you sure you want to purchase warranty for " + warranty_validity + " Year. You are going to pay " + warranty_cost + ".";
                    // The context must be an Activity. The cast runs inside the click, outside the
                    // bind-time try, so a failure there is not caught by it.
                    FragmentManager mFragmentManager = ((Activity) context).getFragmentManager();

                    ConfirmationWarrantyDialogFragment ds = new ConfirmationWarrantyDialogFragment(context, "Purchase Warranty",
                            msg, warranty_id, warranty_validity, warranty_cost, arrList_warrantySerial.get(position).getWarranty_serial_cost(),
                            product_serial_id, product_serial_no, model_no);
                    ds.show(mFragmentManager, "dialog");
                    // Once this is set, the back key and outside touches cannot dismiss the
                    // dialog; the user must answer it.
                    ds.setCancelable(false);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return arrList_warrantySerial.size();
    }


    /**
     * Uses the position as the id, so ids follow row order, not the plan.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_warranty_validity, tv_warranty_cost;
        RelativeLayout layout_purchase_warranty;

        public MyViewHolder(View view) {
            super(view);

            tv_warranty_validity = (TextView) view.findViewById(R.id.tv_warranty_validity);
            tv_warranty_cost = (TextView) view.findViewById(R.id.tv_warranty_cost);
            layout_purchase_warranty = (RelativeLayout) view.findViewById(R.id.layout_purchase_warranty);

        }
    }
}
