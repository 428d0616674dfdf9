/*
 * Shows the page named by the "url" extra in a full-screen WebView with JavaScript turned on. Any
 * download the page starts is handed to RecommendFragment.queueDownload, with this activity as the
 * context.
 */
package com.teltenex.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 推荐页里点开的链接
 */
public class ADActivityTwo extends Activity implements DownloadListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this view instead of passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        RecommendFragment.queueDownload(this, url);
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen, so the WebView's page history is never stepped through.
        finish();
    }
}
