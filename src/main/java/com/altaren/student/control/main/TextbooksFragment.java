/*
 * Shows textbook lists in a two-tab pager, purchased first and all second, with a tab strip linked
 * to the pager. Once the view exists, onActivityCreated builds the page and title lists and the
 * adapter. It then attaches a page-change listener that records an analytics event for each tab
 * selected. setCurrentPage lets a caller switch tabs, but only after the pages are built; before
 * that the fragment list is still null and the call does nothing.
 */
package com.altaren.student.control.main;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.student.R;
import com.altaren.student.base.BaseFragment;
import com.altaren.student.databinding.FragmentTextbooksBinding;
import com.altaren.student.control.textbook.AllTextbookFragment;
import com.altaren.student.control.textbook.PurchasedTextbookFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 教材列表
 */
public class TextbooksFragment extends BaseFragment {

    /**
     * Set in onCreateView; every other method reaches the views through it, so they all need the
     * view to have been created first.
     */
    private FragmentTextbooksBinding binding;

    public static TextbooksFragment newInstance() {
        TextbooksFragment fragment = new TextbooksFragment();
        Bundle args = new Bundle();
        args.putString("uid", "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_textbooks, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();
        // The listener is bound only after initViewPager has linked the tab strip to the pager.
        bindPageListener();
    }

    /**
     * Parallel lists: index 0 is the purchased page and index 1 is the all page. The adapter pairs
     * title i with fragment i.
     */
    private List<BaseFragment> fragments;
    private List<String> titles;
    private TextbooksPagerAdapter pagerAdapter;

    private void initViewPager() {
        //重置字体样式
        binding.tabStrip.setTypeface(null, Typeface.NORMAL);
        // This order must match the fragments list and the cases in onPageSelected, because each
        // position links a title, a page and an event.
        titles = new ArrayList<>();
        titles.add(getString(R.string.textbook_purchased));
        titles.add(getString(R.string.textbook_all));
        fragments = new ArrayList<BaseFragment>();
        fragments.add(PurchasedTextbookFragment.newInstance());
        fragments.add(AllTextbookFragment.newInstance());
        // The pages are held by this fragment's child FragmentManager.
        pagerAdapter = new TextbooksPagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabStrip.setViewPager(binding.viewPager);
    }

    /***设置当前页面***/
    public void setCurrentPage(final int position) {
        // Ignores calls made before initViewPager, when fragments is still null. Also ignores
        // positions at or past the page count, such as 2 with two pages.
        if (fragments != null && position < fragments.size()) {
            // Posting queues the switch behind pending work on the view's message queue instead of
            // running it inside the caller's frame. Passing false jumps to the page without a
            // scroll animation.
            binding.viewPager.post(new Runnable() {
                @Override
                public void run() {
                    binding.viewPager.setCurrentItem(position, false);
                }
            });
        }
    }


    private void bindPageListener() {
        binding.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the list order built in initViewPager: 0 is purchased and 1 is
                // all. Any other position records nothing.
                switch (position) {
                    //我已购买
                    case 0:
                        //统计
                        TCAgent.onEvent(getActivity(),"235");
                        break;
                    //全部教材
                    case 1:
                        //统计
                        TCAgent.onEvent(getActivity(),"236");
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
