/*
 * Data binding for the purchase-record screen that links one click handler to the leave-record
 * entry. setActivity, or setVariable with id 18, stores the handler, sets bit 0x1 and requests a
 * rebind. executeBindings then wraps a non-null handler in a cached listener that calls
 * openLeaveRecords, or sets a null listener when there is no handler. The entry layout is public
 * so callers can control it directly.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altaren.student.control.record.PurchaseRecordActivity;

/**
 * Binds activity_purchase_record to its leave-record click handler. Bit 0x1 is activity and bit
 * 0x2 is invalidate all.
 */
public class PurchaseRecordBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Both views are tagged, so no id map is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The leave-record entry. It stays hidden until the activity finds leave records.
     */
    public final RelativeLayout emptyLayout;
    // views
    private final LinearLayout rootLayout;
    // values
    private PurchaseRecordActivity.LeaveRecordClickHandler activity;
    // listeners
    private OnOpenLeaveRecordsListener leaveListener;

    /**
     * -1 keeps every bit dirty until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public PurchaseRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots, both tagged views.
        Object[] views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        emptyLayout = (RelativeLayout) views[0x1];
        emptyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PurchaseRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, null included, throws.
        if (!"layout/activity_purchase_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PurchaseRecordBinding(bindingComponent, view);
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
            // Reading and clearing together lets a setter that runs during the pass mark its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }
        // Stays null when the handler is null or nothing is dirty. In the second case the next
        // check skips the view, so the old listener stays in place.
        OnOpenLeaveRecordsListener leaveClick = null;
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            // The cached listener is reused and pointed at the new handler; setValue returns it
            // because activity is non-null here.
            leaveClick = (leaveListener == null ? (leaveListener = new OnOpenLeaveRecordsListener()) : leaveListener).setValue(activity);
        }
        // 0x3 is the handler bit or invalidate all; a null result here clears any earlier
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {
            emptyLayout.setOnClickListener(leaveClick);
        }
    }

    public void setActivity(PurchaseRecordActivity.LeaveRecordClickHandler activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to this setter.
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
                setActivity((PurchaseRecordActivity.LeaveRecordClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // calls activity.openLeaveRecords
    public static class OnOpenLeaveRecordsListener implements View.OnClickListener {
        private PurchaseRecordActivity.LeaveRecordClickHandler value;

        public OnOpenLeaveRecordsListener setValue(PurchaseRecordActivity.LeaveRecordClickHandler value) {
            this.value = value;
            // A null handler yields null, which the binding passes on to clear the click listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.openLeaveRecords(view);
        }
    }
}
