package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.shareproject.SharePopup;

/**
 * Share popup whose four click targets all forward to one SharePopup.ClickHandler. Bit 0x1 marks a
 * handler change and 0x2 a full invalidate.
 */
public class PopupShareBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot 0 never receives a listener; only slots 1 to 4 are wired in executeBindings().
     */
    private final LinearLayout layoutFirst;
    private final LinearLayout layoutSecond;
    private final LinearLayout layoutThird;
    private final LinearLayout layoutFourth;
    private final Button cancelButton;
    private long mDirtyFlags = -1;
    private SharePopup.ClickHandler handler;

    public PopupShareBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, 0 to 4, with no id-only views, so every slot is cast and has its tag cleared
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutFirst = (LinearLayout) bindings[0];
        this.layoutFirst.setTag(null);
        this.layoutSecond = (LinearLayout) bindings[1];
        this.layoutSecond.setTag(null);
        this.layoutThird = (LinearLayout) bindings[2];
        this.layoutThird.setTag(null);
        this.layoutFourth = (LinearLayout) bindings[3];
        this.layoutFourth.setTag(null);
        this.cancelButton = (Button) bindings[4];
        this.cancelButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setHandler((SharePopup.ClickHandler) variable);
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
        long dirtyFlags = 0;
        // Snapshot and clear under the setters' lock, so a handler set mid-pass is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SharePopup.ClickHandler HandlerOnWeiboAndroidViewViewOnClickListener = null;
        FirstOptionListener HandlerOnWeiboAndroidViewViewOnClickListenerOne = null;
        SecondOptionListener HandlerOnWeiboAndroidViewViewOnClickListenerTwo = null;
        ThirdOptionListener HandlerOnWeiboAndroidViewViewOnClickListenerThree = null;
        FourthOptionListener HandlerOnWeiboAndroidViewViewOnClickListenerFour = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // The handler is read only when 0x1 or 0x2 is set. Otherwise the locals stay null, but
            // the same mask also skips applying them.
            HandlerOnWeiboAndroidViewViewOnClickListener = handler;


            if (HandlerOnWeiboAndroidViewViewOnClickListener != null) {

                // Each listener is created once per binding and re-pointed at the current handler
                // on every pass.
                HandlerOnWeiboAndroidViewViewOnClickListenerOne = (firstListener == null) ? (firstListener = new FirstOptionListener()) : firstListener;


                HandlerOnWeiboAndroidViewViewOnClickListenerOne = HandlerOnWeiboAndroidViewViewOnClickListenerOne.setHandler(HandlerOnWeiboAndroidViewViewOnClickListener);

                HandlerOnWeiboAndroidViewViewOnClickListenerTwo = (secondListener == null) ? (secondListener = new SecondOptionListener()) : secondListener;


                HandlerOnWeiboAndroidViewViewOnClickListenerTwo = HandlerOnWeiboAndroidViewViewOnClickListenerTwo.setHandler(HandlerOnWeiboAndroidViewViewOnClickListener);

                HandlerOnWeiboAndroidViewViewOnClickListenerThree = (thirdListener == null) ? (thirdListener = new ThirdOptionListener()) : thirdListener;


                HandlerOnWeiboAndroidViewViewOnClickListenerThree = HandlerOnWeiboAndroidViewViewOnClickListenerThree.setHandler(HandlerOnWeiboAndroidViewViewOnClickListener);

                HandlerOnWeiboAndroidViewViewOnClickListenerFour = (fourthListener == null) ? (fourthListener = new FourthOptionListener()) : fourthListener;


                HandlerOnWeiboAndroidViewViewOnClickListenerFour = HandlerOnWeiboAndroidViewViewOnClickListenerFour.setHandler(HandlerOnWeiboAndroidViewViewOnClickListener);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // View-to-action mapping: layoutSecond goes to onWeibo, layoutThird to
            // onWeChatTimeline, layoutFourth to onWeChatSession and cancelButton to onCancel.
            // Reordering these lines changes which action each view fires.
            this.layoutSecond.setOnClickListener(HandlerOnWeiboAndroidViewViewOnClickListenerOne);
            this.layoutThird.setOnClickListener(HandlerOnWeiboAndroidViewViewOnClickListenerTwo);
            this.layoutFourth.setOnClickListener(HandlerOnWeiboAndroidViewViewOnClickListenerThree);
            this.cancelButton.setOnClickListener(HandlerOnWeiboAndroidViewViewOnClickListenerFour);
        }
    }

    /**
     * These stay null until the first pass with a non-null handler.
     */
    private FirstOptionListener firstListener;
    private SecondOptionListener secondListener;
    private ThirdOptionListener thirdListener;
    private FourthOptionListener fourthListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, including right after construction (0x2).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies within 0x3, so replacing the flags still forces every view to be rewired.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class ThirdOptionListener implements android.view.View.OnClickListener {
        private SharePopup.ClickHandler handler;

        /**
         * Returning null for a null handler keeps a handler-less listener off its view. Every
         * listener below follows the same rule.
         */
        public ThirdOptionListener setHandler(SharePopup.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onWeChatSession(view);
        }
    }

    public static class SecondOptionListener implements android.view.View.OnClickListener {
        private SharePopup.ClickHandler handler;

        public SecondOptionListener setHandler(SharePopup.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onWeChatTimeline(view);
        }
    }

    public static class FourthOptionListener implements android.view.View.OnClickListener {
        private SharePopup.ClickHandler handler;

        public FourthOptionListener setHandler(SharePopup.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onCancel(view);
        }
    }

    public static class FirstOptionListener implements android.view.View.OnClickListener {
        private SharePopup.ClickHandler handler;

        public FirstOptionListener setHandler(SharePopup.ClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onWeibo(view);
        }
    }
}
