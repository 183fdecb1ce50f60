/*
 * Binds a card record and a click callback onto a course-code detail screen. The listener setter
 * owns bit 0x1 and the card setter owns 0x2, with 0x4 from invalidateAll() covering both.
 * executeBindings() rewrites the listeners under mask 0x5 and the three card texts under mask 0x6.
 * One cached OnClickListenerImpl forwards clicks from both the action button and the card layout
 * to the same callback.
 */
package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.CardInfo;
import com.altaren.student.utils.ClickCallback;
import com.altaren.student.widget.AppTitleBar;

public class CourseCodeDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Id-mapped views take slots 6 to 8; slots 0 to 5 are the views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.app_title_bar, 6);
        viewsWithIds.put(R.id.tv_course_code, 7);
        viewsWithIds.put(R.id.tv_start_date, 8);
    }
    // views
    public final AppTitleBar titleBar;
    public final Button actionButton;
    public final TextView codeText;
    public final LinearLayout cardLayout;
    public final TextView courseCodeText;
    private final LinearLayout rootLayout;
    public final TextView detailText;
    public final TextView descriptionText;
    public final TextView startDateText;
    // variables
    private ClickCallback mListener;
    private CardInfo mCardInfo;
    // listeners
    private OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Narrowed from all bits to 0x4 by the constructor's invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public CourseCodeDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, indices 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.actionButton = (Button) bindings[5];
        this.actionButton.setTag(null);
        this.titleBar = (AppTitleBar) bindings[6];
        this.codeText = (TextView) bindings[1];
        this.codeText.setTag(null);
        this.cardLayout = (LinearLayout) bindings[4];
        this.cardLayout.setTag(null);
        this.courseCodeText = (TextView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailText = (TextView) bindings[2];
        this.detailText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.startDateText = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks 0x5 and 0x6, so the listeners and the texts are all
            // rewritten.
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
        // No observed fields were registered (0 passed to super), so this has nothing to handle.
        return false;
    }

    /**
     * Bit 0x1 passes only mask 0x5, so a new callback re-installs the listeners without touching
     * the texts.
     */
    public void setListener(ClickCallback Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x2 passes only mask 0x6; a null card then sets all three texts to null.
     */
    public void setCardInfo(CardInfo CardInfo) {
        this.mCardInfo = CardInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a wrongly typed value fails the cast.
        switch (variableId) {
            case 18:
                setListener((ClickCallback) variable);
                return true;
            case 7:
                setCardInfo((CardInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock; setters called during the pass set fresh bits and request
        // their own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listenerOnClickAndroidViewViewOnClickListener = null;
        java.lang.String cardInfoTitle = null;
        java.lang.String cardInfoDetail = null;
        com.altaren.student.utils.ClickCallback listener = mListener;
        com.altaren.student.entity.CardInfo cardInfo = mCardInfo;
        java.lang.String cardInfoDescription = null;

        if ((dirtyFlags & 0x5L) != 0) {
		// A null callback leaves the local listener null, which then clears the listeners on both
		// views.
		if (listener != null) {
			// read listener::onClick
			listenerOnClickAndroidViewViewOnClickListener = (mListenerOnClickAndroidViewViewOnClickListener == null) ? (mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickAndroidViewViewOnClickListener;
			listenerOnClickAndroidViewViewOnClickListener = mListenerOnClickAndroidViewViewOnClickListener.setValue(listener);
		}
	}
        if ((dirtyFlags & 0x6L) != 0) {
		if (cardInfo != null) {
			// read cardInfo.title
			cardInfoTitle = cardInfo.getTitle();
			// read cardInfo.detail
			cardInfoDetail = cardInfo.getDetail();
			// read cardInfo.description
			cardInfoDescription = cardInfo.getDescription();
		}
	}
	if ((dirtyFlags & 0x5L) != 0) {
		// The same listener instance goes on both views, so a tap on either reaches the one
		// callback, with the tapped view as its argument.
		this.actionButton.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
		this.cardLayout.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
	}
	if ((dirtyFlags & 0x6L) != 0) {
		// codeText shows the card title; courseCodeText and startDateText are not written here.
		android.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, cardInfoTitle);
		android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, cardInfoDetail);
		android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, cardInfoDescription);
	}
    }
    // forwards clicks to the bound callback
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The current callback, replaced on each setValue call.
         */
        private ClickCallback value;
        public OnClickListenerImpl setValue(ClickCallback value) {
            this.value = value;
            // Null in gives null out, so a null callback is never installed through this object.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }

    public static CourseCodeDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag throws.
        if (!"layout/activity_course_code_detail_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new CourseCodeDetailBinding(bindingComponent, view);
    }
}
