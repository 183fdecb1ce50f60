/*
 * Feeds a ViewPager from a fixed list of support fragments with matching tab titles;
 * FragmentStatePagerAdapter asks for pages through getItem and for titles through getPageTitle.
 */
package com.altaren.student.control.specials;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altaren.student.base.BaseSupportFragment;

import java.util.List;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseSupportFragment> fragments;
    private List<String> titles;
    private int lastPosition;

    public ContentPagerAdapter(FragmentManager fm, List<BaseSupportFragment> fragments, List<String> titles) {
        super(fm);
        // Both lists are kept by reference, not copied.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        lastPosition = position;
        if (fragments == null || fragments.size() == 0) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to fragments by index, so with three fragments and two titles,
        // position 2 gets an empty title.
        if (titles.size() > (position)) {
            return titles.get(position);
        }
        return "";
    }
}
