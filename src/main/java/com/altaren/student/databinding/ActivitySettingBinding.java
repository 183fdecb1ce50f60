/*
 * Sends taps on the account item, the about item and the logout text to one ClickCallback.
 * setHandler, or setVariable with id 18, stores the handler, sets bit 1 and requests a rebind.
 * executeBindings() wraps the handler in a single reusable listener shared by all three views. The
 * handler can tell them apart only by the View passed to onClick.
 */
package com.altaren.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.utils.ClickCallback;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binds the settings screen. Bit 1 is the handler and bit 2 comes from invalidateAll, and executeBindings() acts on
 * mask 3.
 */
public class ActivitySettingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the title bar is found by id, at slot 4; slots 0–3 come from tags.
     */
    private static final SparseIntArray sViewsWithIds;

    public final AppTitleBar titleBar;
    private ClickCallback handler;
    private final LinearLayout rootLayout;
    private ActivitySettingBinding.SettingClickListener listener;
    public final RelativeLayout accountItem;
    public final RelativeLayout aboutItem;
    public final TextView logoutText;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds =  new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 4);
    }

    public ActivitySettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses 5 slots: 0 the root, 1 the about item, 2 the account item, 3 the logout text and 4
        // the title bar. The casts below must follow this order.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountItem = (RelativeLayout) bindings[2];
        this.accountItem.setTag(null);
        this.aboutItem = (RelativeLayout) bindings[1];
        this.aboutItem.setTag(null);
        this.logoutText = (TextView) bindings[3];
        this.logoutText.setTag(null);
        setRootTag(root);
        invalidateAll();

    }


    public static ActivitySettingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException that names the tag.
        Object tag = view.getTag();
        if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    public void setHandler(ClickCallback handler) {
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Id 18 is the one setVariable routes back here.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 18 is handled; other ids return false.
        switch (variableId) {
            case 18:
                setHandler((ClickCallback) variable);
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
        SettingClickListener clickListener = null;
        ClickCallback handlerValue = this.handler;
        // With a null handler no listener is built, and the block below clears the clicks on all
        // three views. Example: setHandler(h) after construction sets bits = 1, and 1 & 3 = 1, so
        // the one listener object is re-pointed at h.
        if (((dirtyFlags & 3) != 0 && handlerValue != null)) {
            SettingClickListener listenerInstance;
            if (this.listener == null) {
                listenerInstance = new SettingClickListener();
                this.listener = listenerInstance;
            } else {
                listenerInstance = this.listener;
            }
            clickListener = listenerInstance.withHandler(handlerValue);
        }
        if ((dirtyFlags & 3) != 0) {
            this.accountItem.setOnClickListener(clickListener);
            this.aboutItem.setOnClickListener(clickListener);
            this.logoutText.setOnClickListener(clickListener);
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
            // Overwrites a pending bit 1. That is fine because the handler is re-read and 2 also
            // falls in mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }


    // 继承自View.OnClickListener
    public static class SettingClickListener implements View.OnClickListener {
        private ClickCallback handler;

        /**
         * Returns null for a null handler, so the views lose their click listener rather than
         * getting one with nothing to call.
         */
        public ActivitySettingBinding.SettingClickListener withHandler(ClickCallback value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onClick(view);
        }
    }
}
