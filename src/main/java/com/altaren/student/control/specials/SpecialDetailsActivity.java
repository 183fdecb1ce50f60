/*
 * Shows a course's detail screen: the layout is bound to the SpecialInfo, and a view pager with a
 * web description page and a catalog page sits under a tab strip inside a nested scroll view. The
 * SpecialDetailInfo must arrive in the intent under its class simple name; without it the screen
 * closes at once. The outer scroll view and the two pages share scrolling: once the outer view
 * reaches its bottom, the current page may scroll itself, and leaving the bottom or switching
 * pages takes that back. Clicks trigger the catalog page's startCall or open package selection.
 */
package com.altaren.student.control.specials;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.utils.DisplayUtil;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseSupportFragment;
import com.altaren.student.databinding.SpecialDetailsActivityBinding;
import com.altaren.student.control.pay.SelectPackageActivity;
import com.altaren.student.entity.SpecialDetailInfo;
import com.altaren.student.entity.SpecialInfo;
import com.altaren.student.utils.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailsActivity extends BaseActivity {

    private SpecialDetailsActivityBinding binding;

    private RequestManager imageLoader;

    /**
     * Index 0 is the web details page and index 1 the catalog page; the scroll and page listeners
     * depend on this order.
     */
    private List<BaseSupportFragment> fragments;
    private List<String> titles;
    private WebDetailsFragment webFragment;
    private CatalogFragment catalogFragment;
    /**
     * Taken from the detail in initViews; the analytics calls in the listeners read its id.
     */
    private SpecialInfo specialInfo;
    /**
     * 课程目录参数
     */
    private SpecialDetailInfo specialDetail;
    private ContentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specialDetail = getIntent().getParcelableExtra(SpecialDetailInfo.class.getSimpleName());
        if (specialDetail == null) {
            finish();
            // Returning here keeps the rest of onCreate from touching the missing detail.
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_special_details);
        imageLoader = Glide.with(this);
        // initViews runs before bindListeners because the listeners use the fragments it creates.
        initViews();
        bindListeners();
    }

    /**
     * 设置监听
     */
    private void bindListeners() {
        binding.setPresenter(new SpecialDetailsClickHandler());
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    default:
                        return;
                }
            }
        });
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The outer view is at its bottom when visible height plus scroll offset reaches
                // the full content height. For example, an extent of 800, an offset of 1200 and a
                // range of 2000 give 2000 >= 2000, so the current page gets scrolling; an offset
                // of 1100 gives 1900, which takes it away.
                if ((v.computeVerticalScrollExtent() + scrollY) >= v.computeVerticalScrollRange()) {
                    switch (binding.viewPager.getCurrentItem()) {
                        case 0:
                            webFragment.setScrollEnabled(true);
                            break;
                        case 1:
                            catalogFragment.setPriorityEnabled(true);
                            break;
                    }
                } else {
                    switch (binding.viewPager.getCurrentItem()) {
                        case 0:
                            webFragment.setScrollEnabled(false);
                            break;
                        case 1:
                            catalogFragment.setPriorityEnabled(false);
                            break;
                    }
                }
            }
        });
        // On each page change the newly shown page starts without inner scrolling, so it waits for
        // the outer view to reach the bottom again. An analytics event marks which tab was opened.
        binding.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        webFragment.setScrollEnabled(false);
                        TCAgent.onEvent(SpecialDetailsActivity.this, "110", specialInfo.getSpecial_id());
                        break;
                    case 1:
                        catalogFragment.setPriorityEnabled(false);
                        TCAgent.onEvent(SpecialDetailsActivity.this, "111", specialInfo.getSpecial_id());
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Tab text uses the app_text_1 colour and a 16dp size converted to pixels.
        binding.tabStrip.setTypeface(null, Typeface.NORMAL);
        binding.tabStrip.setTextColorResource(R.color.app_text_1);
        binding.tabStrip.setTextSize(DisplayUtil.dp2px(16.0F));

        specialInfo = specialDetail.getSpecial();
        binding.setSpecialInfo(specialInfo);
        imageLoader.load(specialInfo.getLogo())
                .placeholder(R.drawable.icon_special_logo_default)
                .error(R.drawable.icon_special_logo_default)
                .into(binding.logoImage);

        onTabSelected(specialInfo.getUser_special_status());

        //定义标题
        titles = new ArrayList<>();
        titles.add(getString(R.string.details_text));
        titles.add(getString(R.string.select_catalog_text));

        //定义内容
        fragments = new ArrayList<>();
        // The web page gets only the summary course info, while the catalog page gets the full
        // detail.
        webFragment = WebDetailsFragment.newInstance(specialInfo);
        catalogFragment = CatalogFragment.newInstance(specialDetail);

        fragments.add(webFragment);
        fragments.add(catalogFragment);
        pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.tabStrip.setViewPager(binding.viewPager);

        // Posted so it runs after the pending layout pass, returning the outer scroll view to the
        // top once the pager content has been measured.
        binding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.smoothScrollTo(0,0);
            }
        });
    }

    private void onTabSelected(int status) {
    }

    /**
     * 点击处理
     */
    public class SpecialDetailsClickHandler {

        /**
         * 目录按钮点击
         *
         * @param view
         */
        public void onCatalogClick(View view) {
            catalogFragment.startCall();
        }

        public void onPurchaseClick(View view) {
            // Records the purchase event, then opens package selection with the course id in the
            // special_id extra.
            TCAgent.onEvent(SpecialDetailsActivity.this, "109", specialInfo.getSpecial_id());
            Intent intent = new Intent(SpecialDetailsActivity.this, SelectPackageActivity.class);
            intent.putExtra("special_id", specialInfo.getSpecial_id());
            startActivity(intent);
        }

    }

}
