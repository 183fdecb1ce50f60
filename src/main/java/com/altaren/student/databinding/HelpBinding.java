/*
 * Connects the two rows of the help screen to a HelpActivity with Android data binding.
 * setActivity stores the activity, sets bit 0x1 and requests a rebind. executeBindings copies and
 * clears the flags, then gives qqItem a listener that calls onOpenQQ and problemItem one that
 * calls onProblem. Both listeners are created once and reused, and a null activity leaves both
 * rows without a listener.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altaren.student.control.setting.HelpActivity;

/**
 * Binds activity_help to its activity. Bit 0x1 is activity and bit 0x2 is invalidate all.
 */
public class HelpBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * No id-only views: both rows and the root come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final RelativeLayout qqItem;
    private final RelativeLayout problemItem;
    // values
    private HelpActivity activity;
    // listeners
    private OnOpenQQListener qqListener;
    private OnProblemListener problemListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public HelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots, all tagged views.
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        qqItem = (RelativeLayout) views[0x1];
        qqItem.setTag(null);
        problemItem = (RelativeLayout) views[0x2];
        problemItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static HelpBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so the RelativeLayout casts only see
        // the expected views.
        if (!"layout/activity_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HelpBinding(bindingComponent, view);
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
        OnOpenQQListener qqClick = null;
        OnProblemListener problemClick = null;
        // 0x3 matches a new activity (0x1) or invalidate all (0x2); listeners are built only when
        // there is an activity to call.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            qqClick = (qqListener == null ? (qqListener = new OnOpenQQListener()) : qqListener).setValue(activity);
            problemClick = (problemListener == null ? (problemListener = new OnProblemListener()) : problemListener).setValue(activity);
        }
        // Runs for a null activity too, so the null locals strip listeners set on an earlier pass.
        if ((dirtyFlags & 0x3L) != 0) {
            qqItem.setOnClickListener(qqClick);
            problemItem.setOnClickListener(problemClick);
        }
    }

    public void setActivity(HelpActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone falls inside the 0x3 mask, so one pass re-applies both listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setActivity((HelpActivity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // calls activity.onOpenQQ
    public static class OnOpenQQListener implements View.OnClickListener {
        private HelpActivity value;

        public OnOpenQQListener setValue(HelpActivity value) {
            this.value = value;
            // Returns null for a null activity so the result can go straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onOpenQQ(view);
        }
    }

    // calls activity.onProblem
    public static class OnProblemListener implements View.OnClickListener {
        private HelpActivity value;

        public OnProblemListener setValue(HelpActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onProblem(view);
        }
    }
}
