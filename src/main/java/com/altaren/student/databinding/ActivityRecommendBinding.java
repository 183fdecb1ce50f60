/*
 * Wires the Next button of the recommend screen to a NextStepClickHandler with Android data
 * binding, and exposes the title bar. setHandler stores the handler, sets bit 0x1 and requests a
 * rebind. executeBindings copies and clears the flags and, when either bit is set, installs the
 * shared NextClickListener or removes it when the handler is null. The listener is created on the
 * first non-null handler and only has its target swapped after that.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.recommend.RecommendActivity.NextStepClickHandler;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binds activity_recommend: the handler goes on the Next button. Bit 0x1 is handler and bit 0x2
 * is invalidate all.
 */
public class ActivityRecommendBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 2 comes from this id map, so the title bar is found by its id while the button and the
     * root come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    // views
    public final AppTitleBar appTitleBar;
    public final Button btnNext;
    private final LinearLayout rootLayout;
    // variables
    private NextStepClickHandler handler;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: 0 is the root, 1 the tagged Next button and 2 the title bar found by id.
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        btnNext = (Button) views[0x1];
        btnNext.setTag(null);
        appTitleBar = (AppTitleBar) views[0x2];// view: app_title_bar
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so the casts in the constructor only
        // see the expected views.
        if (!"layout/activity_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecommendBinding(bindingComponent, view);
    }

    public void setHandler(NextStepClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setHandler((NextStepClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so invalidating re-applies the listener state even if
            // no handler was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null handler clears the listener.
            btnNext.setOnClickListener(handler == null ? null : (nextClickListener == null
                    ? (nextClickListener = new NextClickListener()) : nextClickListener).setHandler(handler));
        }
    }

    /**
     * Created on the first pass with a non-null handler and reused after that.
     */
    private NextClickListener nextClickListener;

    public static class NextClickListener implements View.OnClickListener {
        private NextStepClickHandler handler;

        public NextClickListener setHandler(NextStepClickHandler handler) {
            this.handler = handler;
            // Always returns this; executeBindings checks the handler for null before calling it,
            // so the button never gets a listener with a null target.
            return this;
        }

        @Override
        public void onClick(View view) {
            // Only reached while a handler is set, since executeBindings removes the listener from
            // the button when handler is null.
            this.handler.onClick(view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 0x2);
    }
}
