/*
 * Base for the single-choice steps. A subclass passes a question string and an option array, and
 * onCreateView builds one radio button per option, in array order. Each check change, and each
 * time the fragment is shown again, sends the subclass's getValue and a 1/0 flag for whether
 * anything is checked to the inherited listener. The checked button's position in the group is the
 * only state, and the helpers turn it into a 1-based id or the option's text.
 */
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
 * 智能推荐的单选步骤：一个问题，每个选项一个单选按钮
 */
public abstract class ChoiceStepFragment extends BaseFragment {
    private final int questionRes;
    private final int itemsRes;
    private RadioGroup choiceGroup;

    /**
     * Package-private, so only subclasses in this package can supply the resources.
     */
    ChoiceStepFragment(int questionRes, int itemsRes) {
        this.questionRes = questionRes;
        this.itemsRes = itemsRes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend_choice, container, false);
        ((TextView) rootView.findViewById(R.id.tv_recommend_question)).setText(questionRes);
        choiceGroup = rootView.findViewById(R.id.rg_recommend_choice);
        for (String item : getResources().getStringArray(itemsRes)) {
            RadioButton button = new RadioButton(getActivity());
            // RadioGroup tracks the checked button by id, so each button needs an id of its own.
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
            onStepChangeListener.onStepChange(getValue(), getCheckedIndex() >= 0 ? 1 : 0);
        }
    }

    /**
     * 选中项的序号，未选为-1
     */
    int getCheckedIndex() {
        // With nothing checked, the id is -1, findViewById returns null and indexOfChild returns
        // -1; when the third button is checked, the result is 2.
        return choiceGroup.indexOfChild(choiceGroup.findViewById(choiceGroup.getCheckedRadioButtonId()));
    }

    /**
     * 选中项的id，从1开始，按选项的顺序；未选为""
     */
    String getCheckedId() {
        int index = getCheckedIndex();
        // Index 2 becomes "3".
        return index < 0 ? "" : String.valueOf(index + 1);
    }

    /**
     * 选中项的文字；未选为""
     */
    String getCheckedText() {
        int index = getCheckedIndex();
        // Every child was added as a RadioButton in onCreateView, and the cast relies on that.
        return index < 0 ? "" : ((RadioButton) choiceGroup.getChildAt(index)).getText().toString();
    }

    /**
     * 通知宿主的本步取值
     */
    protected abstract String getValue();
}
