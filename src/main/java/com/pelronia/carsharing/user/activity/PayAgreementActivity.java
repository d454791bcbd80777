/*
 * Shows the payment agreement page in a ProgressWebView, loading whatever address the launching
 * intent carries.
 */
package com.pelronia.carsharing.user.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.widget.ProgressWebView;
import com.pelronia.carsharing.widget.WebviewActivity;

/**
 * 支付协议页面，地址由EXTRA_WEBVIEW_URL传入（与WebviewActivity同一个key）
 */

public class PayAgreementActivity extends BaseActivity {

    /**
     * Aliasing WebviewActivity's key lets a caller fill the same extra for either screen.
     */
    public static final String EXTRA_WEBVIEW_URL = WebviewActivity.EXTRA_WEBVIEW_URL;

    @BindView(R.id.pw_pay_agreement)
    ProgressWebView mProgressWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with CSApplication here and is removed again in onDestroy.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("支付协议");
        String url = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
        // Without a URL extra nothing is loaded and the page stays empty.
        if (url != null) {
            mProgressWebView.loadUrl(url);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_agreement);
    }
}
