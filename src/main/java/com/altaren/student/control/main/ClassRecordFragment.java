/*
 * Shows a paged list of the user's class records under a summary header, with pull-to-refresh and
 * load-more. A refresh, on creation or whenever the fragment is shown again, resets pageIndex to 1
 * and clears the list before loading. Each load asks for the page in pageIndex. The answer fills
 * the header when it is page 1, appends rows for later pages, and moves pageIndex to the page
 * after the one answered. The records list is owned by this fragment and shared by reference with
 * ClassRecordAdapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.altaren.student.control.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseSupportFragment;
import com.altaren.student.control.record.ClassRankingActivity;
import com.altaren.student.control.record.ClassRecordAdapter;
import com.altaren.student.control.user.PerfectUserInfoActivity;
import com.altaren.student.databinding.LayoutHeaderClassRecordBinding;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.entity.TopicLogInfo;
import com.altaren.student.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class ClassRecordFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private LoadListView listView;
    private TextView titleRight;
    private List<RecordInfo> records;
    private ClassRecordAdapter recordAdapter;
    private LayoutHeaderClassRecordBinding headerBinding;
    /**
     * Next page to request. It is 1-based, reset by onRefresh, and advanced only by a successful
     * answer.
     */
    private int pageIndex = 1;

    public static ClassRecordFragment newInstance() {
        ClassRecordFragment fragment = new ClassRecordFragment();
        Bundle args = new Bundle();
        // The "uid" argument is always put as an empty string.
        args.putString("uid", "");
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classes_record, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        initRefresh();
        initListAdapter();
        bindHeaderClick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    /**
     * 绑定头部部件点击事件
     */
    private void bindHeaderClick() {
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(getActivity(), "124");
                //跳转到排名
                if (MyApplication.getInstance().getUserInfo().getSchool_id() == 0) {
                    startActivity(new Intent(getActivity(), PerfectUserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ClassRankingActivity.class));
                }
            }
        });
    }

    /**
     * 初始化列表适配器
     */
    private void initListAdapter() {
        records = new ArrayList<>();
        // The header is inflated with no parent and added to the list before the adapter is set.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.layout_header_class_record, null, false);
        listView.addHeaderView(headerBinding.getRoot());
        recordAdapter = new ClassRecordAdapter(getActivity(), records);
        listView.setAdapter(recordAdapter);
        listView.setILoadListener(this);
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The pull distance in pixels needed to start a refresh.
        refreshLayout.setDistanceToTriggerSync(50);
        onRefresh();
    }

    /**
     * 加载分页记录信息
     */
    private void loadRecords() {
        loadingHelper.loadAllTopics(pageIndex, new JsonCallback<TopicLogInfo>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            protected void onSuccess(int what, TopicLogInfo topicLogInfo, String msg) {
                // The total is passed to the adapter on every page, not just the first.
                recordAdapter.setTotal(topicLogInfo.getTotal());
                refreshLayout.setRefreshing(false);
                // Page 1 fills the header binding. Its rows are only applied when the log is
                // non-empty, so an empty first page leaves the list as onRefresh cleared it.
                if (topicLogInfo.getPage() == 1) {
                    headerBinding.setTopicLogInfo(topicLogInfo);
                    if (!StringUtils.isEmpty(topicLogInfo.getLog())) {
                        // Replaces, so a second page-1 answer in flight does not add its rows twice.
                        records.clear();
                        records.addAll(topicLogInfo.getLog());
                        recordAdapter.notifyDataSetChanged();
                    }
                } else {
                    // setLoadComplete gets false when a later page is empty or have_next is 0, and
                    // true otherwise. For example, page 3 with rows and have_next 0 appends the
                    // rows and passes false.
                    if (StringUtils.isEmpty(topicLogInfo.getLog())) {
                        listView.setLoadComplete(false);
                    } else {
                        if (topicLogInfo.getHave_next() == 0) {
                            listView.setLoadComplete(false);
                            records.addAll(topicLogInfo.getLog());
                            recordAdapter.notifyDataSetChanged();
                        } else {
                            listView.setLoadComplete(true);
                            records.addAll(topicLogInfo.getLog());
                            recordAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Follows the page answered, even an empty later page. A failure leaves it
                // unchanged, so the same page is requested next time.
                pageIndex = topicLogInfo.getPage() + 1;
            }

            @Override
            protected void onFailure(int what, String msg, int statusCode) {
                // Only a failed first page stops the pull-to-refresh spinner, since a later page
                // is driven by load-more rather than by that spinner.
                if (pageIndex == 1) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 查找View
     */
    private void findViews() {
        listView = rootView.findViewById(R.id.lv_record);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        titleRight = rootView.findViewById(R.id.title_right);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Any load-more still in progress on the list is ended before the reset.
        listView.finishLoading();
        if (!StringUtils.isEmpty(records)) {
            records.clear();
            recordAdapter.notifyDataSetChanged();
        }
        Log.i("loadMore", "onScrollStateChanged");
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        loadRecords();
    }
}
