/*
 * Wires two clickable LinearLayouts on the pay-mode screen to a PayModeClickHandler. setPresenter,
 * or setVariable with id 18, stores the handler, sets bit 1 and requests a rebind.
 * executeBindings() then binds each layout to its own reusable listener object, and each listener
 * forwards to a different handler method. A null presenter clears the click listeners of both
 * layouts.
 */
package com.altaren.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.pay.SelectionPayModeActivity;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binds the pay-mode selection screen. Bit 1 is the presenter and bit 2 comes from invalidateAll, and
 * both feed mask 3.
 */
public class ActivitySelectionPayModeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 3–5 by id to the title bar and the two title texts; these get no bound values.
     */
    private static final SparseIntArray sViewsWithIds;

    public final AppTitleBar titleBar;
    public final TextView buyTitle;
    public final TextView codeTitle;
    private final LinearLayout container;
    private final LinearLayout cardPayLayout;
    private final LinearLayout otherPayLayout;
    private SelectionPayModeActivity.PayModeClickHandler presenter;
    // 回调1
    private ActivitySelectionPayModeBinding.PayModeClickListener payListener;
    /**
     * The unqualified type name resolves to this class's own nested SelectPackageClickListener,
     * not the one in ActivitySelectPackageBinding. Its clicks therefore go to
     * PayModeClickHandler.onSelectPackageClick.
     */
    private SelectPackageClickListener selectPackageListener;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 3);
        sViewsWithIds.put(R.id.code_title, 4);
        sViewsWithIds.put(R.id.buy_title, 5);
    }


    public ActivitySelectionPayModeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses 6 slots: 0 is the container root, 1 cardPayLayout and 2 otherPayLayout, all located
        // by tag; 3–5 are found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[3];
        this.buyTitle = (TextView) bindings[5];
        this.codeTitle = (TextView) bindings[4];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.cardPayLayout = (LinearLayout) bindings[1];
        this.cardPayLayout.setTag(null);
        this.otherPayLayout = (LinearLayout) bindings[2];
        this.otherPayLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public static ActivitySelectionPayModeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's string, null included, throws a RuntimeException that
        // names the tag.
        Object tag = view.getTag();
        if ("layout/activity_selection_pay_mode_0".equals(tag)) {
            return new ActivitySelectionPayModeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    public void setPresenter(SelectionPayModeActivity.PayModeClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Id 18 matches the case in setVariable.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so changes arrive only through setPresenter and invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        SelectPackageClickListener selectPackageClick = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectionPayModeActivity.PayModeClickHandler presenterValue = this.presenter;
        PayModeClickListener payClick = null;
        // Both listener objects are created on the first pass with bit 1 or 2 and a non-null
        // presenter, then reused and re-pointed on later passes. Example: setPresenter(null) gives
        // bits = 1, the condition fails, both listeners stay null, and the block below removes the
        // clicks.
        if (((dirtyFlags & 3) != 0 && presenterValue != null)) {
            PayModeClickListener payInstance;
            if (this.payListener == null) {
                payInstance = new PayModeClickListener();
                this.payListener = payInstance;
            } else {
                payInstance = this.payListener;
            }
            payClick = payInstance.withPresenter(presenterValue);

            SelectPackageClickListener selectPackageInstance;
            if (this.selectPackageListener == null) {
                selectPackageInstance = new SelectPackageClickListener();
                this.selectPackageListener = selectPackageInstance;
            } else {
                selectPackageInstance = this.selectPackageListener;
            }
            selectPackageClick = selectPackageInstance.withPresenter(presenterValue);
        }
        if ((dirtyFlags & 3) != 0) {
            // cardPayLayout calls onInputSerialClick and otherPayLayout calls
            // onSelectPackageClick, each with the tapped view.
            this.cardPayLayout.setOnClickListener(payClick);
            this.otherPayLayout.setOnClickListener(selectPackageClick);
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
        // Only id 18 is handled; other ids return false.
        switch (variableId) {
            case 18:
                setPresenter((SelectionPayModeActivity.PayModeClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Drops any pending bit 1. The presenter field is re-read and 2 is inside mask 3, so
            // the listeners are still rebound.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    // 继承自View.OnClickListener,为onclick赋值
    public static class PayModeClickListener implements View.OnClickListener {
        private SelectionPayModeActivity.PayModeClickHandler handler;

        /**
         * A null handler returns null, so the layout's listener is cleared instead of pointing at
         * no handler.
         */
        public ActivitySelectionPayModeBinding.PayModeClickListener withPresenter(SelectionPayModeActivity.PayModeClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onInputSerialClick(view);
        }
    }


    public static class SelectPackageClickListener implements View.OnClickListener {
        private SelectionPayModeActivity.PayModeClickHandler handler;

        public ActivitySelectionPayModeBinding.SelectPackageClickListener withPresenter(SelectionPayModeActivity.PayModeClickHandler value) {
            // Has the same null-in, null-out contract as PayModeClickListener.withPresenter.
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onSelectPackageClick(view);
        }
    }
}
