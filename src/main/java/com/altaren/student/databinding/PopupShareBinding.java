/*
 * Binds a SharePopup.ClickHandler to a popup of five views. weiboLayout, timelineLayout,
 * sessionLayout and cancelButton each get a listener that forwards to one handler method, while
 * the root is only mapped. setHandler raises bit 0x1 and invalidateAll raises 0x2. executeBindings
 * takes and clears the flags under the lock and, when either bit is set, re-points four cached
 * listeners at the handler and installs them, or installs null on all four.
 */
package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.shareproject.SharePopup;

public class PopupShareBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because every mapped view is found through its binding tag, none by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot 0 never receives a listener; only slots 1 to 4 are wired in executeBindings().
     */
    private final LinearLayout rootLayout;
    private final LinearLayout weiboLayout;
    private final LinearLayout timelineLayout;
    private final LinearLayout sessionLayout;
    private final Button cancelButton;
    /**
     * Starts with all bits set until the constructor's invalidateAll assigns 0x2.
     */
    private long mDirtyFlags = -1;
    /**
     * Read by executeBindings only when bit 0x1 or 0x2 is set.
     */
    private SharePopup.ClickHandler handler;

    public PopupShareBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 weiboLayout, 2 timelineLayout, 3 sessionLayout and 4
        // cancelButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.weiboLayout = (LinearLayout) bindings[1];
        this.weiboLayout.setTag(null);
        this.timelineLayout = (LinearLayout) bindings[2];
        this.timelineLayout.setTag(null);
        this.sessionLayout = (LinearLayout) bindings[3];
        this.sessionLayout.setTag(null);
        this.cancelButton = (Button) bindings[4];
        this.cancelButton.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, since the rebind it schedules reads them.
        invalidateAll();
    }

    /**
     * Accepts only a root tagged with this layout's marker string and throws otherwise, including
     * for a null tag.
     */
    public static PopupShareBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/popup_share_0".equals(view.getTag())) {
            return new PopupShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Null is accepted; the next executeBindings() then clears all four click listeners.
     */
    public void setHandler(SharePopup.ClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 18 is the one setVariable maps back to this setter.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Handles id 18 only; other ids return false. A value that is not a SharePopup.ClickHandler
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setHandler((SharePopup.ClickHandler) variable);
                return true;
        }
        return false;
    }

    /**
     * Nothing is observed, so field changes never ask for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a setHandler that races this pass re-raises its
        // bit for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SharePopup.ClickHandler handlerValue = null;
        WeiboClickListener HandlerOnWeiboAndroidViewViewOnClickListener = null;
        TimelineClickListener HandlerOnWeChatTimelineAndroidViewViewOnClickListener = null;
        SessionClickListener HandlerOnWeChatSessionAndroidViewViewOnClickListener = null;
        CancelClickListener HandlerOnCancelAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers the handler bit and the full-invalidate bit; the handler is read only
        // when one of them is set.
        if ((dirtyFlags & 0x3L) != 0) {
            handlerValue = handler;


            // With a null handler all four locals stay null, so the block below clears every
            // listener.
            if (handlerValue != null) {

                // Created on first use and kept in a field; later passes only re-point it at the
                // current handler.
                HandlerOnWeiboAndroidViewViewOnClickListener = (weiboListener == null) ? (weiboListener = new WeiboClickListener()) : weiboListener;


                HandlerOnWeiboAndroidViewViewOnClickListener = HandlerOnWeiboAndroidViewViewOnClickListener.setHandler(handlerValue);

                HandlerOnWeChatTimelineAndroidViewViewOnClickListener = (timelineListener == null) ? (timelineListener = new TimelineClickListener()) : timelineListener;


                HandlerOnWeChatTimelineAndroidViewViewOnClickListener = HandlerOnWeChatTimelineAndroidViewViewOnClickListener.setHandler(handlerValue);

                HandlerOnWeChatSessionAndroidViewViewOnClickListener = (sessionListener == null) ? (sessionListener = new SessionClickListener()) : sessionListener;


                HandlerOnWeChatSessionAndroidViewViewOnClickListener = HandlerOnWeChatSessionAndroidViewViewOnClickListener.setHandler(handlerValue);

                HandlerOnCancelAndroidViewViewOnClickListener = (cancelListener == null) ? (cancelListener = new CancelClickListener()) : cancelListener;


                HandlerOnCancelAndroidViewViewOnClickListener = HandlerOnCancelAndroidViewViewOnClickListener.setHandler(handlerValue);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // View-to-action mapping: weiboLayout goes to onWeibo, timelineLayout to
            // onWeChatTimeline, sessionLayout to onWeChatSession and cancelButton to onCancel.
            // Reordering these lines changes which action each view fires.
            this.weiboLayout.setOnClickListener(HandlerOnWeiboAndroidViewViewOnClickListener);
            this.timelineLayout.setOnClickListener(HandlerOnWeChatTimelineAndroidViewViewOnClickListener);
            this.sessionLayout.setOnClickListener(HandlerOnWeChatSessionAndroidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(HandlerOnCancelAndroidViewViewOnClickListener);
        }
    }

    /**
     * Each stays null until a pass sees a non-null handler.
     */
    private WeiboClickListener weiboListener;
    private TimelineClickListener timelineListener;
    private SessionClickListener sessionListener;
    private CancelClickListener cancelListener;

    /**
     * True from construction until the first pass, and after every setHandler until the next pass.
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

    /**
     * Assigning 0x2 rather than OR-ing loses nothing, because 0x2 lies inside the 0x3 mask
     * executeBindings tests.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Forwards a click on sessionLayout to onWeChatSession.
     */
    public static class SessionClickListener implements android.view.View.OnClickListener {
        private SharePopup.ClickHandler handler;

        /**
         * Returns null for a null handler and the listener itself otherwise. executeBindings calls
         * it only with a non-null handler.
         */
        public SessionClickListener setHandler(SharePopup.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Reached only through a listener that was attached after a non-null setHandler.
            this.handler.onWeChatSession(view);
        }
    }

    /**
     * Forwards a click on timelineLayout to onWeChatTimeline.
     */
    public static class TimelineClickListener implements android.view.View.OnClickListener {
        private SharePopup.ClickHandler handler;

        public TimelineClickListener setHandler(SharePopup.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onWeChatTimeline(view);
        }
    }

    /**
     * Forwards a click on cancelButton to onCancel.
     */
    public static class CancelClickListener implements android.view.View.OnClickListener {
        private SharePopup.ClickHandler handler;

        public CancelClickListener setHandler(SharePopup.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onCancel(view);
        }
    }

    /**
     * Forwards a click on weiboLayout to onWeibo.
     */
    public static class WeiboClickListener implements android.view.View.OnClickListener {
        private SharePopup.ClickHandler handler;

        public WeiboClickListener setHandler(SharePopup.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onWeibo(view);
        }
    }
}
