/*
 * Connects the Next button of activity_complete_register to a register ClickHandler's onNextClick
 * and exposes the title bar, found by id. setClickHandler stores the handler, sets bit 0x1 and
 * requests a rebind. executeBindings later reads and clears the bits and installs or removes the
 * listener. The same listener object is kept in nextClickListener and repointed to each new
 * handler.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.register.CompleteRegisterActivity.ClickHandler;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binds activity_complete_register: the click handler's onNextClick goes on the Next button. Bit
 * 0x1 is clickHandler and bit 0x2 is invalidate all.
 */
public class ActivityCompleteRegisterBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final AppTitleBar titleBar;
    private final LinearLayout rootLayout;
    private final Button nextButton;
    // variables
    private ClickHandler clickHandler;

    /**
     * All bits set until the constructor's invalidateAll leaves 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityCompleteRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: 0 is the root, 1 the tagged Next button and 2 the title bar found by id.
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        nextButton = (Button) views[0x1];
        nextButton.setTag(null);
        titleBar = (AppTitleBar) views[0x2];// view: title_bar
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCompleteRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag; otherwise a RuntimeException is thrown.
        if (!"layout/activity_complete_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompleteRegisterBinding(bindingComponent, view);
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The id matches the setVariable case that calls this setter.
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setClickHandler((ClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared in one locked step; a handler set during the update raises a bit
            // for the next pass.
            mDirtyFlags = 0x0;
        }
        // 0x3 is clickHandler plus invalidate all. E.g. flags 0x2 right after construction give
        // 0x2 & 0x3 = 2, so the button is bound even though no handler has been set yet, which
        // leaves it with no listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null handler clears the listener.
            nextButton.setOnClickListener(clickHandler == null ? null : (nextClickListener == null
                    ? (nextClickListener = new NextClickListener()) : nextClickListener).setHandler(clickHandler));
        }
    }

    /**
     * Created on the first pass with a non-null handler and reused after that.
     */
    private NextClickListener nextClickListener;

    public static class NextClickListener implements View.OnClickListener {
        private ClickHandler handler;

        public NextClickListener setHandler(ClickHandler handler) {
            this.handler = handler;
            // Always returns itself, even for null; the null check in executeBindings runs first,
            // and that check is what clears the listener.
            return this;
        }

        @Override
        public void onClick(View view) {
            // handler is non-null here, because the listener is only installed after that null
            // check.
            this.handler.onNextClick(view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 0x2);
    }
}
