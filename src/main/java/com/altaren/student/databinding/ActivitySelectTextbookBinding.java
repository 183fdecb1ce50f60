/*
 * Drives one TextView's visibility from a boolean. setVisible, or setVariable with id 12, stores
 * the flag, sets bit 1 and requests a rebind. executeBindings() then clears the bits and, for bit
 * 1 or 2, shows the text when the flag is true and sets it GONE when false.
 */
package com.altaren.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binds the textbook-selection screen. Bit 1 is visible and bit 2 comes from invalidateAll, and both
 * feed mask 3.
 */
public class ActivitySelectTextbookBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the title bar slot 2 and the list slot 3 by id; neither receives a bound value.
     */
    private static final SparseIntArray sViewsWithIds;

    public final AppTitleBar titleBar;
    public final ListView textbookList;
    private final LinearLayout rootLayout;
    private final TextView statusText;
    private boolean visible;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 2);
        sViewsWithIds.put(R.id.lv_textbook, 3);
    }


    public ActivitySelectTextbookBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses 4 slots: 0 is the root and 1 the status text, both located by tag; 2–3 come from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[2];
        this.textbookList = (ListView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        setRootTag(root);
        // visible starts false, so the first pass hides statusText until setVisible(true) is
        // called. Example: the constructor leaves bits = 2, 2 & 3 = 2, so visibility becomes GONE.
        invalidateAll();
    }

    public static ActivitySelectTextbookBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/activity_select_textbook_0".equals(tag)) {
            return new ActivitySelectTextbookBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 12 is accepted, and other ids return false. A null value throws when it is
        // unboxed to boolean.
        if (variableId == 12) {
            setVisible((Boolean) variable);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean visibleValue = this.visible;
        int visibility = 0;
        if ((dirtyFlags & 3) != 0) {
            if ((dirtyFlags & 3) != 0) {
                if (visibleValue) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            visibility = visibleValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            // Applied on every pass that has bit 1 or 2, even when the value equals the current
            // visibility.
            this.statusText.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites a pending bit 1. Nothing is lost because executeBindings() reads the current visible
            // field under mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }


}
