/*
 * Binds a title-bar layout to one observable AppTitleBar.AppTitleInfo. It finds the bar's views
 * once, watches the info object for property changes, and copies its title, icons, backgrounds,
 * visibilities and click handlers onto those views. Setters and change callbacks only record which
 * properties changed, as bits in mDirtyFlags, and then ask for a rebind. executeBindings() later
 * takes those bits under the object's lock, calls only the affected getters and writes only the
 * affected views. Three small listener classes send clicks on the left, sub-left and right parts
 * of the bar back to the info object.
 */
package com.altaren.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

public class AppTitleBinding extends android.databinding.ViewDataBinding {
	
    /**
     * No included layouts take part, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that take no bound value are found by id; each entry gives the slot in the bindings
     * array that receives the view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_left, 9);
        sViewsWithIds.put(R.id.ll_title_center, 10);
        sViewsWithIds.put(R.id.ll_title_right, 11);
    }
    // views
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    // variables
    private AppTitleBar.AppTitleInfo titleInfo;
    private AppTitleBinding.SubLeftClickListener subLeftListener;
    private AppTitleBinding.LeftClickListener leftListener;
    private AppTitleBinding.RightClickListener rightListener;

    public AppTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed-object slot, which setTitleInfo uses as field id
        // 0.
        super(bindingComponent, root, 1);
        // Twelve slots: 0 to 8 hold the root and the tagged views that take bound values, and 9 to
        // 11 hold the three layouts found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.centerLayout = ((LinearLayout) bindings[10]);
        this.leftLayout = ((LinearLayout) bindings[9]);
        this.rightLayout = ((LinearLayout) bindings[11]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Each bound view has its tag cleared once it is mapped; the id-found layouts in slots 9
        // to 11 keep their tags.
        this.rootLayout.setTag(null);
        this.bgTitleLayout = ((LinearLayout) bindings[1]);
        this.bgTitleLayout.setTag(null);
        this.leftContainer = ((FrameLayout) bindings[2]);
        this.leftContainer.setTag(null);
        this.subLeftContainer = ((FrameLayout) bindings[4]);
        this.subLeftContainer.setTag(null);
        this.divider = ((View) bindings[8]);
        this.divider.setTag(null);
        this.subLeftText = ((TextView) bindings[5]);
        this.subLeftText.setTag(null);
        this.titleText = ((TextView) bindings[6]);
        this.titleText.setTag(null);
        this.leftText = ((TextView) bindings[3]);
        this.leftText.setTag(null);
        this.rightText = ((TextView) bindings[7]);
        this.rightText.setTag(null);
        // Links this binding to the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * 0x80 is the full-rebind bit. It lies outside every per-property bit, yet every mask in executeBindings()
     * contains it, so the next pass rewrites all views. The constructor calls this so the first
     * pass is a full one.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The flag is stored before the rebind is requested, so the scheduled executeBindings()
        // pass sees it.
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-rebind bit 0x80, means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlagsOffset) {
        // Only local field id 0, the titleInfo registration, is observed; any other id returns
        // false, meaning nothing changed.
        switch (localFieldId) {
                case 0 :
                    return onChangeTitleInfo((AppTitleBar.AppTitleInfo) object, mDirtyFlagsOffset);
        }
        return false;
    }
    /**
     * Maps a property offset to its dirty bit: 0 to 0x1, 15 to 0x2, 23 to 0x20, 33 to 0x4, 34 to
     * 0x8, 39 to 0x10 and 40 to 0x40. Any other offset returns false and marks nothing. Changes to
     * bgTitle or lineVisibility therefore show only after setTitleInfo or invalidateAll().
     */
    private boolean onChangeTitleInfo(AppTitleBar.AppTitleInfo TitleInfo, int mDirtyFlagsOffset) {
        switch (mDirtyFlagsOffset) {
            case 0: { // titleInfo
                synchronized(this) {
                    // The lock keeps this OR from racing with executeBindings(), which reads and
                    // clears mDirtyFlags under the same lock.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 15: { // leftIcon
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 23: { // rightIcon
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 33: { // subLeftIcon
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 34: { // subLeftVisibility
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 39: { // title
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 40: { // titleRightContent
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field id 0 here must match case 0 in onFieldChange(int, Object, int), which routes this object's
     * property changes to onChangeTitleInfo.
     */
    public void setTitleInfo(AppTitleBar.AppTitleInfo TitleInfo) {
        // Moves the property-change observer from the previous info object to this one, so changes
        // on the old object stop reaching onChangeTitleInfo.
        updateRegistration(0, TitleInfo);
        this.titleInfo = TitleInfo;
        // Bit 0x1 is in every mask in executeBindings(), so a new object refreshes every view in one pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the same id that setVariable accepts for this object.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is titleInfo; any other id returns false, so the caller learns the
        // variable is not part of this layout. A value of the wrong type for id 2 throws
        // ClassCastException from the cast.
        switch (variableId) {
            case 2:
                setTitleInfo((AppTitleBar.AppTitleInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and causes another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand for a null titleInfo: null texts and drawables, false visibilities
        // and null listeners, which later hide the containers, blank the texts and remove the
        // click handlers.
        CharSequence titleInfoTitle = null;
        android.graphics.drawable.Drawable titleInfoRightIcon = null;
        int titleInfoLineVisibilityViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable titleInfoSubLeftIcon = null;
        boolean titleInfoSubLeftVisibility = false;
        boolean titleInfoLineVisibility = false;
        boolean titleInfoLeftVisibility = false;
        CharSequence titleInfoTitleRightContent = null;
        android.graphics.drawable.Drawable titleInfoBgTitle = null;
        android.graphics.drawable.Drawable titleInfoLeftIcon = null;
        // The field is read once into a local, so the whole pass works on one object even if
        // setTitleInfo runs in the meantime.
        AppTitleBar.AppTitleInfo titleInfo = this.titleInfo;
        int titleInfoSubLeftVisibilityViewVISIBLEViewGONE = 0;
        AppTitleBinding.RightClickListener titleInfoOnTitleRightAndroidViewViewOnClickListener = null;
        AppTitleBinding.SubLeftClickListener titleInfoOnSubLeftLayoutClickAndroidViewViewOnClickListener = null;
        AppTitleBinding.LeftClickListener titleInfoOnLeftLayoutClickAndroidViewViewOnClickListener = null;

        // 0xff covers bits 0x1 through 0x80; with none of them set there is nothing to read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is 0x80 (full rebind) plus 0x1 (new object) plus one property bit, and
            // 0x91 adds 0x10 for title. Example: a title change sets only 0x10, so this block runs
            // but the 0x81 block does not, and backgrounds and listeners stay as they are.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (titleInfo != null) {
                        // read titleInfo.title
                        titleInfoTitle = titleInfo.getTitle();
                    }
            }
            // 0xa1 is 0x80 | 0x20 | 0x1, with 0x20 as the rightIcon bit.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (titleInfo != null) {
                        // read titleInfo.rightIcon
                        titleInfoRightIcon = titleInfo.getRightIcon();
                    }
            }
            // 0x81 holds no property bit, so the background, the listeners and both visibilities
            // are read only for a new object or a full rebind.
            if ((dirtyFlags & 0x81L) != 0) {
                    if (titleInfo != null) {
                        // read titleInfo.bgTitle
                        titleInfoBgTitle = titleInfo.getBgTitle();
                        // reuse or create the click stubs and bind them to titleInfo
                        titleInfoOnTitleRightAndroidViewViewOnClickListener = ((rightListener == null) ? (rightListener = new AppTitleBinding.RightClickListener()) : (rightListener)).setInfo(titleInfo);
                        titleInfoOnSubLeftLayoutClickAndroidViewViewOnClickListener = ((subLeftListener == null) ? (subLeftListener = new AppTitleBinding.SubLeftClickListener()) : (subLeftListener)).setInfo(titleInfo);
                        titleInfoOnLeftLayoutClickAndroidViewViewOnClickListener = ((leftListener == null) ? (leftListener = new AppTitleBinding.LeftClickListener()) : (leftListener)).setInfo(titleInfo);

                        // read titleInfo.lineVisibility
                        titleInfoLineVisibility = titleInfo.isLineVisibility();
                        titleInfoLeftVisibility = titleInfo.isLeftVisibility();
                    }
                if((dirtyFlags & 0x81L) != 0) {
                    if(titleInfoLineVisibility) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read titleInfo.lineVisibility?View.VISIBLE:View.GONE
                    titleInfoLineVisibilityViewGONEViewVISIBLE = ((titleInfoLineVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x83 adds 0x2, the leftIcon bit.
            if ((dirtyFlags & 0x83L) != 0) {
                    if (titleInfo != null) {
                        // read titleInfo.leftIcon
                        titleInfoLeftIcon = titleInfo.getLeftIcon();
                    }
            }
            // 0x85 adds 0x4, the subLeftIcon bit.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (titleInfo != null) {
                        // read titleInfo.subLeftIcon
                        titleInfoSubLeftIcon = titleInfo.getSubLeftIcon();
                    }
            }
            // 0x89 adds 0x8, the subLeftVisibility bit; false, which includes a null info, becomes
            // View.GONE.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (titleInfo != null) {
                        // read titleInfo.subLeftVisibility
                        titleInfoSubLeftVisibility = titleInfo.isSubLeftVisibility();
                    }
                if((dirtyFlags & 0x89L) != 0) {
                    if(titleInfoSubLeftVisibility) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read titleInfo.subLeftVisibility?View.VISIBLE:View.GONE
                    titleInfoSubLeftVisibilityViewVISIBLEViewGONE = ((titleInfoSubLeftVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc1 adds 0x40, the titleRightContent bit.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (titleInfo != null) {
                        // read titleInfo.titleRightContent
                        titleInfoTitleRightContent = titleInfo.getTitleRightContent();
                    }
            }
        }
        // Views are written in a second phase, from the values read above. Each write uses the
        // same mask as its read, so a view gets a default value only when the info is null.
        if ((dirtyFlags & 0x81L) != 0) {
            
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.bgTitleLayout, titleInfoBgTitle);
            // A false leftVisibility, or a null info, hides the left container with GONE, so it
            // takes no space.
            this.leftContainer.setVisibility(titleInfoLeftVisibility ? android.view.View.VISIBLE : android.view.View.GONE);
            this.leftContainer.setOnClickListener(titleInfoOnLeftLayoutClickAndroidViewViewOnClickListener);
            this.subLeftContainer.setOnClickListener(titleInfoOnSubLeftLayoutClickAndroidViewViewOnClickListener);
            // GONE when lineVisibility is false or titleInfo is null, so the divider takes no
            // space.
            this.divider.setVisibility(titleInfoLineVisibilityViewGONEViewVISIBLE);
            // rightText takes three bindings: this click handler, its background from rightIcon
            // (mask 0xa1) and its text from titleRightContent (mask 0xc1), each refreshed by its
            // own bit.
            this.rightText.setOnClickListener(titleInfoOnTitleRightAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // The sub-left icon is applied as the TextView's background, not as a compound
            // drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.subLeftText, titleInfoSubLeftIcon);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.subLeftText.setVisibility(titleInfoSubLeftVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleInfoTitle);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // The leftIcon drawable likewise becomes leftText's background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.leftText, titleInfoLeftIcon);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rightText, titleInfoRightIcon);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, titleInfoTitleRightContent);
        }
    }
    // Listener Stub Implementations
    public static class RightClickListener implements android.view.View.OnClickListener{
        /**
         * The info object whose onTitleRight receives the clicks; it is replaced on every pass
         * that rebinds the listeners.
         */
        private AppTitleBar.AppTitleInfo value;
        /**
         * Returns null for a null info. executeBindings() then installs no handler instead of one whose target
         * is null.
         */
        public AppTitleBinding.RightClickListener setInfo(AppTitleBar.AppTitleInfo value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // This runs only while the stub is installed on rightText, and it is installed only
            // after setInfo has returned it for a non-null info.
            this.value.onTitleRight(view);
        }
    }
    /**
     * Uses the same null-in, null-out setInfo as RightClickListener and forwards clicks on
     * subLeftContainer to onSubLeftLayoutClick.
     */
    public static class SubLeftClickListener implements android.view.View.OnClickListener{
        private AppTitleBar.AppTitleInfo value;
        public AppTitleBinding.SubLeftClickListener setInfo(AppTitleBar.AppTitleInfo value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onSubLeftLayoutClick(view);
        }
    }
    /**
     * Forwards clicks on leftContainer to onLeftLayoutClick; it is installed only for a non-null
     * info.
     */
    public static class LeftClickListener implements android.view.View.OnClickListener{
        private AppTitleBar.AppTitleInfo value;
        public AppTitleBinding.LeftClickListener setInfo(AppTitleBar.AppTitleInfo value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onLeftLayoutClick(view);
        }
    }
	public final TextView subLeftText;
	public final TextView titleText;
	public final TextView leftText;
	public final TextView rightText;
	private final LinearLayout rootLayout;
	public final LinearLayout centerLayout;
	private final LinearLayout bgTitleLayout;
	private final FrameLayout leftContainer;
	private final FrameLayout subLeftContainer;
	private final View divider;
	/**
	 * The initial -1 sets every bit, but the call to invalidateAll() in the constructor replaces it with 0x80.
	 */
	private long mDirtyFlags = -1;
	/**
	 * Accepts a root view only if its tag names the expected layout. Any other tag, null included,
	 * throws RuntimeException before any view is mapped.
	 */
	public static AppTitleBinding bind(View view, android.databinding.DataBindingComponent component) {
		if (!"layout/app_title_layout_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new AppTitleBinding(component, view);
	}
	
}
