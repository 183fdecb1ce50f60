/*
 * Binds a topic tab: the topic name as text, a background and text color chosen by tabIndex, and a
 * root click listener that forwards to an ItemClickHandler. The three setters mark bits 0x1
 * (presenter), 0x2 (name) and 0x4 (index), and invalidateAll marks 0x8. executeBindings takes and
 * clears the flags, then refreshes only the properties whose mask overlaps. A name change alone
 * therefore does not reload the drawable or color.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.specials.TopicTabAdapter.TabViewHolder.ItemClickHandler;

public class ItemTabTopicBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView topicTextView;
    // variables
    private ItemClickHandler presenter;
    // values
    private String topicName;
    /**
     * Defaults to 0, so until setTabIndex is called the tab gets the normal background and color.
     */
    private int tabIndex;

    /**
     * Created the first time a non-null presenter is bound, then reused for every later presenter.
     */
    private TopicClickListener clickListener;

    // 0x1: presenter, 0x2: topicName, 0x4: tabIndex, 0x8: invalidate all
    private long mDirtyFlags = -1L;

    public ItemTabTopicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        topicTextView = (TextView) views[0x1];
        topicTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemTabTopicBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_tab_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTabTopicBinding(bindingComponent, view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }

        //region Values

        final String name = this.topicName;
        final boolean normalItem;
        final Drawable drawable;
        final int textColor;
        // Mask 0xc means tabIndex changed or full invalidation. Index 0 gives the normal
        // background with app_text_2; any other index, for example 1 or 5, gives the checked
        // background with app_text_4.
        if ((dirtyFlags & 0xcL) != 0) {
            normalItem = this.tabIndex == 0;
            drawable = (normalItem ? getDrawableFromResource(this.topicTextView, R.drawable.bg_item_tab_topic_normal) : getDrawableFromResource(this.topicTextView, R.drawable.bg_item_tab_topic_checked));
            textColor = (normalItem ? getColorFromResource(this.topicTextView, R.color.app_text_2) : getColorFromResource(this.topicTextView, R.color.app_text_4));
        } else {
            normalItem = false;
            drawable = null;
            textColor = 0;
        }
        //endregion
        //region Binding

        final TopicClickListener clickListener;
        // The listener is refreshed only when the presenter changed (0x1) or on full invalidation
        // (0x8); a null presenter yields a null listener.
        if ((dirtyFlags & 0x9L) != 0) {
            if (presenter == null) {
                clickListener = null;
            } else {
                // setPresenter returns the cached instance for a non-null presenter, so no new
                // listener is allocated per bind.
                clickListener = (this.clickListener == null ? (this.clickListener = new TopicClickListener()) : this.clickListener)
                        .setPresenter(presenter);
            }
        } else {
            clickListener = null;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // The click is attached to the whole root layout, not to the text view.
            rootLayout.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setBackground(topicTextView, drawable);
            this.topicTextView.setTextColor(textColor);
        }

        // The text is rewritten only when the name changed (0x2) or on full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(topicTextView, name);
        }
        //endregion
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of all three masks used in executeBindings, so replacing the pending
            // bits with it still rebinds everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Stores the handler, marks bit 0x1, notifies the id that setVariable routes here, and
     * schedules a rebind.
     */
    public void setPresenter(ItemClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * An index of 0 selects the normal style and any other value selects the checked style at the
     * next rebind.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setPresenter((ItemClickHandler) variable);
                return true;
            case 10:
                setTopicName((String) variable);
                return true;
            case 46:
                // The value arrives boxed and is unboxed into setTabIndex.
                setTabIndex((Integer) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards a root click to onItemClick on the presenter that was set last.
     */
    public static class TopicClickListener implements View.OnClickListener {

        private ItemClickHandler presenter;

        public TopicClickListener setPresenter(ItemClickHandler presenter) {
            this.presenter = presenter;
            // Returning null for a null presenter lets the caller install no listener at all.
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            presenter.onItemClick(v);
        }
    }
}
