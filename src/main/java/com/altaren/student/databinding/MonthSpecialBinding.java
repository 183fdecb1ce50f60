/*
 * Binds a monthly-special card to a SpecialInfo and a MonthSpecialClickHandler. The title and
 * school-time texts come from the info, and three clickable views forward to the handler through
 * small listener classes. Each of the two setters sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings() takes the bits under the lock and updates the text views, the handlers
 * or both. Neither variable is observed, so edits inside a SpecialInfo appear only after
 * setSpecialInfo is called again.
 */
package com.altaren.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.specials.MonthSpecialFragment;
import com.altaren.student.entity.SpecialInfo;

public class MonthSpecialBinding extends android.databinding.ViewDataBinding {
	
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Two row layouts that take no bound value are found by id and placed in slots 6 and 7.
        sViewsWithIds.put(R.id.ll_class_buy, 6);
        sViewsWithIds.put(R.id.ll_start_class, 7);
    }
    // views
    public final ImageView iconView;
    public final LinearLayout classBuyLayout;
    public final LinearLayout startClassLayout;
    // variables
    private MonthSpecialFragment.MonthSpecialClickHandler listener;
    private SpecialInfo specialInfo;
    private MonthSpecialBinding.StartClickListener startClickListener;
    private MonthSpecialBinding.BuyClickListener buyClickListener;
    private MonthSpecialBinding.IconClickListener iconClickListener;

    public MonthSpecialBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observed-object slots; onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Eight slots: the root and the five bound views in slots 0 to 5 have their tags cleared,
        // and slots 6 and 7 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.iconView = ((ImageView) bindings[1]);
        this.iconView.setTag(null);
        this.classBuyLayout = ((LinearLayout) bindings[6]);
        this.startClassLayout = ((LinearLayout) bindings[7]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.titleText = ((TextView) bindings[2]);
        this.titleText.setTag(null);
        this.schoolTimeText = ((TextView) bindings[3]);
        this.schoolTimeText.setTag(null);
        this.buyActionLayout = ((LinearLayout) bindings[4]);
        this.buyActionLayout.setTag(null);
        this.startActionLayout = ((LinearLayout) bindings[5]);
        this.startActionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and is part of both masks, 0x5 and 0x6, so the first
                // pass writes every bound view.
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
    public void setListener(MonthSpecialFragment.MonthSpecialClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 0x2 selects the text block in executeBindings().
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
        // Ids 18 and 29 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false, and a value of the wrong type throws ClassCastException from the cast.
        switch (variableId) {
            case 18:
                setListener((MonthSpecialFragment.MonthSpecialClickHandler) variable);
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
        // The locked read-and-clear keeps any bit set during the pass for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String specialInfoSchool_time = null;
        // Both variables are read once into locals, so a concurrent setter cannot change them
        // partway through this pass.
        MonthSpecialFragment.MonthSpecialClickHandler Listener = listener;
        java.lang.String specialInfoTitle = null;
        SpecialInfo specialInfo = this.specialInfo;
        MonthSpecialBinding.StartClickListener ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull = null;
        MonthSpecialBinding.BuyClickListener ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull = null;
        MonthSpecialBinding.IconClickListener ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // Each stub is made once, kept in a field and then pointed at the current handler.
                // A null handler skips this block, leaving all three locals null, so all three
                // views lose their handlers.
                if (Listener != null) {
                    // reuse or create the click stubs and bind them to the listener
                    ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull = ((startClickListener == null) ? (startClickListener = new MonthSpecialBinding.StartClickListener()) : (startClickListener)).setListener(Listener);
                    ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull = ((buyClickListener == null) ? (buyClickListener = new MonthSpecialBinding.BuyClickListener()) : (buyClickListener)).setListener(Listener);
                    ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull = ((iconClickListener == null) ? (iconClickListener = new MonthSpecialBinding.IconClickListener()) : (iconClickListener)).setListener(Listener);
                }
        }
        // 0x6 is 0x2 | 0x4. A null specialInfo leaves both strings null, and both text views are
        // then set to null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (specialInfo != null) {
                    // read specialInfo.title
                    specialInfoTitle = specialInfo.getTitle();
                    // read specialInfo.school_time
                    specialInfoSchool_time = specialInfo.getSchool_time();
                }
        }
        // Example: setListener alone sets 0x1, which passes this mask but misses 0x6, so the texts
        // are not touched.
        if ((dirtyFlags & 0x5L) != 0) {

            // iconView reaches onRefreshClick, buyActionLayout reaches onPayClick and
            // startActionLayout reaches onActionClick.
            this.iconView.setOnClickListener(ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull);
            this.buyActionLayout.setOnClickListener(ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNullListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull);
            this.startActionLayout.setOnClickListener(ListenerMonthSpecialFragmentMonthSpecialClickHandlerSetListenerListenerNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, specialInfoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.schoolTimeText, specialInfoSchool_time);
        }
    }
    // Listener Stub Implementations
    public static class StartClickListener implements android.view.View.OnClickListener{
        /**
         * Receives clicks from startActionLayout and keeps the handler that was passed in on the
         * most recent pass.
         */
        private MonthSpecialFragment.MonthSpecialClickHandler value;
        /**
         * Returns null for a null handler, so executeBindings() installs no handler rather than
         * one without a target.
         */
        public MonthSpecialBinding.StartClickListener setListener(MonthSpecialFragment.MonthSpecialClickHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onActionClick(view);
        }
    }
    public static class BuyClickListener implements android.view.View.OnClickListener{
        /**
         * Handler set on each pass that rebinds listeners; the stub itself stays the one held in
         * buyClickListener.
         */
        private MonthSpecialFragment.MonthSpecialClickHandler value;
        /**
         * Null in gives null out, as in StartClickListener.
         */
        public MonthSpecialBinding.BuyClickListener setListener(MonthSpecialFragment.MonthSpecialClickHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onPayClick(view);
        }
    }
    public static class IconClickListener implements android.view.View.OnClickListener{
        /**
         * Handler set on each pass that rebinds listeners; the stub itself stays the one held in
         * iconClickListener.
         */
        private MonthSpecialFragment.MonthSpecialClickHandler value;
        /**
         * Null in gives null out, as in StartClickListener.
         */
        public MonthSpecialBinding.IconClickListener setListener(MonthSpecialFragment.MonthSpecialClickHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onRefreshClick(view);
        }
    }
	/**
	 * These bound views stay private; callers can reach only iconView and the two id-found
	 * layouts.
	 */
	private final TextView titleText;
	private final TextView schoolTimeText;
	private final LinearLayout buyActionLayout;
	private final LinearLayout rootLayout;
	private final LinearLayout startActionLayout;
	/**
	 * The constructor's call to invalidateAll() replaces this with 0x4.
	 */
	private long mDirtyFlags = -1;
	public static MonthSpecialBinding bind(View view, android.databinding.DataBindingComponent component) {
		// Only a root whose tag names this layout is accepted; any other tag, null included,
		// throws RuntimeException.
		if (!"layout/fragment_month_special_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new MonthSpecialBinding(component, view);
	}
	
}
