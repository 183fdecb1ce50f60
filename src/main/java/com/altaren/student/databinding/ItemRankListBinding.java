/*
 * Binds a RankInfo onto a plain ranking row showing the rank number, avatar, name and score.
 * setRankInfo records bit 0x1 and invalidateAll records bit 0x2. executeBindings reads and clears
 * both under the lock and refreshes every bound view when either bit is set. The rank number text
 * is hidden for ranks 1 to 3.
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
import com.altaren.student.entity.RankInfo;
import com.altaren.student.utils.UiUtils;

public class ItemRankListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the iv_rank id to slot 5 so mapBindings can place that untagged view into the array; it
     * is filled in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView rankIcon;
    // views
    private final LinearLayout rootLayout;
    private final TextView rankNumberView;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView scoreView;
    // values
    private RankInfo rankInfo;

    private long mDirtyFlags = -1L;

    public ItemRankListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // rankIcon is found by id rather than by binding tag, so its tag is left alone and nothing
        // here binds it; callers reach it through the public field.
        rankIcon = (ImageView) views[0x5];// view: iv_rank
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        rankNumberView = (TextView) views[0x1];
        rankNumberView.setTag(null);
        avatarView = (ImageView) views[0x2];
        avatarView.setTag(null);
        nameView = (TextView) views[0x3];
        nameView.setTag(null);
        scoreView = (TextView) views[0x4];
        scoreView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemRankListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_rank_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRankListBinding(bindingComponent, view);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }

        //region Values

        final boolean showRankNumber;
        final String avatar;
        final String name;
        final String score;
        final String rank;
        // Mask 0x3 covers both the rankInfo bit and the invalidate-all bit, so either one rebinds
        // the whole row.
        if ((dirtyFlags & 0x3L) != 0) {
            if (rankInfo == null) {
                rank = null;
                score = null;
                name = null;
                avatar = null;
            } else {
                rank = rankInfo.getRank();
                score = rankInfo.getScore();
                avatar = rankInfo.getStudent_avatar();
                name = rankInfo.getStudent_name();
            }
            // The number text is shown only for ranks above 3. For example, "4" is shown, while
            // "1" to "3", or no rank, hide the number view.
            showRankNumber = rank != null && Integer.valueOf(rank).intValue() > 3;
        } else {
            // These defaults are never shown, because the binding block below checks the same 0x3
            // mask.
            avatar = null;
            name = null;
            showRankNumber = false;
            score = null;
            rank = null;
        }
        //endregion
        //region Binding

        if ((dirtyFlags & 0x3L) != 0) {
            // The rank text is always set; whether it shows depends on showRankNumber on the next
            // line.
            TextViewBindingAdapter.setText(rankNumberView, rank);
            rankNumberView.setVisibility(showRankNumber ? View.VISIBLE : View.GONE);
            // The avatar URL, which can be null here when there is no rankInfo, is handed to
            // UiUtils, which loads it into avatarView.
            UiUtils.loadAvatar(avatarView, avatar);
            TextViewBindingAdapter.setText(nameView, name);
            TextViewBindingAdapter.setText(scoreView, score);
        }
        //endregion
    }

    public void setRankInfo(RankInfo rankInfo) {
        this.rankInfo = rankInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than ORing it in. Since the only mask used is 0x3, no pending
            // rankInfo change is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 19:
                setRankInfo((RankInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Filled before any instance is built, so the constructor's mapBindings call can use it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_rank, 0x5);
    }
}
