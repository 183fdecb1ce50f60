/*
 * Shows a titled web page from the url extra in a WebView and binds the join flag and title to the
 * layout. Links open in the same WebView, and the back key steps back through its history first.
 * The layout's back action finishes this screen and opens LoginActivity.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivityIntroduceWebBinding;
import com.altaren.student.control.login.LoginActivity;

public class IntroduceWebActivity extends BaseActivity {

    private ActivityIntroduceWebBinding binding;
    private String url;
    private int join;
    private String title;

    private void initWebView() {
        binding.setClickHandler(new ClickHandler());
        url = getIntent().getStringExtra("url");
        // Defaults to 0 when the extra is absent, as when started from IntroduceActivity.
        join = getIntent().getIntExtra("join", 0);
        title = getIntent().getStringExtra("title");
        binding.setJoin(join);
        binding.setTitle(title);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setBuiltInZoomControls(false);
        // Wide viewport together with overview mode makes pages scale to fit the screen width.
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.loadUrl(url);
        // Keep navigation inside this WebView
        binding.webView.setWebViewClient(new WebViewClient() {
            // Loading the url in this view and returning true keeps the link out of other apps.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_introduce_web);
        initWebView();
    }

    public class ClickHandler {
        public void onBackClick(View v) {
            finish();
            // Back from this screen opens the login screen rather than returning to the screen
            // that launched it.
            Intent intent = new Intent(IntroduceWebActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // While the WebView has history, the back key goes to the previous page. On the first page
        // it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
