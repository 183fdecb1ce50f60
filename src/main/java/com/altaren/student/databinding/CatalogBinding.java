/*
 * Binds a catalog screen to a SpecialInfo and a TextbookSelectClickHandler. The two setters record
 * which variable changed, as bits in mDirtyFlags, and request a rebind. executeBindings() then
 * sets the catalog row's click handler and the visibility of that row and its divider. Neither
 * variable is observed, so changes inside a SpecialInfo show only after setSpecialInfo is called
 * again.
 */
package com.altaren.student.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.R;
import com.altaren.student.control.specials.CatalogFragment;
import com.altaren.student.entity.SpecialInfo;

public class CatalogBinding extends android.databinding.ViewDataBinding {
	
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Six views that take no bound value are found by id and placed in slots 3 to 8.
        sViewsWithIds.put(R.id.tvCatalog, 3);
        sViewsWithIds.put(R.id.tvTopicTitle, 4);
        sViewsWithIds.put(R.id.tvTopicReplace, 5);
        sViewsWithIds.put(R.id.rvTab, 6);
        sViewsWithIds.put(R.id.lvContent, 7);
        sViewsWithIds.put(R.id.tvTopicEnd, 8);
    }
    // views
    public final LinearLayout catalogLayout;
    public final NoScrollListview contentList;
    // variables
    private CatalogFragment.TextbookSelectClickHandler listener;
    private SpecialInfo specialInfo;
    private CatalogBinding.CatalogClickListener clickListener;

    public CatalogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed-object slots; onFieldChange therefore always returns false.
        super(bindingComponent, root, 0);
        // Nine slots: the root, catalogLayout and divider in slots 0 to 2 take bindings and get
        // their tags cleared, and the rest come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.catalogLayout = ((LinearLayout) bindings[1]);
        this.catalogLayout.setTag(null);
        this.contentList = ((NoScrollListview) bindings[7]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.divider = ((View) bindings[2]);
        this.divider.setTag(null);
        this.tabList = ((RecyclerView) bindings[6]);
        this.catalogText = ((TextView) bindings[3]);
        this.topicEndText = ((TextView) bindings[8]);
        this.topicReplaceText = ((TextView) bindings[5]);
        this.topicTitleText = ((TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and is part of both masks, 0x5 and 0x6, so the first
                // pass writes the handler and both visibilities.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlagsOffset) {
        return false;
	}

    /**
     * Bit 0x1 selects the click-handler block in executeBindings().
     */
    public void setListener(CatalogFragment.TextbookSelectClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 0x2 selects the visibility block in executeBindings().
     */
    public void setSpecialInfo(SpecialInfo SpecialInfo) {
        this.specialInfo = SpecialInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 18 and 29 match the notifyPropertyChanged ids of the two setters; any other id
        // returns false.
        switch (variableId) {
            case 18:
                setListener((CatalogFragment.TextbookSelectClickHandler) variable);
                return true;
            case 29:
                setSpecialInfo((SpecialInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked read-and-clear keeps bits set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int specialInfoUser_special_status = 0;
        int specialInfoUser_special_statusViewVISIBLEViewGONE = 0;
        CatalogFragment.TextbookSelectClickHandler Listener = listener;
        SpecialInfo specialInfo = this.specialInfo;
        boolean specialInfoUserSpecialStatusInt0 = false;
        CatalogBinding.CatalogClickListener ListenerCatalogFragmentTextbookSelectClickHandlerSetListenerListenerNull = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null listener leaves the local null, so catalogLayout's click handler is
                // removed below.
                if (Listener != null) {
                    // reuse or create the click stub and bind it to the listener
                    ListenerCatalogFragmentTextbookSelectClickHandlerSetListenerListenerNull = ((clickListener == null) ? (clickListener = new CatalogBinding.CatalogClickListener()) : (clickListener)).setListener(Listener);
                }
        }
        // A null specialInfo leaves the status at 0. Status 0 hides catalogLayout and divider with
        // GONE; any other value, for example 1 or -1, shows them.
        if ((dirtyFlags & 0x6L) != 0) {
                if (specialInfo != null) {
                    // read specialInfo.user_special_status
                    specialInfoUser_special_status = specialInfo.getUser_special_status();
                }
                    // read (specialInfo.user_special_status) == (0)
                    specialInfoUserSpecialStatusInt0 = (specialInfoUser_special_status) == (0);
                if((dirtyFlags & 0x6L) != 0) {
                    if(specialInfoUserSpecialStatusInt0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read ((specialInfo.user_special_status) == (0))?(View.GONE):(View.VISIBLE)
                specialInfoUser_special_statusViewVISIBLEViewGONE = ((specialInfoUserSpecialStatusInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.catalogLayout.setOnClickListener(ListenerCatalogFragmentTextbookSelectClickHandlerSetListenerListenerNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.catalogLayout.setVisibility(specialInfoUser_special_statusViewVISIBLEViewGONE);
            // The divider always takes the same visibility as the catalog row.
            this.divider.setVisibility(specialInfoUser_special_statusViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class CatalogClickListener implements android.view.View.OnClickListener{
        /**
         * Clicks go to onSelectTextbookClick. setListener returns null for a null handler, so no
         * stub without a target is installed.
         */
        private CatalogFragment.TextbookSelectClickHandler value;
        public CatalogBinding.CatalogClickListener setListener(CatalogFragment.TextbookSelectClickHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onSelectTextbookClick(view);
        }
    }
	public final RecyclerView tabList;
	public final TextView catalogText;
	public final TextView topicEndText;
	public final TextView topicReplaceText;
	public final TextView topicTitleText;
	private final LinearLayout rootLayout;
	private final View divider;
	/**
	 * The constructor's call to invalidateAll() replaces this with 0x4.
	 */
	private long mDirtyFlags = -1;
	public static CatalogBinding bind(View view, android.databinding.DataBindingComponent component) {
		// Only a root whose tag names this layout is accepted; any other tag, null included,
		// throws RuntimeException.
		if (!"layout/fragment_catalog_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new CatalogBinding(component, view);
	}
	
}
