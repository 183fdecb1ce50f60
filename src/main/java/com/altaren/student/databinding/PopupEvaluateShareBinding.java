/*
 * Binds one click handler to a small popup layout: closeIcon and shareText get listeners that
 * forward to it, while the root container and shareIcon are only mapped. setHandler raises bit 0x1
 * and invalidateAll raises 0x2. executeBindings takes and clears the flags under the lock and,
 * when either bit is set, re-points two cached listeners at the handler and installs them, or
 * installs null.
 */
package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.record.SharePopupWindow;

public class PopupEvaluateShareBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views that have an id but no binding expression
    static {
        // shareIcon is found by id into slot 3, so the constructor neither clears its tag nor
        // binds anything to it.
        sViewsWithIds.put(R.id.iv_share, 3);
    }

    public final ImageView shareIcon;
    private final FrameLayout container;
    private final ImageView closeIcon;
    private final TextView shareText;
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    private com.altaren.student.control.record.SharePopupWindow.SharePopupClickHandler handler;
    /**
     * Cached across passes. Each stays null until the first pass with a non-null handler and is
     * only re-pointed after that.
     */
    private ShareClickListener shareListener;
    private CloseClickListener closeListener;

    public PopupEvaluateShareBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is container, 1 is closeIcon, 2 is shareText and 3 is shareIcon.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.shareIcon = (ImageView) bindings[3];
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.closeIcon = (ImageView) bindings[1];
        this.closeIcon.setTag(null);
        this.shareText = (TextView) bindings[2];
        this.shareText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a root tagged with this layout's marker string is accepted; any other tag, null
     * included, throws.
     */
    public static PopupEvaluateShareBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/popup_evaluate_share_0".equals(view.getTag())) {
            return new PopupEvaluateShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Null is accepted; the next executeBindings() then gives both views a null click listener.
     */
    public void setHandler(com.altaren.student.control.record.SharePopupWindow.SharePopupClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 18 is the id setVariable routes to this setter.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Accepts only id 18; any other id returns false and changes nothing. A value that is not a
     * SharePopupClickHandler throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setHandler((com.altaren.student.control.record.SharePopupWindow.SharePopupClickHandler) variable);
                return true;
        }
        return false;
    }

    /**
     * No fields are observed, so no field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock keeps a concurrent setHandler from being
        // lost, because its bit is raised again for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, after the flags are taken.
        com.altaren.student.control.record.SharePopupWindow.SharePopupClickHandler handlerValue = this.handler;
        CloseClickListener HandlerCloseAndroidViewViewOnClickListener = null;
        ShareClickListener HandlerShareAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null handler skips this block and leaves both locals null for the assignments
            // below.
            if (handlerValue != null) {

                HandlerShareAndroidViewViewOnClickListener = (shareListener == null) ? (shareListener = new ShareClickListener()) : shareListener;


                HandlerShareAndroidViewViewOnClickListener = HandlerShareAndroidViewViewOnClickListener.setHandler(handlerValue);

                HandlerCloseAndroidViewViewOnClickListener = (closeListener == null) ? (closeListener = new CloseClickListener()) : closeListener;


                HandlerCloseAndroidViewViewOnClickListener = HandlerCloseAndroidViewViewOnClickListener.setHandler(handlerValue);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // closeIcon gets CloseClickListener, which calls handler.close. shareText gets
            // ShareClickListener, which calls handler.share.
            this.closeIcon.setOnClickListener(HandlerCloseAndroidViewViewOnClickListener);
            this.shareText.setOnClickListener(HandlerShareAndroidViewViewOnClickListener);
        }
    }

    /**
     * True from construction until the first pass, and after each setter until the next pass.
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
            // Assigning rather than OR-ing loses nothing, because 0x2 lies inside the 0x3 mask
            // that executeBindings() tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class ShareClickListener implements android.view.View.OnClickListener {
        private SharePopupWindow.SharePopupClickHandler handler;

        /**
         * Returns null for a null handler, so a listener without a handler is never put on a view
         * by executeBindings().
         */
        public ShareClickListener setHandler(SharePopupWindow.SharePopupClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Within this binding the handler is non-null here, since executeBindings() attaches this listener
            // only after a non-null setHandler.
            this.handler.share(view);
        }
    }

    public static class CloseClickListener implements android.view.View.OnClickListener {
        private SharePopupWindow.SharePopupClickHandler handler;

        /**
         * Follows the same null rule as ShareClickListener.setHandler.
         */
        public CloseClickListener setHandler(SharePopupWindow.SharePopupClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards a click on closeIcon to handler.close.
            this.handler.close(view);
        }
    }
}
