// ICP filing query page shown in a WebView; the host comes from the http.baseUrl setting.
package com.torteren.replacement.assistant.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torteren.replacement.assistant.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class IcpActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("ICP备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        // The query page is allowed to run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(System.getProperty("http.baseUrl", "http://localhost:8080/") + "icp");
    }

    /**
     * Back steps through the page history first and only closes the screen when there is nothing
     * left to go back to.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
