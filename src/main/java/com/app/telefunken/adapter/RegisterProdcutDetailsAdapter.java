/*
 * Shows each registered product with its name, model, serial number, purchase date and warranty,
 * and offers per-row actions. The actions are uploading a bill, raising a service request, opening
 * tutorials and buying a warranty. Bill upload is driven by the host screen. A tap on the bill
 * area stores the product's serial id in Config and records that row's image view in iv_showimage,
 * then clicks the host's hidden image button. The row's submit button clicks the host's submit
 * button. Other actions start ServiceRequestOwnActivity or TutorialActivity with extras taken from
 * the row, or open WarrantyOptionFragment.
 */
package com.app.telefunken.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.telefunken.R;
import com.app.telefunken.activity.ServiceRequestOwnActivity;
import com.app.telefunken.activity.TutorialActivity;
import com.app.telefunken.fragment.WarrantyOptionFragment;
import com.app.telefunken.model.RegisterProductDetailsSetGet;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;

import java.util.ArrayList;

// Recycler View to show the list of registered product details

public class RegisterProdcutDetailsAdapter extends RecyclerView.Adapter<RegisterProdcutDetailsAdapter.DataObjectHolder> {
    /**
     * The image view of the row whose bill area was tapped last; MyProductActivity shows the picked
     * bill in it.
     */
    public ImageView iv_showimage;
    /**
     * Replaced by the caller's list in the constructor.
     */
    private ArrayList<RegisterProductDetailsSetGet> mDataset = new ArrayList<>();
    private Context context;
    /**
     * Buttons owned by the host screen. Rows call performClick on them, so the host's listeners do
     * the picking and the uploading.
     */
    Button bt_image, bt_sub;
    /**
     * Assigned only when the purchase-warranty button is tapped.
     */
    FragmentManager mFragmentManager;
    /**
     * Overwritten on every bind, so these hold the last bound row's values, not the tapped row's.
     * The listeners below read mDataset by position instead.
     */
    String model_id, product_serial_id, product_serial_no, product_model_id, purchase_bill;

    public RegisterProdcutDetailsAdapter(Context context, Button bt_image, Button bt_sub, ArrayList<RegisterProductDetailsSetGet> myDataset) {

        this.mDataset = myDataset;
        this.context = context;
        this.bt_image = bt_image;
        this.bt_sub = bt_sub;

    }

