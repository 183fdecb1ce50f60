/*
 * Shows the user's purchase records as a paged list with pull-to-refresh, and also keeps leave
 * records for a separate screen. onCreate looks up the views, attaches the listeners and builds
 * the adapter; building the refresh control triggers the first refresh. A refresh resets the page
 * to 1, cancels pending requests, and requests page 1 of purchases together with all leave
 * records. Scrolling to the end requests the next page, and currentPage advances after each
 * successful response. Tapping a row fetches that record's detail and opens PayLogDetailActivity.
 */
package com.altaren.student.control.record;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.PurchaseRecordBinding;
import com.altaren.student.entity.LeaveRecordInfo;
import com.altaren.student.entity.PayLogInfo;
import com.altaren.student.entity.PurchaseRecord;
import com.altaren.student.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 购买记录和请假记录显示类
 */
public class PurchaseRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Data binding for the activity layout. It receives the leave-record click handler and gives
     * access to emptyLayout.
     */
    private PurchaseRecordBinding binding;

    private LoadListView recordList;
    private LinearLayout noRecordLayout;
    private SwipeRefreshLayout swipeRefresh;

    private PayLogAdapter adapter;
    /**
     * This is the list the adapter was built with. The load callbacks change it in place and then
     * call notifyDataSetChanged, so it must stay the same list object and never be replaced.
     */
    private List<PayLogInfo> payLogs;
    /**
     * The next page to request. It starts at 1, onRefresh sets it back to 1, and every successful
     * page response increments it.
     */
    private int currentPage = 1;

    /**
     * Leave records from the last successful request. It is null until a response arrives and is
     * replaced on each refresh.
     */
    private ArrayList<LeaveRecordInfo> leaveRecords;

    /**
     * 初始化默认视图
     *
     * @param showEmptyView 是否显示空的视图
     */
    private void updateEmptyView(boolean showEmptyView)
    {
        if(showEmptyView){
            noRecordLayout.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
        else {
            noRecordLayout.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求详情数据，然后跳转到详情界面显示详情
     *
     * @param payLogID 购买记录ID
     */
    private void requestPayLogDetail(String payLogID)
    {
        // A loading indicator shows while the detail request runs. On success the full PayLogInfo
        // is passed to PayLogDetailActivity under the key PayLogInfo's simple class name, so the
        // detail screen must read that same key. On failure the server message is shown as a
        // toast.
        loadingHelper.loadPaylogDetail(payLogID, new JsonCallback<PayLogInfo>() {
            @Override
            public void onStart(int requestID) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int requestID, PayLogInfo payLogInfo, String msg) {
                hideLoading();

                Intent intent = new Intent(PurchaseRecordActivity.this, PayLogDetailActivity.class);
                intent.putExtra(PayLogInfo.class.getSimpleName(), payLogInfo);
                startActivity(intent);
            }

            @Override
            protected void onFailure(int requestID, String msg, int returnCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 初始化ListView使用的适配器和刷新器的属性
     */
    private void initAdapter()
    {
        // initSwipeRefresh ends by calling onRefresh, so the first page request starts from here.
        initSwipeRefresh();

        payLogs = new ArrayList<>();
        adapter = new PayLogAdapter(this, payLogs);
        recordList.setAdapter(adapter);
    }

    /**
     * 初始化刷新工具的属性
     */
    private void initSwipeRefresh()
    {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefresh.setDistanceToTriggerSync(50);

        onRefresh();
    }

    /**
     * 加载购买记录数据
     */
    private void loadPurchaseRecords()
    {
        loadingHelper.loadPaylogs(currentPage, new JsonCallback<PurchaseRecord>()
        {
            @Override
            public void onStart(int requestID)
            {
                // The refresh spinner turns on for load-more requests as well as for
                // pull-to-refresh.
                swipeRefresh.setRefreshing(true);
            }

            @Override
            protected void onSuccess(int requestID, PurchaseRecord data, String msg)
            {
                swipeRefresh.setRefreshing(false);

                // Branches on the page number in the response, not on currentPage. Page 1 replaces
                // the list and enables loading again; any other page appends.
                if (data.getPage() == 1) // 第一页数据，初始化。
                {
                    // On page 1, an empty log shows the empty view and leaves payLogs unchanged
                    // behind it. A non-empty log replaces the list's contents.
                    boolean isEmpty = StringUtils.isEmpty(data.getLog()); //第一次请求的数据为空，啥都没有
                    swipeRefresh.setRefreshing(false);
                    recordList.setLoadComplete(true);
                    if(!isEmpty) {
                        payLogs.clear();
                        payLogs.addAll(data.getLog());
                        adapter.notifyDataSetChanged();
                    }

                    updateEmptyView(isEmpty);
                }
                else // 分页数据，加载
                {
                    // For later pages, setLoadComplete(false) stops further load-more calls when
                    // the page is empty or have_next is 0. Any other have_next value keeps loading
                    // enabled and appends the entries.
                    if (StringUtils.isEmpty(data.getLog())) // 没有更多数据
                    {
                        recordList.setLoadComplete(false);
                    }
                    else if (data.getHave_next() == 0)// 最后一页，禁止继续加载数据
                    {
                        recordList.setLoadComplete(false);
                        payLogs.addAll(data.getLog());
                        adapter.notifyDataSetChanged();
                    }
                    else // 还有下一页数据
                    {
                        recordList.setLoadComplete(true);
                        payLogs.addAll(data.getLog());
                        adapter.notifyDataSetChanged();
                    }
                }

                // The page advances on every success, empty pages included. After page 1 it is 2,
                // so the next onLoadMore asks for page 2.
                currentPage++;
            }

            @Override
            protected void onFailure(int requestID, String msg, int returnCode)
            {
                // A failure does not advance currentPage, so the next load-more asks for the same
                // page again.
                swipeRefresh.setRefreshing(false);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 请求假期数据
     */
    private void loadLeaveRecords()
    {
        loadingHelper.loadLeaveRecords(new JsonCallback<ArrayList<LeaveRecordInfo>>() {
            @Override
            public void onStart(int requestID) {

            }

            @Override
            protected void onSuccess(int requestID, ArrayList<LeaveRecordInfo> leaveRecordInfos, String msg) {
                // The list is stored even when it is empty. emptyLayout is shown only when there
                // is at least one record, and this code never hides it again when a later refresh
                // returns none.
                leaveRecords = leaveRecordInfos;
                if(leaveRecords != null && leaveRecords.size() > 0){
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailure(int requestID, String msg, int returnCode) {
            }
        });
    }

    /**
     * 为子页面的所有组件和控件添加监听器
     */
    private void initListeners()
    {
        recordList.setILoadListener(new LoadListView.ILoadListener() // 数据可拖动加载事件监听器
        {
            @Override
            public void onLoadMore()
            {
                // Each load-more requests currentPage, which the previous successful response has
                // already advanced.
                loadPurchaseRecords();
            }
        });

        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() // 子项目的点击事件监听
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The click position is used directly as the index into payLogs, the adapter's
                // list.
                PayLogInfo payLogInfo = payLogs.get(position);
                requestPayLogDetail(payLogInfo.getPay_log_id());
            }
        });
    }

    /**
     * 初始化视图控件
     */
    private void initViews()
    {
        recordList = findViewById(R.id.lv_record);
        noRecordLayout = findViewById(R.id.ll_no_record);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_purchase_record);
        binding.setActivity(new LeaveRecordClickHandler());

        // The order matters here: initListeners and initAdapter use the view fields that initViews
        // sets, and initAdapter starts the first load.
        initViews();
        initListeners();
        initAdapter();
    }

    @Override
    public void onRefresh()
    {
        // Reset so that the page-1 response replaces the list instead of appending to it, and
        // drop a load-more still on its way, which would advance the page past one not shown.
        currentPage = 1;
        loadingHelper.cancelPendingRequests();

        loadPurchaseRecords();
        loadLeaveRecords();
    }

    public class LeaveRecordClickHandler {
        public void openLeaveRecords(View view){
            // If no leave records have arrived, or the list is empty, the tap does nothing.
            if(leaveRecords == null || leaveRecords.size() <= 0) return;

            Intent intent = new Intent(PurchaseRecordActivity.this, LeaveRecordActivity.class);
            // The records are passed as a Parcelable list under the key LeaveRecordInfo's simple
            // class name.
            intent.putParcelableArrayListExtra(LeaveRecordInfo.class.getSimpleName(), leaveRecords);
            startActivity(intent);
        }
    }
}
