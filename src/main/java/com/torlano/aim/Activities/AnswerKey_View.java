/*
 * Shows the page or document whose address arrives in the "pdf_url" extra, inside a WebView with
 * JavaScript enabled. Links are followed inside the same view, and a load error on the main page
 * swaps in a bundled error page. The back key walks the view's history before it leaves the
 * screen.
 */
package com.torlano.aim.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.torlano.aim.R;

public class AnswerKey_View extends AppCompatActivity {
    private static final String TAG = "AnswerKey_View";
    Activity activity;
    String url;
    private WebView webView;
    String baseurl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window as secure, so the system blocks screenshots of it and does
        // not show it on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_pdf_viewer);
        activity = this;
        webView = findViewById(R.id.webview);
        baseurl = getIntent().getStringExtra("pdf_url");

        url = baseurl;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {

            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of passing it to another app; url tracks the last link followed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url2) {
                url = url2;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // An error on the main page replaces the view with the bundled error page. Errors on
            // its other resources leave the page shown.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    webView.loadUrl("file:///android_asset/myerrorpage.html");
                }
            }
        });
        webView.loadUrl(baseurl);
        webView.requestFocus();

    }
    /**
     * Back steps through the WebView's history first. Only when there is no page to go back to
     * does the key reach the activity and close it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
