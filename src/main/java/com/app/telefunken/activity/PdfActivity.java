package com.app.telefunken.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.telefunken.R;

import java.io.File;

/**
 * Shows the pages of a PDF that AsyncDownload saved under Telefunken/ (extra ReportName), one
 * image per page, as wide as the screen.
 */
public class PdfActivity extends Activity {
    PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        String fileName = getIntent().getStringExtra("ReportName");
        setTitle(fileName);
        LinearLayout ll_pdf_pages = (LinearLayout) findViewById(R.id.ll_pdf_pages);
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Telefunken/" + fileName);
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView iv_page = new ImageView(this);
                iv_page.setAdjustViewBounds(true);
                iv_page.setImageBitmap(bitmap);
                ll_pdf_pages.addView(iv_page);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot open " + fileName, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            renderer.close();
        }
    }
}
