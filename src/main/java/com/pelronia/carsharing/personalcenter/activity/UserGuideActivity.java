/*
 * Shows the usage guide by loading a page from the file server into a progress web view with
 * JavaScript turned on. Unlike the other screens, it registers with CSApplication in init rather
 * than onCreate, and removes itself in onDestroy.
 */
package com.pelronia.carsharing.personalcenter.activity;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.widget.CustomWebViewClient;
import com.pelronia.carsharing.widget.ProgressWebView;

/**
 * 使用教程
 */
public class UserGuideActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_guide);
    }

    @Override
    protected void init() {
        // Registration happens here, paired with removeActivity in onDestroy.
        CSApplication.addActivity(this);
        setTitle("使用教程");
        ProgressWebView webView = (ProgressWebView) findViewById(R.id.pw_user_guide);
        // JavaScript is enabled because the guide is an H5 page.
        webView.getSettings().setJavaScriptEnabled(true);
        // CustomWebViewClient handles the page's navigation inside this web view.
        webView.setWebViewClient(new CustomWebViewClient());
        // The page address is Constant.Gateway.FileUrl followed by the fixed path
        // "/h5/guide/index.html".
        webView.loadUrl(Constant.Gateway.FileUrl + "/h5/guide/index.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }
}
