/*
 * Static helpers that load images with Glide, set a list adapter, and set a rating bar from text,
 * so callers need only one line each.
 */
package com.altaren.student.utils;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.altaren.engine.utils.ImageTransforms;
import com.altaren.student.R;
import com.altaren.student.widget.ratingbar.ProperRatingBar;

public class UiUtils {

    public static void loadImage(ImageView image, String url) {
        Glide.with(image.getContext()).load(url).into(image);
    }

    public static void setListAdapter(ListView listView, BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public static void setRating(ProperRatingBar ratingBar, String rating) {
        // rating must be a whole-number string: "4" gives 4, while "4.5", an empty string or null
        // throws NumberFormatException.
        ratingBar.setRating(Integer.parseInt(rating));
    }

    /**
     * The default avatar shows while loading and on error, and ImageTransforms crops the loaded
     * image to a circle.
     */
    public static void loadAvatar(ImageView imageView, String avatar) {
        Glide.with(imageView.getContext()).load(avatar)
                .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
                .bitmapTransform(ImageTransforms.circleCrop(imageView.getContext()))
                .into(imageView);
    }
}
