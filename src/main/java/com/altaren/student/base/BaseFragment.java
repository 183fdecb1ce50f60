/*
 * Base dialog fragment that creates a StudentApi once its activity exists and lets a host register
 * a step-change listener.
 */
package com.altaren.student.base;

import android.os.Bundle;

import com.altaren.student.utils.StudentApi;

/**
 * desc : Fragment 基类
 */
public class BaseFragment extends com.altaren.engine.base.BaseDialogFragment {

    protected StudentApi loadingHelper;

    /**
     * 向导步骤的输入变化时通知宿主；没有设置时为null
     */
    protected OnStepChangeListener onStepChangeListener;

    public void setOnStepChangeListener(OnStepChangeListener onStepChangeListener) {
        this.onStepChangeListener = onStepChangeListener;
    }

    /**
     * 向导步骤变化监听
     */
    public interface OnStepChangeListener {
        void onStepChange(String msg, int nextEnable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tagged with the host activity's class name, the same string a BaseActivity host uses for
        // its own helper; loadingHelper is null before this point and after onDestroy.
        loadingHelper = new StudentApi(getActivity().getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingHelper = null;
    }
}
