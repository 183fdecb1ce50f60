/*
 * Shows a swipeable set of "special" course pages. The list is fetched from the network and turned
 * into one page fragment per supported special type. The specials and fragments lists are filled
 * in parallel, so a pager position indexes both. Each page view is reported to TCAgent with the
 * special's id. A guide popup appears after loading unless a preference records that it was
 * already seen.
 */
package com.altaren.student.control.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.DisplayUtil;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseSupportFragment;
import com.altaren.student.control.popup.NavSpecialPopup;
import com.altaren.student.control.specials.MonthSpecialFragment;
import com.altaren.student.control.specials.OnceSpecialFragment;
import com.altaren.student.databinding.FragmentSpecialsBinding;
import com.altaren.student.entity.SpecialInfo;
import com.altaren.student.utils.HelpNavigator;

import java.util.ArrayList;
import java.util.List;

public class SpecialsFragment extends BaseSupportFragment {
    private FragmentSpecialsBinding binding;
    private View rootView;

    private List<SpecialInfo> specials;
    private List<BaseSupportFragment> fragments;
    private MainPagerAdapter adapter;
    private NavSpecialPopup popup;
    /**
     * Static, so the flag is shared by every instance. It is true from the moment the guide popup
     * is shown until its dismiss listener runs.
     */
    public static boolean popupShowing = false;

    public static SpecialsFragment newInstance() {
        SpecialsFragment fragment = new SpecialsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initPager() {
        specials = new ArrayList<>();
        fragments = new ArrayList<>();
        // The adapter holds the same fragments list that loadSpecials later refills, which is why
        // that method only needs notifyDataSetChanged afterwards. It is built on the activity's
        // fragment manager rather than the child fragment manager.
        adapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        binding.vpSpecial.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so swiping among the few
        // specials does not recreate their fragments.
        binding.vpSpecial.setOffscreenPageLimit(3);
        binding.vpSpecial.setPageMargin(DisplayUtil.dpToPx(3.0F));
        loadSpecials();
    }

    private void registerPageListener() {
        binding.setHandler(new HelpClickHandler());
        binding.vpSpecial.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Any exception, such as an index past the end of specials, is swallowed so
                    // tracking cannot disturb paging.
                    TCAgent.onEvent(getActivity(), "103", specials.get(position).getSpecial_id());
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void trackCurrentSpecial() {
        try {
            TCAgent.onEvent(getActivity(), "103", specials.get(binding.vpSpecial.getCurrentItem()).getSpecial_id());
        } catch (Exception e) {
        }
    }

    public class HelpClickHandler {
        public void onClick(View v) {
            HelpNavigator.openHelp(getActivity());
        }
    }

    /**
     * 获取专题
     */
    public void loadSpecials() {
        loadingHelper.loadSpecialList(new JsonCallback<List<SpecialInfo>>() {
            @Override
            public void onStart(int what) {
                ((BaseActivity) getActivity()).showLoading("");
            }

            @Override
            protected void onSuccess(int what, List<SpecialInfo> data, String msg) {
                // Both lists are cleared and refilled together to keep them index-aligned. Type 1
                // becomes a once-special page, type 3 a month-special page, and other types are
                // skipped. For example, types [1, 2, 3] produce two pages, and position 1 is the
                // type-3 special.
                fragments.clear();
                specials.clear();
                for (int i = 0; i < data.size(); i++) {
                    SpecialInfo specialInfo = data.get(i);
                    switch (specialInfo.getSpecial_type_id()) {
                        case 1:
                            specials.add(specialInfo);
                            fragments.add(OnceSpecialFragment.newInstance(specialInfo));
                            break;
                        case 3:
                            specials.add(specialInfo);
                            fragments.add(MonthSpecialFragment.newInstance(specialInfo));
                            break;
                        default:
                            break;
                    }
                }
                adapter.notifyDataSetChanged();
                ((BaseActivity) getActivity()).hideLoading();
                // 未显示过向导页，则显示
                if (!((String) PrefsHelper.open("com.cyy.teacher_share_data").get("TAG_MonthSpecialFragment", "")).equals("1.0.0")) {
                    popupShowing = true;
                    popup = new NavSpecialPopup(getActivity());
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popupShowing = false;
                        }
                    });
                    popup.showAt(rootView);
                }
                // Reports the page current after the reload directly, because refilling the
                // adapter may not deliver a page-selection callback.
                try {
                    TCAgent.onEvent(getActivity(), "103", specials.get(binding.vpSpecial.getCurrentItem()).getSpecial_id());
                } catch (Exception e) {
                }
            }

            @Override
            protected void onFailure(int what, String msg, int type) {
                ((BaseActivity) getActivity()).hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handler and page listener are attached before initPager, so the pager already has its
        // listener when the adapter is set and the load starts.
        registerPageListener();
        initPager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_specials, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again after being hidden, the special on screen is
        // reported once more.
        if (!hidden) {
           trackCurrentSpecial();
        }
    }
}
