/*
 * Holds five variables for the call-class screen and pushes them onto twelve views found in the
 * inflated layout. Every setter stores its value, raises its dirty bit under the object lock,
 * notifies observers with a numeric property id and requests a rebind. executeBindings later takes
 * and clears the flags, recomputes only the values whose bits are set and applies them to the
 * views. status picks which of four views are visible, sortType shows or hides nameLayout, tip
 * fills subtitleText, and topic's sort and title are formatted into titleText. handler is wrapped
 * in six cached click listeners, one per clickable view.
 */
package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.entity.TopicInfo;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Binds the call-class screen. Dirty bits are 0x1 status, 0x2 handler, 0x4 tip, 0x8 topic, 0x10
 * sortType and 0x20 full invalidate. Bits from 0x40 up are set only on executeBindings()'s local copy.
 */
public class ActivityCallClassBinding extends ViewDataBinding {

    /**
     * Null tells mapBindings this layout has no included layouts to resolve.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array mapBindings returns, for views located by id instead
     * of by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views that have an id but no binding expression
    static {
        // Slot 11 must stay in step with the bindings[11] read for coursewarePager in the
        // constructor.
        sViewsWithIds.put(R.id.vp_courseware, 11);
    }

    /**
     * Public views can be reached by code holding the binding, while private views are used only
     * inside this class. Each field is filled once, from a fixed slot, in the constructor.
     */
    public final FrameLayout topicLayout;
    public final FrameLayout progressLayout;
    public final LinearLayout sortLayout;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ViewPager coursewarePager;
    private final PercentRelativeLayout rootLayout;
    private final ImageView backIcon;
    private final ImageView shareIcon;
    private final LinearLayout studentLayout;
    private final LinearLayout nameLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any pass runs. It is read and written only inside synchronized (this) blocks.
     */
    private long mDirtyFlags = -1;
    /**
     * Only -1, 0, 1, 2 and 3 make a status-driven view visible; any other value hides topicLayout,
     * progressLayout, sortLayout and progressBar alike.
     */
    private int status;
    /**
     * 2 hides nameLayout; every other value shows it.
     */
    private int sortType;
    private String tip;
    /**
     * Shared by all six listeners; null removes every click listener on the next pass.
     */
    private CallClassActivity.ClickHandler handler;
    /**
     * May be null, in which case the title is formatted with null for both arguments.
     */
    private TopicInfo topic;

    /**
     * Takes each view from its fixed slot, sets the bound views' tags to null once mapBindings has
     * used them, tags the root with this binding, and ends with invalidateAll so the first pass
     * fills every view.
     */
    public ActivityCallClassBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 0 is the root, 1 to 10 are views with binding expressions, and 11 is the
        // id-only pager from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.topicLayout = (FrameLayout) bindings[6];
        this.topicLayout.setTag(null);
        this.progressLayout = (FrameLayout) bindings[7];
        this.progressLayout.setTag(null);
        this.sortLayout = (LinearLayout) bindings[9];
        this.sortLayout.setTag(null);
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backIcon = (ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.shareIcon = (ImageView) bindings[3];
        this.shareIcon.setTag(null);
        this.studentLayout = (LinearLayout) bindings[4];
        this.studentLayout.setTag(null);
        this.nameLayout = (LinearLayout) bindings[5];
        this.nameLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.subtitleText = (TextView) bindings[8];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        // Its tag is left alone because it is located by id, not by a binding tag.
        this.coursewarePager = (ViewPager) bindings[11];
        setRootTag(root);
        // Comes after every final field is assigned, since the rebind it requests reads those
        // views.
        invalidateAll();
    }

