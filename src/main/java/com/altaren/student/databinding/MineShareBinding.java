/*
 * Exposes the title bar of the share screen through a data binding that has no variables.
 * mapBindings finds the root by its binding tag and the title bar by its id. setVariable accepts
 * nothing, so executeBindings only clears the dirty flags.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binds activity_mine_share. It has no variables, only the title bar found by id.
 */
public class MineShareBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the title bar's id to slot 1 so mapBindings can find it without a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppTitleBar appTitleBar;
    // views
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MineShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: 0 is the tagged root and 1 is the id-only title bar.
        Object[] views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        appTitleBar = (AppTitleBar) views[0x1];// view: app_title_bar
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static MineShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so the casts never run on the wrong
        // tree.
        if (!"layout/activity_mine_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineShareBinding(bindingComponent, view);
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
            // Nothing is bound, so clearing the flags is all that is needed for hasPendingBindings
            // to report false.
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
        // No id is accepted; callers get false for any variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 0x1);
    }
}
