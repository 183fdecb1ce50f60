// Stand-in for the Weibo SDK's image object (SDK not served by any registry): setImageObject(Bitmap)
// sets the image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap bitmap;

    /**
     * Keeps the bitmap as it is, unlike the Weibo SDK, which compresses it into image bytes.
     */
    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
