/*
 * Robolectric tests of the tutorial screen, run against the test server: each test presets
 * GlobalConfiguration.modelId, logs in, opens the tutorial tile and clicks the first row of the
 * video or PDF list, which it reaches through Config's static list fields. A video row must start
 * an ACTION_VIEW intent for its link, and a PDF row must download the guide to external storage
 * and show it in PdfActivity. ShadowPdfProcessor replaces the platform's native PDF layer so that
 * PdfRenderer can open the downloaded file here. The other tests cover a failed download, no
 * network and a model without documents, each checked through the latest toast.
 */
package com.app.telefunken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.LoadParams;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.app.telefunken.activity.DashBoardActivity;
import com.app.telefunken.activity.PdfActivity;
import com.app.telefunken.activity.TutorialActivity;
import com.app.telefunken.model.ALLMODEL;
import com.app.telefunken.util.Config;
import com.app.telefunken.util.GlobalConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@org.robolectric.annotation.Config(shadows = TutorialTest.ShadowPdfProcessor.class)
public class TutorialTest extends AppTestBase {

    /**
     * Robolectric has no PDF engine: PdfRenderer's pdfium layer (PdfProcessor over native PdfDocumentProxy) does
     * nothing there. This stands in for that layer, taking page count and size from the file; pages stay blank.
     */
    @Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
    public static class ShadowPdfProcessor {
        /**
         * Starts empty so that calls made before create see no pages: splitting "" gives one
         * piece, so the count is 0, and box finds no match, so the size is 0.
         */
        private String pdf = "";

        @Implementation
        protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
            // ISO-8859-1 maps each byte to exactly one char, so binary streams survive and the
            // regexes below can still match the PDF keywords.
            pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), "ISO-8859-1");
        }

        @Implementation
        protected int getNumPages() {
            // The \b keeps "/Pages" tree nodes out of the count, because a word character follows
            // "Page". Example: one "/Type /Page" object splits the text into 2 pieces, giving 1
            // page.
            return pdf.split("/Type\\s*/Page\\b").length - 1;
        }

        private int box(int i) {
            // Only the first MediaBox is read, and only one with origin 0 0 and whole numbers, so
            // every page reports the same size. Group 1 is the width and group 2 the height: "[0 0
            // 300 200]" gives 300 by 200.
            Matcher m = Pattern.compile("/MediaBox\\s*\\[\\s*0 0 (\\d+) (\\d+)").matcher(pdf);
            return m.find() ? Integer.parseInt(m.group(i)) : 0;
        }

        @Implementation
        protected int getPageWidth(int page) {
            return box(1);
        }

        @Implementation
        protected int getPageHeight(int page) {
            return box(2);
        }

        /**
         * Retain, release and render do nothing, so page bitmaps stay blank; the tests check only
         * the bitmap size.
         */
        @Implementation
        protected void retainPage(int page) {
        }

        @Implementation
        protected void releasePage(int page) {
        }

        @Implementation
        protected void renderPage(int page, Bitmap bitmap, android.graphics.Rect clip, android.graphics.Matrix m,
                                  android.graphics.pdf.RenderParams p, boolean print) {
        }
    }

    /**
     * modelId must be set before login so that the tutorial screen opens with that model. The wait
     * is needed because the dashboard tile can be missing when login returns.
     */
    private TutorialActivity openTutorials(String modelId) {
        GlobalConfiguration.modelId = modelId; // preselected model, as My products sets it
        DashBoardActivity home = login();
        waitFor("tiles", () -> home.findViewById(R.id.ll_tutorial) != null);
        home.findViewById(R.id.ll_tutorial).performClick();
        return next(home, TutorialActivity.class);
    }

    private static RecyclerView rows(RecyclerView list) {
        // The rows fill in after the list's web call answers, so clicks must wait until the
        // adapter has at least one item.
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void videoRowOpensItsLinkAndPdfRowDownloadsAndShowsPages() throws Exception {
        // Storage permissions are granted up front so that the guide download is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TutorialActivity tutorial = openTutorials("");
        // the first model, TV-32A, has a guide and a video
        ((ViewGroup) rows(Config.rv_videoList).getChildAt(0)).getChildAt(0).performClick();
        // The video row opens its link in another app; the test reads the intent without starting
        // that activity.
        Intent view = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "/files/video.html", view.getDataString());

        ((ViewGroup) rows(Config.rv_pdfList).getChildAt(0)).getChildAt(0).performClick();
        PdfActivity pdf = next(tutorial, PdfActivity.class);
        // The saved copy must match the served file byte for byte, so a partial or altered
        // download fails here.
        File saved = new File(Environment.getExternalStorageDirectory(), "Telefunken/guide.pdf");
        assertArrayEquals(Files.readAllBytes(new File("stubs/webservice/files/guide.pdf").toPath()), Files.readAllBytes(saved.toPath()));
        LinearLayout pages = pdf.findViewById(R.id.ll_pdf_pages);
        assertEquals(1, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // The bitmap keeps the page's aspect ratio: its height is two thirds of its width under
        // integer division, so 600 wide gives 400 high.
        assertEquals(page.getWidth() * 200 / 300, page.getHeight());
    }

    @Test
    public void guideThatCannotBeFetchedIsNotCalledDownloadedAndNoModelListSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Points the third seeded document at a file the server does not have, so the download
        // gets a 404.
        server.data().getJSONArray("documents").getJSONObject(2).put("documentFile", server.baseUrl() + "/files/missing.pdf");
        TutorialActivity tutorial = openTutorials("12");
        ((ViewGroup) rows(Config.rv_pdfList).getChildAt(0)).getChildAt(0).performClick();
        waitFor("download error", () -> "Error.Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed download no PdfActivity may start.
        assertEquals(null, shadowOf(tutorial).getNextStartedActivity());

        networkDown();
        // A fresh screen with the network down cannot load the model list, which the test checks
        // through the "No model" toast.
        Robolectric.setupActivity(TutorialActivity.class);
        waitFor("no model toast", () -> "No model".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void modelWithoutDocumentsShowsToast() {
        TutorialActivity tutorial = openTutorials("22");
        waitFor("no documents toast", () -> "No Document for this model".equals(ShadowToast.getTextOfLatestToast()));
        // Both lists stay empty for a model without documents, while the spinner still shows that
        // model.
        assertEquals(0, Config.rv_pdfList.getAdapter().getItemCount() + Config.rv_videoList.getAdapter().getItemCount());
        assertEquals("WM-8F", ((ALLMODEL) ((Spinner) tutorial.findViewById(R.id.sp_model)).getSelectedItem()).getModel_no());
    }
}
