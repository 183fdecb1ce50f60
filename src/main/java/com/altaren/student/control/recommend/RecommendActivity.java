/*
 * Runs a four-step questionnaire in one container: basic info, stage, subject and goal. Each
 * step's fragment is added on its first visit and only shown again later, so answers entered
 * earlier stay in their fragments. The step field decides the title, the Next button's label and
 * state, and which fragment is asked for readiness when onStepChange fires. Next moves forward and
 * submits on the last step, and Back moves backward or leaves from the first step. Skip closes
 * with result 1; a successful submit updates the cached user, closes with result 0 and sends a
 * broadcast.
 */
package com.altaren.student.control.recommend;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.ApiCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseFragment;
import com.altaren.student.app.MyApplication;
import com.altaren.student.databinding.ActivityRecommendBinding;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.widget.AppTitleBar;

/**
 * 智能推荐
 */
public class RecommendActivity extends BaseActivity implements BaseFragment.OnStepChangeListener {

    private ActivityRecommendBinding binding;
    /**
     * Assigned in initTitleBar before the first goToStep, which needs it through showStep.
     */
    private FragmentManager fragmentManager;
    private BasicInfoFragment infoFragment;
    private SubjectFragment subjectFragment;
    private StageFragment stageFragment;
    private GoalFragment goalFragment;
    private AppTitleBar.AppTitleInfo titleBar;
    private String[] titles;
    /**
     * Current step, 0 to 3. It starts at 0 by default and is changed by the Next and Back
     * handlers.
     */
    private int step;

    /**
     * Hides every fragment created so far, so only the target fragment is visible after showStep.
     * Next is also disabled until the shown fragment reports through onStepChange.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (infoFragment != null) {
            fragmentTransaction.hide(infoFragment);
        }
        if (stageFragment != null) {
            fragmentTransaction.hide(stageFragment);
        }
        if (subjectFragment != null) {
            fragmentTransaction.hide(subjectFragment);
        }
        if (goalFragment != null) {
            fragmentTransaction.hide(goalFragment);
        }
        setNextEnabled(false);
    }

    private void setNextEnabled(boolean enabled) {
        binding.btnNext.setEnabled(enabled);
    }

    private void showStep(int step) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (step) {
            case 0:
                // On the first visit the fragment is added, tagged with its class name, and given
                // this activity as its listener. Later visits only show the existing instance,
                // which keeps its input.
                if (infoFragment == null) {
                    infoFragment = BasicInfoFragment.newInstance();
                    fragmentTransaction.add(R.id.flRecommend, infoFragment, infoFragment.getClass().getName());
                    infoFragment.setOnStepChangeListener(this);
                } else {
                    fragmentTransaction.show(infoFragment);
                }
                break;
            case 1:
                if (stageFragment == null) {
                    stageFragment = StageFragment.newInstance();
                    fragmentTransaction.add(R.id.flRecommend, stageFragment, stageFragment.getClass().getName());
                    stageFragment.setOnStepChangeListener(this);
                } else {
                    fragmentTransaction.show(stageFragment);
                }
                break;
            case 2:
                if (subjectFragment == null) {
                    subjectFragment = SubjectFragment.newInstance();
                    fragmentTransaction.add(R.id.flRecommend, subjectFragment, subjectFragment.getClass().getName());
                    subjectFragment.setOnStepChangeListener(this);
                } else {
                    fragmentTransaction.show(subjectFragment);
                }
                break;
            case 3:
                if (goalFragment == null) {
                    goalFragment = GoalFragment.newInstance();
                    fragmentTransaction.add(R.id.flRecommend, goalFragment, goalFragment.getClass().getName());
                    goalFragment.setOnStepChangeListener(this);
                } else {
                    fragmentTransaction.show(goalFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the transaction commit even after state has been saved,
        // instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    private void finishWithResult(int isRecommend) {
        // Returns the caller's own intent with tag_is_recommend added, under result code 410. The
        // value is 1 on skip and 0 on a successful submit.
        setResult(410, getIntent().putExtra("tag_is_recommend", isRecommend));
        finish();
    }

    /*下一步*/
    private void bindNextButton() {
        binding.setHandler(new NextStepClickHandler());
    }

