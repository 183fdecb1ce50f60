/*
 * Shows a paged list of topic log records under a summary header, with pull-to-refresh and
 * load-more. The first load starts in onCreate through initRefresh, which calls onRefresh.
 * onRefresh resets the page and rows and then calls loadRecords, and the list's load-more callback
 * calls loadRecords again for the next page. pageIndex and the records list are the shared state:
 * loadRecords advances the page only on success and appends each page's rows to the list the
 * adapter was built with. The title's right action opens the ranking, or the profile form for
 * users with no school.
 */
package com.altaren.student.control.record;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.ApiCallback;
import com.altaren.engine.utils.CollectionUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.app.MyApplication;
import com.altaren.student.databinding.ActivityClassRecordBinding;
import com.altaren.student.databinding.LayoutHeaderClassRecordBinding;
import com.altaren.student.control.user.PerfectUserInfoActivity;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.entity.TopicLogInfo;
import com.altaren.student.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class ClassRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityClassRecordBinding binding;
    private ClassRecordAdapter adapter;
    /**
     * Next page number to request. It starts at 1, onRefresh resets it to 1, and each successful
     * response raises it by one, so a success for page 1 makes the next load-more ask for page 2.
     */
    private int pageIndex = 1;
    /**
     * Rows shown in the list. This same list object is handed to the adapter, and every change
     * made to it here is followed by notifyDataSetChanged.
     */
    private List<RecordInfo> records;
    private LayoutHeaderClassRecordBinding headerBinding;

    private void initViews() {
        binding.titleBar.new AppTitleInfo() {

            @Override
            protected void onCreate() {
                super.onCreate();
                titleRightContent = getString(R.string.classes_record_ranking);
            }

            @Override
            public void onTitleRight(View v) {
                TCAgent.onEvent(ClassRecordActivity.this, "217");
                // Users without a school must complete their profile before seeing the ranking
                if (MyApplication.getInstance().getUserInfo().getSchool_id() == 0) {
                    startActivity(new Intent(ClassRecordActivity.this, PerfectUserInfoActivity.class));
                } else {
                    startActivity(new Intent(ClassRecordActivity.this, ClassRankingActivity.class));
                }
            }
        }.intoTitle();
        records = new ArrayList<>();

        // Inflated with a null parent and added as a list header. Its binding is filled later with
        // the first page's summary.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.layout_header_class_record, null, false);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        binding.listView.addHeaderView(headerBinding.getRoot());

        adapter = new ClassRecordAdapter(this, records);
        binding.listView.setAdapter(adapter);

        binding.listView.setILoadListener(new LoadListView.ILoadListener() {
            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });
    }

    private void initRefresh() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.refreshLayout.setDistanceToTriggerSync(60);
        // Posting delays showing the spinner until the layout has run. The load itself starts at
        // once through the direct onRefresh call below.
        binding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    /**
     * Requests page pageIndex. The page number the server reports decides the branch: page 1 fills
     * the header, and later pages drive the load-more state.
     */
    private void loadRecords() {
        loadingHelper.loadAllTopics(pageIndex, new ApiCallback<TopicLogInfo>() {
            @Override
            protected void onSuccess(int code, TopicLogInfo data, String msg) {
                // The total from every response goes to the adapter, and the spinner is stopped on
                // every success, first page or not.
                adapter.setTotal(data.getTotal());
                binding.refreshLayout.setRefreshing(false);
                if (data.getPage() == 1) {
                    headerBinding.setTopicLogInfo(data);
                    if (!CollectionUtil.isEmpty(data.getLog())) {
                        records.addAll(data.getLog());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // For later pages, setLoadComplete gets true only when rows arrived and
                    // have_next is nonzero. An empty page, or have_next of 0, passes false.
                    if (CollectionUtil.isEmpty(data.getLog())) {
                        binding.listView.setLoadComplete(false);
                    } else {
                        if (data.getHave_next() == 0) {
                            binding.listView.setLoadComplete(false);
                            records.addAll(data.getLog());
                            adapter.notifyDataSetChanged();
                        } else {
                            binding.listView.setLoadComplete(true);
                            records.addAll(data.getLog());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Advances on every success, including a later page that came back empty.
                pageIndex++;
            }

            @Override
            protected void onComplete(int code) {
            }

            @Override
            protected void onFailure(int code, String msg, int errorType) {
                // pageIndex is still 1 only when a first-page load failed, which is the case where
                // the refresh spinner was started. A failed load-more leaves pageIndex unchanged,
                // so the next attempt asks for the same page again.
                if (pageIndex == 1) {
                    binding.refreshLayout.setRefreshing(false);
                }
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_class_record);
        initViews();
        // initViews must run first, because initRefresh calls onRefresh at once and that uses the
        // list, adapter and header binding that initViews creates.
        initRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets the page, the load-more state and the rows, and drops a load-more still on its
        // way, before reloading, so stale rows never mix with the new first page.
        pageIndex = 1;
        loadingHelper.cancelPendingRequests();
        binding.listView.finishLoading();
        if (!CollectionUtil.isEmpty(records)) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        loadRecords();
    }
}
