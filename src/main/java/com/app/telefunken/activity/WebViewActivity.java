package com.app.telefunken.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.telefunken.R;

/**
 * A web page inside the app: title from extra PAGE_NAME, page from extra WEB_URL.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra("PAGE_NAME"));
        WebView webview = (WebView) findViewById(R.id.webview);
        // Links of the page open here too, not in a browser.
        webview.setWebViewClient(new WebViewClient());
        // No WebSettings are changed, so JavaScript stays at WebView's default, which is off.
        webview.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }
}
