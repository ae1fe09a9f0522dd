/*
 * Shows a no-title dialog that offers three actions for one product: claim a warranty, buy a
 * warranty, or read the terms and conditions. Product identifiers go from a constructor into the
 * fragment arguments, are read back when the view is built, and are passed on as intent extras to
 * the claim or purchase screen. The claim and purchase options set a static status flag on Config
 * before launching. Every option that launches a screen then removes the fragment tagged
 * "dialogwarrenty" from the host activity. The terms option opens a web page only when Config
 * reports the device online and a terms link is set.
 */
package com.app.telefunken.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.telefunken.R;
import com.app.telefunken.activity.ClaimWarrantyActivity;
import com.app.telefunken.activity.PurchaseWarrantyActivity;
import com.app.telefunken.activity.WebViewActivity;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.SessionManager;

/**
 * Takes its product fields through constructors, which keep them in the arguments, so a framework
 * re-creation that uses the no-argument path still has them; the context is the attached activity.
 */
@SuppressLint("ValidFragment")
public class WarrantyOptionFragment extends DialogFragment {

    Context mContext;
    LinearLayout ll_claim, ll_purchase_warranty, ll_terms_conditions;
    /**
     * Copied from the arguments in onCreateView and passed on unchanged as extras by the claim and
     * purchase options.
     */
    String model_id, product_serial_id, product_serial_no;
    SessionManager sessionManager;

    public WarrantyOptionFragment() {
    }

    @SuppressLint("ValidFragment")
    public WarrantyOptionFragment(Context mContext) {
        // Delegates with null product fields, so the arguments hold three null strings and the
        // claim and purchase intents later carry null extras.
        this(mContext, null, null, null);
    }

    @SuppressLint("ValidFragment")
    public WarrantyOptionFragment(Context mContext, String model_id, String product_serial_id, String product_serial_no) {
        // These keys must match the getString keys in onCreateView, or the product fields come
        // back null.
        Bundle args = new Bundle();
        args.putString("model_id", model_id);
        args.putString("product_serial_id", product_serial_id);
        args.putString("product_serial_no", product_serial_no);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_warranty_option, container, false);
        mContext = getActivity();
        model_id = getArguments().getString("model_id");
        product_serial_id = getArguments().getString("product_serial_id");
        product_serial_no = getArguments().getString("product_serial_no");
        // Retaining the instance keeps the fragment across configuration changes.
        setRetainInstance(true);

        // This runs here, before the dialog window gets its content, because requestFeature has to
        // be called before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        sessionManager = new SessionManager(mContext);
        ll_claim = (LinearLayout) rootView.findViewById(R.id.ll_claim);
        ll_purchase_warranty = (LinearLayout) rootView.findViewById(R.id.ll_purchase_warranty);
        ll_terms_conditions = (LinearLayout) rootView.findViewById(R.id.ll_terms_conditions);

        ll_claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Config's flag is static, so it stays 1 after this dialog is gone, until other
                // code changes it.
                Config.claim_warranty_status = 1;
                Intent intent = new Intent(mContext, ClaimWarrantyActivity.class);

                intent.putExtra("model_id", model_id);
                intent.putExtra("product_serial_id", product_serial_id);
                intent.putExtra("product_serial_no", product_serial_no);
                startActivity(intent);
                // The dialog is found by tag, so this removal affects whatever fragment was
                // registered as "dialogwarrenty". commitAllowingStateLoss lets the removal go
                // through even if the host's state was already saved as the new activity starts.
                getActivity().getFragmentManager().beginTransaction().remove(getActivity()
                        .getFragmentManager().findFragmentByTag("dialogwarrenty")).commitAllowingStateLoss();

            }

        });

        ll_purchase_warranty.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                Config.purchase_warranty_status = 1;
                Intent intent = new Intent(mContext, PurchaseWarrantyActivity.class);
                intent.putExtra("model_id", model_id);
                intent.putExtra("product_serial_id", product_serial_id);
                intent.putExtra("product_serial_no", product_serial_no);
                startActivity(intent);
                getActivity().getFragmentManager().beginTransaction().remove(getActivity()
                        .getFragmentManager().findFragmentByTag("dialogwarrenty")).commitAllowingStateLoss();

            }

        });

        ll_terms_conditions.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Connectivity is checked before the link, so an offline user sees the
                // no-connection toast even when no link exists.
                if (Config.isOnline(getActivity())) {

                    // An empty link keeps the dialog open and shows a toast instead of opening the
                    // web view.
                    if (!Config.terms_link.equals("")) {

                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // WebViewActivity gets the page title and URL under the PAGE_NAME and
                        // WEB_URL keys.
                        intent.putExtra("PAGE_NAME", "Terms & Conditions");
                        intent.putExtra("WEB_URL", Config.terms_link);
                        startActivity(intent);
                        getActivity().getFragmentManager().beginTransaction().remove(getActivity()
                                .getFragmentManager().findFragmentByTag("dialogwarrenty")).commitAllowingStateLoss();

                    } else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "No Internet Connection",
                            Toast.LENGTH_SHORT).show();
                }

            }

        });
        return rootView;

    }


}
