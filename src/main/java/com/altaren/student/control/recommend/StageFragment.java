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
 * 智能推荐第二步：学段
 */
public class StageFragment extends BaseFragment {
    private RadioGroup choiceGroup;

    public static StageFragment newInstance() {
        return new StageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend_choice, container, false);
        ((TextView) rootView.findViewById(R.id.tv_recommend_question)).setText(R.string.recommend_stage_question);
        choiceGroup = (RadioGroup) rootView.findViewById(R.id.rg_recommend_choice);
        // 每个选项一个单选按钮，顺序同recommend_stages
        for (String item : getResources().getStringArray(R.array.recommend_stages)) {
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
            onStepChangeListener.onStepChange(getStageId(), isNextEnabled() ? 1 : 0);
        }
    }

    /**
     * 选中项的序号，未选为-1
     */
    private int getCheckedIndex() {
        return choiceGroup.indexOfChild(choiceGroup.findViewById(choiceGroup.getCheckedRadioButtonId()));
    }

    /**
     * 学段id从1开始，按recommend_stages的顺序；未选为""
     */
    public String getStageId() {
        int index = getCheckedIndex();
        return index < 0 ? "" : String.valueOf(index + 1);
    }

    public boolean isNextEnabled() {
        return getCheckedIndex() >= 0;
    }
}
