/*
 * Looks up the audition-result screen's views once in the constructor. On each executeBindings()
 * pass it refreshes only the view groups whose dirty bits are set. setPresenter and
 * setReceiveSuccess, called directly or through setVariable, store a value, set a bit and request
 * a rebind. executeBindings() then snapshots and clears the bits under the lock and reads the
 * stored fields. A non-null presenter is wrapped by two reusable listener objects, one per button,
 * while receiveSuccess picks the three strings and the retry button's visibility.
 */
package com.altaren.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.specials.ReceiveAuditionResultActivity;

/**
 * Binds the receive-audition result screen. Dirty bits: 1 is the presenter, 2 is receiveSuccess,
 * and 4 is set by invalidateAll and refreshes every view group.
 */
public class ActivityReceiveAuditionResultBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 5–7 of the bindings array: the status icon and the two class-time texts.
     * These views are found by id, and no bound value is ever written to them here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_receive_status, 5);
        sViewsWithIds.put(R.id.tv_class_time, 6);
        sViewsWithIds.put(R.id.tv_class_time_content, 7);
    }

    public final Button returnButton;
    public final Button retryButton;
    public final ImageView statusIcon;
    private ReceiveAuditionResultActivity.ResultClickHandler presenter;
    private boolean receiveSuccess;
    private final LinearLayout rootLayout;
    public final TextView statusText;
    public final TextView classTimeLabel;
    public final TextView classTimeContent;
    // 回调1
    private ActivityReceiveAuditionResultBinding.CloseClickListener closeListener;
    // 回调2
    private ActivityReceiveAuditionResultBinding.RetryClickListener retryListener;
    public final TextView resultText;
    // dirty标识，它的作用是在数据有更新的时候，我们来针对性的更新UI
    private long dirtyFlags = -1;

    public ActivityReceiveAuditionResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills an 8-slot array. Index 0 is the root layout, 1–4 are the views bound below, and
        // 5–7 come from sViewsWithIds. The casts that follow depend on this order matching the
        // layout.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.returnButton = (Button) bindings[4];
        // Tags are cleared on every view that mapBindings located by tag, including the root.
        // Slots 5–7 are reached by id and are left untouched.
        this.returnButton.setTag(null);
        this.retryButton = (Button) bindings[3];
        this.retryButton.setTag(null);
        this.statusIcon = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.classTimeLabel = (TextView) bindings[6];
        this.classTimeContent = (TextView) bindings[7];
        this.resultText = (TextView) bindings[2];
        this.resultText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Replaces the initial -1 with 4, so the first pass in executeBindings() still refreshes both the click
        // group and the text group.
        invalidateAll();

    }


    // view绑定设置
    public static ActivityReceiveAuditionResultBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag is exactly this layout's string. Any other tag, null
        // included, throws a RuntimeException that names the tag it found.
        Object tag = view.getTag();
        if ("layout/activity_receive_audition_result_0".equals(tag)) {
            return new ActivityReceiveAuditionResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    public void setPresenter(ReceiveAuditionResultActivity.ResultClickHandler presenter) {
        this.presenter = presenter;
        // Bit 1 falls only inside mask 5 in executeBindings(), so just the two click listeners are rebound.
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses property id 18, the same id that setVariable routes back to this setter.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setReceiveSuccess(boolean receiveSuccess) {
        this.receiveSuccess = receiveSuccess;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Uses id 22, which matches the case in setVariable.
        notifyPropertyChanged(22);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes id 18 to setPresenter and id 22 to setReceiveSuccess, returning true for both.
        // Any other id is ignored and returns false. For id 22, a null value throws when it is
        // unboxed to boolean.
        switch (variableId) {
            case 18:
                setPresenter((ReceiveAuditionResultActivity.ResultClickHandler) variable);
                return true;
            case 22:
                setReceiveSuccess((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so dirty bits come only from the setters and invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the bits under the lock. A setter that runs during this pass therefore
        // leaves a fresh bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CloseClickListener closeClick = null;
        RetryClickListener retryClick = null;
        ReceiveAuditionResultActivity.ResultClickHandler presenterValue = this.presenter;
        boolean successValue = this.receiveSuccess;
        // Listeners are built only when bit 1 or 4 is set and a presenter exists. Example:
        // setPresenter(p) alone leaves bits = 1, and 1 & 5 = 1, so both listeners are rebound,
        // while 1 & 6 = 0 skips the text group.
        if (((dirtyFlags & 5) != 0 && presenterValue != null)) {
            CloseClickListener closeInstance;
            // Each listener object is created once and reused; later passes only swap in the
            // current presenter.
            if (this.closeListener == null) {
                closeInstance = new CloseClickListener();
                this.closeListener = closeInstance;
            } else {
                closeInstance = this.closeListener;
            }
            closeClick = closeInstance.withPresenter(presenterValue);

            RetryClickListener retryInstance;
            if (this.retryListener == null) {
                retryInstance = new RetryClickListener();
                this.retryListener = retryInstance;
            } else {
                retryInstance = this.retryListener;
            }
            retryClick = retryInstance.withPresenter(presenterValue);
        }
        int retryVisibility = 0;
        String resultString = null;
        String returnString = null;
        String statusString = null;
        // Bit 2 or 4 selects the text group. Example: setReceiveSuccess(false) gives bits = 2.
        // Since 2 & 5 = 0, clicks are untouched. Since 2 & 6 = 2, the texts become return_retry,
        // receive_failed and audition_receive_failed, and the retry button is hidden.
        if ((dirtyFlags & 6) != 0) {
            if ((dirtyFlags & 6) != 0) {
                if (successValue) {
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                }
                if (successValue) {
                    dirtyFlags |= 256;
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 128;
                    dirtyFlags |= 512;
                }
            }
            resultString = successValue ? this.resultText.getResources().getString(R.string.audition_receive_success) : this.resultText.getResources().getString(R.string.audition_receive_failed);
            returnString = successValue ? this.returnButton.getResources().getString(R.string.return_main) : this.returnButton.getResources().getString(R.string.return_retry);
            statusString = successValue ? this.statusText.getResources().getString(R.string.receive_success) : this.statusText.getResources().getString(R.string.receive_failed);
            // The retry button shows when successValue is true and is gone when it is false.
            retryVisibility = successValue ? View.VISIBLE : View.GONE;
        }
        // Shares mask 5 with the listener block. On a pass with bit 1 or 4 and a null presenter,
        // both buttons get null, which removes their click handling.
        if ((dirtyFlags & 5) != 0) {
            this.returnButton.setOnClickListener(closeClick);
            this.retryButton.setOnClickListener(retryClick);
        }
        if ((dirtyFlags & 6) != 0) {
            // Texts and visibility are applied only on passes where bit 2 or 4 was set, so a
            // presenter-only change keeps the current texts.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.returnButton, returnString);
            this.retryButton.setVisibility(retryVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusString);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.resultText, resultString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction (the -1 start, then 4) until the first executeBindings()
            // pass.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any pending 1 or 2 is dropped. Nothing is lost,
            // because bit 4 falls in both masks and the fields are read fresh.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }


    // 继承自View.OnClickListener
    public static class CloseClickListener implements View.OnClickListener {
        private ReceiveAuditionResultActivity.ResultClickHandler handler;

        /**
         * Stores the handler and returns this, or null for a null handler. The caller's
         * setOnClickListener then clears the click instead of installing a listener with nothing
         * to call.
         */
        public ActivityReceiveAuditionResultBinding.CloseClickListener withPresenter(ReceiveAuditionResultActivity.ResultClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards a return-button click to onCloseClick with the tapped view.
            this.handler.onCloseClick(view);
        }
    }


    // 继承自View.OnClickListener
    public static class RetryClickListener implements View.OnClickListener {
        private ReceiveAuditionResultActivity.ResultClickHandler handler;

        /**
         * Follows the same contract as CloseClickListener.withPresenter: a null handler yields
         * null.
         */
        public ActivityReceiveAuditionResultBinding.RetryClickListener withPresenter(ReceiveAuditionResultActivity.ResultClickHandler value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards a retry-button click to onRetryClick with the tapped view.
            this.handler.onRetryClick(view);
        }
    }
}
