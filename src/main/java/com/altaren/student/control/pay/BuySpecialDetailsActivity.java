/*
 * Shows the detail page of a special item in a WebView, with a button that opens package selection
 * for that item. onCreate reads a SpecialInfo parcelable from the intent, then configures the
 * WebView and loads its detail URL, then binds the click handler. Both later steps read
 * specialInfo, so the intent must carry that extra.
 */
package com.altaren.student.control.pay;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivityBuySpecialDetailsBinding;
import com.altaren.student.entity.SpecialInfo;

/**
 * 专题特训明细
 */
public class BuySpecialDetailsActivity extends BaseActivity {
    private ActivityBuySpecialDetailsBinding binding;
    private SpecialInfo specialInfo;

    private void initWebView(){
        configureWebView();
    }

    private void bindClickListener() {
        // The layout's data binding calls onClick on this handler when its button is tapped.
        binding.setHandler(new SelectPackageClickHandler());
    }

    public class SelectPackageClickHandler {

        public void onClick(View view) {
            // Passes the special id of the item read in onCreate, so package selection is scoped
            // to the item on screen.
            SelectPackageActivity.start(BuySpecialDetailsActivity.this,specialInfo.getSpecial_id());
        }

    }

    private void configureWebView(){
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setBuiltInZoomControls(false);
        binding.webView.getSettings().setUseWideViewPort (true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.loadUrl(specialInfo.getDetail_url());
        binding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page whose certificate check fails,
                // instead of proceeding with it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView. Returning true marks the navigation as
                // handled, so no outside app is launched.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buy_special_details);
        // The key is SpecialInfo's simple class name, so a caller must put the extra under that
        // same key.
        specialInfo = getIntent().getParcelableExtra(SpecialInfo.class.getSimpleName());
        initWebView();
        bindClickListener();

    }
}
