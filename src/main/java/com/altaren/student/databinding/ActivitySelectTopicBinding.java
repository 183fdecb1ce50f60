/*
 * Looks up the topic screen's title bar, tab RecyclerView and topic ListView for callers and binds
 * no variables. setVariable rejects every id, and executeBindings() only clears the dirty bits.
 * Nothing on these views is set from this class beyond the lookup and the root tag.
 */
package com.altaren.student.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

public class ActivitySelectTopicBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the title bar slot 1, the tab list slot 2 and the topic list slot 3 by id. Only the
     * root, at slot 0, is found by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    public final AppTitleBar titleBar;
    public final ListView topicList;
    public final RecyclerView tabList;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 1);
        sViewsWithIds.put(R.id.rv_tab, 2);
        sViewsWithIds.put(R.id.lv_topic, 3);
    }


    public ActivitySelectTopicBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 4 slots are 0 to 3. The casts rely on the layout holding these view types at these
        // ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[1];
        this.topicList = (ListView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, since the other three views are id-mapped.
        this.rootLayout.setTag(null);
        this.tabList = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySelectTopicBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if ("layout/activity_select_topic_0".equals(tag)) {
            return new ActivitySelectTopicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken only to zero the bits; there are no bindings to apply.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings() first runs, since nothing else sets a bit.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 2 keeps hasPendingBindings true until the next executeBindings() pass.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }


}
