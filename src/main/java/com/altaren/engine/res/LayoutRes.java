package com.altaren.engine.res;

import com.altaren.engine.R;

/**
 * 引擎的布局资源
 */
public final class LayoutRes {
    public static final int custom_dialog_hint = R.layout.custom_dialog_hint;
    public static final int custom_progress_dialog = R.layout.custom_progress_dialog;
    public static final int prompt_dialog = R.layout.prompt_dialog;
}
