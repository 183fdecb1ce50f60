/*
 * Shows one event's linked page in a WebView, with the event title in the title bar and a progress
 * bar. start puts the EventInfo under extraKey. onCreate creates paramUtil, finds the views, reads
 * the extra, and then setupWebView loads the URL that paramUtil.getUrl builds from the event link.
 * Links tapped in the page load in the same WebView, and the Back key walks its history before
 * leaving the screen.
 */
package com.altaren.student.control.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.ParamUtil;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.EventInfo;
import com.altaren.student.widget.AppTitleBar;

/**
 * 活动详情
 */
public class EventWVActivity extends BaseActivity {
    /**
     * The one key used by both start and initExtras for the EventInfo extra.
     */
    private static String extraKey = "PromotionWVActivity";

    private AppTitleBar titleBar;
    private WebView webView;
    private ProgressBar progressBar;

    private EventInfo event;
    /**
     * Created in onCreate before setupWebView uses it to turn the event link into the URL to load.
     */
    private ParamUtil paramUtil;

    /**
     * 启动Activity
     */
    public static void start(Context context, EventInfo event) {
        Intent intent = new Intent(context, EventWVActivity.class);
        intent.putExtra(extraKey, event);
        context.startActivity(intent);
    }

    private void initExtras() {
        Intent intent = getIntent();
        event = intent.getParcelableExtra(extraKey);
    }

    private void setListeners() {

    }

    /**
     * 设置webView
     */
    private void setupWebView() {
        titleBar.setTitle(event.getTitle());
        // JavaScript is enabled, and wide viewport with overview mode fits the page width to the
        // screen; built-in zoom controls are off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(paramUtil.getUrl(event.getLink()));
        // shouldOverrideUrlLoading loads each requested URL into this same WebView and returns
        // true, so navigation stays on this screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page shows the bar again and restarts it at zero.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.info("web加载地址: " + url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar follows progress until it reaches exactly 100, when it is hidden, e.g.
                // 40 sets the bar to 40 and 100 hides it.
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
        titleBar = findViewById(R.id.app_title_bar);
        webView = findViewById(R.id.wv_webview);
        progressBar = findViewById(R.id.help_progressbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_promotion_wv);

        paramUtil = new ParamUtil();
        findViews();

        // initExtras must run before setupWebView, which reads event for the title and link.
        initExtras();
        setupWebView();
        setListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so initExtras reads the newly delivered event.
        setIntent(intent);

        initExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps to the previous page while WebView history exists; otherwise default handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
