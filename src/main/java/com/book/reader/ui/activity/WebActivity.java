package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.api.support.HeaderInterceptor;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;

import okhttp3.HttpUrl;

/**
 * Shows a web page (user agreement, privacy policy, store banners) in a WebView; the title bar
 * shows the page title, and back goes back in the page history before it closes the screen. Pages on
 * the app's hosts follow the reader.server setting, as the app's requests do (HeaderInterceptor).
 */
public class WebActivity extends BaseActivity {
    TextView tv_title;
    WebView webview;

    public static void startActivity(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        webview = (WebView) findViewById(R.id.webview);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        // Links open in this WebView rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        webview.loadUrl(httpUrl == null ? url : HeaderInterceptor.toServer(httpUrl).toString());
    }
}
