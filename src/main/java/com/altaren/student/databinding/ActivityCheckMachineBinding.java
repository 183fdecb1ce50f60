/*
 * Connects the start button of activity_check_machine to a CheckMachineActivity's
 * onCheckMachineStart method. setActivity stores the activity, sets the dirty bit and requests a
 * rebind. executeBindings then installs or clears a single reused click listener. All flag access
 * goes through the object's lock.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.control.setting.CheckMachineActivity;

/**
 * Binds activity_check_machine to its activity. Bit 0x1 is activity and bit 0x2 is invalidate
 * all.
 */
public class ActivityCheckMachineBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final Button startButton;
    // values
    private CheckMachineActivity activity;
    // listeners
    private OnClickListenerImpl activityOnCheckMachineStart;

    /**
     * All bits set until the constructor's invalidateAll reduces it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityCheckMachineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots, both tagged views.
        Object[] views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        startButton = (Button) views[0x1];
        startButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCheckMachineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag by throwing RuntimeException.
        if (!"layout/activity_check_machine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckMachineBinding(bindingComponent, view);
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
            // Clearing inside the lock while working on the copy lets a concurrent setActivity
            // mark a fresh bit for the next pass.
            mDirtyFlags = 0x0;
        }
        OnClickListenerImpl clickListener = null;
        // 0x3 is activity plus invalidate all; with activity null the listener local stays null.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            if (activityOnCheckMachineStart == null) {
                activityOnCheckMachineStart = new OnClickListenerImpl();
            }
            // The listener object is created once and retargeted on later passes rather than
            // replaced.
            clickListener = activityOnCheckMachineStart.setValue(activity);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null here removes any listener left from an earlier activity.
            startButton.setOnClickListener(clickListener);
        }
    }

    public void setActivity(CheckMachineActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the same id that setVariable maps to setActivity.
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
                setActivity((CheckMachineActivity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so field changes never cause a rebind.
        return false;
    }

    // calls activity.onCheckMachineStart
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CheckMachineActivity value;

        public OnClickListenerImpl setValue(CheckMachineActivity value) {
            this.value = value;
            // A null activity yields null, so the button ends up with no listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCheckMachineStart(view);
        }
    }
}
