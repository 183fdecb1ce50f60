/*
 * Binds one LeaveRecordInfo to a list item, writing its special name, its start date and a days
 * text formatted from a string resource. setLeaveRecord sets bit 1 of dirtyFlags, invalidateAll
 * sets bit 2, and executeBindings rewrites all three texts whenever either bit is present.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.LeaveRecordInfo;

public class ItemLeaveRecordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No viewIdMap: all four views, root included, are the tagged ones mapped into slots 0 to 3.
     */
    private static final SparseIntArray viewIdMap = null;

    private final LinearLayout llRoot;

    private final TextView tvSpecialName;

    private final TextView tvStartDate;

    private final TextView tvDays;

    private LeaveRecordInfo leaveRecord;

    /**
     * Every bit set until the constructor's invalidateAll leaves just bit 2.
     */
    private long dirtyFlags = -1;

    public ItemLeaveRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 4,
                includes, viewIdMap);

        llRoot = (LinearLayout) bindings[0];

        llRoot.setTag(null);

        tvSpecialName = (TextView) bindings[1];

        tvSpecialName.setTag(null);

        tvStartDate = (TextView) bindings[2];

        tvStartDate.setTag(null);

        tvDays = (TextView) bindings[3];

        tvDays.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public static ItemLeaveRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than this layout's, or none at all, throws rather than binding the wrong
        // row.
        if (!"layout/item_leave_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLeaveRecordBinding(bindingComponent, view);
    }

    public void setLeaveRecord(LeaveRecordInfo leaveRecord) {
        this.leaveRecord = leaveRecord;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        // Id 21 is the record variable; setVariable routes the same id here.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 21:
                setLeaveRecord((LeaveRecordInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock, so a record set during this pass raises a new bit for the
        // next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        LeaveRecordInfo leaveRecord = this.leaveRecord;

        String tvDaysAndroidStringLeaveTotalTextLeaveRecordDays = null;
        String leaveRecordSpecialName = null;
        String leaveRecordDays = null;
        String leaveRecordStartDate = null;

        // Example: setLeaveRecord gives flags 1 and the constructor gives 2; both match mask 3, so
        // a pass after either rewrites the whole row.
        if ((dirtyFlags & 3) != 0) {

            // With a null record all three values stay null and are still written to the views.
            if (leaveRecord != null) {
                // read leaveRecord.specialName
                leaveRecordSpecialName = leaveRecord.getSpecial_name();
                // read leaveRecord.days
                leaveRecordDays = leaveRecord.getDays();
                // read leaveRecord.startDate
                leaveRecordStartDate = leaveRecord.getStart_date();
            }


            // The days text is formatted even when the record is null, passing a null argument to
            // the resource's format.
            tvDaysAndroidStringLeaveTotalTextLeaveRecordDays = tvDays.getResources().getString(R.string.leave_total_text, leaveRecordDays);
        }
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.tvSpecialName, leaveRecordSpecialName);
            TextViewBindingAdapter.setText(this.tvStartDate, leaveRecordStartDate);
            TextViewBindingAdapter.setText(this.tvDays, tvDaysAndroidStringLeaveTotalTextLeaveRecordDays);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with bit 2, which mask 3 covers, so the next pass rebuilds
            // every text.
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
