package com.altaren.student.base;

import android.os.Bundle;

import com.altaren.student.utils.StudentApi;

/**
 * desc : Fragment 基类
 */
public class BaseFragment extends com.altaren.engine.base.BaseDialogFragment {

    /**
     * Null until onActivityCreated and again after onDestroy.
     */
    protected StudentApi loadingHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tagged with the host Activity's class name, not the fragment's own.
        loadingHelper = new StudentApi(getActivity().getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingHelper = null;
    }
}
