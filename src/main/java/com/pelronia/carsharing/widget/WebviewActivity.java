package com.pelronia.carsharing.widget;

import android.text.TextUtils;
import android.webkit.WebView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;

/**
 * 网页界面：标题和地址由EXTRA_WEBVIEW_TITLE_NAME、EXTRA_WEBVIEW_URL传入，未传标题时显示网页标题
 */
public class WebviewActivity extends BaseActivity {

    public static final String EXTRA_WEBVIEW_TITLE_NAME = "extra_webview_title_name";
    public static final String EXTRA_WEBVIEW_URL = "extra_webview_url";

    protected ProgressWebView mProgressWebView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void init() {
        CSApplication.addActivity(this);
        final String title = getIntent().getStringExtra(EXTRA_WEBVIEW_TITLE_NAME);
        setTitle(title == null ? "" : title);
        mProgressWebView = (ProgressWebView) findViewById(R.id.pw_webview);
        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
                    setTitle(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
        if (!TextUtils.isEmpty(url)) {
            mProgressWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }
}
