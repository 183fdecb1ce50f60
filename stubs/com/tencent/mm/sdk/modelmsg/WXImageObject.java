// Stand-in for the WeChat SDK's image object (old libammsdk API, not served by any registry):
// the image to share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    private final Bitmap bitmap;

    /**
     * Keeps the bitmap as it is, unlike WeChat's SDK, which compresses it into image bytes.
     */
    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
