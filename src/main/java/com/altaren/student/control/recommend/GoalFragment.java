/*
 * Fourth recommend step: a single choice from recommend_goals. Its value for the host is the
 * chosen goal's text, not an id, and isCompleteEnabled is true once any goal is checked.
 */
package com.altaren.student.control.recommend;

import com.altaren.student.R;

/**
 * 智能推荐第四步：学习目标
 */
public class GoalFragment extends ChoiceStepFragment {

    public GoalFragment() {
        super(R.string.recommend_goal_question, R.array.recommend_goals);
    }

    public static GoalFragment newInstance() {
        return new GoalFragment();
    }

    /**
     * 选中的目标文字；未选为""
     */
    public String getGoal() {
        return getCheckedText();
    }

    public boolean isCompleteEnabled() {
        return getCheckedIndex() >= 0;
    }

    @Override
    protected String getValue() {
        return getGoal();
    }
}
