/*
 * Wraps the inflated activity_buy_special_list root so the readme string lands in its TextView and
 * the RecyclerView is exposed for the caller to fill. Callers set readme through setReadme or
 * setVariable, which mark a dirty bit and ask for a rebind. executeBindings later reads and clears
 * the bits and pushes the text. mDirtyFlags is the shared state, always read and written under the
 * object's lock.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;

/**
 * Binds activity_buy_special_list to the readme of the listed special. Bit 0x1 is readme and bit
 * 0x2 is invalidate all.
 */
public class ActivityBuySpecialListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerView;
    // views
    private final LinearLayout rootLayout;
    private final TextView readmeText;
    // values
    private String readme;

    /**
     * Starts with every bit set; the constructor's invalidateAll call then replaces it with the
     * invalidate-all bit alone.
     */
    private long mDirtyFlags = -1L;

    public ActivityBuySpecialListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: 0 and 1 are tagged views and 2 is the id-only list.
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        recyclerView = (RecyclerView) views[0x2];// view: recycler_view
        rootLayout = (LinearLayout) views[0x0];
        // Binding tags are cleared once mapBindings has collected the views.
        rootLayout.setTag(null);
        readmeText = (TextView) views[0x1];
        readmeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityBuySpecialListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry exactly this tag string; any other tag throws before any view
        // is mapped.
        if (!"layout/activity_buy_special_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuySpecialListBinding(bindingComponent, view);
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
            // Snapshot and clear under the lock, then apply outside it, so a setter running during
            // the pass sets bits for the next pass instead of losing them.
            mDirtyFlags = 0x0;
        }
        // 0x3 covers a new readme and invalidate all; e.g. flags 0x1 after setReadme give 0x1 &
        // 0x3 = 1, so the text is set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(readmeText, readme);
        }
    }

    public void setReadme(String readme) {
        this.readme = readme;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the same id that setVariable routes to this setter, then schedules
        // executeBindings.
        super.notifyPropertyChanged(20);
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
            case 20:
                setReadme((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, the super call passing 0, so this never asks for a
        // rebind.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 0x2);
    }
}
