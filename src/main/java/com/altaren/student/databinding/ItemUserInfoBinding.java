/*
 * Binds a single name string into the label of a user info row, and exposes the value and arrow
 * views for callers to fill. setName marks 0x1 and invalidateAll marks 0x2. executeBindings sets
 * the name text whenever either bit is in the snapshot it takes and clears.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;

public class ItemUserInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the tv_name id to slot 2 and iv_arrow to slot 3, so mapBindings places those views by
     * id; it is filled in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView arrowIcon;
    public final TextView nameView;
    public final TextView valueView;
    // views
    private final LinearLayout rootLayout;
    // values
    private String name;

    private long mDirtyFlags = -1L;

    public ItemUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Found by id, so its tag is left alone; nothing here binds it.
        arrowIcon = (ImageView) views[0x3];// view: iv_arrow
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        nameView = (TextView) views[0x1];
        nameView.setTag(null);
        // Slot 2 comes from the id map rather than a binding tag, so its tag is not cleared and
        // executeBindings never writes to it.
        valueView = (TextView) views[0x2];
        // The root tag lets bind find this binding again for the same view.
        setRootTag(root);
        invalidateAll();
    }

    public static ItemUserInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserInfoBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x2 rather than ORing it in. Since the only mask used is 0x3, no pending name
        // change is lost.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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

        //region Values

        final String name = this.name;
        //endregion
        //region Binding

        if ((dirtyFlags & 0x3L) != 0) {
            // Only nameView is written here; valueView and arrowIcon are left to callers.
            TextViewBindingAdapter.setText(nameView, name);
        }
        //endregion
    }

    /**
     * Stores the name, marks bit 0x1, notifies the id that setVariable routes here, and schedules
     * a rebind.
     */
    public void setName(String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 10:
                setName((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 0x2);
        sViewsWithIds.put(R.id.iv_arrow, 0x3);
    }
}
