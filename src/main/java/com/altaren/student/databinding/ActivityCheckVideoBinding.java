/*
 * Lets a CheckVideoActivity.ClickHandler receive the ok and bad button clicks of
 * activity_check_video, and exposes the video container FrameLayout for the caller to fill.
 * setClickHandler records the change and requests a rebind. executeBindings then installs two
 * reused listeners pointing at the handler, or clears them when it is null. The dirty flags are
 * shared between those methods and guarded by the object's lock.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.setting.CheckVideoActivity;

/**
 * Binds activity_check_video to its click handler. Bit 0x1 is clickHandler and bit 0x2 is
 * invalidate all.
 */
public class ActivityCheckVideoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Public so callers can reach the container; it has no binding expression.
     */
    public final FrameLayout videoContainer;
    // views
    private final LinearLayout rootLayout;
    private final Button okButton;
    private final Button badButton;
    // values
    private CheckVideoActivity.ClickHandler clickHandler;
    // listeners
    private OnNextClickListener nextListener;
    private OnVideoBadListener badListener;

    /**
     * All bits set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityCheckVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: 0 to 2 are tagged views and 3 is the id-only video container.
        Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        videoContainer = (FrameLayout) views[0x3];// view: fl_video_container
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        okButton = (Button) views[0x1];
        okButton.setTag(null);
        badButton = (Button) views[0x2];
        badButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCheckVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag is rejected with a RuntimeException.
        if (!"layout/activity_check_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckVideoBinding(bindingComponent, view);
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
            // Copy and clear under the lock, so a handler set during this pass is bound on the
            // next one.
            mDirtyFlags = 0x0;
        }
        OnNextClickListener nextClick = null;
        OnVideoBadListener badClick = null;
        // 0x3 is clickHandler plus invalidate all; both listeners are made lazily and kept for
        // later passes.
        if ((dirtyFlags & 0x3L) != 0 && clickHandler != null) {
            nextClick = (nextListener == null ? (nextListener = new OnNextClickListener()) : nextListener).setValue(clickHandler);
            badClick = (badListener == null ? (badListener = new OnVideoBadListener()) : badListener).setValue(clickHandler);
        }
        // With a null handler the locals stay null, and both buttons lose their listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            // The ok button forwards to onNextClick, not to a separate ok method.
            okButton.setOnClickListener(nextClick);
            badButton.setOnClickListener(badClick);
        }
    }

    public void setClickHandler(CheckVideoActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the id that setVariable routes to this setter.
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setClickHandler((CheckVideoActivity.ClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    // calls clickHandler.onNextClick
    public static class OnNextClickListener implements View.OnClickListener {
        private CheckVideoActivity.ClickHandler value;

        public OnNextClickListener setValue(CheckVideoActivity.ClickHandler value) {
            this.value = value;
            // Null in gives null out, which the binding passes straight to setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is non-null whenever this listener is installed, since setValue returns null
            // otherwise.
            this.value.onNextClick(view);
        }
    }

    // calls clickHandler.onVideoBad
    public static class OnVideoBadListener implements View.OnClickListener {
        private CheckVideoActivity.ClickHandler value;

        public OnVideoBadListener setValue(CheckVideoActivity.ClickHandler value) {
            this.value = value;
            // Same null rule as OnNextClickListener.setValue.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onVideoBad(view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_video_container, 0x3);
    }
}
