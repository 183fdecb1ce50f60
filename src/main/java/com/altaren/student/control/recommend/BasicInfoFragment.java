/*
 * First step of a recommend flow: it collects a nickname, a grade from a spinner and a gender from
 * two radio buttons. Views are found in onCreateView and wired in onActivityCreated. Every change
 * of nickname or gender, and each time the fragment is shown again, reports the trimmed nickname
 * and a 1/0 ready flag to onStepChangeListener from the base class. The getters read the widgets
 * directly, so they may only be called once the view exists.
 */
package com.altaren.student.control.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseFragment;

/**
 * 智能推荐第一步：昵称、年级、性别
 */
public class BasicInfoFragment extends BaseFragment {
    private EditText nickInput;
    private Spinner gradeSpinner;
    private RadioGroup genderGroup;

    public static BasicInfoFragment newInstance() {
        return new BasicInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend_basic_info, container, false);
        nickInput = rootView.findViewById(R.id.et_recommend_nick);
        gradeSpinner = rootView.findViewById(R.id.sp_recommend_grade);
        genderGroup = rootView.findViewById(R.id.rg_recommend_gender);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The grade list comes from recommend_grades, and its order defines the ids that
        // getGradeId returns.
        gradeSpinner.setAdapter(ArrayAdapter.createFromResource(getActivity(),
                R.array.recommend_grades, android.R.layout.simple_spinner_dropdown_item));
        nickInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyStepChange();
            }
        });
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                notifyStepChange();
            }
        });
        // Sent once after the listeners are set, so the host learns the starting state before any
        // edit.
        notifyStepChange();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新显示时通知宿主，下一步按钮随已填的内容恢复
        if (!hidden) {
            notifyStepChange();
        }
    }

    private void notifyStepChange() {
        if (onStepChangeListener != null) {
            onStepChangeListener.onStepChange(getNick(), isNextEnabled() ? 1 : 0);
        }
    }

    public String getNick() {
        // Trimmed, so a nickname of only spaces counts as empty.
        return nickInput.getText().toString().trim();
    }

    /**
     * 年级id从1开始，按recommend_grades的顺序
     */
    public int getGradeId() {
        // Position 0 gives id 1; with nothing selected the position is -1 and the id is 0.
        return gradeSpinner.getSelectedItemPosition() + 1;
    }

    public String getGradeName() {
        // String.valueOf turns a missing selection into the text null rather than throwing.
        return String.valueOf(gradeSpinner.getSelectedItem());
    }

    /**
     * 1 男，2 女，未选为0
     */
    public int getGender() {
        switch (genderGroup.getCheckedRadioButtonId()) {
            case R.id.rb_recommend_male:
                return 1;
            case R.id.rb_recommend_female:
                return 2;
            default:
                return 0;
        }
    }

    public boolean isNextEnabled() {
        // The grade isn't checked: only a non-blank nickname and a chosen gender enable the next
        // step.
        return !StringUtils.isEmpty(getNick()) && getGender() != 0;
    }
}
