/*
 * Binds a course package and a click handler onto a confirmation screen. The handler setter owns
 * bit 0x1 and the package setter owns 0x2, while 0x4, set by invalidateAll(), refreshes both.
 * executeBindings() takes and clears the flags, then rewrites the package views under mask 0x6 and
 * the button listener under mask 0x5. The package's special type decides whether the content
 * section shows and which explanation string appears, and its price is shown as plain text. Clicks
 * reach the handler through one cached OnClickListenerImpl that is repointed on each handler
 * change, and bind() accepts only a view tagged for this layout.
 */
package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.pay.ConfirmPackageActivity;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.utils.UiUtils;
import com.altaren.student.widget.AppTitleBar;

public class ConfirmPackageBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Maps layout ids to slots 8 to 13; slots 0 to 7 are the views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.app_title_bar, 8);
        viewsWithIds.put(R.id.scroll_view, 9);
        viewsWithIds.put(R.id.textView2, 10);
        viewsWithIds.put(R.id.tv_course_times, 11);
        viewsWithIds.put(R.id.ll_start_date, 12);
        viewsWithIds.put(R.id.tv_start_date, 13);
    }
    public final AppTitleBar titleBar;
    public final Button confirmButton;
    public final LinearLayout contentLayout;
    private final RelativeLayout rootLayout;
    private final ImageView logoImage;
    private final TextView nameText;
    private final TextView descriptionText;
    public final LinearLayout startDateLayout;
    private final TextView explainText;
    public final ScrollView scrollView;
    public final TextView labelText;
    public final TextView courseTimesText;
    public final TextView priceText;
    public final TextView startDateText;
    // variables
    private ConfirmPackageActivity.SubmitClickHandler mHandler;
    private CoursePackageInfo mPackageInfo;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    /**
     * All bits set at first, then narrowed to 0x4 by the constructor's invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public ConfirmPackageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots cover indices 0 to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.titleBar = (AppTitleBar) bindings[8];
        this.confirmButton = (Button) bindings[7];
        this.confirmButton.setTag(null);
        this.contentLayout = (LinearLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.startDateLayout = (LinearLayout) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.explainText = (TextView) bindings[5];
        this.explainText.setTag(null);
        this.scrollView = (ScrollView) bindings[9];
        this.labelText = (TextView) bindings[10];
        this.courseTimesText = (TextView) bindings[11];
        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);
        this.startDateText = (TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks executeBindings() tests (0x5 and 0x6), so both groups are rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (0 passed to super), so this has nothing to handle.
        return false;
    }

    /**
     * Bit 0x1 passes only mask 0x5, so a new handler re-installs the button listener and nothing
     * else.
     */
    public void setHandler(ConfirmPackageActivity.SubmitClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x2 passes only mask 0x6, so new package info rewrites the logo, texts, price and
     * content visibility but not the listener.
     */
    public void setPackageInfo(CoursePackageInfo PackageInfo) {
        this.mPackageInfo = PackageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong type fails the cast.
        switch (variableId) {
            case 18:
                setHandler((ConfirmPackageActivity.SubmitClickHandler) variable);
                return true;
            case 11:
                setPackageInfo((CoursePackageInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock; bits set by setters during the pass survive,
        // and those setters make their own rebind request.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;
        java.lang.String packageInfoLogoUrl = null;
        java.lang.String packageInfoName = null;
        boolean rootSpecialTypeId = false;
        com.altaren.student.control.pay.ConfirmPackageActivity.SubmitClickHandler handler = mHandler;
        double packageInfoPrice = 0;
        int packageInfoSpecialTypeId = 0;
        java.lang.String packageInfoDescription = null;
        int rootSpecialTypeIdViewGONEViewVISIBLEViewGONE = 0;
        java.lang.String explainTextAndroidStringPackageExplain2ExplainTextAndroidStringPackageExplain3 = null;
        java.lang.String stringValueOfPackageInfoPrice = null;
        com.altaren.student.entity.CoursePackageInfo packageInfo = mPackageInfo;

        if ((dirtyFlags & 0x5L) != 0) {
		// With a null handler the local listener stays null, and the button's listener is then set
		// to null, clearing any earlier one.
		if (handler != null) {
			// read handler::onClick
			handlerOnClickAndroidViewViewOnClickListener = (mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener;
			// setValue returns the listener itself for a non-null handler, so the cached object is
			// what gets installed.
			handlerOnClickAndroidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
		}
	}
        if ((dirtyFlags & 0x6L) != 0) {
		// Null package info leaves the defaults: null texts and logo URL, type 0 and price 0.
		if (packageInfo != null) {
			// read packageInfo.logo_url
			packageInfoLogoUrl = packageInfo.getLogo_url();
			// read packageInfo.name
			packageInfoName = packageInfo.getName();
			// read packageInfo.description
			packageInfoDescription = packageInfo.getDescription();
			// read packageInfo.special_type_id
			packageInfoSpecialTypeId = packageInfo.getSpecial_type_id();
			// read packageInfo.price
			packageInfoPrice = packageInfo.getPrice();
		}


		// read packageInfo.special_type_id == 1
		rootSpecialTypeId = (packageInfoSpecialTypeId) == (1);
		// String.valueOf on a double always keeps a decimal part: 12.5 gives "12.5", 30 gives
		// "30.0", and null package info gives "0.0".
		stringValueOfPackageInfoPrice = String.valueOf(packageInfoPrice);
		if((dirtyFlags & 0x6L) != 0) {
			if(rootSpecialTypeId) {
					dirtyFlags |= 0x40L;
			}
			else {
					dirtyFlags |= 0x20L;
			}
		}


		// read packageInfo.special_type_id == 1 ? View.VISIBLE : View.GONE
		rootSpecialTypeIdViewGONEViewVISIBLEViewGONE = ((rootSpecialTypeId) ? (View.VISIBLE) : (View.GONE));
		if((dirtyFlags & 0x6L) != 0) {
			if((rootSpecialTypeIdViewGONEViewVISIBLEViewGONE) == (View.GONE)) {
					dirtyFlags |= 0x10L;
			}
			else {
					dirtyFlags |= 0x8L;
			}
		}

	// Type 1 selects package_explain_2; every other type, including the default 0, selects
	// package_explain_3.
	explainTextAndroidStringPackageExplain2ExplainTextAndroidStringPackageExplain3 = explainText.getResources().getString((rootSpecialTypeId) ? (R.string.package_explain_2) : (R.string.package_explain_3));
	}

	if((dirtyFlags & 0x6L) != 0) {
		// Example: type 1 shows contentLayout, while type 3 sets it to GONE so it takes no space
		// in the layout.
		this.contentLayout.setVisibility(rootSpecialTypeIdViewGONEViewVISIBLEViewGONE);
		UiUtils.loadImage(this.logoImage, packageInfoLogoUrl);
		android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, packageInfoName);
		android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, packageInfoDescription);
		android.databinding.adapters.TextViewBindingAdapter.setText(this.explainText, explainTextAndroidStringPackageExplain2ExplainTextAndroidStringPackageExplain3);
		android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, stringValueOfPackageInfoPrice);
	}
    // Runs after the package group, and only when the handler bit or the full-refresh bit was
    // taken.
    if ((dirtyFlags & 0x5L) != 0) {
        this.confirmButton.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
    }
    }
    // forwards clicks to the bound handler
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the current handler, which receives every click.
         */
        private ConfirmPackageActivity.SubmitClickHandler value;
        public OnClickListenerImpl setValue(ConfirmPackageActivity.SubmitClickHandler value) {
            this.value = value;
            // Returns null for a null handler so no listener is installed; executeBindings() only
            // calls this with a non-null one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the click and its view unchanged to the handler.
            this.value.onClick(view); 
        }
    }

    public static ConfirmPackageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or not tagged at all, throws instead of binding.
        if (!"layout/activity_confirm_package_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ConfirmPackageBinding(bindingComponent, view);
    }
}
