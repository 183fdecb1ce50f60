/*
 * Catalog tab for a special. It reads a SpecialDetailInfo from its arguments and shows either the
 * special's textbooks or the selected textbook's topics, paged through a horizontal tab strip. A
 * user_button_status of 0 shows textbooks fetched from the server; any other status shows topics,
 * or a prompt when no textbook is chosen. A textbook is chosen in SelectTextbookActivity and comes
 * back through onActivityResult. Tapping a topic loads its details and opens CallClassActivity,
 * and a PriorityScrollView wraps the content to decide whether outer containers may take vertical
 * drags.
 */
package com.altaren.student.control.specials;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseSupportFragment;
import com.altaren.student.databinding.CatalogBinding;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.entity.SpecialDetailInfo;
import com.altaren.student.entity.SpecialInfo;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.entity.TopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 目录fragment
 */

public class CatalogFragment extends BaseSupportFragment {

    private SpecialDetailInfo specialDetail;
    private SpecialInfo special;
    private TextBookInfo selectedTextbook;
    private TopicInfo selectedTopic;
    /**
     * Backing list shared with topicAdapter; it is cleared and refilled in place, never replaced,
     * so the adapter always sees the same list.
     */
    private List<TopicInfo> topics;
    private List<TextBookInfo> textbooks;
    private TopicListAdapter topicAdapter;
    private TextBookAdapter textbookAdapter;
    private TopicTabAdapter topicSelector;
    private PriorityScrollView scrollView;
    private CatalogBinding binding;
    private TextbookSelectClickHandler textbookSelectListener;

    public static CatalogFragment newInstance(SpecialDetailInfo special) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putParcelable(SpecialDetailInfo.class.getSimpleName(), special);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calling this before onCreateView has created scrollView throws a NullPointerException.
     */
    public void setPriorityEnabled(boolean enabled) {
        scrollView.priorityEnabled = enabled;
    }

    public void startCall() {
        TCAgent.onEvent(getActivity(), "113", special.getSpecial_id());
        // Both selections are required because the topic request needs a textbook id and a topic
        // id.
        if (selectedTextbook != null && selectedTopic != null) {
            loadTopicDetail(selectedTextbook.getTextbook_id(), selectedTopic.getTopic_id());
        } else {
            ToastUtils.show(getString(R.string.month_details_no_topic));
        }
    }

