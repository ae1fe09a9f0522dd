/*
 * Fetches the PDF and video tutorial documents of one model and shows them in two RecyclerViews
 * held in Config. doInBackground posts the brand id and model id passed to execute, parses
 * "pdfDocument" and "youTubeDocument" under "documents" into TUTORIALPDF and TUTORIALVIDEO lists,
 * and stores each list in a Config field. onPostExecute dismisses the progress dialog and binds
 * adapters over both lists, which are empty when nothing was found.
 */
package com.app.telefunken.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.R;
import com.app.telefunken.adapter.TutorialPdfAdapter;
import com.app.telefunken.adapter.TutorialVideoAdapter;
import com.app.telefunken.model.TUTORIALPDF;
import com.app.telefunken.model.TUTORIALVIDEO;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetPdfTutorialListATask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private JSONObject jObj1;
    private TextView tv_no_data;
    private JSONObject jsonObject;

    private ArrayList<TUTORIALPDF> arrList_pdf = new ArrayList<>();
    private ArrayList<TUTORIALVIDEO> arrList_video = new ArrayList<>();
    private ProgressDialog progressDialog;


    public GetPdfTutorialListATask(Context context) {
        this.context = context;
    }


    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // strings[0] and strings[1] are read outside the try, so execute must be called with at
        // least two values. Fewer throws ArrayIndexOutOfBoundsException.
        params.add(new BasicNameValuePair("brand_id", strings[0]));
        params.add(new BasicNameValuePair("model_id", strings[1]));
        JSONParser jsonparser = new JSONParser();
        try {
            jsonObject = jsonparser.makeHttpRequest("https://customer-service.example/customer_webservice/brand/v1/webservice.php?method=fetchDocumentByModel", "POST", params);
            // Only the "documents" object is kept, and it is what doInBackground returns. If the
            // request or this lookup fails, jObj1 stays null.
            jObj1 = jsonObject.getJSONObject("documents");
            if (jObj1.optString("status").equals("1")) { // documents exist for this model

                // The service may send an empty string instead of an array. The check skips that
                // case, so getJSONArray is not called on a string, which would throw and also skip
                // the video part.
                if (jObj1.has("pdfDocument") && !jObj1.get("pdfDocument").equals("")) {
                    JSONArray jsonMainNode = jObj1.getJSONArray("pdfDocument");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject pdfJsonobj = jsonMainNode.getJSONObject(i);

                        TUTORIALPDF tutorialpdf = new TUTORIALPDF();
                        tutorialpdf.setPdf_docId(pdfJsonobj.optString("documentId"));
                        tutorialpdf.setPdf_docTitle(pdfJsonobj.optString("documentTitle"));
                        tutorialpdf.setPdf_docDesc(pdfJsonobj.optString("documentDesc"));
                        tutorialpdf.setPdf_docFile(pdfJsonobj.optString("documentFile"));
                        arrList_pdf.add(tutorialpdf);
                    }
                    // Config is updated only when the key holds a list, so a model without PDFs
                    // leaves Config.arrList_gPdf unchanged; the same holds for the video list
                    // below.
                    Config.arrList_gPdf = arrList_pdf;
                }
                if (jObj1.has("youTubeDocument") && !jObj1.get("youTubeDocument").equals("")) {
                    JSONArray jsonMainNodeVideo = jObj1.getJSONArray("youTubeDocument");
                    for (int i = 0; i < jsonMainNodeVideo.length(); i++) {
                        JSONObject videoJsonobj = jsonMainNodeVideo.getJSONObject(i);
                        TUTORIALVIDEO tutorialvideo = new TUTORIALVIDEO();
                        tutorialvideo.setVideo_docId(videoJsonobj.optString("documentId"));
                        tutorialvideo.setVideo_docTitle(videoJsonobj.optString("documentTitle"));
                        tutorialvideo.setVideo_docDesc(videoJsonobj.optString("documentDesc"));
                        tutorialvideo.setVideo_docFile(videoJsonobj.optString("documentFile"));
                        tutorialvideo.setVideo_image(videoJsonobj.optString("documentImage"));
                        arrList_video.add(tutorialvideo);
                    }
                    Config.arrList_gVideo = arrList_video;
                }
            } else {// no documents for this model

                Toast.makeText(context, R.string.nodoconmodel, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading tutorials....");
        // Cancelable lets the user dismiss the dialog with back, but the task itself keeps
        // running.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(JSONObject s) {
        super.onPostExecute(s);
        progressDialog.dismiss();
        // Config.rv_pdfList and Config.rv_videoList must be set before the task finishes. Adapters
        // are bound even on failure, which replaces any previous rows with empty lists.
        Config.rv_pdfList.setAdapter(new TutorialPdfAdapter(context, arrList_pdf));
        Config.rv_videoList.setAdapter(new TutorialVideoAdapter(context, arrList_video));

        // jObj1 is null when the request or lookup failed before "documents" was read. A status
        // other than "1" means no documents. Both cases get this toast.
        if (jObj1 == null || !jObj1.optString("status").equals("1")) {
            Toast.makeText(context, "No Document for this model", Toast.LENGTH_SHORT).show();

        }
    }
}
