/*
 * Shows a menu dialog of information pages. The FAQ entry fetches its link at click time and opens
 * it in WebViewActivity only when the response marks it active. The terms, privacy, refund and
 * second about entries use links already stored in static Config fields and need a connection and
 * a non-empty link. The about-us entry opens AboutActivity with no checks. Each entry that opens a
 * page then removes the fragment tagged "dialogutility", so the dialog must be shown under that
 * tag; a failed check leaves it open with a toast.
 */
package com.app.telefunken.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.FetchFAQ;
import com.app.telefunken.R;
import com.app.telefunken.activity.AboutActivity;
import com.app.telefunken.activity.WebViewActivity;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;
import com.app.telefunken.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilityFragment extends DialogFragment {
    String product_serial_id,product_serial_no, model_id;

    /**
     * Replaced with the attached activity in onCreateView; used for the intents and toasts,
     * including inside the FAQ callback.
     */
    Context mContext;

    LinearLayout layout_faq, layout_aboutus, layout_terms_conditions, layout_pricacy_policy, layout_refund_cancellation;
    private LinearLayout layout_about_telefunken;

    SessionManager sessionManager ;

    public UtilityFragment(){
    }

    public UtilityFragment(Context context){
        mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate( R.layout.fragment_utility,container,false);
        // The attached activity: a retained instance outlives the activity that made it, and a
        // recreated one has no constructor context.
        mContext=getActivity();
        // Keeps this instance across configuration changes.
        setRetainInstance(true);
        // Drops the title bar; window features must be requested before the dialog sets its
        // content, which has not happened yet here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        sessionManager=new SessionManager(mContext);
        layout_faq = (LinearLayout)rootView.findViewById(R.id.layout_faq);
        layout_aboutus = (LinearLayout)rootView.findViewById(R.id.layout_aboutus);
        layout_terms_conditions = (LinearLayout)rootView.findViewById(R.id.layout_terms_conditions);
        layout_pricacy_policy = (LinearLayout)rootView.findViewById(R.id.layout_pricacy_policy);
        layout_refund_cancellation = (LinearLayout)rootView.findViewById(R.id.layout_refund_cancellation);
        layout_about_telefunken = (LinearLayout) rootView.findViewById(R.id.layout_about_telefunken);
        layout_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline nothing is fetched and only a toast appears.
                if (Config.isOnline(getActivity())) {
                    // The FAQ link is fetched off the main thread; the page opens once it arrives.
                    new FetchFAQ(mContext) {
                        @Override
                        protected void onPostExecute(JSONObject jsonobject) {
                            try {
                                // Uses only the first entry of "faq_link"; a failed fetch or a missing or
                                // empty array throws and is caught below, which tells the user.
                                JSONArray jArray = jsonobject.getJSONArray("faq_link");
                                JSONObject jObj = jArray.getJSONObject(0);
                                // optString gives an empty string for a missing key, so an entry
                                // without service_status falls to the "No link exists" branch
                                // rather than the catch.
                                String message = jObj.optString("message");
                                String serviceStatus = jObj.optString("service_status");
                                // Kept in GlobalConfiguration statics and overwritten on every
                                // fetch, whether or not the page opens.
                                GlobalConfiguration.FAQlink = message;
                                GlobalConfiguration.FAQStatus = serviceStatus;
                                // A first faq_link entry with service_status "1" opens its message
                                // as the page address; "0" or any other value only shows a toast.
                                if (GlobalConfiguration.FAQStatus.equals("1")) {
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("PAGE_NAME", "FAQ");
                                    intent.putExtra("WEB_URL", GlobalConfiguration.FAQlink);
                                    // The page starts before the dialog is removed, because the
                                    // fragment's startActivity needs it still attached to its
                                    // activity.
                                    startActivity(intent);
                                    Fragment utilityDialog = getActivity().getFragmentManager().findFragmentByTag("dialogutility");
                                    getActivity().getFragmentManager().beginTransaction().remove(utilityDialog).commitAllowingStateLoss();
                                } else {
                                    // The dialog is not removed here, so the user can pick another
                                    // entry.
                                    Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Unlike the other entries, this one checks neither connectivity nor a link before opening
        // AboutActivity.
        layout_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                // Looked up by tag rather than through this instance; commitAllowingStateLoss lets
                // the removal happen even after the activity has saved its state.
                Fragment utilityDialog = getActivity().getFragmentManager().findFragmentByTag("dialogutility");
                getActivity().getFragmentManager().beginTransaction().remove(utilityDialog).commitAllowingStateLoss();
            }
        });

        layout_terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.isOnline(getActivity())) {
                    // Config.terms_link is read at click time, so a value stored after the dialog
                    // opened is still used. An empty value means no page and keeps the dialog open
                    // with a toast; the value must not be null, since equals is called on it.
                    if (!Config.terms_link.equals("")){
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // The page name and link travel as extras to WebViewActivity, and each
                        // entry sends its own pair.
                        intent.putExtra("PAGE_NAME", "Terms & Conditions");
                        intent.putExtra("WEB_URL", Config.terms_link);
                        startActivity(intent);
                        Fragment utilityDialog = getActivity().getFragmentManager().findFragmentByTag("dialogutility");
                        getActivity().getFragmentManager().beginTransaction().remove(utilityDialog).commitAllowingStateLoss();
                    }else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_pricacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.isOnline(getActivity())) {
                    // Same flow as terms, with the privacy link from Config.
                    if (!Config.pricacy_link.equals("")){
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("PAGE_NAME", "Privacy Policy");
                        intent.putExtra("WEB_URL", Config.pricacy_link);
                        startActivity(intent);
                        Fragment utilityDialog = getActivity().getFragmentManager().findFragmentByTag("dialogutility");
                        getActivity().getFragmentManager().beginTransaction().remove(utilityDialog).commitAllowingStateLoss();
                    }else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        layout_refund_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.isOnline(getActivity())) {
                    // Same flow as terms, using the refund link.
                    if (!Config.refund_link.equals("")){
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("PAGE_NAME", "Refund & Cancellation");
                        intent.putExtra("WEB_URL", Config.refund_link);
                        startActivity(intent);
                        Fragment utilityDialog = getActivity().getFragmentManager().findFragmentByTag("dialogutility");
                        getActivity().getFragmentManager().beginTransaction().remove(utilityDialog).commitAllowingStateLoss();
                    }else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_about_telefunken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.isOnline(getActivity())) {
                    // Same flow, using about_link; this entry opens a web page, not AboutActivity.
                    if (!Config.about_link.equals("")){
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("PAGE_NAME", "About Telefunken");
                        intent.putExtra("WEB_URL", Config.about_link);
                        startActivity(intent);
                        Fragment utilityDialog = getActivity().getFragmentManager().findFragmentByTag("dialogutility");
                        getActivity().getFragmentManager().beginTransaction().remove(utilityDialog).commitAllowingStateLoss();
                    }else {
                        Toast.makeText(mContext, "No link exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }
}
