/*
 * Binding for the web-details layout that only locates its views: it declares no variables, so
 * setVariable rejects every id and executeBindings just consumes the dirty flags. The FrameLayout
 * at index 1 comes from viewIdMap by resource id and is exposed as a public field.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altaren.student.R;

public class FragmentWebDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.flWebView, 1);
    }

    public final FrameLayout flWebView;

    private final LinearLayout llRoot;

    /**
     * Every bit set until invalidateAll in the constructor sets it to 1.
     */
    private long dirtyFlags = -1;

    public FragmentWebDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 2,
                includes, viewIdMap);

        flWebView = (FrameLayout) bindings[1];

        llRoot = (LinearLayout) bindings[0];

        llRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public static FragmentWebDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view whose tag is not this layout's, or which has no tag, throws instead of
        // binding.
        if (!"layout/fragment_web_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWebDetailsBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flags is all this pass does; afterwards hasPendingBindings
        // reports false.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Marks a pending pass even with nothing to bind, so hasPendingBindings stays true
            // until executeBindings runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