    private void loadTopicDetail(String textbookId, String topicId) {
        // onStart shows a loading overlay on the host, and both result callbacks hide it; the host
        // is cast to BaseActivity, so this fragment must live in such an activity.
        loadingHelper.loadTopic(textbookId, topicId, new JsonCallback<TopicInfo>() {

            @Override
            protected void onSuccess(int code, TopicInfo data, String message) {
                ((BaseActivity) getActivity()).hideLoading();
                Intent intent = new Intent(getActivity(), CallClassActivity.class);
                data.setSpecial_id(special.getSpecial_id());
                intent.putExtra(TopicInfo.class.getSimpleName(), data);
                startActivity(intent);
            }

            @Override
            protected void onFailure(int requestCode, String message, int errorType) {
                ((BaseActivity) getActivity()).hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onStart(int requestCode) {
                ((BaseActivity) getActivity()).showLoading("");
            }
        });
    }

    /**
     * The parameter is the full topic list, while the field this.topics holds only the current
     * page. The selector jumps to the page that holds the playing index; for example, index 23
     * with pageSize 10 gives page 2. With 25 topics, (25-1)/10 = 2 is the last page, so the end
     * text shows; with 20 topics it is (20-1)/10 = 1. A null or empty list leaves selectedTopic
     * and the end text unchanged.
     */
    private void updateTopics(List<TopicInfo> topics) {
        // getPlayingIndex comes from TopicTabAdapter after setTopics, and it serves both to pick
        // the page and, below, as an index into the full list.
        int index = topicSelector.getPlayingIndex();
        int page = index / topicSelector.pageSize;
        topicSelector.setSelectedPage(page);
        this.topics.clear();
        this.topics.addAll(topicSelector.getCurrentTopics());
        topicAdapter.notifyDataSetChanged();
        binding.tabList.scrollToPosition(page);
        if (topics != null && topics.size() != 0) {
            // This indexes the full list rather than the page list, so index must be below
            // topics.size().
            selectedTopic = topics.get(index);
            if (page == (topics.size() - 1) / topicSelector.pageSize) {
                binding.topicEndText.setVisibility(View.VISIBLE);
            } else {
                binding.topicEndText.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        textbookSelectListener = new TextbookSelectClickHandler();
        binding.setListener(textbookSelectListener);
        topicSelector.setOnTabSelectedListener(new TopicTabAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int selectedPage) {
                topicSelector.setSelectedPage(selectedPage);
                topics.clear();
                topics.addAll(topicSelector.getCurrentTopics());
                topicAdapter.notifyDataSetChanged();
                // The end marker appears only on the last tab, which is the last page of topics.
                if (selectedPage == topicSelector.getItemCount() - 1) {
                    binding.topicEndText.setVisibility(View.VISIBLE);
                } else {
                    binding.topicEndText.setVisibility(View.GONE);
                }
            }
        });
        binding.contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In textbook mode topics stays empty, so this guard turns taps on textbook rows
                // into no-ops here, and only rows of the current topic page start a call.
                if (position < topics.size()) {
                    selectedTopic = topics.get(position);
                    startCall();
                }
            }
        });
    }

    private void initData() {
        selectedTextbook = specialDetail.getTextbook();
        special = specialDetail.getSpecial();
        binding.setSpecialInfo(special);
        // Both lists are created before their adapters, so the adapters and every later refresh
        // share the same instances.
        topics = new ArrayList<>();
        textbooks = new ArrayList<>();
        topicAdapter = new TopicListAdapter(getActivity(), topics);
        textbookAdapter = new TextBookAdapter(getActivity(), textbooks);
        topicSelector = new TopicTabAdapter();
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.tabList.setLayoutManager(llManager);
        updateContent();
    }

    private void updateContent() {
        // Status 0 lists textbooks; any other status shows topics for the selected textbook, or
        // only a prompt when none is chosen, and in that case this method sets no adapter.
        if (special.getUser_button_status() == 0) {
            binding.contentList.setAdapter(textbookAdapter);
            loadTextbooks();
        } else {
            if (selectedTextbook == null) {
                binding.topicTitleText.setText(getString(R.string.month_details_select_text));
                binding.topicReplaceText.setVisibility(View.GONE);
            } else {
                binding.topicTitleText.setText(String.format(getString(R.string.month_details_topic_title_hint), selectedTextbook.getTitle()));
                binding.topicReplaceText.setVisibility(View.VISIBLE);
                binding.contentList.setAdapter(topicAdapter);
                loadTopics();
            }
        }
    }

    private void loadTopics() {
        List<TopicInfo> topics;
        // When the textbook has no topics, the tab strip is hidden and an empty list is used, so
        // updateTopics leaves selectedTopic as it was.
        if (selectedTextbook.getTopics() != null) {
            topics = selectedTextbook.getTopics();
            binding.tabList.setVisibility(View.VISIBLE);
        } else {
            topics = new ArrayList<>();
            binding.tabList.setVisibility(View.GONE);
        }
        topicSelector.setTopics(topics);
        binding.tabList.setAdapter(topicSelector);
        updateTopics(topics);
    }

    public void loadTextbooks() {
        loadingHelper.loadSpecialTextbooks(special.getSpecial_id(), new JsonCallback<List<TextBookInfo>>() {
            @Override
            protected void onSuccess(int code, List<TextBookInfo> data, String message) {
                if (special.getUser_button_status() == 0 && data != null) {
                    binding.catalogText.setVisibility(View.VISIBLE);
                    textbooks.clear();
                    textbooks.addAll(data);
                    textbookAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(int requestCode, String message, int errorType) {

            }

            @Override
            public void onStart(int requestCode) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before bindListeners, because the listeners use topicSelector, topics
        // and topicAdapter created there, and both steps need binding from onCreateView.
        initData();
        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 401 is the request code used in onSelectTextbookClick, and the chooser must also return
        // 401 as its result code for the pick to be applied.
        if (requestCode == 401 && resultCode == 401) {
            TextBookInfo resultTextbook = data.getParcelableExtra(TextBookInfo.class.getSimpleName());
            if (resultTextbook != null) {
                selectedTextbook = resultTextbook;
                // The old page and selection are cleared first, so if the new textbook has no
                // topics the list just stays empty.
                topics.clear();
                topicAdapter.notifyDataSetChanged();
                selectedTopic = null;
                if (selectedTextbook.getTopics() != null) {
                    topicSelector.setTopics(selectedTextbook.getTopics());
                    updateContent();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            specialDetail = (SpecialDetailInfo) getArguments().get(SpecialDetailInfo.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_catalog, container, false);
        // The bound layout is wrapped in a PriorityScrollView built in code, and that view becomes
        // the fragment's root so its touch rules cover all the catalog content.
        scrollView = new PriorityScrollView(getActivity());
        scrollView.addView(binding.getRoot());
        return scrollView;
    }

    public class TextbookSelectClickHandler {
        public void onSelectTextbookClick(View v) {
            TCAgent.onEvent(getActivity(), "112", special.getSpecial_id());
            Intent intent = new Intent(getActivity(), SelectTextbookActivity.class);
            // The special id goes with the request, first is added only when no textbook is chosen
            // yet, and result_tag passes 409 to the chooser.
            intent.putExtra("id", special.getSpecial_id());
            if (selectedTextbook == null) {
                intent.putExtra("first", true);
            }
            intent.putExtra("result_tag", 409);
            startActivityForResult(intent, 401);
        }
    }

    public class PriorityScrollView extends NestedScrollView {

        public boolean priorityEnabled;
        private float touchStartY;

        public PriorityScrollView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = ev.getY();
                    // A touch down stops the grandparent from intercepting, so this view keeps the
                    // gesture at least until the first move is judged.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaY = ev.getY() - touchStartY;
                    // With priority on, this view keeps the drag unless it is at the top and the
                    // finger moves down, which hands the pull to the grandparent. For example,
                    // scrollY 0 with deltaY +15 gives false, while scrollY 40 or deltaY -15 gives
                    // true. deltaY is measured from the down position, not from the previous move.
                    boolean disallow = priorityEnabled && (getScrollY() != 0 || !(deltaY > 0));
                    getParent().getParent().requestDisallowInterceptTouchEvent(disallow);
                    break;
            }
            return super.onTouchEvent(ev);
        }

    }
}
