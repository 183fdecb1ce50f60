/*
 * Holds the settings for one photo pick. The constructor points the shared PhotoPicker.tempPath at
 * a file in the cache directory, so each new instance overwrites the path for all of them.
 * resolveUri must be called before a result is handled, because PhotoPicker writes the photo to
 * uri.
 */
package com.altaren.student.widget.image;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 选取照片的参数：照片存放的临时文件，以及是否圆形裁剪
 */
public class PhotoOptions {
    /**
     * 是否圆形裁剪。默认不裁剪，选取的照片直接交给 onCaptured。
     */
    public boolean circleCrop = false;
    Context context;
    Uri uri;

    public PhotoOptions(Context context) {
        this.context = context;
        // 临时文件放在缓存目录，页面销毁时由 PhotoPicker.deleteFile 删除
        PhotoPicker.tempPath = new File(context.getCacheDir(), "photo_picker_temp.jpg").getPath();
    }

    /**
     * 确定照片存放的位置
     */
    public void resolveUri() {
        uri = Uri.fromFile(new File(PhotoPicker.tempPath));
    }
}
