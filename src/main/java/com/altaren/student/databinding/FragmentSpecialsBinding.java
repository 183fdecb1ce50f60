/*
 * Binds a single HelpClickHandler to the specials layout, so taps on both the image and the title
 * reach the handler's onClick. setHandler marks bit 1 in dirtyFlags, invalidateAll sets bit 2, and
 * executeBindings tests mask 3, so either kind of change rewires both views. The ViewPager is only
 * looked up, with no binding applied to it.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.main.SpecialsFragment.HelpClickHandler;

public class FragmentSpecialsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The pager has no expression and is found by resource id at index 3.
        viewIdMap.put(R.id.vp_special, 3);
    }

    public final ImageView ivSpecial;

    private final FrameLayout flFrame;

    private final TextView tvSpecialTitle;

    public final ViewPager vpSpecial;

    private HelpClickHandler handler;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1;

    public FragmentSpecialsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 4,
                includes, viewIdMap);

        ivSpecial = (ImageView) bindings[1];

        ivSpecial.setTag(null);

        flFrame = (FrameLayout) bindings[0];

        flFrame.setTag(null);

        tvSpecialTitle = (TextView) bindings[2];

        tvSpecialTitle.setTag(null);

        vpSpecial = (ViewPager) bindings[3];

        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSpecialsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's, including a missing one, throws rather than
        // binding mismatched views.
        if (!"layout/fragment_specials_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSpecialsBinding(bindingComponent, view);
    }

    public void setHandler(HelpClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        // Id 18 is the only variable setVariable accepts in this layout.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setHandler((HelpClickHandler) variable);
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
        // Snapshot and reset under the lock, so a concurrent setHandler is picked up by the next
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        HelpClickHandler handler = this.handler;

        View.OnClickListener handlerJumpToHelpFragmentAndHandlerOnClickAndroidViewViewOnClickListener = null;

        // Example: setHandler alone gives flags 1, and 1 & 3 is 1, so the listener is rebuilt; the
        // initial flags of 2 also match.
        if ((dirtyFlags & 3) != 0) {
            if (handler != null) {
                SpecialsClickListener handlerJumpToHelpFragmentAndHandlerOnClickAndroidViewViewOnClickListener1 = null;
                // The listener is made once and retargeted later; with a null handler this branch
                // is skipped, the local stays null, and both click listeners are cleared.
                handlerJumpToHelpFragmentAndHandlerOnClickAndroidViewViewOnClickListener1 = ( mJumpToHelpFragmentHandler == null )? ( mJumpToHelpFragmentHandler = new SpecialsClickListener() ): mJumpToHelpFragmentHandler;
                handlerJumpToHelpFragmentAndHandlerOnClickAndroidViewViewOnClickListener = handlerJumpToHelpFragmentAndHandlerOnClickAndroidViewViewOnClickListener1.setHandler(handler);
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // Both views share one listener instance, so they always call the same handler.
            this.ivSpecial.setOnClickListener(handlerJumpToHelpFragmentAndHandlerOnClickAndroidViewViewOnClickListener);
            this.tvSpecialTitle.setOnClickListener(handlerJumpToHelpFragmentAndHandlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class SpecialsClickListener implements android.view.View.OnClickListener{
        private HelpClickHandler value;
        /**
         * A null handler yields null, so no listener is installed.
         */
        public SpecialsClickListener setHandler(HelpClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    private SpecialsClickListener mJumpToHelpFragmentHandler;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