    public class NextStepClickHandler {
        public void onClick(View view) {
            // Step 3 submits. Otherwise step is incremented first and then shown; for example,
            // step 1 becomes 2 and the subject fragment appears.
            if (step == 3) {
                //统计
                TCAgent.onEvent(RecommendActivity.this,"213");
                submitInfo();
            } else {
                goToStep(++step);
            }
        }
    }

    private void initTitleBar() {
        fragmentManager = getSupportFragmentManager();
        titles = getResources().getStringArray(R.array.recommend_title);
        // AppTitleInfo is an inner class of the title bar, so it is created on that bar instance.
        // Its onCreate sets the right-hand text to the skip label.
        titleBar = binding.appTitleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                titleRightContent = getString(R.string.recommend_skip);
            }

            @Override
            public void onLeftLayoutClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleRight(View v) {
                // Skip finishes with result 1, then records the event for the current step. Step 3
                // has no case here, and onStepChange hides the skip button on that step.
                finishWithResult(1);
                switch (step) {
                    case 0:
                        //统计
                        TCAgent.onEvent(RecommendActivity.this,"210");
                        break;

                    case 1:
                        //统计
                        TCAgent.onEvent(RecommendActivity.this,"211");
                        break;

                    case 2:
                        //统计
                        TCAgent.onEvent(RecommendActivity.this,"212");
                        break;

                }
            }
        };
        // titleBar must be ready before goToStep sets the title. Since step is still 0 here, the
        // basic info fragment is shown first.
        titleBar.intoTitle();
        goToStep(step);
    }

    private void submitInfo() {
        // Reads from all four fragments. Each one exists because Next reaches step 3 only by
        // visiting every step in order.
        final String nick = infoFragment.getNick();
        final int gradeId = infoFragment.getGradeId();
        final int gender = infoFragment.getGender();
        String grade = String.valueOf(stageFragment.getStageId() + subjectFragment.getSubjectId());
        String goal = goalFragment.getGoal();
        loadingHelper.submitRecommendInfo(nick, gradeId, gender, grade, goal, new ApiCallback() {
            @Override
            protected void onSuccess(int code, Object data, String tag) {
                // Updates the cached user with the submitted values plus the fragment's grade
                // name, commits it, then finishes with 0 and broadcasts action_main_recommend.
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                userInfo.setNick(nick);
                userInfo.setGrade_id(gradeId);
                userInfo.setGender(gender);
                userInfo.setGrade_name(infoFragment.getGradeName());
                userInfo.commit();
                finishWithResult(0);

                Intent intent = new Intent();
                intent.setAction("action_main_recommend");
                sendBroadcast(intent);
            }

            @Override
            protected void onError(int code, String message, int tag) {
                RecommendActivity.this.hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onStart(int code) {
                RecommendActivity.this.showLoading("");
            }
        });
    }

    /*转到指定的第几步*/
    public void goToStep(int step) {
        if (this.step < 0) {
            this.step = 0;
        }
        if (this.step > 3) {
            this.step = 3;
        }
        // Titles from R.array.recommend_title are indexed by step, so the array needs an entry for
        // each of steps 0 to 3.
        titleBar.setTitle(titles[step]);
        showStep(step);
    }

    @Override
    public void onStepChange(String msg, int nextEnable) {
        binding.btnNext.setText(R.string.recommend_next);
        binding.appTitleBar.setRightVisibility(true);
        switch (step) {
            case 0:
                setNextEnabled(infoFragment.isNextEnabled());
                break;
            case 1:
                setNextEnabled(stageFragment.isNextEnabled());
                break;
            case 2:
                setNextEnabled(subjectFragment.isNextEnabled());
                break;
            case 3:
                binding.appTitleBar.setRightVisibility(false);
                setNextEnabled(goalFragment.isCompleteEnabled());
                binding.btnNext.setText(R.string.recommend_complete);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On the first step, back uses default handling and leaves the activity. Otherwise step is
        // decremented first and the previous step is shown.
        if (step == 0) {
            super.onBackPressed();
        } else {
            goToStep(--step);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recommend);
        // Must run before anything else that calls goToStep, because it sets fragmentManager,
        // titles and titleBar.
        initTitleBar();
        bindNextButton();
    }

}
