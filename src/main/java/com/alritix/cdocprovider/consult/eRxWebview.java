package com.alritix.cdocprovider.consult;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritix.cdocprovider.common.BaseActivity;

/**
 * The e-prescription web page, opened on the URL in the intent's data. eRxActivity holds the open
 * one, so that the end of a call can close it.
 */
public class eRxWebview extends BaseActivity {
    public static Activity eRxActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eRxActivity = this;
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (getIntent().getDataString() != null)
            webView.loadUrl(getIntent().getDataString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eRxActivity == this)
            eRxActivity = null;
    }
}
