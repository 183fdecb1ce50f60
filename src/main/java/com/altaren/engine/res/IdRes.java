package com.altaren.engine.res;

import com.altaren.engine.R;

/**
 * 引擎的控件 id
 */
public final class IdRes {
    public static final int ll_bg_whole = R.id.ll_bg_whole;
    public static final int ll_bt_whole = R.id.ll_bt_whole;
    public static final int tv_content = R.id.tv_content;
    public static final int bt_left = R.id.bt_left;
    public static final int bt_right = R.id.bt_right;
    public static final int progress_dialog_msg = R.id.progress_dialog_msg;
    public static final int progress_dialog_imageView = R.id.progress_dialog_imageView;
    public static final int prompt_dialog_ok = R.id.prompt_dialog_ok;
    public static final int prompt_dialog_imageView = R.id.prompt_dialog_imageView;
    public static final int prompt_dialog_layout = R.id.prompt_dialog_layout;
    public static final int prompt_dialog_msg = R.id.prompt_dialog_msg;
}
