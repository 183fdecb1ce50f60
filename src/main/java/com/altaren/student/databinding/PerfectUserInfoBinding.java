/*
 * Data binding for the perfect-user-info screen, taking one click handler and two strings. Each
 * setter stores its value, sets its bit and requests a rebind. executeBindings then touches only
 * the views whose own bit, or the invalidate-all bit 0x8, is set. The three clickable views share
 * one handler: a non-null handler goes into three cached listener objects that forward to
 * onCityClick, onSchoolClick and onSaveClick, and a null handler clears all three listeners.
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

import com.altaren.student.control.user.PerfectUserInfoActivity;

/**
 * Binds activity_perfect_user_info. Bit 0x1 is activity, 0x2 phone (shown as the city name), 0x4
 * nickname (shown as the school name) and 0x8 invalidate all.
 */
public class PerfectUserInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * All bound views carry binding tags, so no id map is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Public, unlike the other views, so callers can reach the save button directly.
     */
    public final Button saveButton;
    // views
    private final LinearLayout rootLayout;
    private final LinearLayout cityRow;
    private final TextView cityText;
    private final LinearLayout schoolRow;
    private final TextView schoolText;
    // variables
    private PerfectUserInfoActivity.ClickHandler activity;
    private String phone;
    private String nickname;
    /**
     * These listener objects are created the first time a non-null handler is bound and reused on
     * later passes, so rebinding does not allocate new ones.
     */
    private CityClickListener cityClickListener;
    private SchoolClickListener schoolClickListener;
    private SaveClickListener saveClickListener;

    /**
     * -1 reads as every bit dirty until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public PerfectUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots, all tagged views: 0 root, 1 city row, 2 city text, 3 school row, 4 school text,
        // 5 save button.
        Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        cityRow = (LinearLayout) views[0x1];
        cityRow.setTag(null);
        cityText = (TextView) views[0x2];
        cityText.setTag(null);
        schoolRow = (LinearLayout) views[0x3];
        schoolRow.setTag(null);
        schoolText = (TextView) views[0x4];
        schoolText.setTag(null);
        saveButton = (Button) views[0x5];
        saveButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PerfectUserInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout can be bound. Any other tag, null included, throws.
        if (!"layout/activity_perfect_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PerfectUserInfoBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x8 is set, but every check in executeBindings includes it, so all three
            // groups rebind.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
            // Takes and clears the flags together, so a setter that runs during the pass raises a
            // new bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }

        // 0x9 is activity (0x1) or invalidate all (0x8). For example, after only setNickname the
        // flags are 0x4, and 0x4 & 0x9 is 0, so the listeners are left as they are.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null activity removes the click listeners.
            CityClickListener cityClick = null;
            SchoolClickListener schoolClick = null;
            SaveClickListener saveClick = null;
            if (activity != null) {
                // setValue returns the listener itself here because activity is non-null. The
                // cached object is updated in place, so views already holding it follow the new
                // handler.
                cityClick = (cityClickListener == null ? (cityClickListener = new CityClickListener()) : cityClickListener).setValue(activity);
                schoolClick = (schoolClickListener == null ? (schoolClickListener = new SchoolClickListener()) : schoolClickListener).setValue(activity);
                saveClick = (saveClickListener == null ? (saveClickListener = new SaveClickListener()) : saveClickListener).setValue(activity);
            }
            cityRow.setOnClickListener(cityClick);
            schoolRow.setOnClickListener(schoolClick);
            saveButton.setOnClickListener(saveClick);
        }
        // 0xa is phone (0x2) plus invalidate all (0x8); the phone string goes into cityText.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(cityText, phone);
        }
        // 0xc is nickname (0x4) plus invalidate all (0x8); the nickname goes into schoolText.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(schoolText, nickname);
        }
    }

    public void setActivity(PerfectUserInfoActivity.ClickHandler activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The id passed here matches the one setVariable maps to this setter.
        super.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setPhone(String phone) {
        this.phone = phone;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1, 35 and 17 map to activity, phone and nickname; any other id returns false and
        // nothing changes.
        switch (variableId) {
            case 1:
                setActivity((PerfectUserInfoActivity.ClickHandler) variable);
                return true;
            case 35:
                setPhone((String) variable);
                return true;
            case 17:
                setNickname((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class CityClickListener implements View.OnClickListener {
        private PerfectUserInfoActivity.ClickHandler value;

        public CityClickListener setValue(PerfectUserInfoActivity.ClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener, which clears the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Calls the handler stored by the latest setValue.
            this.value.onCityClick(arg0);
        }
    }

    public static class SchoolClickListener implements View.OnClickListener {
        private PerfectUserInfoActivity.ClickHandler value;

        public SchoolClickListener setValue(PerfectUserInfoActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onSchoolClick(arg0);
        }
    }

    public static class SaveClickListener implements View.OnClickListener {
        private PerfectUserInfoActivity.ClickHandler value;

        public SaveClickListener setValue(PerfectUserInfoActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onSaveClick(arg0);
        }
    }
}
