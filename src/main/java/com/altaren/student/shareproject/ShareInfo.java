/*
 * Plain holder pairing a share type code with the bitmap to share; it has no logic of its own.
 */
package com.altaren.student.shareproject;

import android.graphics.Bitmap;

/**
 * 分享内容
 */
public class ShareInfo {

    /**
     * 分享类型, 1 = 图片
     */
    private int type;
    /**
     * The image content for the share. Nothing here copies or recycles it.
     */
    private Bitmap bitmap;

    public ShareInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
