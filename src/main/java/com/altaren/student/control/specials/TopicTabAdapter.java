/*
 * Splits a topic list into fixed-size pages and shows one tab per page in a RecyclerView,
 * labelling each tab with the range of topic numbers it covers. setTopics paginates and resets the
 * selection to page 0. Tab clicks are reported to OnTabSelectedListener, and the caller then calls
 * setSelectedPage, which redraws the tabs so the selected one gets view type 1. getCurrentTopics
 * returns the selected page's topics and getPlayingIndex the playing topic's position in the full
 * list.
 */
package com.altaren.student.control.specials;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.databinding.ItemTabTopicBinding;
import com.altaren.student.entity.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicTabAdapter extends RecyclerView.Adapter {
    private int selectedPage = 0;
    private OnTabSelectedListener listener;
    private List<List<TopicInfo>> pages = new ArrayList<>();
    /**
     * Both paginate and bindTab read this value, so tab labels match the pages only while it is
     * unchanged since the last setTopics.
     */
    public int pageSize = 10;
    private int playingIndex;

    // Splits the topics into pages of pageSize and remembers the index of the playing topic
    private List<List<TopicInfo>> paginate(List<TopicInfo> topics) {
        List<List<TopicInfo>> pages = new ArrayList<>();
        playingIndex = 0;
        if (topics == null || topics.size() == 0) {
            return pages;
        }
        int topicCount = topics.size();
        // Page count rounds up: 23 topics with pageSize 10 give 2.3, hence 3 pages of 10, 10 and
        // 3.
        double page = Double.valueOf(topicCount) / pageSize;
        int pageCount = (int) Math.ceil(page);
        for (int i = 0; i < pageCount; ++i) {
            List<TopicInfo> subList = new ArrayList<>();
            for (int j = pageSize * i; j < pageSize * i + pageSize; ++j) {
                if (j < topics.size()) {
                    TopicInfo topicInfo = topics.get(j);
                    subList.add(topicInfo);
                    // playingIndex indexes the full list, not the page. The last topic with status
                    // 1 wins, and if none has status 1 it stays 0.
                    if (1 == topicInfo.getTopic_status()) {
                        playingIndex = j;
                    }
                }
            }
            pages.add(subList);
        }
        return pages;
    }

    public TabViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemTabTopicBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_tab_topic, parent, false);
        return new TabViewHolder(binding, viewType);
    }

    public List<TopicInfo> getCurrentTopics(){
        // Returns the selected page's own list, not a copy; with no pages it returns a new empty
        // list.
        if(pages == null || pages.size() == 0){
            return new ArrayList<>();
        }
        return pages.get(selectedPage);
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        notifyDataSetChanged();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int pos);
    }

    public void bindTab(TabViewHolder holder, int position) {
        String topicContent = StringUtils.getString(R.string.tab_topic_content);
        // The label format gets the first and last topic numbers of the page, counted from 1, so
        // page 2 of the 23-topic example gets 21 and 23.
        topicContent = String.format(
                topicContent,
                position * pageSize + 1,
                pageSize * position + pages.get(position).size());
        holder.binding.setTopicName(topicContent);
    }

    public void setTopics(List<TopicInfo> topicInfoList) {
        // The same pages list is cleared and refilled rather than replaced, and paginate also
        // resets playingIndex.
        selectedPage = 0;
        if (pages == null) {
            pages = new ArrayList<>();
        }
        pages.clear();
        pages.addAll(paginate(topicInfoList));
        notifyDataSetChanged();
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    // The selected page uses view type 1, all others 0
    @Override
    public int getItemViewType(int position) {
        return position == selectedPage ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((TabViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        private ItemTabTopicBinding binding;

        public TabViewHolder(ItemTabTopicBinding binding, int viewType) {
            super(binding.getRoot());
            this.binding = binding;
            // tabIndex is fixed when the holder is created, so each holder only ever shows one
            // look. The view type from getItemViewType is what routes the selected position to a
            // type-1 holder after notifyDataSetChanged.
            this.binding.setTabIndex(viewType);
            this.binding.setPresenter(new ItemClickHandler());
        }

        public class ItemClickHandler {
            public void onItemClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is
                    // being updated, and that value is passed on unchanged.
                    listener.onTabSelected(getAdapterPosition());
                }
            }
        }
    }
}
