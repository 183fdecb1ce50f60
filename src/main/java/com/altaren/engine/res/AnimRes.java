package com.altaren.engine.res;

import com.altaren.engine.R;

/**
 * 引擎的动画资源
 */
public final class AnimRes {
    public static final int anim_custom_dialog = R.anim.anim_custom_dialog;
}
