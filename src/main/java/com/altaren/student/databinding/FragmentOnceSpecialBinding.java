/*
 * Binds a SpecialInfo and a click handler to the once-special layout: the constructor locates the
 * views, the setters record which input changed in dirtyFlags and request a rebind, and
 * executeBindings later applies only the changed parts. Bit 1 marks the handler, bit 2 the
 * SpecialInfo and bit 4 a full invalidation. Listener work runs for mask 5 and text work for mask
 * 6, so a full invalidation refreshes both. Three reusable listener objects forward clicks on the
 * buy image, buy row and start row to the handler.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.specials.OnceSpecialFragment.OnceSpecialClickHandler;
import com.altaren.student.entity.SpecialInfo;

public class FragmentOnceSpecialBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Resource ids for views with no bound expression; mapBindings places them at indices 6 and 7
     * of the bindings array.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.ll_class_buy, 6);
        viewIdMap.put(R.id.ll_start_class, 7);
    }

    public final ImageView ivClassBuy;
    public final LinearLayout llClassBuy;
    public final LinearLayout llStartClass;

    private final LinearLayout llRoot;

    private final TextView tvTitle;

    private final TextView tvTime;

    private final LinearLayout llBuyAction;

    private final LinearLayout llStartAction;

    private OnceSpecialClickHandler handler;

    private SpecialInfo specialInfo;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 4, so the first
     * executeBindings applies everything.
     */
    private long dirtyFlags = -1;

    public FragmentOnceSpecialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Eight slots: indices 0 to 5 are the views whose tags are cleared below once found, while
        // 6 and 7 come from viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 8,
                includes, viewIdMap);

        ivClassBuy = (ImageView) bindings[1];

        ivClassBuy.setTag(null);

        llClassBuy = (LinearLayout) bindings[6];

        llStartClass = (LinearLayout) bindings[7];

        llRoot = (LinearLayout) bindings[0];

        llRoot.setTag(null);

        tvTitle = (TextView) bindings[2];

        tvTitle.setTag(null);

        tvTime = (TextView) bindings[3];

        tvTime.setTag(null);

        llBuyAction = (LinearLayout) bindings[4];

        llBuyAction.setTag(null);

        llStartAction = (LinearLayout) bindings[5];
        llStartAction.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public static FragmentOnceSpecialBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag names the layout the view came from; any other tag, including none, throws
        // instead of binding the wrong views.
        if (!"layout/fragment_once_special_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOnceSpecialBinding(bindingComponent, view);
    }

    public void setHandler(OnceSpecialClickHandler handler) {
        this.handler = handler;
        // The lock pairs with the snapshot in executeBindings, so this bit is either taken by the
        // pass in progress or left for the next one, not lost.
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        // Id 18 is the handler variable, matching the case in setVariable.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setSpecialInfo(SpecialInfo specialInfo) {
        this.specialInfo = specialInfo;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two ids this layout declares, so a caller can tell an unknown
        // variable from a handled one; a value of the wrong type fails the cast.
        switch (variableId) {
            case 18:
                setHandler((OnceSpecialClickHandler) variable);
                return true;
            case 29:
                setSpecialInfo((SpecialInfo) variable);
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
        // Flags are copied and reset under the lock, so a setter running during this pass sets a
        // fresh bit and requests another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        OnceSpecialClickHandler handler = this.handler;
        SpecialInfo specialInfo = this.specialInfo;

        View.OnClickListener handlerStartClassAndHandlerOnActionClickAndroidViewViewOnClickListener = null;
        View.OnClickListener handlerBuyClassPayAndHandlerOnPayClickAndroidViewViewOnClickListener = null;
        View.OnClickListener handlerClassRefreshAndHandlerOnRefreshClickAndroidViewViewOnClickListener = null;
        String specialInfoTitle = null;
        String specialInfoSchoolTime = null;

        // Example: after setSpecialInfo alone the flags are 2, and 2 & 5 is 0, so listeners stay
        // as they are; after setHandler alone the flags are 1, and only the listener blocks run.
        if ((dirtyFlags & 5) != 0) {
            // With a null handler the three listener locals stay null, and the views' click
            // listeners are cleared below.
            if (handler != null) {
                StartClickListener handlerStartClassAndHandlerOnActionClickAndroidViewViewOnClickListener1 = null;
                BuyClickListener handlerBuyClassPayAndHandlerOnPayClickAndroidViewViewOnClickListener1 = null;
                ImageClickListener handlerClassRefreshAndHandlerOnRefreshClickAndroidViewViewOnClickListener1 = null;
                // Each listener is created once per binding and retargeted on later passes;
                // setHandler returns the listener itself because the handler is non-null in this
                // branch.
                handlerStartClassAndHandlerOnActionClickAndroidViewViewOnClickListener1 = ( mStartClassHandler == null )? ( mStartClassHandler = new StartClickListener() ): mStartClassHandler;
                handlerStartClassAndHandlerOnActionClickAndroidViewViewOnClickListener = handlerStartClassAndHandlerOnActionClickAndroidViewViewOnClickListener1.setHandler(handler);
                handlerBuyClassPayAndHandlerOnPayClickAndroidViewViewOnClickListener1 = ( mBuyClassPayHandler == null )? ( mBuyClassPayHandler = new BuyClickListener() ): mBuyClassPayHandler;
                handlerBuyClassPayAndHandlerOnPayClickAndroidViewViewOnClickListener = handlerBuyClassPayAndHandlerOnPayClickAndroidViewViewOnClickListener1.setHandler(handler);
                handlerClassRefreshAndHandlerOnRefreshClickAndroidViewViewOnClickListener1 = ( mClassRefreshHandler == null )? ( mClassRefreshHandler = new ImageClickListener() ): mClassRefreshHandler;
                handlerClassRefreshAndHandlerOnRefreshClickAndroidViewViewOnClickListener = handlerClassRefreshAndHandlerOnRefreshClickAndroidViewViewOnClickListener1.setHandler(handler);
            }
        }
        if ((dirtyFlags & 6) != 0) {

            // A null SpecialInfo leaves both texts null, and they are still written below.
            if (specialInfo != null) {
                // read specialInfo.title
                specialInfoTitle = specialInfo.getTitle();
                // read specialInfo.schoolTime
                specialInfoSchoolTime = specialInfo.getSchool_time();
            }
        }
        if ((dirtyFlags & 5) != 0) {

            // The image goes to onRefreshClick, the buy row to onPayClick and the start row to
            // onActionClick.
            this.ivClassBuy.setOnClickListener(handlerClassRefreshAndHandlerOnRefreshClickAndroidViewViewOnClickListener);
            this.llBuyAction.setOnClickListener(handlerBuyClassPayAndHandlerOnPayClickAndroidViewViewOnClickListener);
            this.llStartAction.setOnClickListener(handlerStartClassAndHandlerOnActionClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 6) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, specialInfoTitle);
            TextViewBindingAdapter.setText(this.tvTime, specialInfoSchoolTime);
        }
    }
    // Listener Stub Implementations
    public static class BuyClickListener implements android.view.View.OnClickListener{
        private OnceSpecialClickHandler value;
        /**
         * Returning null for a null handler means the view gets no listener rather than one with
         * no target.
         */
        public BuyClickListener setHandler(OnceSpecialClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPayClick(arg0); 
        }
    }
    public static class ImageClickListener implements android.view.View.OnClickListener{
        private OnceSpecialClickHandler value;
        public ImageClickListener setHandler(OnceSpecialClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRefreshClick(arg0); 
        }
    }
    public static class StartClickListener implements android.view.View.OnClickListener{
        private OnceSpecialClickHandler value;
        public StartClickListener setHandler(OnceSpecialClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onActionClick(arg0); 
        }
    }
    private StartClickListener mStartClassHandler;
    private BuyClickListener mBuyClassPayHandler;
    private ImageClickListener mClassRefreshHandler;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets only bit 4, replacing pending bits instead of adding to them; 4 matches both the 5 and
     * 6 masks, so the next pass rebuilds listeners and texts.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }
}
