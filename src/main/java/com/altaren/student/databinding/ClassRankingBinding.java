/*
 * Binds a RankInfo record and two strings onto a ranking screen's views. Each setter stores its
 * value, sets its own dirty bit, notifies its property id and requests a rebind. executeBindings()
 * then takes and clears the flags under the lock and rewrites only the view groups whose mask
 * overlaps them. Rank info drives the avatar, a title chosen by rank style, a formatted rank and
 * the student name; the title string feeds two text views and the subtitle feeds one. bind()
 * checks that the layout carries this binding's tag before constructing.
 */
package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.widget.MarqueeText;
import com.altaren.student.R;
import com.altaren.student.entity.RankInfo;
import com.altaren.student.utils.UiUtils;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binds a RankInfo plus title and subtitle strings onto the class-ranking layout. Dirty bits: 0x1
 * title, 0x2 subtitle, 0x4 rankInfo, 0x8 refresh everything. Within this class only executeBindings() sets the
 * bits back to zero.
 */
public class ClassRankingBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    private static final IncludedLayouts includes = null;

    /**
     * Maps layout ids to slots 8 to 14 of the array mapBindings returns; slots 0 to 7 are the
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.fl_share, 8);
        viewsWithIds.put(R.id.fl_user_head, 9);
        viewsWithIds.put(R.id.app_title_bar, 10);
        viewsWithIds.put(R.id.rg_tab, 11);
        viewsWithIds.put(R.id.rb_total, 12);
        viewsWithIds.put(R.id.rb_evaluation, 13);
        viewsWithIds.put(R.id.rv_rank_list, 14);
    }
    public final AppTitleBar titleBar;
    public final ImageView avatarImage;
    private final FrameLayout rootLayout;
    private final TextView titleText;
    private final TextView nameText;
    private final TextView subtitleText;
    private final TextView rankText;
    private final TextView nameHintText;
    private final MarqueeText marqueeText;
    public final RadioButton evaluationRadio;
    public final RadioButton totalRadio;
    public final RadioGroup tabGroup;
    public final RecyclerView rankList;
    public final LinearLayout shareLayout;
    public final FrameLayout userHeadLayout;
    // variables
    private String mTitle;
    private String mSubtitle;
    private RankInfo mRankInfo;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() narrows it to 0x8 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ClassRankingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 is the slot count, covering indices 0 to 14 read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        this.titleBar = (AppTitleBar) bindings[10];
        this.shareLayout = (LinearLayout) bindings[8];
        this.userHeadLayout = (FrameLayout) bindings[9];
        this.avatarImage = (ImageView) bindings[4];
        // Only views in slots 0 to 7 have their tag cleared after lookup; the id-mapped views in
        // slots 8 to 14 are left as they are.
        this.avatarImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.rankText = (TextView) bindings[5];
        this.rankText.setTag(null);
        this.nameHintText = (TextView) bindings[6];
        this.nameHintText.setTag(null);
        this.marqueeText = (MarqueeText) bindings[7];
        this.marqueeText.setTag(null);
        this.evaluationRadio = (RadioButton) bindings[13];
        this.totalRadio = (RadioButton) bindings[12];
        this.tabGroup = (RadioGroup) bindings[11];
        this.rankList = (RecyclerView) bindings[14];
        // Tags the root with this binding so the binding can be reached from the view.
        setRootTag(root);
        // Schedules the first full pass so every group is written once.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask executeBindings() tests (0xc, 0x9, 0xa), so this one bit refreshes
            // every group.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits only executeBindings() consumes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero observed fields (the 0 passed to super), so there is
        // never a field change to react to.
        return false;
    }

    /**
     * Bit 0x4 passes only the 0xc mask, so a new rank record reruns the rank group and leaves the
     * title and subtitle views alone.
     */
    public void setRankInfo(RankInfo RankInfo) {
        this.mRankInfo = RankInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id that setVariable() routes to this setter.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Example: bit 0x1 fails masks 0xc and 0xa but passes 0x9, so only the marquee and name views
     * are rewritten.
     */
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Bit 0x2 passes only the 0xa mask, so only the subtitle view changes.
     */
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes generic variable ids to the typed setters; a value of the wrong type fails the
        // cast, and an unknown id returns false without touching any flag.
        switch (variableId) {
            case 19:
                setRankInfo((RankInfo) variable);
                return true;
            case 24:
                setTitle((String) variable);
                return true;
            case 28:
                setSubtitle((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock; a setter that runs during this pass sets a
        // fresh bit and makes its own rebind request, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankInfoStudentAvatar = null;
        boolean isTotal = false;
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        java.lang.String rankInfoRank = null;
        java.lang.String rankInfoStudentName = null;
        com.altaren.student.entity.RankInfo rankInfo = mRankInfo;
        java.lang.String stringGetStringRankingShareRankRankInfoRank = null;
        java.lang.String titleTextAndroidStringClassRankingTotalTitleTitleTextAndroidStringClassRankingEvaluationTitle = null;
        int rankInfoRankStyle = 0;
        boolean androidTextTextUtilsIsEmptyRankInfoStudentName = false;

        if ((dirtyFlags & 0xcL) != 0) {
            // With a null rankInfo the locals keep their defaults: rank, name and avatar null and
            // style 0, so the total-ranking title is chosen.
            if (rankInfo != null) {
                rankInfoRankStyle = rankInfo.getRankStyle();
                rankInfoRank = rankInfo.getRank();
                rankInfoStudentName = rankInfo.getStudent_name();
                rankInfoStudentAvatar = rankInfo.getStudent_avatar();
            }
            // Formats the rank into a string resource; when rankInfo is null the format argument
            // is null.
            stringGetStringRankingShareRankRankInfoRank = rankText.getResources().getString(R.string.class_ranking_share_rank, rankInfoRank);

            // rank style 0 is the total ranking
            isTotal = rankInfoRankStyle == 0;
            if((dirtyFlags & 0xcL) != 0) {
                if(isTotal) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if((androidTextTextUtilsIsEmptyRankInfoStudentName=StringUtils.isEmpty(rankInfoStudentName))) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // Example: style 0 picks class_ranking_total_title, and any other style, such as 2,
            // picks class_ranking_evaluation_title.
            titleTextAndroidStringClassRankingTotalTitleTitleTextAndroidStringClassRankingEvaluationTitle = ((isTotal) ? (titleText.getResources().getString(R.string.class_ranking_total_title)) : (titleText.getResources().getString(R.string.class_ranking_evaluation_title)));

            // an empty student name is replaced by the hint text
            if (androidTextTextUtilsIsEmptyRankInfoStudentName) {
                rankInfoStudentName = nameHintText.getResources().getString(R.string.class_ranking_user_name_hint);
            }
        }

        // Writes the four rank-driven views only when bit 0x4 or 0x8 was taken.
        if ((dirtyFlags & 0xcL) != 0) {
            UiUtils.loadAvatar(this.avatarImage, rankInfoStudentAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextAndroidStringClassRankingTotalTitleTitleTextAndroidStringClassRankingEvaluationTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, stringGetStringRankingShareRankRankInfoRank);
            // nameHintText shows the student name, or the hint string substituted above when the
            // name is empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameHintText, rankInfoStudentName);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The marquee and the name view both show the same title string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.marqueeText, title);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    public static ClassRankingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's tag; a null tag also fails the equals
        // check and throws.
        if (!"layout/activity_class_ranking_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ClassRankingBinding(bindingComponent, view);
    }
}
