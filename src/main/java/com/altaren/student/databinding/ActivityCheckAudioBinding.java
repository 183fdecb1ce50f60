/*
 * Drives the activity_check_audio screen: three buttons forward clicks to a
 * CheckAudioActivity.ClickHandler, and a checking flag switches the start button's state and the
 * tip and button texts. Setters record a dirty bit and request a rebind. executeBindings takes and
 * clears the bits under the lock and updates only the views tied to the changed bits. One listener
 * object per button is created lazily and then reused, retargeted at whatever handler is current.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.setting.CheckAudioActivity;

/**
 * Binds activity_check_audio to its click handler and the checking flag. Bit 0x1 is clickHandler,
 * 0x2 is checking and 0x4 is invalidate all.
 */
public class ActivityCheckAudioBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView tipText;
    private final Button startButton;
    private final Button okButton;
    private final Button badButton;
    // values
    private CheckAudioActivity.ClickHandler clickHandler;
    private boolean checking;
    // listeners
    private OnStartCheckListener startListener;
    private OnAudioOkListener okListener;
    private OnAudioBadListener badListener;

    /**
     * Begins as all bits set and is replaced by 0x4 when the constructor calls invalidateAll, so
     * the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public ActivityCheckAudioBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots, all tagged views.
        Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        tipText = (TextView) views[0x1];
        tipText.setTag(null);
        startButton = (Button) views[0x2];
        startButton.setTag(null);
        okButton = (Button) views[0x3];
        okButton.setTag(null);
        badButton = (Button) views[0x4];
        badButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCheckAudioBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not exactly this string by throwing RuntimeException before
        // any view is mapped.
        if (!"layout/activity_check_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckAudioBinding(bindingComponent, view);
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
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared in one locked step; values set while the views are
            // updated raise new bits for a later pass.
            mDirtyFlags = 0x0;
        }
        OnStartCheckListener startClick = null;
        OnAudioOkListener okClick = null;
        OnAudioBadListener badClick = null;
        // 0x5 is clickHandler plus invalidate all. Setting only checking gives 0x2 & 0x5 = 0, so
        // the listeners stay as they are.
        if ((dirtyFlags & 0x5L) != 0 && clickHandler != null) {
            // Each listener is reused across passes; setValue only swaps the handler it forwards
            // to.
            startClick = (startListener == null ? (startListener = new OnStartCheckListener()) : startListener).setValue(clickHandler);
            okClick = (okListener == null ? (okListener = new OnAudioOkListener()) : okListener).setValue(clickHandler);
            badClick = (badListener == null ? (badListener = new OnAudioBadListener()) : badListener).setValue(clickHandler);
        }
        // With a null handler the three locals stay null, which removes the click listeners from
        // the buttons.
        if ((dirtyFlags & 0x5L) != 0) {
            startButton.setOnClickListener(startClick);
            okButton.setOnClickListener(okClick);
            badButton.setOnClickListener(badClick);
        }
        // While checking, the start button is off and the tip asks whether the echo is heard.
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs for 0x2 or 0x4; a new click handler alone (0x1) leaves the enabled state and
            // the texts unchanged.
            startButton.setEnabled(!checking);
            TextViewBindingAdapter.setText(startButton, checking ? startButton.getResources().getString(R.string.check_audio_checking) : startButton.getResources().getString(R.string.check_audio_start));
            TextViewBindingAdapter.setText(tipText, checking ? tipText.getResources().getString(R.string.check_audio_question) : tipText.getResources().getString(R.string.check_audio_tip));
        }
    }

    public void setClickHandler(CheckAudioActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the same id that setVariable routes to this setter, then schedules
        // executeBindings.
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setClickHandler((CheckAudioActivity.ClickHandler) variable);
                return true;
            case 8:
                // The value must be a non-null Boolean, since it is unboxed for setChecking.
                setChecking((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, the super call passing 0, so nothing outside the
        // setters triggers a rebind.
        return false;
    }

    // calls clickHandler.onStartCheck
    public static class OnStartCheckListener implements View.OnClickListener {
        private CheckAudioActivity.ClickHandler value;

        public OnStartCheckListener setValue(CheckAudioActivity.ClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so the caller's setOnClickListener clears the
            // button's listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is non-null here, because the binding only installs this listener when
            // setValue returned it.
            this.value.onStartCheck(view);
        }
    }

    // calls clickHandler.onAudioOk
    public static class OnAudioOkListener implements View.OnClickListener {
        private CheckAudioActivity.ClickHandler value;

        public OnAudioOkListener setValue(CheckAudioActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onAudioOk(view);
        }
    }

    // calls clickHandler.onAudioBad
    public static class OnAudioBadListener implements View.OnClickListener {
        private CheckAudioActivity.ClickHandler value;

        public OnAudioBadListener setValue(CheckAudioActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onAudioBad(view);
        }
    }
}
