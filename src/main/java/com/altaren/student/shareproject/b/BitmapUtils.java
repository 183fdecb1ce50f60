/*
 * Encodes a bitmap as PNG bytes, optionally recycling the source bitmap afterwards.
 */
package com.altaren.student.shareproject.b;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // Recycling comes after compress, so the bytes are already taken; a caller passing true
        // must not use the bitmap again.
        if (needRecycle) { bitmap.recycle(); }
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
