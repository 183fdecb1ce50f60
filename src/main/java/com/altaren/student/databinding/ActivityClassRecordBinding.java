/*
 * Gives typed access to the title bar, swipe refresh layout and list view of
 * activity_class_record. It binds no variables, so callers work with the public view fields
 * directly. The binding pass has nothing to apply and only clears the dirty flags.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.LoadListView;

/**
 * Binds activity_class_record. It has no variables, only the views found by id.
 */
public class ActivityClassRecordBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * These three come from sViewsWithIds, which maps each view id to its slot in the array
     * mapBindings returns.
     */
    public final AppTitleBar titleBar;
    public final SwipeRefreshLayout refreshLayout;
    public final LoadListView listView;
    // views
    private final LinearLayout rootLayout;

    /**
     * All bits set until invalidateAll in the constructor sets 0x1; hasPendingBindings reports
     * true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityClassRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: 0 is the tagged root and 1 to 3 come from sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        titleBar = (AppTitleBar) views[0x1];// view: app_title_bar
        refreshLayout = (SwipeRefreshLayout) views[0x2];// view: swipe_refresh_layout
        listView = (LoadListView) views[0x3];// view: lv_record
        rootLayout = (LinearLayout) views[0x0];
        // The root's binding tag is cleared once it has been mapped.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityClassRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the root's tag is not this layout's tag.
        if (!"layout/activity_class_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClassRecordBinding(bindingComponent, view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clearing is needed, so hasPendingBindings turns false after one pass.
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 0x1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 0x2);
        sViewsWithIds.put(R.id.lv_record, 0x3);
    }
}
