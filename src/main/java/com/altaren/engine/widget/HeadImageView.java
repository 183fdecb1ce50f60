/*
 * An ImageView whose picture Glide fetches, tied to the view's context, and passes through
 * ImageTransforms.circleCrop before display; setAvatarUrl is another name for setImageUrl.
 */
package com.altaren.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.altaren.engine.utils.ImageTransforms;
import com.bumptech.glide.Glide;

/**
 * 头像: loads a picture from its URL, cropped to a circle.
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatarUrl(String url) {
        setImageUrl(url);
    }

    public void setImageUrl(String url) {
        // Glide loads in the background and sets the result on this view when it is ready.
        Glide.with(getContext()).load(url).bitmapTransform(ImageTransforms.circleCrop(getContext())).into(this);
    }
}
