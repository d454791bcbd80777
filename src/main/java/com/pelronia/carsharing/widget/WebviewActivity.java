/*
 * Screen that shows one web page in a ProgressWebView, with its title and URL taken from two
 * intent extras. It stays in the application's activity list from init until onDestroy.
 */
package com.pelronia.carsharing.widget;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;

/**
 * 网页界面：标题和地址由EXTRA_WEBVIEW_TITLE_NAME、EXTRA_WEBVIEW_URL传入
 */
public class WebviewActivity extends BaseActivity {

    public static final String EXTRA_WEBVIEW_TITLE_NAME = "extra_webview_title_name";
    public static final String EXTRA_WEBVIEW_URL = "extra_webview_url";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void init() {
        CSApplication.addActivity(this);
        setTitle(getIntent().getStringExtra(EXTRA_WEBVIEW_TITLE_NAME));
        // The layout must hold a ProgressWebView under pw_webview, or this cast fails.
        ProgressWebView webView = (ProgressWebView) findViewById(R.id.pw_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // It is set before loadUrl, so the very first load already goes through
        // CustomWebViewClient.
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_WEBVIEW_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in init.
        CSApplication.removeActivity(this);
    }
}
