/*
 * Help-page screen that shows a remote page in a WebView under a custom title bar, with a progress
 * bar driven by page loading. Back navigation, from the title bar's left button or the hardware
 * back key, steps back through the WebView history when it can and otherwise closes the screen.
 * The first step back also shows a secondary close button, which finishes the screen in one tap.
 */
package com.altaren.student.control.setting;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ProblemBinding;
import com.altaren.student.widget.AppTitleBar;

public class ProblemActivity extends BaseActivity {

    private AppTitleBar.AppTitleInfo titleInfo;
    private ProblemBinding binding;
    private WebView webView;
    private ProgressBar progressBar;

    private void initTitleAndWebView() {
        titleInfo = binding.appTitleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                subLeftIcon = getResources().getDrawable(R.drawable.icon_cancel);
                // The close button starts hidden and only appears after the user has gone back
                // inside the page history.
                subLeftVisibility = false;
            }

            @Override
            public void onLeftLayoutClick(View v) {
                // Being able to go back means there is earlier history, so the secondary close
                // button is shown and the user can leave from any depth in one tap.
                if (webView.canGoBack()) {
                    setSubLeftVisibility(true);
                    webView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onSubLeftLayoutClick(View v) {
                finish();
            }
        };
        titleInfo.intoTitle();

        webView.getSettings().setJavaScriptEnabled(true);
        // 启用或禁用使用浏览器的缩放机制
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl("https://help.app-site.example/help/");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start, including links routed through shouldOverrideUrlLoading, shows
                // the bar again from zero after it was hidden at 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of going on with it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same WebView and returning true keeps every link inside
                // this screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100 moves the bar, and reaching 100 hides it until onPageStarted
                // shows it again for the next load.
                if (100 != newProgress) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void findViews() {
        // Both views are looked up before initTitleAndWebView(), whose clients and title handler
        // use them.
        webView = findViewById(R.id.wv_help);
        progressBar = findViewById(R.id.help_progressbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onEvent(this, "131");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_problem);
        findViews();
        initTitleAndWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtn;
        // The back key is consumed only while history exists; otherwise the default handling runs,
        // which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            titleInfo.setSubLeftVisibility(true);
            webView.goBack(); //goBack()表示返回WebView的上一页面
            rtn = true;
        } else {
            rtn = super.onKeyDown(keyCode, event);
        }
        return rtn;
    }
}
