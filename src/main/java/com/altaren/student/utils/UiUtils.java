package com.altaren.student.utils;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.g_2;
import com.altaren.engine.utils.ImageTransforms;
import com.altaren.student.R;
import com.altaren.student.widget.ratingbar.ProperRatingBar;

public class UiUtils {

    public static void loadImage(ImageView image, String url) {
        g_2.b(image.getContext()).a(url).a(image);
    }

    public static void setListAdapter(ListView listView, BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public static void setRating(ProperRatingBar ratingBar, String rating) {
        // parseInt throws for null, "", or non-integers such as "4.5", so rating must be a
        // whole-number string.
        ratingBar.setRating(Integer.parseInt(rating));
    }

    public static void loadAvatar(ImageView imageView, String avatar) {
        // default_avatar goes to both chained calls. The loaded image is circle-cropped.
        g_2.b(imageView.getContext()).a(avatar)
                .a(R.drawable.default_avatar).b(R.drawable.default_avatar)
                .a(new com.bumptech.glide.load.f[]{ImageTransforms.circleCrop(imageView.getContext())})
                .a(imageView);
    }
}
