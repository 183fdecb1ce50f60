/*
 * Binds an evaluation record, a list adapter, a course title, an icon URL and report text onto an
 * evaluation-detail screen. Each setter owns one dirty bit: 0x1 adapter, 0x2 record, 0x4 course
 * title, 0x8 icon URL and 0x10 report. invalidateAll() sets 0x20. executeBindings() pairs each bit
 * with 0x20 in a mask, so each view group is rewritten when its own input changes or a full
 * refresh is pending. The record drives the topic, score and teacher-comment texts, and the
 * comment section is hidden when the comment is empty.
 */
package com.altaren.student.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.R;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.utils.UiUtils;
import com.altaren.student.widget.AppTitleBar;

public class EvaluateDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Ids map to slots 11 to 28 of the array built in the constructor; slots 0 to 10 are the views
     * whose tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.rl_share, 11);
        viewsWithIds.put(R.id.ll_user, 12);
        viewsWithIds.put(R.id.ll_data_title, 13);
        viewsWithIds.put(R.id.app_title_bar, 14);
        viewsWithIds.put(R.id.scroll_view, 15);
        viewsWithIds.put(R.id.tv_course_tilte, 16);
        viewsWithIds.put(R.id.separator, 17);
        viewsWithIds.put(R.id.tv_year_month_day, 18);
        viewsWithIds.put(R.id.tv_time_period, 19);
        viewsWithIds.put(R.id.rl_evaluate_teacher, 20);
        viewsWithIds.put(R.id.tv_report_title, 21);
        viewsWithIds.put(R.id.tv_evaluate_done, 22);
        viewsWithIds.put(R.id.iv_icon_more, 23);
        viewsWithIds.put(R.id.tv_score_title, 24);
        viewsWithIds.put(R.id.tv_score, 25);
        viewsWithIds.put(R.id.tv_full_score, 26);
        viewsWithIds.put(R.id.ns_lv_class_evaluate_report, 27);
        viewsWithIds.put(R.id.tv_no_evaluate, 28);
    }
    public final AppTitleBar titleBar;
    public final ImageView moreIcon;
    public final ImageView icon;
    private final View divider;
    public final LinearLayout dataTitleLayout;
    public final LinearLayout detailLayout;
    public final LinearLayout userLayout;
    private final TextView courseNameText;
    public final NoScrollListview classListView;
    private final TextView topicTitleText;
    private final TextView studentScoreText;
    private final LinearLayout teacherCommentLayout;
    private final TextView teacherCommentText;
    private final FrameLayout rootLayout;
    public final NoScrollListview evaluateReportListView;
    public final RelativeLayout evaluateTeacherLayout;
    public final RelativeLayout shareLayout;
    public final TextView separatorText;
    public final TextView courseTitleText;
    public final TextView evaluateDoneText;
    public final TextView fullScoreText;
    public final TextView noEvaluateText;
    public final TextView reportTitleText;
    public final TextView scoreText;
    public final TextView scoreTitleText;
    public final TextView timePeriodText;
    public final ScrollView scrollView;
    public final TextView evaluateStatusText;
    public final TextView dateText;
    // variables
    private BaseAdapter mAdapter;
    private RecordInfo mRecordInfo;
    private String mCourseTitle;
    private String mIconUrl;
    /**
     * Kept as a CharSequence, so the report setter accepts non-String text as well as plain
     * strings.
     */
    private CharSequence mReport;
    /**
     * All bits set at first; the constructor narrows this to 0x20.
     */
    private long mDirtyFlags = -1L;

    public EvaluateDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 29 slots, indices 0 to 28.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, includes, viewsWithIds);
        this.titleBar = (AppTitleBar) bindings[14];
        this.moreIcon = (ImageView) bindings[23];
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.dataTitleLayout = (LinearLayout) bindings[13];
        this.detailLayout = (LinearLayout) bindings[8];
        this.detailLayout.setTag(null);
        this.userLayout = (LinearLayout) bindings[12];
        this.classListView = (NoScrollListview) bindings[6];
        this.classListView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // divider is a plain View; only its visibility is bound, and it follows the teacher
        // comment.
        this.divider = (View) bindings[10];
        this.divider.setTag(null);
        this.courseNameText = (TextView) bindings[3];
        this.courseNameText.setTag(null);
        this.topicTitleText = (TextView) bindings[4];
        this.topicTitleText.setTag(null);
        this.studentScoreText = (TextView) bindings[5];
        this.studentScoreText.setTag(null);
        this.teacherCommentLayout = (LinearLayout) bindings[7];
        this.teacherCommentLayout.setTag(null);
        this.teacherCommentText = (TextView) bindings[9];
        this.teacherCommentText.setTag(null);
        this.evaluateReportListView = (NoScrollListview) bindings[27];
        this.evaluateTeacherLayout = (RelativeLayout) bindings[20];
        this.shareLayout = (RelativeLayout) bindings[11];
        this.separatorText = (TextView) bindings[17];
        this.courseTitleText = (TextView) bindings[16];
        this.evaluateDoneText = (TextView) bindings[22];
        this.fullScoreText = (TextView) bindings[26];
        this.noEvaluateText = (TextView) bindings[28];
        this.reportTitleText = (TextView) bindings[21];
        this.scoreText = (TextView) bindings[25];
        this.scoreTitleText = (TextView) bindings[24];
        this.timePeriodText = (TextView) bindings[19];
        this.scrollView = (ScrollView) bindings[15];
        this.evaluateStatusText = (TextView) bindings[2];
        this.evaluateStatusText.setTag(null);
        this.dateText = (TextView) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask executeBindings() tests, so it rewrites every group.
            mDirtyFlags = 0x20L;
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
        // No observed fields were registered (0 passed to super), so nothing is handled here.
        return false;
    }

    public void setAdapter(BaseAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Each setter owns one bit, so setting only the adapter (0x1) rewrites only the list in
        // executeBindings().
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x2 passes only mask 0x22, so a new record rewrites the topic, score and comment and
     * recomputes their visibility.
     */
    public void setRecordInfo(RecordInfo RecordInfo) {
        this.mRecordInfo = RecordInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x10 passes only mask 0x30, which rewrites just the status text.
     */
    public void setReport(CharSequence Report) {
        this.mReport = Report;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     * Bit 0x4 passes only mask 0x24, which rewrites just the course name.
     */
    public void setCourseTitle(String CourseTitle) {
        this.mCourseTitle = CourseTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x8 passes only mask 0x28, which reloads just the icon.
     */
    public void setIconUrl(String IconUrl) {
        this.mIconUrl = IconUrl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong type fails its cast.
        switch (variableId) {
            case 26:
                setAdapter((BaseAdapter) variable);
                return true;
            case 21:
                setRecordInfo((RecordInfo) variable);
                return true;
            case 43:
                setReport((CharSequence) variable);
                return true;
            case 9:
                setCourseTitle((String) variable);
                return true;
            case 44:
                setIconUrl((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter called during this pass sets a
        // new bit and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.BaseAdapter adapter = mAdapter;
        java.lang.String recordInfoTopicTitle = null;
        int recordInfoStudentScore = 0;
        int recordInfoTeacherCommentRecordInfoStudentScoreViewGONEViewVISIBLE = 0;
        java.lang.String iconUrl = mIconUrl;
        com.altaren.student.entity.RecordInfo recordInfo = mRecordInfo;
        java.lang.String recordInfoTeacherComment = null;
        java.lang.CharSequence report = mReport;
        java.lang.String courseTitle = mCourseTitle;
        java.lang.String stringValueOfRecordInfoStudentScore = null;
        boolean androidTextTextUtilsIsEmptyRecordInfoTeacherComment = false;

        if ((dirtyFlags & 0x22L) != 0) {
            // A null record leaves the defaults: topic and comment null, score 0, so the score
            // text becomes "0".
            if (recordInfo != null) {
                recordInfoStudentScore = recordInfo.getStudent_score();
                recordInfoTopicTitle = recordInfo.getTopic_title();
                recordInfoTeacherComment = recordInfo.getTeacher_comment();
            }
            // The emptiness of the comment, not the score, decides the visibility computed below.
            androidTextTextUtilsIsEmptyRecordInfoTeacherComment = StringUtils.isEmpty(recordInfoTeacherComment);

		// read recordInfo.student_score
		stringValueOfRecordInfoStudentScore = String.valueOf(recordInfoStudentScore);

            if((dirtyFlags & 0x22L) != 0) {
                if(androidTextTextUtilsIsEmptyRecordInfoTeacherComment) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

		// the comment section is hidden when there is no teacher comment
		recordInfoTeacherCommentRecordInfoStudentScoreViewGONEViewVISIBLE = (androidTextTextUtilsIsEmptyRecordInfoTeacherComment) ? (View.GONE) : (View.VISIBLE);
        }

		// Example: a score of 85 with comment "" shows "85" and sets detailLayout and divider to
		// GONE; with a non-empty comment both become VISIBLE.
		if((dirtyFlags & 0x22L) != 0) {
			this.detailLayout.setVisibility(recordInfoTeacherCommentRecordInfoStudentScoreViewGONEViewVISIBLE);
			this.divider.setVisibility(recordInfoTeacherCommentRecordInfoStudentScoreViewGONEViewVISIBLE);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.topicTitleText, recordInfoTopicTitle);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.studentScoreText, stringValueOfRecordInfoStudentScore);
			// The comment text is written even when its section is hidden.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.teacherCommentText, recordInfoTeacherComment);
		}
        if ((dirtyFlags & 0x28L) != 0) {
            // Runs for bit 0x8 or a full refresh; the record plays no part in the icon.
            UiUtils.loadAvatar(this.icon, iconUrl);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The report text goes to evaluateStatusText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.evaluateStatusText, report);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The adapter goes to classListView; evaluateReportListView is not written by this
            // binding.
            UiUtils.setListAdapter(this.classListView, adapter);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The course title goes to courseNameText; courseTitleText is not written here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.courseNameText, courseTitle);
        }
    }

    public static EvaluateDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag throws.
        if (!"layout/activity_evaluate_detail_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new EvaluateDetailBinding(bindingComponent, view);
    }
}