    /**
     * Holds the value views, their label views (the _b ones), the three action buttons and the
     * bill-upload widgets.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_product, tv_modelno, tv_serialno, tv_dop, tv_warranty;
        RelativeLayout rl_myproduct;
        TextView tv_product_b, tv_modelno_b, tv_serialno_b, tv_dop_b, warranty_b;
        Button btn_service_req, btn_tutorial, btn_purchase_warranty;
        RelativeLayout rl_pic;
        LinearLayout ll_pic;
        TextView tv_invoice;
        ImageButton ib_image;
        ImageView iv_bill;
        Button btn_image_submit;


        public DataObjectHolder(View itemView) {
            super(itemView);
            tv_product = (TextView) itemView.findViewById(R.id.product);
            tv_modelno = (TextView) itemView.findViewById(R.id.modelno);
            tv_serialno = (TextView) itemView.findViewById(R.id.serialno);
            tv_dop = (TextView) itemView.findViewById(R.id.dop);
            tv_warranty = (TextView) itemView.findViewById(R.id.warranty);

            rl_myproduct = (RelativeLayout) itemView.findViewById(R.id.rl_myproduct);

            tv_product_b = (TextView) itemView.findViewById(R.id.product_b);
            tv_modelno_b = (TextView) itemView.findViewById(R.id.model_b);
            tv_serialno_b = (TextView) itemView.findViewById(R.id.serial_b);
            tv_dop_b = (TextView) itemView.findViewById(R.id.dop_b);
            warranty_b = (TextView) itemView.findViewById(R.id.warranty_b);

            btn_service_req = (Button) itemView.findViewById(R.id.btn_service_req);
            btn_tutorial = (Button) itemView.findViewById(R.id.btn_tutorial);
            btn_purchase_warranty = (Button) itemView.findViewById(R.id.btn_purchase_warranty);
            rl_pic = (RelativeLayout) itemView.findViewById(R.id.rl_pic);
            ll_pic = (LinearLayout) itemView.findViewById(R.id.ll_pic);
            iv_bill = (ImageView) itemView.findViewById(R.id.iv_showimage);

            tv_invoice = (TextView) itemView.findViewById(R.id.tv_invoice);
            ib_image = (ImageButton) itemView.findViewById(R.id.ib_image);
            btn_image_submit = (Button) itemView.findViewById(R.id.btn_image_submit);

        }
    }

    /**
     * All rows share the itemlist_register_product_details layout.
     */
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.itemlist_register_product_details, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(v);
        return dataObjectHolder;
    }

    /**
     * Both holder and position are final because the listeners capture them: holder for its bill
     * image view, position to read the row's data when tapped.
     */
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        try {

            model_id = mDataset.get(position).getProduct_model_id();
            product_serial_id = mDataset.get(position).getProduct_serial_id();
            product_serial_no = mDataset.get(position).getSerial_no();
            product_model_id = mDataset.get(position).getProduct_model_id();
            purchase_bill = mDataset.get(position).getPurchaseBill();
            // The bill area shows only for a product whose purchase bill is not uploaded yet.
            int bill_area = purchase_bill == null || purchase_bill.isEmpty() ? View.VISIBLE : View.GONE;
            // All six bill-upload views share the one visibility. A product with a bill on record
            // shows none of them; one with a null or empty bill shows all.
            holder.rl_pic.setVisibility(bill_area);
            holder.ll_pic.setVisibility(bill_area);
            holder.iv_bill.setVisibility(bill_area);
            holder.tv_invoice.setVisibility(bill_area);
            holder.ib_image.setVisibility(bill_area);
            holder.btn_image_submit.setVisibility(bill_area);
            // A null warranty counts as not active.
            if ("active".equals(mDataset.get(position).getWarranty())) {
                // Green is set only for "active"; no other colour is set here for other states.
                holder.tv_warranty.setTextColor(Color.parseColor("#27ae60"));
            }
            holder.tv_product.setText(mDataset.get(position).getProduct());
            holder.tv_modelno.setText(mDataset.get(position).getProduct_model());
            holder.tv_serialno.setText(mDataset.get(position).getSerial_no());
            holder.tv_dop.setText(mDataset.get(position).getDop());
            holder.tv_warranty.setText(mDataset.get(position).getWarranty());
            // Order matters. The serial id and the target image view must be recorded before
            // bt_image is clicked, because the host's handler reads Config.productSerialId and
            // shows the picked bill in iv_showimage.
            holder.rl_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.productSerialId = mDataset.get(position).getProduct_serial_id();
                    iv_showimage = holder.iv_bill;
                    bt_image.performClick();
                }
            });
            // Only forwards the tap. The host's submit handler works on whatever
            // Config.productSerialId and iv_showimage hold from the last bill-area tap.
            holder.btn_image_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bt_sub.performClick();
                }
            });
            // Passes the row's product, model, invoice, warranty and customer location details as
            // string extras that the service request screen reads by these keys.
            holder.btn_service_req.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ServiceRequestOwnActivity.class);
                    i.putExtra("product_serial_id", mDataset.get(position).getProduct_serial_id());
                    i.putExtra("serial_no", mDataset.get(position).getSerial_no());
                    i.putExtra("product_type_id", mDataset.get(position).getProduct_type_id());
                    i.putExtra("product_model_id", mDataset.get(position).getProduct_model_id());
                    i.putExtra("dop", mDataset.get(position).getDop());
                    i.putExtra("myproduct", mDataset.get(position).getProduct());
                    i.putExtra("mymodel", mDataset.get(position).getProduct_model());
                    i.putExtra("myinvoice", mDataset.get(position).getInvoice_no());
                    i.putExtra("myWarrantyId", mDataset.get(position).getWarranty_id());
                    i.putExtra("myWarrantytype", mDataset.get(position).getWarranty_type());
                    i.putExtra("cust_state", mDataset.get(position).getCustomer_state());
                    i.putExtra("cust_state_id", mDataset.get(position).getCustomer_state_id());
                    i.putExtra("cust_district", mDataset.get(position).getCustomer_district());
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context.
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the screen forward
                    // and finishes the activities above it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            });

            holder.btn_tutorial.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The model id is stored globally as well as passed as an extra, so code
                    // reading GlobalConfiguration.modelId sees the tutorial's model.
                    GlobalConfiguration.modelId = mDataset.get(position).getProduct_model_id();
                    Intent tutorialIntent = new Intent(context, TutorialActivity.class);
                    tutorialIntent.putExtra("product_model_id", mDataset.get(position).getProduct_model_id());
                    tutorialIntent.putExtra("mymodel", mDataset.get(position).getProduct_model());
                    context.startActivity(tutorialIntent);

                }
            });

            holder.btn_purchase_warranty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the serial number for later warranty-purchase steps that read it from
                    // Config.
                    Config.purchaseNewRegisterSerialId = mDataset.get(position).getSerial_no();
                    // The context must be an Activity for this cast. The failure would occur at
                    // tap time, outside the bind's try.
                    mFragmentManager = ((Activity) context).getFragmentManager();
                    WarrantyOptionFragment dialog = new WarrantyOptionFragment(context, mDataset.get(position).getProduct_model_id(),
                            mDataset.get(position).getProduct_serial_id(), mDataset.get(position).getSerial_no());
                    // Unlike the purchase confirmation dialog, this one can be dismissed with back
                    // or an outside touch.
                    dialog.setCancelable(true);
                    dialog.show(mFragmentManager, "dialogwarrenty");
                }
            });

            // Looks the regular typeface up again for each label on every bind.
            holder.tv_product_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.tv_modelno_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.tv_serialno_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.tv_dop_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.warranty_b.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.tv_product.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.tv_modelno.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.tv_serialno.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.tv_warranty.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));
            holder.tv_dop.setTypeface(GlobalConfiguration.myTypeFace(context, "regular"));

        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();

    }

    /**
     * Falls back to the base adapter's id, so no stable per-item ids are provided.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Each position is its own view type, so a holder is only reused at its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
