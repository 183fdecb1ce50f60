/*
 * Connects the package-selection screen's button and a clickable LinearLayout to one
 * ClickCallback. setHandler, also reached through setVariable with id 18, stores the handler, sets
 * bit 1 and requests a rebind. executeBindings() then wraps the handler in a single reusable
 * listener and installs that same listener on both views.
 */
package com.altaren.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.R;
import com.altaren.student.utils.ClickCallback;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binds the package-selection screen. Bit 1 is the handler and bit 2 comes from invalidateAll, and executeBindings()
 * acts on mask 3 for both.
 */
public class ActivitySelectPackageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Supplies slots 3–6 of the bindings array by id: the title bar, the scroll view, a text view
     * and the list. None of these receives a bound value here.
     */
    private static final SparseIntArray sViewsWithIds;

    // binding后要展示的view
    public final AppTitleBar titleBar;
    public final NoScrollListview packageList;
    public final ScrollView scrollView;
    private ClickCallback handler;
    private final LinearLayout clickArea;
    private final RelativeLayout rootLayout;
    public final Button packageButton;
    public final TextView titleText;
    // 回调
    private ActivitySelectPackageBinding.SelectPackageClickListener listener;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.textView2, 5);
        sViewsWithIds.put(R.id.lv_package, 6);
    }


    public ActivitySelectPackageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses 7 slots: 0 is the root RelativeLayout, 1 the click area and 2 the button, all found
        // by tag; 3–6 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[3];
        this.packageButton = (Button) bindings[2];
        this.packageButton.setTag(null);
        this.packageList = (NoScrollListview) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickArea = (LinearLayout) bindings[1];
        this.clickArea.setTag(null);
        this.scrollView = (ScrollView) bindings[4];
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    // view绑定的接口
    public static ActivitySelectPackageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag for any view whose tag is not this layout's
        // string, null included.
        Object tag = view.getTag();
        if ("layout/activity_select_package_0".equals(tag)) {
            return new ActivitySelectPackageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    public void setHandler(ClickCallback handler) {
        this.handler = handler;

        synchronized (this) {
            this.dirtyFlags |= 1;
        }

        // Uses id 18, the id that setVariable maps back to this setter.
        notifyPropertyChanged(18);
        super.requestRebind();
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
        SelectPackageClickListener clickListener = null;
        ClickCallback handlerValue = this.handler;
        // Runs for bit 1 or 2 with a non-null handler. The listener object is made on the first
        // such pass and re-pointed at the current handler afterwards.
        if (((dirtyFlags & 3) != 0 && handlerValue != null)) {
            SelectPackageClickListener listenerInstance;
            if (this.listener == null) {
                listenerInstance = new SelectPackageClickListener();
                this.listener = listenerInstance;
            } else {
                listenerInstance = this.listener;
            }
            clickListener = listenerInstance.withHandler(handlerValue);
        }
        // Both views get the same listener, so the handler's onClick can tell which one was tapped
        // only through its View argument. A null handler leaves clickListener null and removes
        // clicks from both views.
        if ((dirtyFlags & 3) != 0) {
            this.packageButton.setOnClickListener(clickListener);
            this.clickArea.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 18 is handled; other ids return false and leave the binding unchanged.
        switch (variableId) {
            case 18:
                setHandler((ClickCallback) variable);
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1. That is harmless because the handler field is read on
            // the next pass and 2 still falls in mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    // 继承自View.OnClickListener,为onclick赋值
    public static class SelectPackageClickListener implements View.OnClickListener {
        private ClickCallback handler;

        /**
         * Returns null for a null handler, so setOnClickListener removes the listener rather than
         * keeping one with nothing to call.
         */
        public ActivitySelectPackageBinding.SelectPackageClickListener withHandler(ClickCallback value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onClick(view);
        }
    }
}
