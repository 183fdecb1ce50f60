/*
 * Lets a student rate a lesson's teacher and submit that rating. onCreate finds the views, reads
 * the ClassroomInfo and "isFrom" extras, requests the teacher tags and wires the listeners. Once a
 * star is picked, the comment box and submit button appear; the tag checkboxes show only for
 * ratings of 3 or less, and only when at least four tags have loaded. Submitting gathers the ids
 * of the checked tags while the tag panel is visible and sends them with the star level, call log
 * id and text. A success dialog then finishes the activity. Both the back key and the title bar
 * ask for confirmation before leaving.
 */
package com.altaren.student.control.AVChat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.PromptDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.widget.HeadImageView;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.LessonTag;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.ratingbar.ProperRatingBar;
import com.altaren.student.widget.ratingbar.RatingChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评价界面
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read from the intent under ClassroomInfo.TAG; it supplies the course title, the teacher
     * details and the call log id sent on submit.
     */
    private ClassroomInfo classroomInfo;
    private HeadImageView teacherAvatar;
    private TextView teacherNameView, starTitleView, courseTitleView;
    private ProperRatingBar ratingBar;
    private LinearLayout labelLayout, editButtonLayout, evaluateLayout;
    private EditText contentEdit;
    private Button commitButton;

    private AppTitleBar titleBar;
    private AppTitleBar.AppTitleInfo titleInfo;
    /**
     * 标签文字列表
     */
    private ArrayList<LessonTag> lessonTags;
    /**
     * 存储复选按钮与其上显示的标签文字的Id
     */
    private HashMap<CheckBox, String> tagIdMap;
    /**
     * 来源
     */
    private int fromType;
    /**
     * 标签数量
     */
    private int tagCount = 4;
    /**
     * 标签文字复选按钮
     */
    private CheckBox[] checkBoxes = new CheckBox[tagCount];

    /**
     * Order matters: bindViews fills the view fields that initData writes into,
     * initData creates tagIdMap before loadLessonTags can fill it, and bindListeners
     * walks the checkboxes that bindViews has found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        bindViews();
        initData();
        loadLessonTags();
        bindListeners();
    }

    /**
     * Picking any rating hides the star prompt and shows the comment area. The tag panel is shown
     * only for ratings of 3 or less when at least tagCount tags have loaded. For example, 2 stars
     * with 5 tags shows it, 2 stars with 3 tags hides it, and 4 stars hides it. onClick reads this
     * visibility, so hiding the panel also drops any ticked tags from the submission.
     */
    private RatingChangeListener ratingListener = new RatingChangeListener() {
        @Override
        public void onRatingChanged(ProperRatingBar properRatingBar) {
            starTitleView.setVisibility(View.GONE);
            editButtonLayout.setVisibility(View.VISIBLE);
            if (properRatingBar.getRating() <= 3
                    && !StringUtils.isEmpty(lessonTags)
                    && lessonTags.size() >= tagCount) {
                labelLayout.setVisibility(View.GONE);
                labelLayout.setVisibility(View.VISIBLE);
            } else {
                labelLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 加载标签数据
     */
    private void loadLessonTags() {
        // On success the list is stored, and the first four tags label the four checkboxes in
        // order, each box being mapped to its tag id. If fewer than four tags arrive, the boxes
        // stay unlabelled and the map stays empty. On failure lessonTags stays unset, so the
        // rating listener never shows the panel in either case.
        loadingHelper.loadTeacherTags(new JsonCallback<ArrayList<LessonTag>>() {
            @Override
            public void onStart(int requestCode) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int requestCode, ArrayList<LessonTag> model, String message) {
                hideLoading();
                lessonTags = model;
                if (!StringUtils.isEmpty(lessonTags) && lessonTags.size() >= tagCount) {
                    // Only the first tagCount tags are used; any extra tags are ignored.
                    for (int i = 0; i < tagCount; i++) {
                        checkBoxes[i].setText(lessonTags.get(i).getZh_cn());
                        tagIdMap.put(checkBoxes[i], lessonTags.get(i).getTag_id());
                    }
                }
            }

            @Override
            protected void onFailure(int requestCode, String message, int errorCode) {
                hideLoading();
            }
        });
    }

    /**
     * 提交评价数据
     */
    private void submitEvaluation(int from, String starLevel,
                                  String callLogId, String content, String tagIds) {
        // The loading indicator covers the request, and it is hidden on both success and failure
        // before any dialog or toast appears.
        loadingHelper.commentTeacher(from, starLevel, callLogId, content, tagIds, new JsonCallback() {

            @Override
            public void onStart(int requestCode) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int requestCode, Object model, String message) {
                hideLoading();
                PromptDialog.create(EvaluateActivity.this)
                        .setDismissCallback(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Only the source value 1 reports RESULT_OK to the caller. Every
                                // source finishes once the success dialog is dismissed.
                                if (fromType == 1) {
                                    setResult(RESULT_OK);
                                }
                                EvaluateActivity.this.finish();
                            }
                        })
                        .showSuccess(getResources().getString(R.string.evaluate_success));

            }

            @Override
            protected void onFailure(int requestCode, String message, int errorCode) {
                hideLoading();
                switch (errorCode) {
                    // Error code 30002 is handled like a success: it shows the success text as a
                    // toast and finishes at once, without the dialog and without setting a result.
                    case 30002:
                        ToastUtils.show(R.string.evaluate_success);
                        finish();
                        break;
                    default:
                        PromptDialog.create(EvaluateActivity.this).showFailure(message);
                        break;
                }
            }
        });
    }

    /**
     * 初始化数据，绑定界面信息
     */
    private void initData() {
        // The map must exist before loadLessonTags' success callback writes into it, which is why
        // initData runs before that request is made.
        tagIdMap = new HashMap<>();
        classroomInfo = getIntent().getParcelableExtra(ClassroomInfo.TAG);
        // Defaults to -1 when the extra is missing, and in that case the course and teacher
        // details are not filled in.
        fromType = getIntent().getIntExtra("isFrom", -1);
        if (fromType != -1) {
            showClassInfo();
        }
    }

    /**
     * 显示课程标题与教师信息
     */
    private void showClassInfo() {
        courseTitleView.setText(classroomInfo.getTitle());
        teacherAvatar.setImageUrl(classroomInfo.getTeacher_avatar());
        teacherNameView.setText(classroomInfo.getTeacher_name());
    }

    /**
     * 监听事件
     */
    private void bindListeners() {
        for (CheckBox box : checkBoxes) {
            box.setOnCheckedChangeListener(this);
        }
        ratingBar.setListener(ratingListener);
        commitButton.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        /**
         * 绘制标题栏
         */
        titleInfo = titleBar.new AppTitleInfo() {
            @Override
            public void onLeftLayoutClick(View v) {
                confirmLeave();
            }
        };
        titleInfo.intoTitle();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        titleBar = findViewById(R.id.app_title_bar);
        teacherAvatar = findViewById(R.id.head_image_view);
        teacherNameView = findViewById(R.id.tv_teacher_name);
        courseTitleView = findViewById(R.id.tv_course_tilte);
        starTitleView = findViewById(R.id.tv_star_title);
        ratingBar = findViewById(R.id.property_rating_bar);
        labelLayout = findViewById(R.id.ll_label);
        // The ids are listed in the same order as the checkBoxes array, so tag i always labels
        // checkbox i.
        int[] tagIds = new int[]{R.id.checkbox1, R.id.checkbox2, R.id.checkbox3, R.id.checkbox4};
        for (int i = 0; i < tagCount ; i++) {
            checkBoxes[i] = findViewById(tagIds[i]);
        }
        contentEdit = findViewById(R.id.et_content);
        commitButton = findViewById(R.id.btn_comment_commit);
        editButtonLayout = findViewById(R.id.ll_et_btn);
        evaluateLayout = findViewById(R.id.ll_evaluate);
    }

    /**
     * 复选按钮点中与解除状态的监听
     *
     * @param buttonView 按钮
     * @param isChecked  选中状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setCompoundDrawables draws a drawable using its current bounds, so the bounds are set to
        // the icon's minimum size first. Without that step the check icon on the right end would
        // not show at its proper size.
        if (isChecked) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            buttonView.setCompoundDrawables(null, null, drawable, null);
        } else {
            buttonView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_commit://提交评价信息
                JSONArray tagIds = new JSONArray();
                String starLevel;
                // Tags are only collected while the panel is visible. For example, ticking two
                // boxes at 2 stars and then switching to 5 stars submits "[]".
                if (labelLayout.getVisibility() != View.GONE) {
                    for (CheckBox box : tagIdMap.keySet()) {//遍历所有复选按钮，并获取上面表示的标签Id
                        if (box.isChecked()) {
                            tagIds.add(tagIdMap.get(box));
                        }
                    }
                }
                // The rating is turned into text by string concatenation.
                starLevel = ratingBar.getRating() + "";
                // The ids go out as the JSONArray's JSON text, which is "[]" when nothing is
                // ticked.
                submitEvaluation(fromType, starLevel, classroomInfo.getCall_log_id(), contentEdit.getText().toString(), tagIds.toString());
                break;
            // The only other view with this listener is evaluateLayout, so tapping the surrounding
            // area hides the keyboard.
            default:
                hideKeyboard();
                break;
        }

    }

    /**
     * 按返回键提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event is handled, so holding the back key does not stack several
        // dialogs; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            confirmLeave();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回按钮提示
     */
    private void confirmLeave() {
        // Cancel only closes the dialog, while OK closes it and finishes the activity without
        // setting a result.
        new HintDialog(EvaluateActivity.this).setContent(getResources().getString(R.string.are_you_sure_to_leave))
                .setButtons(getResources().getString(R.string.cancel), getResources().getString(R.string.ok),
                        new HintDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(HintDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        },
                        new HintDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(HintDialog dialog, View view) {
                                dialog.dismiss();
                                EvaluateActivity.this.finish();
                            }
                        }).show();
    }

    /**
     * Entry point that packs the classroom info and the source value into the extras that initData
     * reads back. With FLAG_ACTIVITY_SINGLE_TOP, no second instance is created when this activity
     * is already on top.
     */
    public static void start(Context context, ClassroomInfo classroomInfo, int isFrom) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateActivity.class);
        intent.putExtra(ClassroomInfo.TAG, classroomInfo);
        intent.putExtra("isFrom", isFrom);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
