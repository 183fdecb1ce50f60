/*
 * Collects a course card serial, looks it up, and on success opens CourseCodeDetailActivity with
 * the returned card info. A RequiredFieldsWatcher is attached to the input together with the
 * confirm button. onClick trims the input, rejects an empty value with a toast, removes spaces and
 * calls queryCard. The loading indicator shows when the request starts and hides on either
 * outcome. Failures appear in a prompt dialog and leave this screen open for another try.
 */
package com.altaren.student.control.card;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.PromptDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.CardInfo;
import com.altaren.student.utils.RequiredFieldsWatcher;

/**
 * 输入序列号
 */
public class InputSerialActivity extends BaseActivity implements View.OnClickListener {
    private EditText serialInput;
    private Button confirmButton;

    /**
     * 获取序列号信息
     */
    private void queryCard(String serial) {
        loadingHelper.loadCardDetail(serial, new JsonCallback<CardInfo>() {
            @Override
            protected void onSuccess(int id, CardInfo cardInfo, String message) {
                hideLoading();
                // The serial passed on is read again from the field, trimmed and upper-cased, so
                // inner spaces survive, e.g. " ab12 cd " becomes "AB12 CD". The detail screen
                // strips them before activation.
                CourseCodeDetailActivity.start(InputSerialActivity.this,
                        serialInput.getText().toString().trim().toUpperCase(), cardInfo);
            }

            @Override
            protected void onFailure(int id, String message, int flag) {
                hideLoading();

                PromptDialog.create(InputSerialActivity.this).showFailure(message);
            }

            @Override
            public void onStart(int id) {
                showLoading("");
            }
        });
    }

    private void initData() {
    }

    private void setListeners() {
        RequiredFieldsWatcher watcher = new RequiredFieldsWatcher(confirmButton, serialInput);
        serialInput.addTextChangedListener(watcher);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_input_serial);

        // findViews fills serialInput and confirmButton, which setListeners uses, so it must run
        // first.
        findViews();

        initData();
        setListeners();
    }

    private void findViews() {
        serialInput = findViewById(R.id.et_input_serial);
        confirmButton = findViewById(R.id.btn_input_serial_ok);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_input_serial_ok:
                String serial = serialInput.getText().toString().trim();
                // Input made only of spaces, e.g. "   ", trims to empty, shows the toast and sends
                // nothing.
                if (StringUtils.isEmpty(serial)) {
                    ToastUtils.show(getString(R.string.please_input_course_card_number));
                    return;
                }

                // replaceAll drops every space, e.g. "AB12 CD34" is queried as "AB12CD34".
                queryCard(serial.replaceAll(" ", ""));
                break;
            default:
                break;
        }
    }
}
