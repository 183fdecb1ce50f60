/*
 * Binds activity_buy_special_details so that its package button forwards clicks to a
 * SelectPackageClickHandler. Setting the handler, directly or through setVariable, sets a dirty
 * bit and asks for a rebind. executeBindings then takes the bits under the lock and installs the
 * listener, or removes it when the handler is null. The web view is only exposed as a field.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.pay.BuySpecialDetailsActivity;

/**
 * Binds activity_buy_special_details to its click handler. Bit 0x1 is handler and bit 0x2 is
 * invalidate all.
 */
public class ActivityBuySpecialDetailsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final WebView webView;
    // views
    private final LinearLayout rootLayout;
    private final Button packageButton;
    // values
    private BuySpecialDetailsActivity.SelectPackageClickHandler handler;
    // listeners
    private OnClickListenerImpl handlerOnClickListener;

    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;

    public ActivityBuySpecialDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: 0 and 1 are tagged views and 2 is the id-only web view.
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        webView = (WebView) views[0x2];// view: web_view
        rootLayout = (LinearLayout) views[0x0];
        // The tags are cleared once the views are found, leaving the root's tag to setRootTag.
        rootLayout.setTag(null);
        packageButton = (Button) views[0x1];
        packageButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityBuySpecialDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_buy_special_details_0 is accepted, and
        // DataBinderMapper.getLayoutId resolves that tag back to this layout.
        if (!"layout/activity_buy_special_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuySpecialDetailsBinding(bindingComponent, view);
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
            // The flags are copied and cleared under the lock, so a setter that runs during
            // binding marks them dirty again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }
        OnClickListenerImpl clickListener = null;
        // Mask 0x3 covers both bits: the flags are 0x1 after setHandler and 0x2 after
        // invalidateAll, and either value reaches this branch.
        if ((dirtyFlags & 0x3L) != 0 && handler != null) {
            // One listener is kept and reused, with only its handler swapped.
            if (handlerOnClickListener == null) {
                handlerOnClickListener = new OnClickListenerImpl();
            }
            clickListener = handlerOnClickListener.setValue(handler);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs even when no listener was built, so a null handler sets a null listener and the
            // button stops forwarding clicks.
            packageButton.setOnClickListener(clickListener);
        }
    }

    public void setHandler(BuySpecialDetailsActivity.SelectPackageClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 18 is the same id that setVariable maps to the handler.
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, so a pending 0x1 is dropped; 0x2 still falls inside the
            // 0x3 mask, so the handler is bound anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setHandler((BuySpecialDetailsActivity.SelectPackageClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // forwards clicks to the bound handler
    public static class OnClickListenerImpl implements View.OnClickListener {
        private BuySpecialDetailsActivity.SelectPackageClickHandler value;

        public OnClickListenerImpl setValue(BuySpecialDetailsActivity.SelectPackageClickHandler value) {
            this.value = value;
            // A null handler gives a null listener, so the button is cleared rather than given a
            // listener that would fail on a click.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the web view's id to slot 2 for mapBindings.
        sViewsWithIds.put(R.id.web_view, 0x2);
    }
}