    /**
     * Accepts only a root whose tag equals this layout's marker string; any other tag, null
     * included, throws.
     */
    public static ActivityCallClassBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/activity_call_class_0".equals(view.getTag())) {
            return new ActivityCallClassBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The field is written before the bit is raised, so a pass that sees the bit under the same
     * lock also sees the new value. Property id 32 is the one setVariable routes to this setter.
     */
    public void setStatus(int Status) {
        this.status = Status;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Dirty bit 0x2, property id 18. Null is accepted and removes the click listeners from all six
     * views on the next pass.
     */
    public void setHandler(CallClassActivity.ClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Dirty bit 0x10, property id 30; only the nameLayout visibility depends on it.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Dirty bit 0x4, property id 31; the string goes to subtitleText unchanged.
     */
    public void setTip(String Tip) {
        this.tip = Tip;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * Dirty bit 0x8, property id 41; only titleText depends on it.
     */
    public void setTopic(TopicInfo Topic) {
        this.topic = Topic;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Dispatches by property id to the typed setter and returns true; unknown ids return false
     * without touching state. status and sortType need a non-null Integer because the cast unboxes
     * it, and a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 32:
                setStatus((Integer) variable);
                return true;
            case 18:
                setHandler((CallClassActivity.ClickHandler) variable);
                return true;
            case 30:
                setSortType((Integer) variable);
                return true;
            case 31:
                setTip((String) variable);
                return true;
            case 41:
                setTopic((TopicInfo) variable);
                return true;
        }
        return false;
    }

    /**
     * The binding was built with zero observed fields, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a setter that runs during this pass
        // raises its bit again for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, after the flags are taken, so every view in this pass uses
        // the same values.
        int statusValue = this.status;
        CallClassActivity.ClickHandler handlerValue = this.handler;
        String tipValue = this.tip;
        TopicInfo topicValue = this.topic;
        int sortTypeValue = this.sortType;
        boolean statusOne = false;
        boolean statusThreeOrOne = false;
        String titleTextAndroidStringCallClassSortTextTopicSortTopicTitle = null;
        int statusThreeOneVisibilityViewsVisibleViewsGone = 0;
        int statusTwoVisibilityViewsVisibleViewsGone = 0;
        CallClickListener HandlerOnCallClickAndroidViewViewOnClickListener = null;
        ChooseTopicClickListener HandlerOnChooseTopicAndroidViewViewOnClickListener = null;
        BackClickListener HandlerOnBackClickAndroidViewViewOnClickListener = null;
        String TopicSort = null;
        NoticeClickListener HandlerOnNoticeClickAndroidViewViewOnClickListener = null;
        PreviewClickListener HandlerOnPreviewAndroidViewViewOnClickListener = null;
        RefreshStatusClickListener HandlerRefreshStatusAndroidViewViewOnClickListener = null;
        String TopicTitle = null;
        int statusNegativeOneVisibilityViewsVisibleViewsGone = 0;
        int SortTypeTwoGoneVisible = 0;
        int statusZeroVisibilityViewsVisibleViewsGone = 0;

        // Mask 0x21 is the status bit or the full-invalidate bit. Example: status 2 makes
        // progressLayout VISIBLE and leaves topicLayout, sortLayout and progressBar GONE.
        if ((dirtyFlags & 0x21L) != 0) {
            boolean statusTwo = statusValue == 2;
            boolean statusZero = statusValue == 0;
            boolean statusNegativeOne = statusValue == -1;
            statusOne = statusValue == 1;

            // The nested mask tests repeat the outer one. They record, as bit pairs on the local
            // copy, which branch each comparison took: 0x80/0x40 for 2, 0x20000/0x10000 for 0,
            // 0x2000/0x1000 for -1 and 0x200/0x100 for 1.
            if ((dirtyFlags & 0x21L) != 0) {
                if (statusTwo) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (statusZero) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (statusNegativeOne) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // This block has to run before the status-3 test below, which depends on the 0x100 bit
            // it raises.
            if ((dirtyFlags & 0x21L) != 0) {
                if (statusOne) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Outside this block these ints stay 0, which equals View.VISIBLE. They are applied
            // only under the same 0x21 mask, so that default never reaches a view.
            statusNegativeOneVisibilityViewsVisibleViewsGone = statusNegativeOne ? View.VISIBLE : View.GONE;
            statusTwoVisibilityViewsVisibleViewsGone = statusTwo ? View.VISIBLE : View.GONE;
            statusZeroVisibilityViewsVisibleViewsGone = statusZero ? View.VISIBLE : View.GONE;
        }

        // Mask 0x22 is the handler bit or the full-invalidate bit. With a null handler the block
        // is skipped, and all six listener locals stay null.
        if ((dirtyFlags & 0x22L) != 0 && handlerValue != null) {

            // Created on first use and kept in a field. Later passes only re-point it, so the same
            // listener object stays on the view across handler changes.
            HandlerOnCallClickAndroidViewViewOnClickListener = (callListener == null) ? (callListener = new CallClickListener()) : callListener;


            // The handler is non-null here, so setHandler hands back the same listener object
            // rather than null.
            HandlerOnCallClickAndroidViewViewOnClickListener = HandlerOnCallClickAndroidViewViewOnClickListener.setHandler(handlerValue);

            HandlerOnBackClickAndroidViewViewOnClickListener = (backListener == null) ? (backListener = new BackClickListener()) : backListener;


            HandlerOnBackClickAndroidViewViewOnClickListener = HandlerOnBackClickAndroidViewViewOnClickListener.setHandler(handlerValue);

            HandlerRefreshStatusAndroidViewViewOnClickListener = (refreshStatusListener == null) ? (refreshStatusListener = new RefreshStatusClickListener()) : refreshStatusListener;


            HandlerRefreshStatusAndroidViewViewOnClickListener = HandlerRefreshStatusAndroidViewViewOnClickListener.setHandler(handlerValue);

            HandlerOnPreviewAndroidViewViewOnClickListener = (previewListener == null) ? (previewListener = new PreviewClickListener()) : previewListener;


            HandlerOnPreviewAndroidViewViewOnClickListener = HandlerOnPreviewAndroidViewViewOnClickListener.setHandler(handlerValue);

            HandlerOnNoticeClickAndroidViewViewOnClickListener = (noticeListener == null) ? (noticeListener = new NoticeClickListener()) : noticeListener;


            HandlerOnNoticeClickAndroidViewViewOnClickListener = HandlerOnNoticeClickAndroidViewViewOnClickListener.setHandler(handlerValue);

            HandlerOnChooseTopicAndroidViewViewOnClickListener = (chooseTopicListener == null) ? (chooseTopicListener = new ChooseTopicClickListener()) : chooseTopicListener;


            HandlerOnChooseTopicAndroidViewViewOnClickListener = HandlerOnChooseTopicAndroidViewViewOnClickListener.setHandler(handlerValue);
        }

        // Mask 0x28 is the topic bit or the full-invalidate bit. The topic's sort and title become
        // the first and second arguments of call_class_sort_text, loaded through titleText's
        // resources.
        if ((dirtyFlags & 0x28L) != 0) {
            if (topicValue != null) {
                TopicSort = topicValue.getSort();
                TopicTitle = topicValue.getTitle();
            }
            titleTextAndroidStringCallClassSortTextTopicSortTopicTitle = this.titleText.getResources().getString(R.string.call_class_sort_text, TopicSort, TopicTitle);
        }

        // Mask 0x30 is the sortType bit or the full-invalidate bit. Example: sortType 2 yields
        // GONE for nameLayout, while 0 or 1 yield VISIBLE.
        if ((dirtyFlags & 0x30L) != 0) {
            boolean sortTypeTwo = sortTypeValue == 2;
            if ((dirtyFlags & 0x30L) != 0) {
                if (sortTypeTwo) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            SortTypeTwoGoneVisible = sortTypeTwo ? View.GONE : View.VISIBLE;
        }

        // flag 0x100 is raised above when the status is not 1
        if ((dirtyFlags & 0x100L) != 0) {
            // Status 3 fails the ==1 test, so 0x100 is set and this becomes true. Status 1 leaves
            // it false here, and the next block sets it.
            statusThreeOrOne = statusValue == 3;
        }

        // Together with the test above, statusThreeOrOne is true only for 1 or 3. Example: status
        // 5 leaves it false, so topicLayout becomes GONE.
        if ((dirtyFlags & 0x21L) != 0) {
            if (statusOne) {
                statusThreeOrOne = true;
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (statusThreeOrOne) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            statusThreeOneVisibilityViewsVisibleViewsGone = statusThreeOrOne ? View.VISIBLE : View.GONE;
        }
        // Pairs each view with its handler method: topicLayout with onCallClick, sortLayout with
        // refreshStatus, backIcon with onBackClick, shareIcon with onNoticeClick, studentLayout
        // with onPreview and nameLayout with onChooseTopic.
        if ((dirtyFlags & 0x22L) != 0) {
            this.topicLayout.setOnClickListener(HandlerOnCallClickAndroidViewViewOnClickListener);
            this.sortLayout.setOnClickListener(HandlerRefreshStatusAndroidViewViewOnClickListener);
            this.backIcon.setOnClickListener(HandlerOnBackClickAndroidViewViewOnClickListener);
            this.shareIcon.setOnClickListener(HandlerOnNoticeClickAndroidViewViewOnClickListener);
            this.studentLayout.setOnClickListener(HandlerOnPreviewAndroidViewViewOnClickListener);
            this.nameLayout.setOnClickListener(HandlerOnChooseTopicAndroidViewViewOnClickListener);
        }

        // Applies the four status-derived visibilities, computed earlier under the same mask.
        if ((dirtyFlags & 0x21L) != 0) {
            this.topicLayout.setVisibility(statusThreeOneVisibilityViewsVisibleViewsGone);
            this.progressLayout.setVisibility(statusTwoVisibilityViewsVisibleViewsGone);
            this.sortLayout.setVisibility(statusNegativeOneVisibilityViewsVisibleViewsGone);
            this.progressBar.setVisibility(statusZeroVisibilityViewsVisibleViewsGone);
        }

        if ((dirtyFlags & 0x30L) != 0) {

            // nameLayout also carries the onChooseTopic listener, so sortType 2 hides that click
            // target too.
            this.nameLayout.setVisibility(SortTypeTwoGoneVisible);
        }

        // Mask 0x24 is the tip bit or the full-invalidate bit.
        if ((dirtyFlags & 0x24L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, tipValue);
        }

        // Uses the string built earlier under the same 0x28 mask. The two blocks must share their
        // mask, or a null title would be written.
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextAndroidStringCallClassSortTextTopicSortTopicTitle);
        }
    }

    /**
     * Listener instances cached across passes; each is null until the first pass with a non-null
     * handler.
     */
    private ChooseTopicClickListener chooseTopicListener;
    private CallClickListener callListener;
    private BackClickListener backListener;
    private RefreshStatusClickListener refreshStatusListener;
    private PreviewClickListener previewListener;
    private NoticeClickListener noticeListener;

    /**
     * True while any bit is set, which includes the time from construction until the first pass
     * runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks everything dirty through bit 0x20 and schedules a pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops pending bits harmlessly, because 0x20 is in every mask executeBindings() tests.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Forwards a click to handler.onChooseTopic. Each listener class below follows the same
     * pattern with a different handler method.
     */
    public static class ChooseTopicClickListener implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler handler;

        /**
         * Returning null for a null handler lets the caller pass the result straight to
         * setOnClickListener. executeBindings calls this only with a non-null handler.
         */
        public ChooseTopicClickListener setHandler(CallClassActivity.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Relies on setHandler having stored a non-null handler, which holds for every
            // listener executeBindings attaches.
            this.handler.onChooseTopic(view);
        }
    }

    /**
     * Forwards to onNoticeClick; attached to shareIcon.
     */
    public static class NoticeClickListener implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler handler;

        public NoticeClickListener setHandler(CallClassActivity.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onNoticeClick(view);
        }
    }

    /**
     * Forwards to onPreview; attached to studentLayout.
     */
    public static class PreviewClickListener implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler handler;

        public PreviewClickListener setHandler(CallClassActivity.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onPreview(view);
        }
    }

    /**
     * Forwards to refreshStatus; attached to sortLayout, which is visible only when status is -1.
     */
    public static class RefreshStatusClickListener implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler handler;

        public RefreshStatusClickListener setHandler(CallClassActivity.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.refreshStatus(view);
        }
    }

    /**
     * Forwards to onBackClick; attached to backIcon.
     */
    public static class BackClickListener implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler handler;

        public BackClickListener setHandler(CallClassActivity.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onBackClick(view);
        }
    }

    /**
     * Forwards to onCallClick; attached to topicLayout, which is visible only when status is 1 or
     * 3.
     */
    public static class CallClickListener implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler handler;

        public CallClickListener setHandler(CallClassActivity.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onCallClick(view);
        }
    }
}
