/*
 * Data binding for the call overlay, taking a popup window and a wait message. setPopup and
 * setWaitText store their values, set bits 0x1 and 0x2, and request a rebind. executeBindings
 * rewires the hang-up click only when the popup bit or the invalidate-all bit 0x4 is set. It
 * rewrites the wait text only for 0x2 or 0x4. The eye layout and the chronometer are found by id
 * and handed to callers; nothing here binds them.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.call.CallPopupWindow;
import com.altaren.student.widget.EyeLayout;

/**
 * Binds popup_call, the "calling the teacher" overlay. Bit 0x1 is popup, 0x2 is waitText and 0x4
 * is invalidate all.
 */
public class PopupCallBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block, which maps the eye layout and chronometer ids to slots 3 and 4.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EyeLayout eyeLayout;
    public final Chronometer chronometer;
    // views
    private final FrameLayout rootLayout;
    private final TextView waitTextView;
    private final TextView hangUpButton;
    // variables
    private CallPopupWindow popup;
    private String waitText;
    /**
     * A single listener instance, created on first need and reused; each pass points it at the
     * current popup.
     */
    private HangUpClickListener hangUpListener;

    /**
     * -1 leaves every bit dirty until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public PopupCallBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: 0 to 2 are tagged views, 3 and 4 are the id-only eye layout and chronometer.
        Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        eyeLayout = (EyeLayout) views[0x3];// view: eye_layout
        chronometer = (Chronometer) views[0x4];// view: chronometer
        rootLayout = (FrameLayout) views[0x0];
        rootLayout.setTag(null);
        waitTextView = (TextView) views[0x1];
        waitTextView.setTag(null);
        hangUpButton = (TextView) views[0x2];
        hangUpButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PopupCallBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws.
        if (!"layout/popup_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupCallBinding(bindingComponent, view);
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
            // Reads and clears together under the lock, so a setter racing with the pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }
        // 0x5 is popup (0x1) or invalidate all (0x4). After only setWaitText the flags are 0x2,
        // and 0x2 & 0x5 is 0, so the listener is untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // The hang-up button asks popup.showOffDialog; a null popup removes the listener.
            hangUpButton.setOnClickListener(popup == null ? null
                    : (hangUpListener == null ? (hangUpListener = new HangUpClickListener()) : hangUpListener).setPopup(popup));
        }
        // 0x6 is waitText (0x2) or invalidate all (0x4); a null string is handed to the adapter as
        // is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(waitTextView, waitText);
        }
    }

    public void setPopup(CallPopupWindow popup) {
        this.popup = popup;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to setPopup; 48 plays the same role for the wait
        // text.
        super.notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setWaitText(String waitText) {
        this.waitText = waitText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(48);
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
        // Any id other than 47 or 48 returns false and leaves the binding unchanged.
        switch (variableId) {
            case 47:
                setPopup((CallPopupWindow) variable);
                return true;
            case 48:
                setWaitText((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class HangUpClickListener implements View.OnClickListener {
        private CallPopupWindow popup;

        public HangUpClickListener setPopup(CallPopupWindow popup) {
            this.popup = popup;
            // Unlike the listeners in the other bindings, this one returns itself even for null,
            // which is why the caller checks popup for null first.
            return this;
        }

        @Override
        public void onClick(View v) {
            popup.showOffDialog(v);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eye_layout, 0x3);
        sViewsWithIds.put(R.id.chronometer, 0x4);
    }
}
