/*
 * Second recommend step: a single choice from recommend_stages. The host receives the 1-based
 * position of the checked option as text, so checking the first option gives "1". isNextEnabled is
 * true once an option is checked.
 */
package com.altaren.student.control.recommend;

import com.altaren.student.R;

/**
 * 智能推荐第二步：学段
 */
public class StageFragment extends ChoiceStepFragment {

    public StageFragment() {
        super(R.string.recommend_stage_question, R.array.recommend_stages);
    }

    public static StageFragment newInstance() {
        return new StageFragment();
    }

    /**
     * 学段id从1开始，按recommend_stages的顺序；未选为""
     */
    public String getStageId() {
        return getCheckedId();
    }

    public boolean isNextEnabled() {
        return getCheckedIndex() >= 0;
    }

    @Override
    protected String getValue() {
        return getStageId();
    }
}
