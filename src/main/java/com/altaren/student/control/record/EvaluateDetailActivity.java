/*
 * A screen that shows the details and score of one class record, and lets the student rate the
 * teacher. A record passed in the intent fills the header at once. Its topic log id is then used
 * to fetch the full record from the server. The fetched record decides which sections are visible
 * and fills a separate share card, built through data binding. The title bar's right action
 * captures that card as a bitmap to share. Returning with RESULT_OK from the evaluation screen
 * marks the teacher evaluation as done without reloading.
 */
package com.altaren.student.control.record;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.BitmapUtil;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.widget.HeadImageView;
import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.AVChat.EvaluateActivity;
import com.altaren.student.databinding.EvaluateDetailBinding;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.widget.AppTitleBar;

public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener {
    private ScoresAdapter evaluateScoreAdapter;
    private RecordInfo recordInfo;
    /**
     * Text used in the share sentence. It comes from the intent extra "total", with a fixed
     * fallback word when that is empty.
     */
    private String totalText;
    private ShareScoresAdapter reportAdapter;

    private EvaluateDetailBinding binding;
    private SharePopupWindow imageSharer;
    private AppTitleBar titleBar;
    private ScrollView scrollView;

    private HeadImageView headImageView;
    private TextView teacherNameView;
    private TextView courseTitleView;
    private TextView dateView;
    private TextView timePeriodView;
    private RelativeLayout evaluateTeacherLayout;
    private TextView evaluateDoneView;
    private ImageView moreIconView;
    private TextView scoreView;
    private TextView fullScoreView;
    private NoScrollListview reportListView;
    private TextView noEvaluateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_evaluate_detail);
        // Views must be found before initData fills them, and initData must read recordInfo before
        // loadRecord uses its id.
        findViews();
        // setOnClickListener makes the row clickable. Because this runs before any response
        // arrives, showRecord's later setClickable(false) is not undone.
        bindListeners();
        initData();

        loadRecord(recordInfo.getTopic_log_id());
    }

    private void initData() {
        titleBar.new AppTitleInfo() {
            @Override
            public void onTitleRight(View view) {
                super.onTitleRight(view);
                TCAgent.onEvent(EvaluateDetailActivity.this, "123");
                Bitmap bitmap = BitmapUtil.captureView(binding.shareLayout);
                LogUtil.info("分享图片大小：" + bitmap.getRowBytes() * bitmap.getHeight());
                if (imageSharer == null) {
                    imageSharer = new SharePopupWindow();
                }
                imageSharer.showAt(binding.getRoot(), bitmap);
            }
        }.intoTitle();

        // Posted so the scroll runs after layout, which leaves the page at the top instead of at a
        // focused child.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
        recordInfo = getIntent().getParcelableExtra("classInfo");
        totalText = getIntent().getStringExtra("total");
        if (StringUtils.isEmpty(totalText)) {
            totalText = "很多";
        }

        headImageView.setImageUrl(recordInfo.getTeacher_avatar());
        teacherNameView.setText(recordInfo.getTeacher_nick());
        courseTitleView.setText(recordInfo.getTopic_title());
        // The record times are in seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, so large second counts cannot overflow int.
        String date = DateUtil.formatMillis(recordInfo.getBegin_time() * 1000L, "yyyy-MM-dd");
        String beginTime = DateUtil.formatMillis(recordInfo.getBegin_time() * 1000L, "HH:mm");
        String endTime = DateUtil.formatMillis(recordInfo.getEnd_time() * 1000L, "HH:mm");
        dateView.setText(date);
        timePeriodView.setText(String.format(getResources().getString(R.string.time_period), beginTime, endTime));
    }

    private void bindListeners() {
        evaluateTeacherLayout.setOnClickListener(this);
    }

    private void findViews() {
        titleBar = findViewById(R.id.app_title_bar);
        scrollView = findViewById(R.id.scroll_view);
        headImageView = findViewById(R.id.head_image_view);
        teacherNameView = findViewById(R.id.tv_teacher_name);
        courseTitleView = findViewById(R.id.tv_course_tilte);
        dateView = findViewById(R.id.tv_year_month_day);
        timePeriodView = findViewById(R.id.tv_time_period);
        evaluateTeacherLayout = findViewById(R.id.rl_evaluate_teacher);
        evaluateDoneView = findViewById(R.id.tv_evaluate_done);
        moreIconView = findViewById(R.id.iv_icon_more);
        scoreView = findViewById(R.id.tv_score);
        fullScoreView = findViewById(R.id.tv_full_score);
        reportListView = findViewById(R.id.ns_lv_class_evaluate_report);
        noEvaluateView = findViewById(R.id.tv_no_evaluate);
    }

    private void loadRecord(String logId) {
        loadingHelper.loadCommentDetail(logId, new JsonCallback<RecordInfo>() {
            @Override
            public void onStart(int tag) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int tag, RecordInfo data, String message) {
                hideLoading();
                recordInfo = data;
                showRecord(recordInfo);
                // bindReport reads the fields this call just replaced, so the share card always
                // reflects the fetched record, not the intent copy.
                bindReport();
            }

            @Override
            protected void onFailure(int tag, String msg, int code) {
                hideLoading();
                ToastUtils.show(msg);
                // Passing null hides the teacher-evaluation row, since there is no confirmed
                // record to evaluate.
                showRecord(null);
            }
        });
    }

    private void showRecord(RecordInfo record) {
        if (record == null) {
            evaluateTeacherLayout.setVisibility(View.GONE);
        } else {
            // 0 means the student can still evaluate: an arrow shows and the row opens
            // EvaluateActivity. 1 shows the done label and disables the row. Other values leave
            // the row as it was.
            if (record.getIs_student_commented() == 0) {
                evaluateDoneView.setVisibility(View.GONE);
                moreIconView.setVisibility(View.VISIBLE);
                evaluateTeacherLayout.setClickable(true);
            } else if (record.getIs_student_commented() == 1) {
                evaluateDoneView.setVisibility(View.VISIBLE);
                moreIconView.setVisibility(View.GONE);
                evaluateTeacherLayout.setClickable(false);
            }

            // The share action text is only set when a score exists, so records without a score
            // get no share entry.
            if (record.getIs_comment() == 1) {
                reportListView.setVisibility(View.VISIBLE);
                noEvaluateView.setVisibility(View.GONE);
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText(String.valueOf(record.getStudent_score()));
                fullScoreView.setVisibility(View.VISIBLE);
                fullScoreView.setText(String.format(getResources().getString(R.string.full_score), String.valueOf(record.getTotal_score())));
                evaluateScoreAdapter = new ScoresAdapter(this, record.getScores());
                reportListView.setAdapter(evaluateScoreAdapter);
                titleBar.setTitleRightContent(getString(R.string.evaluate_detail_share));
            } else if (record.getIs_comment() == 0) {
                reportListView.setVisibility(View.GONE);
                noEvaluateView.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.GONE);
                fullScoreView.setVisibility(View.GONE);
            }
        }
    }

    private void bindReport() {
        reportAdapter = new ShareScoresAdapter(this, recordInfo.getScores());
        binding.setAdapter(reportAdapter);
        binding.setRecordInfo(recordInfo);
        binding.setCourseTitle(DateUtil.formatMillis(recordInfo.getBegin_time() * 1000L, "yyyy-MM-dd"));
        binding.setIconUrl(MyApplication.getInstance().getUserInfo().getAvatar());
        String nickName = MyApplication.getInstance().getUserInfo().getNick();
        if (StringUtils.isEmpty(nickName)) {
            nickName = "";
        }
        // The share sentence fills the string resource with the nickname, totalText and score, in
        // that order.
        String studentScore = String.valueOf(recordInfo.getStudent_score());
        String text = String.format(getString(R.string.evaluate_share_content), nickName, totalText, studentScore);
        try {
            // highlight the defeated count and the score inside the formatted share text
            SpannableString style = SpannableString.valueOf(text);
            // The span offsets assume fixed character counts in the resource around each
            // placeholder. With a 3-character nickname, the fallback total text (2 characters) and
            // a score of "95", the first span covers 16 to 19 and the second covers 25 to 28. If
            // an offset falls outside the text, setSpan throws and the catch shows the plain text.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_7)), nickName.length() + 13, nickName.length() + 14 + totalText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_text_7)), nickName.length() + 20 + totalText.length(), nickName.length() + 21 + totalText.length() + studentScore.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.setReport(style);
        } catch (Exception e) {
            binding.setReport(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result paths here only act on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 0 matches the start in onClick. Success means the evaluation was submitted,
        // so the row is switched to the done state locally.
        if (requestCode == 0) {
            // Posted so the visibility changes and the scroll to the top happen after the
            // returning screen is laid out.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    evaluateDoneView.setVisibility(View.VISIBLE);
                    moreIconView.setVisibility(View.GONE);
                    evaluateTeacherLayout.setClickable(false);
                    scrollView.scrollTo(0, 0);
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //老师评价的
            case R.id.rl_evaluate_teacher:
                ClassroomInfo roomInfo = new ClassroomInfo();
                roomInfo.setTeacher_name(recordInfo.getTeacher_nick());
                roomInfo.setTeacher_avatar(recordInfo.getTeacher_avatar());
                roomInfo.setTitle(recordInfo.getTopic_title());
                roomInfo.setCall_log_id(recordInfo.getTopic_log_id());
                intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra(ClassroomInfo.TAG, roomInfo);
                // Passes the record's topic log id as the call log id so the evaluation is tied to
                // this record.
                intent.putExtra("isFrom", 1);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
