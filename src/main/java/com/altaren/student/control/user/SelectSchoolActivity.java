/*
 * Lets the user pick a school, starting from the list passed under the intent key "shools" and
 * returning the chosen SchoolInfo under "picked". Typed text first filters that local list by
 * name. Only when nothing matches locally does it queue a remote search, debounced by
 * lastInputTime and a delayed handler message. Remote results arrive page by page: page 1 replaces
 * the adapter rows, later pages from the list's load-more callback are appended, and have_next
 * decides whether more may be asked for. keyword, currentPage, lastInputTime and banLoading are
 * shared by the text watcher, the handler and the network callbacks.
 */
package com.altaren.student.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.SchoolInfo;
import com.altaren.student.entity.SerachSchoolInfo;
import com.altaren.student.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校的界面
 */
public class SelectSchoolActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onCreate fixes the order: initViews finds the views, initAdapter then needs
     * schoolListView and searchInput, and setListeners then needs schoolAdapter and
     * clearButton.
     */
    private LoadListView schoolListView;
    private EditText searchInput;
    private SchoolAdapter schoolAdapter;
    private ImageView clearButton;
    private ViewGroup emptyView;
    private Handler searchHandler;
    /**
     * Wall-clock millis of the latest text change; the handler compares it with the current time
     * to tell whether typing has paused.
     */
    private long lastInputTime;
    private List<SchoolInfo> schools;
    /**
     * True while remote results are in use and false while local schools are shown; the list
     * always receives the negation through setBanLoading.
     */
    private boolean banLoading;
    /**
     * Latest text of the search box, read later by the delayed search and by load-more, so both
     * use whatever was typed last.
     */
    private String keyword;
    /**
     * This is reset to 1 whenever a remote search is queued, and incremented by load-more (and
     * set back when that page fails).
     */
    private int currentPage;

    private final int WHAT_SEARCH = 10;
    /**
     * Debounce window. For example, typing at t=0 and t=1000 queues messages firing at 1200 and
     * 2200; at 1200 the gap is 200, so it skips, and at 2200 the gap is 1200, so exactly one
     * search runs.
     */
    private final int searchDelayMillis = 1200;

    /**
     * 过滤出包含keyword关键词的学校名称的学校集合
     *
     * @param keyword 关键词
     * @return 包含关键词的学校
     */
    private List<SchoolInfo> filterSchools(List<SchoolInfo> schools, String keyword) {
        List<SchoolInfo> filteredSchools = new ArrayList<>();
        for (SchoolInfo school : schools) {
            // A case-sensitive substring test on the name, keeping the order of the input list.
            if (school.getName().contains(keyword)) {
                filteredSchools.add(school);
            }
        }
        return filteredSchools;
    }

    /**
     * 返回选择的学校数据
     *
     * @param school 被选择的学校数据
     */
    private void returnPickedSchool(SchoolInfo school) {
        Intent intent = new Intent();
        intent.putExtra("picked", school);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 根据keyword搜索学校
     *
     * @param keyword 关键词
     * @param page    页码
     */
    private void searchSchools(String keyword, final int page) {
        // page is final so the callbacks can tell a first-page search from a load-more request.
        loadingHelper.searchSchool(keyword, page, new JsonCallback<SerachSchoolInfo>() {
            @Override
            public void onStart(int requestCode) {
                // Only the first page shows the loading indicator; later pages load without it.
                if (page == 1) {
                    showLoading("");
                }
            }

            @Override
            protected void onSuccess(int requestCode, SerachSchoolInfo info, String responseMsg) {
                hideLoading();
                emptyView.setVisibility(View.GONE);
                schoolListView.setVisibility(View.VISIBLE);
                // Branches on the page number reported in the response, not on the requested page:
                // page 1 replaces the rows and any other page appends.
                if (info.getCurrent_page() == 1) {
                    if (info.getData() == null || info.getData().size() == 0) {
                        // No results: show empty view and hide list view.
                        emptyView.setVisibility(View.VISIBLE);
                        schoolListView.setVisibility(View.GONE);
                        schoolListView.setLoadComplete(false);
                    } else {
                        schoolAdapter.setSchools(info.getData());
                    }
                } else {
                    schoolAdapter.addSchools(info.getData());
                }

                // have_next of 0 passes false to setLoadComplete, any other value passes true; an
                // empty first page therefore sets false twice.
                if (info.getHave_next() == 0) {
                    // No more pages.
                    schoolListView.setLoadComplete(false);
                } else {
                    // More pages to load.
                    schoolListView.setLoadComplete(true);
                }
            }

            @Override
            protected void onFailure(int requestCode, String responseMsg, int responseCode) {
                hideLoading();
                ToastUtils.show(responseMsg);
                // A failed later page keeps the loaded rows and is asked for again on the next
                // load-more.
                if (page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    schoolListView.setVisibility(View.GONE);
                } else {
                    // For example, if load-more asked for page 3 and it failed, currentPage drops
                    // back to 2, so the next onLoadMore's ++currentPage asks for page 3 again.
                    currentPage--;
                    schoolListView.finishLoading();
                }
            }
        });
    }

    /**
     * 用所有的学校数据初始化适配器
     */
    private void initAdapter() {
        // The key "shools" must match the key the launching screen uses for the list.
        schools = getIntent().getParcelableArrayListExtra("shools");
        schoolAdapter = new SchoolAdapter(this);
        schoolAdapter.setSchools(schools);
        schoolListView.setAdapter(schoolAdapter);

        // banLoading starts false, so the list receives true here while the local list is shown.
        schoolListView.setBanLoading(!banLoading);
        searchInput.setHint(R.string.school_pingyin);
    }

    /**
     * 设置相关监听器
     */
    private void setListeners() {
        clearButton.setOnClickListener(this);
        schoolAdapter.setOnSchoolClickListener(new SchoolAdapter.OnSchoolClickListener() {
            @Override
            public void onSchoolClick(SchoolInfo school) {
                returnPickedSchool(school);
            }
        });

        schoolListView.setILoadListener(new LoadListView.ILoadListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment means currentPage already holds the page being asked for; after a
                // search on page 1, the first load-more asks for page 2.
                searchSchools(keyword, ++currentPage);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stamped on every change, including the clear button's setText("").
                lastInputTime = System.currentTimeMillis();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                if (StringUtils.isEmpty(keyword)) {
                    // Empty input: show all schools again, and forbid loading.
                    banLoading = false;
                    schoolListView.setBanLoading(!banLoading);
                    schoolListView.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // Restores the intent list, replacing any remote results shown before.
                    schoolAdapter.setSchools(schools);
                } else {
                    schoolListView.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);

                    // The local filter always runs first, so a keyword with any local match never
                    // reaches the network.
                    final List<SchoolInfo> selectedSchools = filterSchools(schools, keyword);
                    if (selectedSchools == null || selectedSchools.size() == 0) {
                        // Reset current page, and search schools by keyword after a delay.
                        currentPage = 1;
                        // Earlier messages are not removed. Each one checks lastInputTime when it
                        // fires; onDestroy drops those still waiting.
                        searchHandler.sendEmptyMessageDelayed(WHAT_SEARCH, searchDelayMillis);
                    } else {
                        // Hide empty view, and show matching schools.
                        emptyView.setVisibility(View.GONE);
                        schoolAdapter.setSchools(selectedSchools);
                    }
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        schoolListView = findViewById(R.id.listview_all_school);
        searchInput = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.empty_view);
        clearButton = findViewById(R.id.iv_select_city_clear);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_city_clear:
                // setText("") runs afterTextChanged, which already restores the full list; these
                // lines hide the same views again.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        // The handler is created before setListeners, because the text watcher posts
        // WHAT_SEARCH to it.
        searchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_SEARCH:
                        // Only search when no input happened during the delay.
                        if (System.currentTimeMillis() - lastInputTime >= searchDelayMillis) {
                            // Setting banLoading true passes false to the list, so load-more works
                            // for remote results; the search uses keyword as it is when the
                            // message fires.
                            banLoading = true;
                            schoolListView.setBanLoading(!banLoading);
                            searchSchools(keyword, currentPage);
                        }
                        break;
                }
            }
        };
        initViews();
        initAdapter();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchHandler.removeMessages(WHAT_SEARCH);
    }
}
