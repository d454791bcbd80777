/*
 * Keeps navigation inside the WebView by loading each requested URL itself and returning true to
 * cancel the default handling.
 */
package com.pelronia.carsharing.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在当前WebView中打开
 */
public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
