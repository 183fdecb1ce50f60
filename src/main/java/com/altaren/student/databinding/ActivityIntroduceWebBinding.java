/*
 * Drives the introduce web page's header through Android data binding: a click handler on the back
 * text and the join entry, a join flag that shows or hides the join entry, and a title string.
 * Each setter stores its value, sets its own dirty bit and requests a rebind. executeBindings
 * copies and clears the flags, then updates only the views whose mask matches. The web view is
 * bound to no variable and is only exposed as a public field for the caller to drive.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.setting.IntroduceWebActivity;

/**
 * Binds activity_introduce_web to its click handler, the join flag and the title. Bit 0x1 is
 * clickHandler, 0x2 join, 0x4 title and 0x8 invalidate all.
 */
public class ActivityIntroduceWebBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the web view's id to slot 4, which is how mapBindings finds a view that has no binding
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final WebView webView;
    // views
    private final LinearLayout rootLayout;
    private final TextView backText;
    private final TextView titleText;
    private final TextView joinText;
    // values
    private IntroduceWebActivity.ClickHandler clickHandler;
    private int join;
    private String title;
    // listeners
    private OnBackClickListener backListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityIntroduceWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: 0 to 3 are tagged views and 4 is the id-only web view.
        Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        webView = (WebView) views[0x4];// view: web_view
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        backText = (TextView) views[0x1];
        backText.setTag(null);
        titleText = (TextView) views[0x2];
        titleText.setTag(null);
        joinText = (TextView) views[0x3];
        joinText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityIntroduceWebBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so the binding never casts views
        // from the wrong tree.
        if (!"layout/activity_introduce_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIntroduceWebBinding(bindingComponent, view);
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
        // The back text and the join entry both lead to onBackClick.
        if ((dirtyFlags & 0x9L) != 0) {
            OnBackClickListener backClick = null;
            if (clickHandler != null) {
                backClick = (backListener == null ? (backListener = new OnBackClickListener()) : backListener).setValue(clickHandler);
            }
            backText.setOnClickListener(backClick);
            joinText.setOnClickListener(backClick);
        }
        // The join entry shows only when join is 1.
        if ((dirtyFlags & 0xaL) != 0) {
            // Any value other than 1, including the default 0 before setJoin runs, uses GONE, so
            // the entry takes no space.
            joinText.setVisibility(join == 1 ? View.VISIBLE : View.GONE);
        }
        // Example: after only setTitle the flags are 0x4, so only this branch runs and the
        // listeners and visibility stay as they were.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(titleText, title);
        }
    }

    public void setClickHandler(IntroduceWebActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setJoin(int join) {
        this.join = join;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone falls in all three masks 0x9, 0xa and 0xc, so one pass refreshes every
            // bound view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setClickHandler((IntroduceWebActivity.ClickHandler) variable);
                return true;
            case 17:
                // Unboxes the Integer, so a null variable here throws a NullPointerException
                // rather than resetting join.
                setJoin((Integer) variable);
                return true;
            case 24:
                setTitle((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // calls clickHandler.onBackClick
    public static class OnBackClickListener implements View.OnClickListener {
        private IntroduceWebActivity.ClickHandler value;

        public OnBackClickListener setValue(IntroduceWebActivity.ClickHandler value) {
            this.value = value;
            // A null handler yields null, so the back text and the join entry lose their listener
            // together.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onBackClick(view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 0x4);
    }
}
