/*
 * Shows the outcome of a purchase; its static start() is what CheckPayStatusDialog calls. onCreate
 * reads the intent extras, finds the views and builds both click listeners, and then showResult
 * chooses which listener the single action button gets. On success the button fetches the
 * special's details, opens SpecialDetailsActivity with them and finishes this screen. On failure
 * it just finishes, returning to the screen beneath.
 */
package com.altaren.student.control.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.specials.SpecialDetailsActivity;
import com.altaren.student.entity.SpecialDetailInfo;

/**
 * 支付结果页
 */
public class PayResultActivity extends BaseActivity {
    private TextView titleView;
    private TextView courseNameView;
    private TextView statusView;
    private TextView startDateView;
    private ImageView statusIcon;
    private Button actionButton;

    /**
     * Read from the "isPay" extra; a missing extra means failure.
     */
    private boolean paySuccess;
    private String courseName;
    private String startClassDate;
    private String specialId;

    private View.OnClickListener viewCourseListener;
    private View.OnClickListener retryListener;

    /**
     * The extra keys set here must match the ones onCreate reads.
     */
    public static void start(Context activity, boolean isSuccess, String courseName, String startClassDate, String specialId) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("isPay", isSuccess);
        intent.putExtra("TAG_COURSE_NAME", courseName);
        intent.putExtra("TAG_START_CLASS_DATE", startClassDate);
        intent.putExtra("TAG_START_CLASS_DATE", startClassDate);
        intent.putExtra("TAG_SPECIAL_ID", specialId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        Intent intent = getIntent();
        paySuccess = intent.getBooleanExtra("isPay", false);
        courseName = intent.getStringExtra("TAG_COURSE_NAME");
        startClassDate = intent.getStringExtra("TAG_START_CLASS_DATE");
        specialId = intent.getStringExtra("TAG_SPECIAL_ID");
        findViews();
        // The listeners are built before showResult, because showResult attaches one of them to
        // the button.
        createListeners();
        showResult();
    }

    private void findViews() {
        titleView = findViewById(R.id.title);
        statusIcon = findViewById(R.id.iv_purchase_status);
        statusView = findViewById(R.id.tv_purchase_status);
        courseNameView = findViewById(R.id.tv_course_name);
        startDateView = findViewById(R.id.tv_start_class_date);
        actionButton = findViewById(R.id.btn_pay_result);
    }

    /**
     * Both listeners are created up front, and only the one matching the result is attached.
     */
    private void createListeners() {
        viewCourseListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadSpecialDetail(specialId);
            }
        };

        // Finishing returns to the activity below. After a failed poll that is still the payment
        // screen that hosted the dialog, so the user can try again.
        retryListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    private void showResult() {
        courseNameView.setText(courseName);
        startDateView.setText(startClassDate);
        if (paySuccess) {
            titleView.setText(getString(R.string.purchase_successed));
            statusIcon.setImageResource(R.drawable.icon_pay_success);
            statusView.setText(getString(R.string.purchase_course_success));
            actionButton.setText(getString(R.string.view_course));
            actionButton.setOnClickListener(viewCourseListener);
        } else {
            titleView.setText(getString(R.string.purchase_failed));
            statusIcon.setImageResource(R.drawable.icon_pay_failed);
            statusView.setText(getString(R.string.purchase_course_failed));
            actionButton.setText(getString(R.string.return_retry));
            actionButton.setOnClickListener(retryListener);
        }
    }

    /**
     * Loads the details before navigating, because SpecialDetailsActivity receives the fetched
     * object rather than the id.
     */
    private void loadSpecialDetail(String specialId) {
        loadingHelper.loadSpecialDetail(specialId, new JsonCallback<SpecialDetailInfo>() {
            @Override
            public void onStart(int code) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int code, SpecialDetailInfo info, String msg) {
                hideLoading();
                Intent intent = new Intent();
                intent.setClass(PayResultActivity.this, SpecialDetailsActivity.class);
                // The extra key is the simple class name of SpecialDetailInfo, and the receiving
                // screen must read it under that key.
                intent.putExtra(SpecialDetailInfo.class.getSimpleName(), info);
                startActivity(intent);
                // Finishes only on success; on failure the user stays here and can tap again.
                finish();
            }

            @Override
            protected void onFailure(int code, String msg, int codeEntity) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }
}
