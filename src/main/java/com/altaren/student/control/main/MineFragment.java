/*
 * Builds the "mine" tab from a data-bound layout, binding it to the application's current user and
 * routing taps on its rows to settings, profile, code exchange, purchase records, promotions,
 * help, package purchase and sharing screens. An optional EventInfo, injected through
 * setEventInfo, drives a promotion title and red dot. onActivityCreated resolves views, fills the
 * UI and attaches listeners in that order. onResume decides from a click flag and shared
 * preferences whether the red dot should be hidden.
 */
package com.altaren.student.control.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseSupportFragment;
import com.altaren.student.control.card.InputSerialActivity;
import com.altaren.student.control.event.EventActivity;
import com.altaren.student.control.pay.SelectPackageActivity;
import com.altaren.student.control.record.PurchaseRecordActivity;
import com.altaren.student.control.setting.MineShareActivity;
import com.altaren.student.control.setting.SettingActivity;
import com.altaren.student.control.user.UserInfoActivity;
import com.altaren.student.databinding.MineBinding;
import com.altaren.student.entity.EventInfo;
import com.altaren.student.utils.HelpNavigator;

public class MineFragment extends BaseSupportFragment implements View.OnClickListener {
    private ImageView ivSetting;
    private LinearLayout userInfoLayout;
    private RelativeLayout codeExchangeLayout;
    private RelativeLayout purchaseRecordLayout;
    private RelativeLayout promotionLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout classBuyLayout;
    private TextView promotionTitle;
    private ImageView redDot;
    private EventInfo eventInfo;
    /**
     * Set on the first tap of the promotion row and never reset, so the red dot stays hidden on
     * every later resume of this instance.
     */
    private boolean promotionClicked = false;

    private MineBinding binding;
    private View rootView;
    public static String TAG = "MineFragment";

    /**
     * Supplies an argument bundle whose only entry is an empty "uid" string.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up first because updateUi and setClickListeners dereference the fields
        // that initViews assigns. rootView is already set here since onCreateView runs before
        // onActivityCreated.
        initViews();
        updateUi();
        setClickListeners();
    }

    private void setClickListeners() {
        ivSetting.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        codeExchangeLayout.setOnClickListener(this);
        purchaseRecordLayout.setOnClickListener(this);
        promotionLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        classBuyLayout.setOnClickListener(this);
        binding.shareLayout.setOnClickListener(this);
    }

    private void updateUi() {
        binding.setUserInfo(MyApplication.getInstance().getUserInfo());
        // The promotion title and red dot are only set when setEventInfo was called before
        // onActivityCreated. A later call changes nothing on screen until a method that reads
        // eventInfo runs again.
        if (eventInfo != null) {
            String title = eventInfo.getTitle();
            // With a null or empty title, the layout's default title text and red-dot visibility
            // are left untouched.
            if (!StringUtils.isEmpty(title)) {
                promotionTitle.setText(title);
                redDot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        ivSetting = rootView.findViewById(R.id.iv_setting);
        userInfoLayout = rootView.findViewById(R.id.ll_user_info);
        codeExchangeLayout = rootView.findViewById(R.id.rl_course_code_exchange);
        purchaseRecordLayout = rootView.findViewById(R.id.rl_classes_purchase_record);
        promotionLayout = rootView.findViewById(R.id.rl_promotion_notify);
        helpLayout = rootView.findViewById(R.id.rl_help_and_feedback);
        promotionTitle = rootView.findViewById(R.id.tv_promotion_title);
        redDot = rootView.findViewById(R.id.iv_red_dot);
        classBuyLayout = rootView.findViewById(R.id.rl_class_buy);
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }


    /**
     * Relies on initViews having assigned redDot, so callers must wait until after
     * onActivityCreated.
     */
    public void hideRedDot() {
        redDot.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each row is matched by its view id. Most branches record a TCAgent event with a fixed
        // code before starting the target activity, and ids not listed are ignored.
        switch (v.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(this.getActivity(), SettingActivity.class));
                break;
            case R.id.ll_user_info:
                TCAgent.onEvent(getActivity(), "128");
                startActivity(new Intent(this.getActivity(), UserInfoActivity.class));
                break;
            case R.id.rl_course_code_exchange:
                TCAgent.onEvent(getActivity(), "129");
                startActivity(new Intent(this.getActivity(), InputSerialActivity.class));
                break;
            case R.id.rl_classes_purchase_record:

                TCAgent.onEvent(getActivity(), "130");
                Intent intent = new Intent(this.getActivity(), PurchaseRecordActivity.class);
                intent.putExtra("isFromLearningPortfolio", false);
                startActivity(intent);


                break;
            case R.id.rl_promotion_notify:
                // Marks the promotion as read both in memory and in the shared preference file, so
                // the onResume that follows the return from EventActivity hides the dot.
                promotionClicked = true;
                PrefsHelper.open("com.cyy.teacher_share_data").put("promotion_has_read", true);
                startActivity(new Intent(this.getActivity(), EventActivity.class));
                break;
            case R.id.rl_help_and_feedback:
                HelpNavigator.openHelp(getActivity());
                break;
            case R.id.rl_class_buy:
                startActivity(new Intent(this.getActivity(), SelectPackageActivity.class));
                break;
            case R.id.rl_share:
                TCAgent.onEvent(getActivity(), "133");
                startActivity(new Intent(this.getActivity(), MineShareActivity.class));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //活动已点击过，或者活动id与当前用户匹配且已读，就隐藏小红点
        if (eventInfo != null && !StringUtils.isEmpty(eventInfo.getId())) {
            // The read marker is keyed per promotion and per user. For example, event id " 12 "
            // and user_id "u5" give "12@u5", which must equal the stored promotion_id.
            String promotionId = eventInfo.getId().trim() + "@" + PrefsHelper.getDefault().get("user_id", "");
            // The dot is hidden either after a click in this session, or when the stored id
            // matches and promotion_has_read is true. Without a non-empty event id, nothing here
            // changes the dot.
            if (promotionClicked
                    || (promotionId.equals((String) PrefsHelper.open("com.cyy.teacher_share_data").get("promotion_id", ""))
                    && (boolean) PrefsHelper.open("com.cyy.teacher_share_data").get("promotion_has_read", false))) {
                hideRedDot();
            }
        }
    }
}
