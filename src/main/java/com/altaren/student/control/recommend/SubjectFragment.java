/*
 * Third recommend step: a single choice from recommend_subjects. The host receives the 1-based
 * position of the checked option as text, so checking the second option gives "2". isNextEnabled
 * is true once an option is checked.
 */
package com.altaren.student.control.recommend;

import com.altaren.student.R;

/**
 * 智能推荐第三步：科目
 */
public class SubjectFragment extends ChoiceStepFragment {

    public SubjectFragment() {
        super(R.string.recommend_subject_question, R.array.recommend_subjects);
    }

    public static SubjectFragment newInstance() {
        return new SubjectFragment();
    }

    /**
     * 科目id从1开始，按recommend_subjects的顺序；未选为""
     */
    public String getSubjectId() {
        return getCheckedId();
    }

    public boolean isNextEnabled() {
        return getCheckedIndex() >= 0;
    }

    @Override
    protected String getValue() {
        return getSubjectId();
    }
}
