package com.quavizo.app.core.view.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;

/**
 * The in-app browser page: a WebView showing url, links followed inside it. With the title bar
 * shown, the bar takes the page's title. With webBack, the back key first goes back through the
 * pages visited here.
 */
public class BrowserFragment extends BaseFragment {

    private WebView webView;
    private boolean webBack;

    public static BrowserFragment newInstance(String url, boolean showTitleBar) {
        return newInstance(url, showTitleBar, true);
    }

    static BrowserFragment newInstance(String url, boolean showTitleBar, boolean webBack) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showTitleBar", showTitleBar);
        bundle.putBoolean("webBack", webBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.core_fragment_browser;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        webBack = args.getBoolean("webBack", true);
        if (args.getBoolean("showTitleBar", true)) {
            initActionBackBarAndTitle("");
        }
        webView = (WebView) findViewById(R.id.wv_core_browser);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        String url = args.getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        showSuccess();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (webBack && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
