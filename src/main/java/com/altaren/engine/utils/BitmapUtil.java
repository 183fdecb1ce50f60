/*
 * Renders a view, as it is drawn now, into a new bitmap.
 */
package com.altaren.engine.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图片工具类
 */
public class BitmapUtil {

    /**
     * 截取 View 的内容, at least 1x1 px.
     */
    public static Bitmap captureView(View view) {
        // A view that hasn't been laid out is 0x0, which createBitmap rejects; the floor of 1
        // gives a blank 1x1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
