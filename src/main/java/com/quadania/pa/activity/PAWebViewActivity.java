/*
 * Loads the URL from the webview_url extra in a WebView with JavaScript enabled and shows each
 * page's title in the title bar as it arrives. A user agent saved in preferences replaces the
 * default one when present.
 */
package com.quadania.pa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.R;

/**
 * 显示网页（注册、找回密码、条款、应用）
 */
public class PAWebViewActivity extends PABaseActivity implements View.OnClickListener {
    private TextView titleBarLeftTv;
    private TextView titleBarTitleTv;
    private WebView webView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa_webview);

        // The extra is read before initViews, which loads url.
        getExtraData();
        findViews();
        addListeners();
        initViews();
    }

    private void getExtraData() {
        url = getIntent().getStringExtra("webview_url");
    }

    private void findViews() {
        titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
        titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
        webView = (WebView) findViewById(R.id.act_webview_wv);
    }

    private void addListeners() {
        titleBarLeftTv.setOnClickListener(this);
    }

    private void initViews() {
        titleBarLeftTv.setText(R.string.back);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // An empty default means no agent is stored, and the WebView then keeps its own.
        String agent = SPUtils.getString("userAgent", "userAgent", "");
        if (!TextUtils.isEmpty(agent)) {
            settings.setUserAgentString(agent);
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs for each page's title, so following links updates the bar.
                titleBarTitleTv.setText(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the activity rather than stepping back through web history.
            case R.id.pa_titlebar_left_back_tv:
                finish();
                break;

            default:
                break;
        }
    }
}
