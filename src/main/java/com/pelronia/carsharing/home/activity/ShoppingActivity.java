/*
 * Shows the web page from the "URL" extra in a WebView with JavaScript and DOM storage enabled,
 * copying each page title into the screen title. The Back key steps back through web history
 * before it closes the screen, and the WebView is destroyed together with the activity.
 */
package com.pelronia.carsharing.home.activity;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;

/**
 * 商城网页，地址为"URL"
 */
public class ShoppingActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shopping);
    }

    @Override
    protected void init() {
        setTitle("会员商城");
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //网页可后退时先后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the rest of the activity is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
