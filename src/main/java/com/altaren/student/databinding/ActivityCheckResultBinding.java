/*
 * Shows the outcome of an audio and video check in activity_check_result. Each int value becomes
 * an ok or bad label inside a formatted line, and the ClickHandler computes the summary text and
 * receives close clicks. Each setter raises its own dirty bit and requests a rebind.
 * executeBindings masks the snapshot so each view is refreshed only when a value it depends on, or
 * invalidate all, changed.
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
import com.altaren.student.control.setting.CheckResultActivity;

/**
 * Binds activity_check_result to the audio and video results and the click handler. Bit 0x1 is
 * audio, 0x2 video, 0x4 clickHandler and 0x8 invalidate all.
 */
public class ActivityCheckResultBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView audioText;
    private final TextView videoText;
    private final TextView resultText;
    private final Button closeButton;
    // values
    private int audio;
    private int video;
    private CheckResultActivity.ClickHandler clickHandler;
    // listeners
    private OnCloseClickListener closeListener;

    /**
     * All bits set until invalidateAll in the constructor replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityCheckResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots, all tagged views.
        Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        audioText = (TextView) views[0x1];
        audioText.setTag(null);
        videoText = (TextView) views[0x2];
        videoText.setTag(null);
        resultText = (TextView) views[0x3];
        resultText.setTag(null);
        closeButton = (Button) views[0x4];
        closeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCheckResultBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_check_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckResultBinding(bindingComponent, view);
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
            // The snapshot is taken and cleared atomically; the view updates below run outside the
            // lock.
            mDirtyFlags = 0x0;
        }
        // Only 1 counts as passed.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(audioText, audioText.getResources().getString(R.string.check_result_audio,
                    audio == 1 ? audioText.getResources().getString(R.string.check_result_ok) : audioText.getResources().getString(R.string.check_result_bad)));
        }
        // 0xa is video plus invalidate all, so a new audio value alone (0x1) leaves this text as
        // it is.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(videoText, videoText.getResources().getString(R.string.check_result_video,
                    video == 1 ? videoText.getResources().getString(R.string.check_result_ok) : videoText.getResources().getString(R.string.check_result_bad)));
        }
        // The summary depends on all three values, so any set bit refreshes it; with no handler
        // the text is set to null.
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(resultText, clickHandler == null ? null : clickHandler.getResultText(audio, video));
        }
        // 0xc is clickHandler plus invalidate all. Worked case: setVideo(1) alone raises 0x2,
        // which matches 0xa and 0xf but neither 0x9 nor 0xc, so only the video line and the
        // summary change.
        if ((dirtyFlags & 0xcL) != 0) {
            OnCloseClickListener closeClick = null;
            if (clickHandler != null) {
                // The listener is created on first use and then only repointed to the current
                // handler.
                closeClick = (closeListener == null ? (closeListener = new OnCloseClickListener()) : closeListener).setValue(clickHandler);
            }
            closeButton.setOnClickListener(closeClick);
        }
    }

    public void setAudio(int audio) {
        this.audio = audio;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the id that setVariable sends to setAudio.
        super.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setVideo(int video) {
        this.video = video;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 47 matches the setVariable case that calls setVideo.
        super.notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setClickHandler(CheckResultActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                // audio and video arrive boxed and must be non-null Integers to unbox.
                setAudio((Integer) variable);
                return true;
            case 47:
                setVideo((Integer) variable);
                return true;
            case 18:
                setClickHandler((CheckResultActivity.ClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked here.
        return false;
    }

    // calls clickHandler.onCloseClick
    public static class OnCloseClickListener implements View.OnClickListener {
        private CheckResultActivity.ClickHandler value;

        public OnCloseClickListener setValue(CheckResultActivity.ClickHandler value) {
            this.value = value;
            // A null handler gives a null listener, which clears the close button.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCloseClick(view);
        }
    }
}
