/*
 * Feeds a ViewPager from a fragment list that the caller passes in and that the adapter keeps by
 * reference. The caller fills or clears that same list and then calls notifyDataSetChanged to
 * rebuild the pages.
 */
package com.altaren.student.control.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altaren.student.base.BaseSupportFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseSupportFragment> fragments;
    private FragmentManager fragmentManager;
    private int lastPosition;

    public MainPagerAdapter(FragmentManager fragmentManager, List<BaseSupportFragment> fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        this.lastPosition = position;
        // An empty or null list yields no fragment, though getCount then reports zero pages
        // anyway.
        return null == fragments || fragments.size() == 0 ? null : fragments.get(position);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every existing page on each notifyDataSetChanged, so
        // a cleared and refilled list shows its new fragments.
        return POSITION_NONE;
    }

}
