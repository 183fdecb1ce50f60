/*
 * Binds a DismissListener to the popup's only mapped view, its root FrameLayout, so a click on it
 * calls dismissPopup. setHandler raises bit 0x1 and invalidateAll raises 0x2. When either bit is
 * set, executeBindings re-points one cached listener at the handler and installs it on the
 * container.
 */
package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.altaren.student.control.popup.NavSpecialPopup.DismissListener;

public class PopupNavSpecialBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no view is located by id; the only slot is the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    private DismissListener handler;

    public PopupNavSpecialBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root container at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws unless the root carries this layout's marker tag.
     */
    public static PopupNavSpecialBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/popup_nav_special_0".equals(view.getTag())) {
            return new PopupNavSpecialBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setHandler(DismissListener Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 18 matches the case in setVariable.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Only id 18 is handled; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setHandler((DismissListener) variable);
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
        // Flags are copied and zeroed under the lock, so a concurrent setHandler is kept for the
        // next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavSpecialClickListener HandlerDismissPopupAndroidViewViewOnClickListener = null;


        DismissListener handlerValue = handler;


        if ((dirtyFlags & 0x3L) != 0) {

            // A null handler leaves the local null and clears the container's listener. The cached
            // containerListener keeps its last handler but is no longer attached.
            if (handlerValue != null) {

                // Built on the first non-null handler and reused afterwards.
                HandlerDismissPopupAndroidViewViewOnClickListener = (containerListener == null) ? (containerListener = new NavSpecialClickListener()) : containerListener;


                HandlerDismissPopupAndroidViewViewOnClickListener = HandlerDismissPopupAndroidViewViewOnClickListener.setHandler(handlerValue);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setOnClickListener(HandlerDismissPopupAndroidViewViewOnClickListener);
        }
    }

    /**
     * Null until a pass sees a non-null handler.
     */
    private NavSpecialClickListener containerListener;

    /**
     * True until the pending pass clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, because 0x2 lies within the 0x3 mask that executeBindings() checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class NavSpecialClickListener implements android.view.View.OnClickListener {
        private DismissListener handler;

        public NavSpecialClickListener setHandler(DismissListener value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Attached only after a non-null setHandler, so handler is set when this runs.
            this.handler.dismissPopup(view);
        }
    }
}
