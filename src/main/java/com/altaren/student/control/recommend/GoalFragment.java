package com.altaren.student.control.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.base.BaseFragment;

/**
 * 智能推荐第四步：学习目标
 */
public class GoalFragment extends BaseFragment {
    private RadioGroup choiceGroup;

    public static GoalFragment newInstance() {
        return new GoalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend_choice, container, false);
        ((TextView) rootView.findViewById(R.id.tv_recommend_question)).setText(R.string.recommend_goal_question);
        choiceGroup = (RadioGroup) rootView.findViewById(R.id.rg_recommend_choice);
        // 每个选项一个单选按钮，顺序同recommend_goals
        for (String item : getResources().getStringArray(R.array.recommend_goals)) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(View.generateViewId());
            button.setText(item);
            choiceGroup.addView(button);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                notifyStepChange();
            }
        });
        notifyStepChange();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            notifyStepChange();
        }
    }

    private void notifyStepChange() {
        if (onStepChangeListener != null) {
            onStepChangeListener.onStepChange(getGoal(), isCompleteEnabled() ? 1 : 0);
        }
    }

    /**
     * 选中项的序号，未选为-1
     */
    private int getCheckedIndex() {
        return choiceGroup.indexOfChild(choiceGroup.findViewById(choiceGroup.getCheckedRadioButtonId()));
    }

    /**
     * 选中的目标文字；未选为""
     */
    public String getGoal() {
        int index = getCheckedIndex();
        return index < 0 ? "" : ((RadioButton) choiceGroup.getChildAt(index)).getText().toString();
    }

    public boolean isCompleteEnabled() {
        return getCheckedIndex() >= 0;
    }
}
