/*
 * Lets the user pick a textbook for a course, then either continues to that course's details or
 * returns the choice to the caller. It reads a course id, a first-time flag and a result tag from
 * the intent, and loads the course's textbooks into a list shared with the adapter. An item click
 * submits the chosen textbook. A result tag of 0 leads to fetching and opening
 * SpecialDetailsActivity and closing this screen; any other tag returns the chosen TextBookInfo
 * with result code 401.
 */
package com.altaren.student.control.specials;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivitySelectTextbookBinding;
import com.altaren.student.entity.SpecialDetailInfo;
import com.altaren.student.entity.TextBookInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectTextbookActivity extends BaseActivity {

    /**
     * 课程Id
     */
    private String specialId;
    /**
     * 第一次
     */
    private boolean first;
    /**
     * 返回标记
     */
    private int resultTag;
    /**
     * 课本
     */
    private List<TextBookInfo> textbooks;
    /**
     * 适配器
     */
    private TextBookAdapter adapter;
    /**
     * 绑定
     */
    private ActivitySelectTextbookBinding binding;

    /**
     * 创建
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_textbook);

        // The extras need not be present: first defaults to false, and result_tag defaults to 0,
        // which selects the continue-to-details path.
        specialId = getIntent().getStringExtra("id");
        first = getIntent().getBooleanExtra("first", false);
        resultTag = getIntent().getIntExtra("result_tag", 0);
        if (StringUtils.isEmpty(specialId))
            finish();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_textbook);

        initList();

        bindListeners();
    }

    private void bindListeners() {
        // The size check means a click on a row outside the loaded textbooks does nothing.
        binding.textbookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < textbooks.size()) {
                    loadingHelper.chooseTextbook(textbooks.get(position).getTextbook_id(), new JsonCallback<TextBookInfo>() {
                        @Override
                        protected void onFailure(int code, String error_message, int error_code) {
                            hideLoading();
                            ToastUtils.show(error_message);
                        }

                        @Override
                        protected void onSuccess(int code, TextBookInfo data, String message) {
                            // Result tag 0 means the caller expects this screen to move on by
                            // itself, as the course fragments do. Otherwise the incoming intent is
                            // reused to carry the chosen textbook back under the TextBookInfo
                            // simple name.
                            if (resultTag == 0) {
                                openSpecialDetails();
                            } else {
                                Intent intent = getIntent();
                                intent.putExtra(TextBookInfo.class.getSimpleName(), data);
                                setResult(401, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onStart(int code) {
                            showLoading("");
                        }
                    });
                }
            }
        });
    }

    private void openSpecialDetails() {
        // Runs only after a textbook was chosen successfully. On success it starts
        // SpecialDetailsActivity with the detail under the key that activity reads, then finishes,
        // so back navigation skips this screen. A failure toasts and leaves the list open for
        // another try.
        loadingHelper.loadSpecialDetail(specialId, new JsonCallback<SpecialDetailInfo>() {
            @Override
            protected void onSuccess(int code, SpecialDetailInfo data, String message) {
                hideLoading();
                Intent intent = new Intent();
                intent.setClass(SelectTextbookActivity.this, SpecialDetailsActivity.class);
                intent.putExtra(SpecialDetailInfo.class.getSimpleName(), data);
                startActivity(intent);
                finish();
            }

            @Override
            protected void onFailure(int code, String error_message, int error_code) {
                hideLoading();
                ToastUtils.show(error_message);
            }

            @Override
            public void onStart(int code) {
                showLoading("");
            }
        });
    }

    private void initList() {
        // The first-choice flag drives a visibility value in the layout.
        binding.setVisible(first);
        // The adapter keeps this same list instance, so later loads refill it in place rather than
        // replacing it.
        textbooks = new ArrayList<>();
        adapter = new TextBookAdapter(this, textbooks);
        binding.textbookList.setAdapter(adapter);

        loadTextbooks();
    }

    /**
     * 显示教材
     */
    public void loadTextbooks() {
        // A failed load closes the screen after the toast, since there is nothing to choose from.
        // On success the list contents are replaced wholesale and the adapter is told to redraw.
        loadingHelper.loadSpecialTextbooks(specialId, new JsonCallback<List<TextBookInfo>>() {

            @Override
            protected void onFailure(int code, String message, int err_code) {
                hideLoading();
                ToastUtils.show(message);
                finish();
            }

            @Override
            protected void onSuccess(int code, List<TextBookInfo> data, String message) {
                hideLoading();
                textbooks.clear();
                textbooks.addAll(data);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart(int code) {
                showLoading("");
            }

        });
    }
}
