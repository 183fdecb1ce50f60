/*
 * Lists promotional events for the city saved in preferences and opens a web detail page for the
 * tapped one. onCreate finds the views, then initData reads the city and calls loadEvents, whose
 * success callback hands the list to showEvents. showEvents switches between the list and the
 * empty view. For a non-empty list it builds a new adapter whose item taps start EventWVActivity
 * with that event. The loading indicator shows when the request starts and hides on either
 * outcome; a failure only shows a toast.
 */
package com.altaren.student.control.event;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.EventInfo;

import java.util.ArrayList;

/**
 * 促销活动
 */
public class EventActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    private RequestManager requestManager;

    /**
     * Replaced with a new adapter each time showEvents receives a non-empty list.
     */
    private PromotionAdapter adapter;

    /**
     * 显示优惠活动列表
     */
    private void showEvents(final ArrayList<EventInfo> events) {
        // An empty result hides the list and shows the empty view, so the screen never shows a
        // blank list.
        if (StringUtils.isEmpty(events)) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new PromotionAdapter(this, events);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new PromotionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // events is final so the click listener indexes into the same list the adapter
                    // shows; position picks the tapped event.
                    EventWVActivity.start(EventActivity.this, events.get(position));
                }
            });
        }
    }

    /**
     * 加载活动列表
     */
    private void loadEvents(String city) {
        loadingHelper.loadEvents(city, new JsonCallback<ArrayList<EventInfo>>() {
            @Override
            protected void onFailure(int id, String message, int flag) {
                hideLoading();

                // A failure changes neither view's visibility, so both keep their layout defaults.
                ToastUtils.show(message);
            }

            @Override
            protected void onSuccess(int id, ArrayList<EventInfo> events, String message) {
                hideLoading();

                showEvents(events);
            }

            @Override
            public void onStart(int id) {
                showLoading("");
            }
        });
    }

    private void findViews() {
        emptyView = findViewById(R.id.ll_no_list);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initData() {
        // The city comes from preferences, with "" when none was stored, and is sent to
        // loadEvents unchanged.
        String city = (String) PrefsHelper.getDefault().get("city", "");
        loadEvents(city);
    }

    private void setListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_promotion);
        requestManager = Glide.with(this);

        // findViews runs before initData so the views exist by the time the load callback calls
        // showEvents.
        findViews();
        initData();
        setListeners();
    }
}
