/*
 * Provides the bottom navigation bar and reports its three radio buttons to the host activity as
 * tab indexes 0, 1 and 2. The host must implement OnMenuSelectListener; onAttach keeps it as the
 * listener. After its views exist, the fragment builds its button list and calls onMenuReady, and
 * from then on the host may call selectTab. A checked change in the radio group is turned into an
 * index and passed to onTabSelected.
 */
package com.altaren.student.control.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.altaren.engine.utils.LogUtil;
import com.altaren.student.R;
import com.altaren.student.base.BaseSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuBottomFragment extends BaseSupportFragment {

    private View rootView;
    private RadioGroup menuBar;
    private RadioButton callClassButton;
    private RadioButton recordButton;
    private RadioButton mineButton;
    private List<RadioButton> radioButtons;
    /**
     * Last index reported; a checked id outside the three buttons leaves it unchanged and reports
     * it again.
     */
    private int selectedIndex;
    private OnMenuSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu_bottom, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        bindListeners();
        initRadioList();
        // Runs last, after radioButtons is built, because the host calls selectTab from
        // onMenuReady.
        listener.onMenuReady();
    }

    /**
     * 初始化单选集合
     */
    private void initRadioList() {
        // List order sets the index mapping used by selectTab and must match the cases in
        // bindListeners.
        radioButtons = new ArrayList<>();
        radioButtons.add(callClassButton);
        radioButtons.add(recordButton);
        radioButtons.add(mineButton);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        menuBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.nav_call_class:
                        selectedIndex = 0;
                        break;
                    case R.id.nav_record:
                        selectedIndex = 1;
                        break;
                    case R.id.nav_mine:
                        selectedIndex = 2;
                        break;
                }
                listener.onTabSelected(selectedIndex);
            }
        });
    }

    /**
     * 在此方法中绑定View实例
     */
    private void findViews() {
        menuBar = rootView.findViewById(R.id.main_menu_bar);
        callClassButton = rootView.findViewById(R.id.nav_call_class);
        recordButton = rootView.findViewById(R.id.nav_record);
        mineButton = rootView.findViewById(R.id.nav_mine);
    }

    /**
     * 选择选项卡
     *
     * @param index 索引
     */
    public void selectTab(int index) {
        // setChecked on an already checked button fires no change event, so the listener is called
        // directly to still switch the tab. index must be 0 to 2.
        if (radioButtons.get(index).isChecked()) {
            listener.onTabSelected(index);
        } else {
            radioButtons.get(index).setChecked(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            try {
                // On a failed cast the error is only logged and listener stays null.
                listener = (OnMenuSelectListener) activity;
            } catch (ClassCastException e) {
                LogUtil.error(activity.toString() + "must implement OnArticleSelectedListener");
            }
        }
    }

    /**
     * 选择监听器
     */
    public interface OnMenuSelectListener {
        void onTabSelected(int index);

        void onMenuReady();
    }
}
