/*
 * Feeds a ViewPager with one page per image URL. setUrls replaces the list and triggers a refresh,
 * and getCount reports the list's size. instantiateItem inflates an item layout, loads the URL at
 * that position through a Glide RequestManager tied to the constructor's context, and adds the
 * page to the container. Because getItemPosition returns POSITION_NONE for every page, each
 * refresh discards the existing pages and rebuilds them, so new URLs appear even on pages already
 * on screen.
 */
package com.altaren.student.control.AVChat;

import android.content.Context;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.altaren.student.R;

import java.util.ArrayList;
import java.util.List;

public class CoursewarePagerAdapter extends PagerAdapter {

    private Context context;
    private RequestManager glideRequests;
    private List<String> imageUrls = new ArrayList<>();

    public CoursewarePagerAdapter(Context context) {
        this.context = context;
        // One RequestManager is created here and shared by every page and every long-press reload.
        this.glideRequests = Glide.with(context);
    }

    public void setUrls(List<String> listUrls) {
        imageUrls.clear();
        // The list is copied into the adapter's own list, so later changes to the caller's list do
        // not show up until setUrls is called again.
        imageUrls.addAll(listUrls);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_courseware, null);
        ImageView courseware = view.findViewById(R.id.image_courseware);
        glideRequests
                .load(imageUrls.get(position))
                .placeholder(R.drawable.icon_courseware_placeholder)
                .error(R.drawable.icon_courseware_default)
                .into(courseware);
        // A long press vibrates for 100 ms and requests the same URL again into the pressed view,
        // with the same placeholder and error drawables; returning true consumes the long click.
        courseware.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                glideRequests
                        .load(imageUrls.get(position))
                        .placeholder(R.drawable.icon_courseware_placeholder)
                        .error(R.drawable.icon_courseware_default)
                        .into((ImageView) v);
                return true;
            }
        });
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No page state is saved, and restoreState ignores anything handed back, so pages are
        // always rebuilt from imageUrls.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, which forces notifyDataSetChanged to destroy and
        // re-instantiate each page.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
}
