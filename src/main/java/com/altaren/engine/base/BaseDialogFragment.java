/*
 * Dialog fragment base that logs onActivityCreated and onDestroy under the UI_LOG tag. Its private
 * destroyed flag is false from activity creation and true after onDestroy.
 */
package com.altaren.engine.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.altaren.engine.utils.LogUtil;

/**
 * DialogFragment 基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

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

}
