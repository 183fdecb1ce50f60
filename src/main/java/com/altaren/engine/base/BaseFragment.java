/*
 * Fragment base that logs its lifecycle and visibility changes under the UI_LOG tag. Its private
 * destroyed flag is false from onActivityCreated and true after onDestroy.
 */
package com.altaren.engine.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altaren.engine.utils.LogUtil;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    /** 是否已销毁 */
    private boolean destroyed = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.infoWithTag("UI_LOG", "fragment: " + this.getClass().getSimpleName() + " onActivityCreated()");
        destroyed = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.infoWithTag("UI_LOG", "fragment: " + this.getClass().getSimpleName() + " onDestroy()");
        destroyed = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called when a fragment transaction shows or hides this fragment, not on other changes to
        // what is on screen.
        super.onHiddenChanged(hidden);
        LogUtil.infoWithTag("UI_LOG", "fragment: " + this.getClass().getSimpleName() + " onHiddenChanged--" + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pagers set this hint as pages change, possibly before the fragment is attached; here it
        // is only logged.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.infoWithTag("UI_LOG", "fragment: " + this.getClass().getSimpleName() + " isVisibleToUser--" + isVisibleToUser);
    }
}
