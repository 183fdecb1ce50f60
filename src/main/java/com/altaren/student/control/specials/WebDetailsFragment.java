/*
 * Shows a course's detail web page inside a fragment and coordinates its vertical dragging with an
 * outer scrolling container. The SpecialInfo arrives through the arguments. onActivityCreated adds
 * a ScrollWebView, hidden until its first page starts loading, and loads the course's detail URL
 * with JavaScript enabled and wide-viewport layout. The hosting screen turns the view's
 * scrollEnabled flag on and off through setScrollEnabled. The view's touch handling uses that flag
 * to decide whether the container two levels up may take over a drag.
 */
package com.altaren.student.control.specials;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altaren.student.R;
import com.altaren.student.base.BaseSupportFragment;
import com.altaren.student.databinding.FragmentWebDetailsBinding;
import com.altaren.student.entity.SpecialInfo;

public class WebDetailsFragment extends BaseSupportFragment {

    private FragmentWebDetailsBinding binding;

    private View rootView;

    private SpecialInfo special;
    private ScrollWebView webView;

    public static WebDetailsFragment newInstance(SpecialInfo special) {
        WebDetailsFragment fragment = new WebDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(SpecialInfo.class.getSimpleName(), special);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the binding's frame layout is ready to receive the view.
        addWebView();
    }

    /**
     * 添加网络视图
     */
    private void addWebView() {
        webView = new ScrollWebView(getActivity());
        // Kept hidden so nothing blank shows before the first page starts; onPageStarted makes it
        // visible.
        webView.setVisibility(View.GONE);
        binding.flWebView.addView(webView);

        setupWebView();
    }

    /**
     * 创建WebView
     */
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(special.getDetail_url());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webView.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            //证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Every link loads in this same view instead of being handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Usable only after onActivityCreated has created the web view.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        webView.scrollEnabled = scrollEnabled;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            special = (SpecialInfo) getArguments().get(SpecialInfo.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_details, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    /**
     * An inner, non-static class that is created in code rather than from a layout.
     */
    public class ScrollWebView extends WebView {

        /**
         * Y position of the last down event, used to tell the direction of a drag.
         */
        private float lastTouchY;
        /**
         * Set through setScrollEnabled; while it is false, every move lets the container
         * intercept.
         */
        public boolean scrollEnabled;

        public ScrollWebView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean disallow = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = ev.getY();
                    // A new gesture starts out owned by the web view.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (scrollEnabled) {
                        // With scrolling enabled, the view keeps the drag when its content is
                        // scrolled away from the top or the finger moves up or not at all. For
                        // example, at scroll offset 0 a finger moved 30 px down gives 30 > 0, so
                        // the container may intercept and scroll instead.
                        if (getScrollY() != 0 || (ev.getY() - lastTouchY) <= 0) {
                            disallow = true;
                        }
                    }

                    getParent().getParent().requestDisallowInterceptTouchEvent(disallow);
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger releases the block for the next gesture.
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(ev);
        }

    }
}
