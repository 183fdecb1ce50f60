/*
 * A ListView that asks a listener for more rows when scrolling stops at the bottom. onScroll
 * records the end of the visible range and the item count, and onScrollStateChanged compares them
 * once scrolling is idle. The loading flag blocks further requests until finishLoading or
 * setLoadComplete(true) clears it. A footer row shows the loading text, or the no-more text after
 * setLoadComplete(false).
 */
package com.altaren.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.altaren.student.R;

/**
 * 滚动到底部时加载更多的ListView
 */

public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private View footerView;
    private TextView footerText;
    private boolean loading = false;
    private boolean banLoading = false;
    private int lastVisibleIndex;
    private int totalCount;
    private ILoadListener loadListener;


    public LoadListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooter(context);
    }

    /**
     * 初始化footer视图
     */
    private void initFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null);
        footerText = footerView.findViewById(R.id.tv_load_more);

        footerView.setVisibility(View.GONE);

        // Added once and hidden until a load starts; not selectable, so a tap on it is no row.
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void finishLoading() {
        loading = false;
        footerText.setText(R.string.loading);
        footerView.setVisibility(View.GONE);
    }

    public void setLoadComplete(boolean complete) {
        if (complete) {
            finishLoading();
        } else {
            // Setting loading true here blocks further triggers while the no-more footer stays
            // visible.
            loading = true;
            footerView.setVisibility(View.VISIBLE);
            footerText.setText(R.string.no_more);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the exclusive end of the visible range. For example, first 10 with 6 visible in
        // a total of 16 (footer included) means the last row is showing.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
        this.totalCount = totalItemCount;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
                lastVisibleIndex == totalCount &&
                !banLoading &&
                !loading) {
            loading = true;
            footerView.setVisibility(View.VISIBLE);
            // The listener must be set before the user can reach the end. It is called once per
            // trigger, and loading stays true until the caller finishes.
            loadListener.onLoadMore();
        }
    }

    public void setBanLoading(boolean banLoading) {
        this.banLoading = banLoading;
        if (banLoading) {
            // Lifting the ban does not show the footer again; it appears on the next trigger.
            footerView.setVisibility(View.GONE);
        }
    }

    public void setILoadListener(ILoadListener iLoadListener) {
        this.loadListener = iLoadListener;
    }

    public interface ILoadListener {
        public void onLoadMore();
    }
}
