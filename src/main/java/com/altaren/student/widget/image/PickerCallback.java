/*
 * Callbacks a photo picker uses to start intents, return paths, captured or cropped URIs, and
 * options.
 */
package com.altaren.student.widget.image;

import android.content.Intent;
import android.net.Uri;

public interface PickerCallback {

    void onPathChosen(String path);

    void startIntent(Intent intent, int code);

    void onCaptured(Uri uri);

    void onCropped(Uri uri);

    void createLoadingDialog();

    PhotoOptions getPhotoOptions();

}
