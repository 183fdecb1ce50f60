/*
 * Builds the camera and gallery intents and turns their result into a file. handleActivityResult
 * takes the PhotoOptions from the callback, writes the photo to its uri, then calls the callback.
 * The target path is the static tempPath, so the options in use must be the ones created last, and
 * resolveUri must have been called on them.
 */
package com.altaren.student.widget.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.altaren.engine.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选取照片，结果写入 PhotoOptions 的临时文件后交给 PickerCallback
 */
public class PhotoPicker {
    /**
     * 临时文件的路径，由 PhotoOptions 的构造方法设置
     */
    public static String tempPath;

    /**
     * 拍照。相机把照片（缩略图）放在返回数据的 "data" 里。
     */
    public static Intent buildCameraIntent(PhotoOptions options) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * 从相册选取
     */
    public static Intent buildGalleryIntent(PhotoOptions options) {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * 处理拍照（128）和相册（127）的返回：照片写入临时文件，然后回调 onPathChosen 和 onCaptured。
     * 取消时什么也不做。
     */
    public static void handleActivityResult(PickerCallback callback, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        PhotoOptions options = callback.getPhotoOptions();
        // options.uri is set by resolveUri; the stream below creates the file or overwrites it.
        File file = new File(options.uri.getPath());
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Any request code other than 128 takes the gallery branch.
                if (requestCode == 128) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // The camera extra is a Bitmap, which is re-encoded here as JPEG at quality
                    // 90.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    InputStream in = options.context.getContentResolver().openInputStream(data.getData());
                    try {
                        byte[] buffer = new byte[8192];
                        int count;
                        // The picked content is copied in 8 KB chunks until read returns -1 at the
                        // end of the stream.
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.debug("Photo not saved: " + e.getMessage());
            // After a failed write neither callback runs, so the caller sees the same thing as a
            // cancel.
            return;
        }
        // The path is reported first, then the uri; both point at the same file.
        callback.onPathChosen(file.getAbsolutePath());
        callback.onCaptured(options.uri);
    }

    /**
     * 删除文件（不存在时什么也不做）
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
