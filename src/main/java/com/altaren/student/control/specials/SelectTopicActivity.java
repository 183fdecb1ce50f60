/*
 * Lets the user choose a topic of a textbook and returns it to the caller with result code 404. It
 * fetches the textbook named by the textbook_id extra and hands its topics to a horizontal tab
 * adapter that splits them into pages. The current page's topics show in a list that shares one
 * ArrayList with its adapter. The page holding the adapter's playing index opens first and that
 * topic is preselected. Tapping a tab swaps the list to that page, and tapping a row confirms the
 * topic with the server before finishing.
 */
package com.altaren.student.control.specials;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivitySelectTopicBinding;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.entity.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicActivity extends BaseActivity {

    /**
     * 课本Id
     */
    private String textbookId;
    /**
     * 话题列表
     */
    private List<TopicInfo> topics;
    private ActivitySelectTopicBinding binding;
    private TopicListAdapter adapter;
    /**
     * Pages the full topic list into tabs; its page size drives the page lookup in showTopics.
     */
    private TopicTabAdapter chapterAdapter;

    /**
     * 选中话题
     */
    private TopicInfo selectedTopic;

    /**
     * 创建
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textbookId = getIntent().getStringExtra("textbook_id");
        if (StringUtils.isEmpty(textbookId))
            finish();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_topic);

        //创建列表
        initList();

        bindListeners();
    }

    /**
     * 展示话题
     *
     * @param topics
     */
    private void showTopics(List<TopicInfo> topics) {
        // The page index is the playing index divided by the page size, using integer division.
        // For a page size of 10 and a playing index of 23, page 2 is selected and the tab strip
        // scrolls to it. The preselected topic comes from the full list passed in, not from the
        // visible page.
        int playIndex = chapterAdapter.getPlayingIndex();
        selectedTopic = topics.get(playIndex);

        int selectPage = playIndex / chapterAdapter.pageSize;
        chapterAdapter.setSelectedPage(selectPage);

        // Refilling the shared list in place keeps the list adapter pointing at the same data.
        this.topics.clear();
        this.topics.addAll(chapterAdapter.getCurrentTopics());
        adapter.notifyDataSetChanged();

        binding.tabList.scrollToPosition(selectPage);
    }

    /**
     * 确认话题
     *
     * @param topicId
     */
    private void confirmTopic(String topicId) {
        // On success the incoming intent carries the returned TopicInfo back to the caller under
        // its simple name. A failure only toasts and keeps the screen open.
        loadingHelper.loadTopic(textbookId, topicId, new JsonCallback<TopicInfo>() {
            @Override
            protected void onFailure(int code, String error_message, int error_code) {
                hideLoading();
                ToastUtils.show(error_message);
            }

            @Override
            protected void onSuccess(int code, TopicInfo data, String message) {
                hideLoading();
                setResult(404, getIntent().putExtra(TopicInfo.class.getSimpleName(), data));
                finish();
            }

            @Override
            public void onStart(int code) {
                showLoading("");
            }
        });
    }

    /**
     * 设置话题点击事件
     */
    private void bindListeners() {
        binding.topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the visible topics leaves the earlier selection unchanged, that
                // is, the topic preselected in showTopics, and that topic is confirmed.
                if (position < topics.size()) {
                    selectedTopic = topics.get(position);
                }

                confirmTopic(selectedTopic.getTopic_id());
            }
        });
    }

    /**
     * 创建列表
     */
    private void initList() {
        //主题列表
        topics = new ArrayList<>();
        adapter = new TopicListAdapter(this, topics);
        binding.topicList.setAdapter(adapter);

        //布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.tabList.setLayoutManager(layoutManager);

        //章适配器
        chapterAdapter = new TopicTabAdapter();
        // Starts with the empty shared list; loadTopics later replaces it with the server's full
        // topic list.
        chapterAdapter.setTopics(topics);
        chapterAdapter.setOnTabSelectedListener(new TopicTabAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Tab selection moves the adapter to that page and copies its topics into the
                // visible list.
                chapterAdapter.setSelectedPage(position);

                topics.clear();
                topics.addAll(chapterAdapter.getCurrentTopics());
                adapter.notifyDataSetChanged();
            }
        });
        binding.tabList.setAdapter(chapterAdapter);

        //加载话题
        loadTopics();
    }

    /**
     * 加载课本话题
     */
    public void loadTopics() {
        // Reuses the textbook-choosing request to obtain the textbook together with its topics.
        // Failures and the start event have empty handlers here, so no loading indicator or
        // message appears.
        loadingHelper.chooseTextbook(textbookId, new JsonCallback<TextBookInfo>() {

            @Override
            protected void onFailure(int code, String message, int err_code) {
            }

            @Override
            protected void onSuccess(int code, TextBookInfo data, String message) {
                // Stops without changes when there is no data or no topics.
                if (data == null || StringUtils.isEmpty(data.getTopics()))
                    return;

                chapterAdapter.setTopics(data.getTopics());
                showTopics(data.getTopics());
            }

            @Override
            public void onStart(int code) {
            }

        });
    }
}
