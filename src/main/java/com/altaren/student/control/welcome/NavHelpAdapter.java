/*
 * Feeds a ViewPager one page per drawable resource id. replaceItems copies the ids in and asks the
 * pager to refresh. instantiateItem inflates item_nav_help, sets the id as the image's background
 * and adds the view to the pager, and destroyItem removes it again. The page view itself is the
 * key object, which is why isViewFromObject compares by identity.
 */
package com.altaren.student.control.welcome;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altaren.student.R;

import java.util.ArrayList;
import java.util.List;

public class NavHelpAdapter extends PagerAdapter {
    private List<Integer> items = new ArrayList<Integer>();

    private Context context;

    public NavHelpAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the ids rather than keeping the caller's list, so later edits to that list show only
     * after another call; an empty list leaves zero pages.
     */
    public void replaceItems(List<Integer> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // new ids from replaceItems show even at positions already on screen.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_nav_help, null);
        ImageView imageView = view
                .findViewById(R.id.item_nav_help_im);
        imageView.setBackgroundResource(items.get(position));
        ((ViewPager) container).addView(view);
        return view;
    }

}
