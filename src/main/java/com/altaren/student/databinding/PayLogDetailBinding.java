/*
 * Data binding for the pay-log detail screen that fills eight text views from one PayLogInfo.
 * setPayLogInfo, or setVariable with id 35, stores the entity, sets bit 0x1 and asks for a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the lock.
 * If either bit is set, it reads every getter once and writes all eight texts together. Nothing
 * observes the entity itself, so later changes to the same PayLogInfo appear only after it is set
 * again or the binding is invalidated.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.PayLogInfo;

/**
 * Binds activity_pay_log_detail to a PayLogInfo. Bit 0x1 is payLogInfo and bit 0x2 is invalidate
 * all.
 */
public class PayLogDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because every view is reached through its binding tag and none by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView orderIdText;
    private final TextView channelText;
    private final TextView amountText;
    private final TextView countText;
    private final TextView beginDateText;
    private final TextView orderTimeText;
    private final TextView orderDetailText;
    // values
    private PayLogInfo payLogInfo;

    /**
     * -1 marks all bits dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public PayLogDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots, all tagged views.
        Object[] views = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        titleText = (TextView) views[0x1];
        titleText.setTag(null);
        orderIdText = (TextView) views[0x2];
        orderIdText.setTag(null);
        channelText = (TextView) views[0x3];
        channelText.setTag(null);
        amountText = (TextView) views[0x4];
        amountText.setTag(null);
        countText = (TextView) views[0x5];
        countText.setTag(null);
        beginDateText = (TextView) views[0x6];
        beginDateText.setTag(null);
        orderTimeText = (TextView) views[0x7];
        orderTimeText.setTag(null);
        orderDetailText = (TextView) views[0x8];
        orderDetailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PayLogDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag names this layout can be bound; any other tag, null included,
        // throws.
        if (!"layout/activity_pay_log_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayLogDetailBinding(bindingComponent, view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setter called during the pass raises
            // a fresh bit and gets its own later pass, instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }
        // 0x3 covers both the variable bit and invalidate all, so either one rewrites all eight
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null payLogInfo leaves every value empty.
            String title = null;
            String orderId = null;
            String channel = null;
            String amount = null;
            String count = null;
            String beginDate = null;
            String orderTime = null;
            String orderDetail = null;
            if (payLogInfo != null) {
                title = payLogInfo.getPackage_title();
                orderId = payLogInfo.getOrder_id();
                channel = payLogInfo.getChannel_title();
                // Only the amount is formatted: getAmount fills the R.string.price resource
                // string, read through the amount view's resources. The other seven values are
                // shown exactly as returned.
                amount = amountText.getResources().getString(R.string.price, payLogInfo.getAmount());
                count = payLogInfo.getCount();
                beginDate = payLogInfo.getBegin_date();
                orderTime = payLogInfo.getOrder_time();
                orderDetail = payLogInfo.getOrderDetailString();
            }
            TextViewBindingAdapter.setText(titleText, title);
            TextViewBindingAdapter.setText(orderIdText, orderId);
            TextViewBindingAdapter.setText(channelText, channel);
            TextViewBindingAdapter.setText(amountText, amount);
            TextViewBindingAdapter.setText(countText, count);
            TextViewBindingAdapter.setText(beginDateText, beginDate);
            TextViewBindingAdapter.setText(orderTimeText, orderTime);
            TextViewBindingAdapter.setText(orderDetailText, orderDetail);
        }
    }

    /**
     * The entity is stored before the flag is raised, so the pass that requestRebind schedules
     * sees the new value.
     */
    public void setPayLogInfo(PayLogInfo payLogInfo) {
        this.payLogInfo = payLogInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable routes to this setter.
        super.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 35 is the only id this binding accepts; any other id returns false and changes nothing.
        switch (variableId) {
            case 35:
                setPayLogInfo((PayLogInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The entity is held as a plain value, so there are no observed fields to react to.
        return false;
    }
}
