/*
 * Hands a LeaveRecordAdapter to the record list through Android data binding. setAdapter stores
 * the adapter, sets bit 0x1 and requests a rebind. executeBindings copies and clears the flags and
 * passes the stored adapter, null included, to the ListView.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altaren.student.control.record.LeaveRecordAdapter;

/**
 * Binds activity_leave_record to its list adapter. Bit 0x1 is adapter and bit 0x2 is invalidate
 * all.
 */
public class LeaveRecordBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final ListView recordList;
    // values
    private LeaveRecordAdapter adapter;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LeaveRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots, both tagged views.
        Object[] views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        recordList = (ListView) views[0x1];
        recordList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static LeaveRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so the ListView cast only runs on
        // the expected tree.
        if (!"layout/activity_leave_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeaveRecordBinding(bindingComponent, view);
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
        // 0x3 is a new adapter or invalidate all; after invalidateAll with no adapter set, the
        // list receives null and shows no rows.
        if ((dirtyFlags & 0x3L) != 0) {
            recordList.setAdapter(adapter);
        }
    }

    public void setAdapter(LeaveRecordAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 26, the same id setVariable routes here.
        super.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone falls inside the 0x3 mask, so the adapter is passed to the list again on
            // the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 26:
                setAdapter((LeaveRecordAdapter) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
