/*
 * Lets the user edit one profile text field, chosen by the modifyItem intent extra, and sends the
 * new value to the server through loadingHelper. On success the value is written into the
 * application's cached UserInfo, that object is committed and the screen closes. On failure the
 * server's message is shown as a toast.
 */
package com.altaren.student.control.user;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ModifyInfoBinding;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.RequiredFieldsWatcher;
import com.altaren.student.widget.ClearEditText;

public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {
    private ModifyInfoBinding binding;
    private int modifyItem;
    private ClearEditText inputEdit;
    private String modifyKey, inputText;
    private Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_info);
        // initViews must run first, since initData and setListeners use inputEdit and saveButton.
        initViews();
        initData();
        setListeners();
    }

    private void initData() {
        modifyItem = getIntent().getIntExtra("modifyItem", -1);
        // 503 edits the nick field and 504 the real_name field, both capped at 30 characters. Any
        // other value, including the -1 default, leaves modifyKey null and sets no title.
        switch (modifyItem) {
            case 503:
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                binding.appTitleBar.setTitle(getString(R.string.nick_name));
                modifyKey = "nick";
                break;
            case 504:
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                binding.appTitleBar.setTitle(getString(R.string.real_name));
                modifyKey = "real_name";
                break;
        }
    }

    private void setListeners() {
        // One RequiredFieldsWatcher receives the save button and the input, and it listens to the
        // input's text changes.
        RequiredFieldsWatcher watcher = new RequiredFieldsWatcher(saveButton, inputEdit);
        inputEdit.addTextChangedListener(watcher);
        saveButton.setOnClickListener(this);
    }

    private void initViews() {
        inputEdit = findViewById(R.id.et_info);
        saveButton = findViewById(R.id.btn_save);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Trims the input, then collapses each run of spaces and apostrophes into one
                // space, so 'Ann   Lee' becomes 'Ann Lee'.
                inputText = inputEdit.getText().toString().trim().replaceAll("[\' ']+", " ");
                if (!StringUtils.isEmpty(inputText)) {
                    submit(modifyKey, inputText);
                } else {
                    // Blank input picks its prompt by modifyItem, and other values show nothing.
                    switch (modifyItem) {
                        case 503:
                            ToastUtils.show(getString(R.string.please_input_english_name));
                            break;
                        case 504:
                            ToastUtils.show(getString(R.string.please_input_realname));
                            break;
                    }
                }
                break;
        }
    }

    private void submit(String modifyKey, final String inputText) {
        loadingHelper.modifyUserInfo(modifyItem, modifyKey, inputText, new JsonCallback() {
            @Override
            public void onStart(int what) {
                // showLoading is called with an empty message and is paired with hideLoading in
                // both outcomes.
                showLoading("");
            }

            @Override
            protected void onSuccess(int what, Object data, String message) {
                hideLoading();
                UserInfo user = MyApplication.getInstance().getUserInfo();
                switch (modifyItem) {
                    case 503:
                        // Uses the inputText field set in onClick, which holds the text of the
                        // most recent save click.
                        user.setNick(ModifyInfoActivity.this.inputText);
                        break;
                    case 504:
                        user.setReal_name(ModifyInfoActivity.this.inputText);
                        break;
                }
                // The cached user object is changed in place and then committed before finish.
                user.commit();
                finish();
            }

            @Override
            protected void onFailure(int what, String message, int errorCode) {
                hideLoading();
                ToastUtils.show(message);
            }
        });
    }
}
