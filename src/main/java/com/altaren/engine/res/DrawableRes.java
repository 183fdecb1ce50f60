package com.altaren.engine.res;

import com.altaren.engine.R;

/**
 * 引擎的图片资源
 */
public final class DrawableRes {
    public static final int bg_dialog_hint = R.drawable.bg_dialog_hint;
    public static final int bg_dialog_hint_logo = R.drawable.bg_dialog_hint_logo;
    public static final int icon_dialog_hint_bt_w = R.drawable.icon_dialog_hint_bt_w;
    public static final int icon_dialog_hint_bt_l = R.drawable.icon_dialog_hint_bt_l;
    public static final int icon_dialog_hint_bt_r = R.drawable.icon_dialog_hint_bt_r;
    public static final int icon_toast_success = R.drawable.icon_toast_success;
    public static final int icon_toast_failed = R.drawable.icon_toast_failed;
}
