/*
 * Binds one RankInfo, a rank label string and a RankClickHandler onto the views of a rank list
 * row. Each setter stores its value, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears the flags, then refreshes only the views whose mask
 * overlaps that snapshot. The score decides whether the score, evaluation label, share button and
 * share text are visible, and the rank style decides the evaluation label and whether the rank
 * container shows. Two small listener classes are created once and reused, and each forwards
 * clicks to the current handler.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.control.record.RankAdapter.RankViewHolder.RankClickHandler;
import com.altaren.student.entity.RankInfo;
import com.altaren.student.utils.UiUtils;

public class ItemMyRankListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Public so callers can reach the share text view directly; executeBindings also fills it from
     * the rank through a formatted string resource.
     */
    public final TextView shareRankText;
    // views
    private final LinearLayout rootLayout;
    private final RelativeLayout rankContainer;
    private final TextView rankLabel;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView evaluationView;
    private final TextView scoreView;
    private final TextView markView;
    private final ImageView shareButton;
    // variables
    private RankClickHandler presenter;
    // values
    private RankInfo rankInfo;
    private String rankText;

    /**
     * Listener instances are cached here: each is created the first time a non-null presenter is
     * bound and is reused for every later presenter.
     */
    private RankDetailClickListener rankDetailListener;
    private MyRankClickListener myRankListener;

    // 0x1: presenter, 0x2: rankInfo, 0x4: rankText, 0x8: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings gathers the layout's ten tagged views into an array by index. Each view's tag is
     * cleared once it is picked up, and invalidateAll schedules the first full bind.
     */
    public ItemMyRankListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0x0];
        rootLayout.setTag(null);
        rankContainer = (RelativeLayout) views[0x1];
        rankContainer.setTag(null);
        rankLabel = (TextView) views[0x2];
        rankLabel.setTag(null);
        avatarView = (ImageView) views[0x3];
        avatarView.setTag(null);
        nameView = (TextView) views[0x5];
        nameView.setTag(null);
        evaluationView = (TextView) views[0x6];
        evaluationView.setTag(null);
        scoreView = (TextView) views[0x7];
        scoreView.setTag(null);
        markView = (TextView) views[0x8];
        markView.setTag(null);
        shareButton = (ImageView) views[0x9];
        shareButton.setTag(null);
        shareRankText = (TextView) views[0x4];
        shareRankText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemMyRankListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view inflated from any other layout is rejected
        // with a RuntimeException instead of being cast to the wrong views.
        if (!"layout/item_my_rank_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyRankListBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the 0x8 bit. Every mask in executeBindings (0xa, 0x9, 0xc) includes it, so
            // the next pass rebinds all views, and replacing the pending bits loses nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The field starts at -1 (all bits set) until the constructor's invalidateAll narrows
            // it to 0x8, so a fresh binding always reports pending work.
            return (mDirtyFlags != 0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared together under the lock. A setter that runs after this point
        // marks a new bit and requests its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }

        //region Values

        final boolean evaluationMarkStyle;
        final boolean totalMarkStyle;
        final boolean noMark;
        final boolean anonymousName;
        final String avatar;
        final String name;
        final String score;
        final String rank;
        final String shareText;
        // Mask 0xa means rankInfo changed (0x2) or everything was invalidated (0x8). For example,
        // after setRankInfo the flags are 0x2 and this branch runs; after setRankText alone they
        // are 0x4 and it is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            final int rankStyle;
            // With no rankInfo the rank style falls back to 0, so the row gets the total-mark
            // label and the rank container is hidden.
            if (rankInfo == null) {
                rank = null;
                score = null;
                rankStyle = 0;
                avatar = null;
                name = null;
            } else {
                rank = rankInfo.getRank();
                score = rankInfo.getScore();
                rankStyle = rankInfo.getRankStyle();
                avatar = rankInfo.getStudent_avatar();
                name = rankInfo.getStudent_name();
            }
            evaluationMarkStyle = rankStyle == 1;
            totalMarkStyle = rankStyle == 0;
            // The rank is passed as the format argument of the share string resource.
            shareText = shareRankText.getResources().getString(R.string.class_ranking_share_rank, rank);
            // The score is parsed as a decimal integer. A score of "0" marks the row as having no
            // mark, which hides the score, evaluation label, share button and share text below.
            noMark = Integer.valueOf(score).intValue() == 0;
            // An empty name makes nameView show the placeholder name string instead.
            anonymousName = StringUtils.isEmpty(name);
        } else {
            // These defaults are never shown, because the view updates below test the same 0xa
            // mask.
            avatar = null;
            name = null;
            shareText = null;
            evaluationMarkStyle = false;
            totalMarkStyle = false;
            noMark = false;
            anonymousName = false;
            score = null;
        }
        //endregion
        //region Binding

        final RankDetailClickListener rankDetailListener;
        final MyRankClickListener myRankListener;
        // Listeners are refreshed only when the presenter changed (0x1) or on full invalidation
        // (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
            // A null presenter leaves both views with a null click listener.
            if (presenter == null) {
                rankDetailListener = null;
                myRankListener = null;
            } else {
                // setPresenter returns the listener itself for a non-null presenter, so the same
                // instance is simply pointed at the new handler.
                rankDetailListener = (this.rankDetailListener == null ? (this.rankDetailListener = new RankDetailClickListener()) : this.rankDetailListener).setPresenter(presenter);
                myRankListener = (this.myRankListener == null ? (this.myRankListener = new MyRankClickListener()) : this.myRankListener).setPresenter(presenter);
            }
        } else {
            rankDetailListener = null;
            myRankListener = null;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // The rank container gets MyRankClickListener, which calls handleMyRankClick. The share
            // button gets RankDetailClickListener, which calls handleRankDetailClick.
            rankContainer.setOnClickListener(myRankListener);
            shareButton.setOnClickListener(rankDetailListener);
        }

        // rankText goes to rankLabel when it changed (0x4) or on full invalidation; it does not
        // depend on rankInfo.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(rankLabel, rankText);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // The container is shown only for rank style 1; style 0 and any other value hide it.
            rankContainer.setVisibility(evaluationMarkStyle ? View.VISIBLE : View.GONE);
            UiUtils.loadAvatar(avatarView, avatar);
            TextViewBindingAdapter.setText(nameView, anonymousName ? nameView.getResources().getString(R.string.class_ranking_user_name_hint) : name);
            // Style 0 picks the total-mark label; every other style, including 1, picks the
            // evaluation-mark label.
            TextViewBindingAdapter.setText(evaluationView, totalMarkStyle ? evaluationView.getResources().getString(R.string.class_ranking_total_mark) : evaluationView.getResources().getString(R.string.class_ranking_evaluation_mark));
            evaluationView.setVisibility(noMark ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(scoreView, score);
            scoreView.setVisibility(noMark ? View.GONE : View.VISIBLE);
            // markView itself stays visible; only its text switches between the no-mark and mark
            // strings.
            TextViewBindingAdapter.setText(markView, noMark ? markView.getResources().getString(R.string.class_ranking_no_mark) : markView.getResources().getString(R.string.class_ranking_mark));
            shareButton.setVisibility(noMark ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(shareRankText, shareText);
            shareRankText.setVisibility(noMark ? View.GONE : View.VISIBLE);
        }
        //endregion
    }

    /**
     * Stores the handler, marks bit 0x1, notifies the same id that setVariable routes to this
     * setter, then schedules a rebind. The views change only in the next executeBindings.
     */
    public void setPresenter(RankClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setRankInfo(RankInfo rankInfo) {
        this.rankInfo = rankInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setRankText(String rankText) {
        this.rankText = rankText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 18:
                setPresenter((RankClickHandler) variable);
                return true;
            case 19:
                setRankInfo((RankInfo) variable);
                return true;
            case 37:
                setRankText((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards a click to handleRankDetailClick on the presenter that was set last.
     */
    public static class RankDetailClickListener implements View.OnClickListener {

        private RankClickHandler presenter;

        public RankDetailClickListener setPresenter(RankClickHandler presenter) {
            this.presenter = presenter;
            // Returning null for a null presenter lets the caller install no listener at all.
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            presenter.handleRankDetailClick(v);
        }
    }

    /**
     * Forwards a click to handleMyRankClick on the presenter that was set last; a null presenter
     * makes setPresenter return null.
     */
    public static class MyRankClickListener implements View.OnClickListener {

        private RankClickHandler presenter;

        public MyRankClickListener setPresenter(RankClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            presenter.handleMyRankClick(v);
        }
    }
}
