/*
 * Binds the special-details screen to a click handler (the presenter) and a SpecialInfo entity.
 * The constructor locates the inflated views through mapBindings, stores them in fields, and calls
 * invalidateAll so the first pass fills in every view. Each setter stores its value, marks it in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those flags under the
 * lock, recomputes only the values whose inputs changed, and writes them to the views. Two small
 * listener classes send clicks on the join and renew containers to the handler's onCatalogClick
 * and onPurchaseClick.
 */
package com.altaren.student.databinding;

import android.view.View;

import com.altaren.student.R;

public class SpecialDetailsActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views that have an id but no bound expression to their slots in the bindings
     * array. They use slots 6 to 14, after the root (0) and the five bound views (1 to 5).
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.app_title_bar, 6);
        viewsWithIds.put(R.id.app_bar, 7);
        viewsWithIds.put(R.id.collapse_toolbar, 8);
        viewsWithIds.put(R.id.iv_logo, 9);
        viewsWithIds.put(R.id.toolbar, 10);
        viewsWithIds.put(R.id.tabs, 11);
        viewsWithIds.put(R.id.sv_whole, 12);
        viewsWithIds.put(R.id.viewPager, 13);
        viewsWithIds.put(R.id.iv_next_right, 14);
    }
    // views
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final com.altaren.student.widget.AppTitleBar appTitleBar;
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
    public final android.widget.FrameLayout joinContainer;
    public final android.widget.FrameLayout renewContainer;
    public final android.widget.ImageView logoImage;
    public final android.widget.ImageView nextArrowImage;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleText;
    public final android.support.v4.widget.NestedScrollView scrollView;
    public final com.astuetz.PagerSlidingTabStrip tabStrip;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView actionText;
    public final android.widget.TextView tipsText;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private com.altaren.student.control.specials.SpecialDetailsActivity.SpecialDetailsClickHandler mPresenter;
    private SpecialDetailsActivityBinding.JoinClickListener androidViewViewOnClickListenerJoinAndroidViewViewOnClickListener;
    private SpecialDetailsActivityBinding.RenewClickListener androidViewViewOnClickListenerRenewAndroidViewViewOnClickListener;
    private com.altaren.student.entity.SpecialInfo mSpecialInfo;
    // 0x1: presenter, 0x2: specialInfo, 0x8: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 observable fields to the base class, which matches onFieldChange always returning
     * false. Neither variable is watched for changes made inside it.
     */
    public SpecialDetailsActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the 15 views (slots 0 to 14) in one pass over the tree. Bound views are found
        // by their layout tags, and id-only views through viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[7];
        this.appTitleBar = (com.altaren.student.widget.AppTitleBar) bindings[6];
        this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[8];
        this.joinContainer = (android.widget.FrameLayout) bindings[5];
        // Views that receive bound values carry a layout tag that mapBindings used to find them.
        // Once the view is captured, the tag is cleared.
        this.joinContainer.setTag(null);
        this.renewContainer = (android.widget.FrameLayout) bindings[3];
        this.renewContainer.setTag(null);
        this.logoImage = (android.widget.ImageView) bindings[9];
        this.nextArrowImage = (android.widget.ImageView) bindings[14];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[12];
        this.tabStrip = (com.astuetz.PagerSlidingTabStrip) bindings[11];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[10];
        this.actionText = (android.widget.TextView) bindings[4];
        this.actionText.setTag(null);
        this.tipsText = (android.widget.TextView) bindings[2];
        this.tipsText.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[13];
        setRootTag(root);
        // Requests the first bind with every value marked dirty, so the views show the defaults
        // for null inputs even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setters and executeBindings can run on different threads, so every read and write of
        // mDirtyFlags happens under this lock.
        synchronized(this) {
                // Replaces any pending bits rather than adding to them. 0x8 is inside both masks
                // used in executeBindings (0x9 and 0xa), so the listeners and every displayed
                // value are recomputed.
                mDirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, because it holds no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 18 and 29 are the same ids the setters pass to notifyPropertyChanged. Any other id returns
     * false, telling the caller that this binding has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            // The cast throws ClassCastException if the value has a different type.
            setPresenter((com.altaren.student.control.specials.SpecialDetailsActivity.SpecialDetailsClickHandler) variable);
        } else if (29 == variableId) {
            setSpecialInfo((com.altaren.student.entity.SpecialInfo) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(com.altaren.student.control.specials.SpecialDetailsActivity.SpecialDetailsClickHandler Presenter) {
        // The field is stored before the flag is raised, so a bind started by this setter's
        // requestRebind sees the new value.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Replacing the object is the only way to refresh the screen. The entity is not registered for
     * change tracking, so edits to its fields after this call are not shown until this setter runs
     * again.
     */
    public void setSpecialInfo(com.altaren.student.entity.SpecialInfo SpecialInfo) {
        this.mSpecialInfo = SpecialInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing the flags at once means a setter that runs during this
        // pass raises fresh bits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String specialInfoTips = null;
        int specialInfoUserButtonStatus = 0;
        int specialInfoUserSpecialStatus = 0;
        com.altaren.student.control.specials.SpecialDetailsActivity.SpecialDetailsClickHandler presenter = mPresenter;
        java.lang.String specialInfoTitle = null;
        com.altaren.student.entity.SpecialInfo specialInfo = mSpecialInfo;
        android.view.View.OnClickListener presenterOnPurchaseClickAndroidViewViewOnClickListenerRenewAndroidViewViewOnClickListener = null;
        boolean specialInfoUserSpecialStatusInt2 = false;
        boolean specialInfoUserSpecialStatusInt0 = false;
        android.view.View.OnClickListener presenterOnCatalogClickAndroidViewViewOnClickListenerJoinAndroidViewViewOnClickListener = null;
        boolean specialInfoUserButtonStatusInt1 = false;
        boolean specialInfoUserButtonStatusInt2 = false;
        boolean renewContainerGone = false;
        java.lang.String actionTextString = null;
        int tipsTextBackgroundColor = 0;
        int tipsTextVisibility = 0;
        int renewContainerVisibility = 0;
        int joinContainerVisibility = 0;

        // Runs on a presenter change (0x1) or a full invalidate (0x8). With a null presenter both
        // listeners stay null, and the setOnClickListener calls below remove click handling from
        // the containers.
        if ((dirtyFlags & 0x9L) != 0 && presenter != null) {
            // reuse the cached listeners, creating them on first use
            presenterOnCatalogClickAndroidViewViewOnClickListenerJoinAndroidViewViewOnClickListener = (((androidViewViewOnClickListenerJoinAndroidViewViewOnClickListener == null) ? (androidViewViewOnClickListenerJoinAndroidViewViewOnClickListener = new JoinClickListener()) : androidViewViewOnClickListenerJoinAndroidViewViewOnClickListener).bindPresenter(presenter));
            // bindPresenter returns the same cached instance, so each container keeps one listener
            // object across rebinds and only its presenter reference is swapped.
            presenterOnPurchaseClickAndroidViewViewOnClickListenerRenewAndroidViewViewOnClickListener = (((androidViewViewOnClickListenerRenewAndroidViewViewOnClickListener == null) ? (androidViewViewOnClickListenerRenewAndroidViewViewOnClickListener = new RenewClickListener()) : androidViewViewOnClickListenerRenewAndroidViewViewOnClickListener).bindPresenter(presenter));
        }

        // Runs on a specialInfo change (0x2) or a full invalidate (0x8). With a null specialInfo
        // the texts stay null and both statuses read as 0: tips hidden, tips background app_bg_t1,
        // renew container visible, join container gone, and the action label set to the join text.
        if ((dirtyFlags & 0xaL) != 0) {

                if (specialInfo != null) {
                    // read specialInfo.title
                    specialInfoTitle = specialInfo.getTitle();
                    // read specialInfo.tips
                    specialInfoTips = specialInfo.getTips();
                    // read specialInfo.user_special_status
                    specialInfoUserSpecialStatus = specialInfo.getUser_special_status();
                    // read specialInfo.user_button_status
                    specialInfoUserButtonStatus = specialInfo.getUser_button_status();
                }

                // read specialInfo.user_special_status == 2
                specialInfoUserSpecialStatusInt2 = (specialInfoUserSpecialStatus) == (2);
                // read specialInfo.user_special_status == 0
                specialInfoUserSpecialStatusInt0 = (specialInfoUserSpecialStatus) == (0);
                // read specialInfo.user_button_status == 1
                specialInfoUserButtonStatusInt1 = (specialInfoUserButtonStatus) == (1);
                // read specialInfo.user_button_status == 2
                specialInfoUserButtonStatusInt2 = (specialInfoUserButtonStatus) == (2);
                if ((dirtyFlags & 0xaL) != 0) {
                    if (specialInfoUserSpecialStatusInt2) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (specialInfoUserSpecialStatusInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (specialInfoUserButtonStatusInt1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (specialInfoUserButtonStatusInt2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read specialInfo.user_special_status == 2 ? @color/app_bg_t2 : @color/app_bg_t1
                tipsTextBackgroundColor = specialInfoUserSpecialStatusInt2 ? getColorFromResource(tipsText, R.color.app_bg_t2) : getColorFromResource(tipsText, R.color.app_bg_t1);
                // read specialInfo.user_special_status == 0 ? View.GONE : View.VISIBLE
                tipsTextVisibility = (specialInfoUserSpecialStatusInt0) ? (View.GONE) : (View.VISIBLE);
                // read specialInfo.user_button_status == 1 ? View.GONE : View.VISIBLE
                renewContainerVisibility = (specialInfoUserButtonStatusInt1) ? (View.GONE) : (View.VISIBLE);
                // read specialInfo.user_button_status == 2 ? @string/month_details_renew_text : @string/month_details_join_text
                actionTextString = specialInfoUserButtonStatusInt2 ? actionText.getResources().getString(R.string.month_details_renew_text) : actionText.getResources().getString(R.string.month_details_join_text);
                // Worked cases for user_button_status. With 1, renew is GONE and join is VISIBLE.
                // With 2, renew is VISIBLE, join is GONE and the label is the renew text. With 0
                // or any other value, renew is VISIBLE, join is GONE and the label is the join
                // text. The two containers are never visible together.
                renewContainerGone = (renewContainerVisibility) == (View.GONE);
                if ((dirtyFlags & 0xaL) != 0) {
                    if (renewContainerGone) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // the join container is shown only while the renew container is gone
                joinContainerVisibility = (renewContainerGone) ? (View.VISIBLE) : (View.GONE);
        }

        // Listeners are written only when the presenter could have changed, so a specialInfo-only
        // change leaves them untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            this.joinContainer.setOnClickListener(presenterOnCatalogClickAndroidViewViewOnClickListenerJoinAndroidViewViewOnClickListener);
            this.renewContainer.setOnClickListener(presenterOnPurchaseClickAndroidViewViewOnClickListenerRenewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.joinContainer.setVisibility(joinContainerVisibility);
            this.renewContainer.setVisibility(renewContainerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, specialInfoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, actionTextString);
            // The resolved color int is wrapped in a drawable because setBackground takes a
            // Drawable, not a color.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tipsText, android.databinding.adapters.Converters.convertColorToDrawable(tipsTextBackgroundColor));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipsText, specialInfoTips);
            this.tipsText.setVisibility(tipsTextVisibility);
        }
    }
    /**
     * Accepts only a root tagged for this layout. A view inflated from any other layout fails with
     * a RuntimeException instead of being cast wrongly slot by slot.
     */
    public static SpecialDetailsActivityBinding bind(View view,  android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_special_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpecialDetailsActivityBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks on the join container to the presenter's onCatalogClick.
     */
    public static class JoinClickListener implements android.view.View.OnClickListener{
        private com.altaren.student.control.specials.SpecialDetailsActivity.SpecialDetailsClickHandler mPresenter;

        public SpecialDetailsActivityBinding.JoinClickListener bindPresenter(com.altaren.student.control.specials.SpecialDetailsActivity.SpecialDetailsClickHandler Presenter) {
            this.mPresenter = Presenter;
            // Returning null for a null presenter makes the binding attach no listener, rather
            // than one whose onClick would dereference null.
            return (Presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This is reached only after bindPresenter returned this instance, which requires a
            // non-null presenter at bind time.
            this.mPresenter.onCatalogClick(arg0);
        }
    }
    /**
     * Forwards clicks on the renew container to the presenter's onPurchaseClick.
     */
    public static class RenewClickListener implements android.view.View.OnClickListener{
        private com.altaren.student.control.specials.SpecialDetailsActivity.SpecialDetailsClickHandler mPresenter;

        public SpecialDetailsActivityBinding.RenewClickListener bindPresenter(com.altaren.student.control.specials.SpecialDetailsActivity.SpecialDetailsClickHandler Presenter) {
            this.mPresenter = Presenter;
            return (Presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through unchanged, so the handler receives the renew
            // container itself.
            this.mPresenter.onPurchaseClick(arg0);
        }
    }
}
