/*
 * Downloads the file at the given URL into a "Telefunken" folder on external storage. A horizontal
 * dialog shows the progress as a percentage. The saved file keeps the name found after the URL's
 * last "/". When the file exists afterwards, PdfActivity is started with that name as the
 * "ReportName" extra. doInBackground returns the name on success and null on any exception, and
 * onPostExecute picks its toast from that.
 */
package com.app.telefunken.AsynkTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.app.telefunken.activity.PdfActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class AsyncDownload extends AsyncTask<String, String, String> {

    // Progress Dialog
    private ProgressDialog pDialog;
    // Progress dialog type (0 - for Horizontal progress bar)
    private static final int progress_bar_type = 0;
    /**
     * Used for the dialog, the permission calls, starting PdfActivity and the toasts. The
     * permission request casts it to Activity.
     */
    private Context context;

    public AsyncDownload(Context context) {
        this.context = context;
    }

    /**
     * Before starting background thread
     * Show Progress Bar Dialog
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    /**
     * Downloading file in background thread
     *
     */
    @Override
    protected String doInBackground(String... f_url) {
        // Holds the byte count of each read; -1 ends the copy loop.
        int count;
        try {
            URL url = new URL(f_url[0]);
            URLConnection conection = url.openConnection();
            // The connection is used only to read the content length. The bytes themselves come
            // from a second stream opened with url.openStream.
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();
            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            // The folder path is built from the external storage root, so the folder and the file
            // sit at the top level of shared storage.
            String PATH = Environment.getExternalStorageDirectory().toString();
            File sd = new File(PATH + "/Telefunken");
            // Creates the folder and any missing parents; a folder that already exists is left as
            // is.
            sd.mkdirs();

            // The request is made only when both READ and WRITE are denied. requestPermissions
            // only starts the prompt and returns, so the file write below goes ahead straight
            // away.
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }

            // Output stream to write file
            OutputStream output = new FileOutputStream(Environment
                    .getExternalStorageDirectory().getPath()
                    + "/Telefunken/"
                    + f_url[0].substring(f_url[0].lastIndexOf("/") + 1));

            // The file is copied 1024 bytes per read, even though the input is buffered in
            // 8192-byte blocks.
            byte data[] = new byte[1024];

            // A long keeps total * 100 from overflowing; with an int, files over about 21,474,836
            // bytes would pass 2,147,483,647. Example: length 2048, first read 1024, giving
            // 1024*100/2048 = 50.
            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

            // The name is taken the same way as the output path above, so it matches the file just
            // written.
            String fileName = f_url[0].substring(f_url[0].lastIndexOf("/")+1);

            File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Telefunken/" + fileName);
            Log.e("AsyncDownload", ""+Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Telefunken/" + fileName);
            Log.e("AsyncDownload", String.valueOf(path.exists()));

            // PdfActivity gets only the bare name in "ReportName", not the full path.
            if (path.exists()) {
                Log.e("AsyncDownload", fileName);
                Intent intent = new Intent(context, PdfActivity.class);
                intent.putExtra("ReportName", fileName);
                context.startActivity(intent);
            }
            // A non-null name tells onPostExecute the download worked.
            return fileName;

        } catch (Exception e) {
            Log.e("Error: ", "" + e.getMessage());
        }

        // Reached only after an exception; the null leads to the error toast.
        return null;
    }

    /**
     * Updating progress bar
     *
     */
    protected void onProgressUpdate(String... progress) {
        // Each progress value is an integer percent as a string, which matches the setMax(100)
        // from onPreExecute.
        pDialog.setProgress(Integer.parseInt(progress[0]));


    }

    /**
     * After completing background task
     * Dismiss the progress dialog
     *
     */
    @Override
    protected void onPostExecute(String fileName) {
        // The dialog is dismissed first on both paths, before the toast.
        pDialog.dismiss();
        if (fileName != null) {
            Toast.makeText(context, "Downloaded to SD Card/Telefunken", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Error.Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
