/*
 * Connects the four entries of the introduce menu to an IntroduceActivity.ClickHandler through
 * Android data binding. setClickHandler stores the handler, sets bit 0x1 and requests a rebind.
 * The framework later runs executeBindings, which copies and clears the flags under the lock and
 * then gives each entry an OnItemClickListener that forwards to a different handler method. The
 * listeners are created once and reused, so a new handler only replaces the target they forward
 * to. A null handler leaves all four entries with no listener.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.control.setting.IntroduceActivity;

/**
 * Binds activity_introduce to its click handler. Bit 0x1 is clickHandler and bit 0x2 is
 * invalidate all.
 */
public class ActivityIntroduceBinding extends ViewDataBinding {

    /**
     * No included layouts and no id-only views: every view this binding holds is found through its
     * binding tag.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView classItem;
    private final TextView teacherItem;
    private final TextView studentItem;
    private final TextView noticeItem;
    // values
    private IntroduceActivity.ClickHandler clickHandler;
    // listeners
    private OnItemClickListener classListener;
    private OnItemClickListener teacherListener;
    private OnItemClickListener studentListener;
    private OnItemClickListener noticeListener;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityIntroduceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots, all tagged views: the root and the four entries in menu order.
        Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        classItem = (TextView) views[0x1];
        classItem.setTag(null);
        teacherItem = (TextView) views[0x2];
        teacherItem.setTag(null);
        studentItem = (TextView) views[0x3];
        studentItem.setTag(null);
        noticeItem = (TextView) views[0x4];
        noticeItem.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the entries get their listeners, or none, before
        // any setter runs.
        invalidateAll();
    }

    public static ActivityIntroduceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so a binding is never built over the
        // wrong view tree.
        if (!"layout/activity_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIntroduceBinding(bindingComponent, view);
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
            // Clearing before the views are updated means a setter called during this pass sets a
            // fresh bit and gets its own pass instead of being lost.
            mDirtyFlags = 0x0;
        }
        OnItemClickListener classClick = null;
        OnItemClickListener teacherClick = null;
        OnItemClickListener studentClick = null;
        OnItemClickListener noticeClick = null;
        // 0x3 matches a new handler (0x1) or invalidate all (0x2); with flags 0x1 all four
        // listeners get the current handler.
        if ((dirtyFlags & 0x3L) != 0 && clickHandler != null) {
            classClick = (classListener == null ? (classListener = new OnItemClickListener(0)) : classListener).setValue(clickHandler);
            teacherClick = (teacherListener == null ? (teacherListener = new OnItemClickListener(1)) : teacherListener).setValue(clickHandler);
            studentClick = (studentListener == null ? (studentListener = new OnItemClickListener(2)) : studentListener).setValue(clickHandler);
            noticeClick = (noticeListener == null ? (noticeListener = new OnItemClickListener(3)) : noticeListener).setValue(clickHandler);
        }
        // Runs even when clickHandler is null, so the null locals clear any listener set on an
        // earlier pass.
        if ((dirtyFlags & 0x3L) != 0) {
            classItem.setOnClickListener(classClick);
            teacherItem.setOnClickListener(teacherClick);
            studentItem.setOnClickListener(studentClick);
            noticeItem.setOnClickListener(noticeClick);
        }
    }

    public void setClickHandler(IntroduceActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the invalidate bit alone falls inside every mask in
            // executeBindings, so no pending update is skipped.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 18 is accepted; any other id returns false, telling the caller the variable is
        // not one of this binding's.
        switch (variableId) {
            case 18:
                setClickHandler((IntroduceActivity.ClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // entry 0 calls onClassClick, 1 onTeacherClick, 2 onStudentClick, 3 onNoticeClick
    public static class OnItemClickListener implements View.OnClickListener {
        private final int entry;
        private IntroduceActivity.ClickHandler value;

        public OnItemClickListener(int entry) {
            this.entry = entry;
        }

        public OnItemClickListener setValue(IntroduceActivity.ClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener and remove the click.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Any entry other than 0 to 2 goes to onNoticeClick; executeBindings only creates
            // entries 0 to 3.
            switch (entry) {
                case 0:
                    this.value.onClassClick(view);
                    break;
                case 1:
                    this.value.onTeacherClick(view);
                    break;
                case 2:
                    this.value.onStudentClick(view);
                    break;
                default:
                    this.value.onNoticeClick(view);
                    break;
            }
        }
    }
}
