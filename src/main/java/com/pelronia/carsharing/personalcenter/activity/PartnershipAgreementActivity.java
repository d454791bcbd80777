/*
 * Shows the partnership agreement in a ProgressWebView. On confirm it opens PartnerPayActivity and
 * finishes itself, so going back from the payment screen skips the agreement. init enables
 * JavaScript and the app cache and loads the page from the Constant.Gateway.FileUrl base. It also
 * keeps every link the page follows inside the same web view.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.widget.CustomWebViewClient;
import com.pelronia.carsharing.widget.ProgressWebView;

/**
 * 成为合伙人协议
 */

public class PartnershipAgreementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.pw_agreement)
    ProgressWebView mProgressWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(PartnershipAgreementActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("三加壹合伙人协议");
        btn_confirm.setOnClickListener(this);

        mProgressWebView.getSettings().setJavaScriptEnabled(true);
        mProgressWebView.getSettings().setAppCacheEnabled(true);
        mProgressWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (url != null && url.startsWith("http://")) {
                    PartnershipAgreementActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                }
            }
        });

        mProgressWebView.setWebViewClient(new CustomWebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded into this same view, and returning true tells WebView the
                // load is already handled, so no outside browser is opened.
                mProgressWebView.loadUrl(url);
                return true;
            }
        });
        mProgressWebView.loadUrl(Constant.Gateway.FileUrl+"/h5/copartner/agreement/index.html");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_partnership_agreement);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                startActivity(new Intent(this, PartnerPayActivity.class));
                // finish runs right after starting the payment screen, which removes the agreement
                // from the back stack.
                finish();
                break;
        }
    }
}
