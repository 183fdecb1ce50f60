/*
 * Hosts the student's main screen: a bottom menu that switches among three lazily created
 * fragments, plus the session-wide work around them. onCreate leaves at once for LoginActivity
 * when no user id is stored. Otherwise it sets up the menu, the Agora state subscription,
 * location, and a token-expired receiver. Once the menu fragment calls onMenuReady, the user comes
 * either from the login screen's extra or from autoLogin. Then tab 0 is selected, location starts,
 * and a pending-call dialog may appear. Agora login failure, being kicked, or the token broadcast
 * all lead to logoutAndGoWelcome. A location fix can trigger a one-time promotion popup.
 */
package com.altaren.student.control.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.LocationHelper;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.AVChat.AVChatActivity;
import com.altaren.student.control.event.PromotionPopup;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.welcome.RegisterLoginActivity;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.EventInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.receiver.EmptyReceiver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MainActivity extends BaseActivity implements MenuBottomFragment.OnMenuSelectListener {

    private MenuBottomFragment bottomMenuFragment;
    /**
     * Created and registered only when a session exists, which is why onDestroy checks it for
     * null.
     */
    private EmptyReceiver tokenExpiredReceiver;  //token过期广播接收器
    /**
     * The three tab fragments stay null until their tab is first selected, then are kept and
     * toggled with hide/show.
     */
    private SpecialsFragment homeFragment;
    private ClassRecordFragment classRecordFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    private PromotionPopup eventDialog;
    private UserInfo userInfo;
    /**
     * Promotion loaded after a location fix; handed to MineFragment each time tab 2 opens, so it
     * may still be null then.
     */
    private EventInfo eventInfo;
    private Disposable agoraDisposable;
    private LocationHelper locationHelper;

    /**
     * Static reference set in onCreate and cleared in onDestroy; used as the Context for intents,
     * the call dialog and AVChatActivity.
     */
    public static MainActivity instance = null;
    private HintDialog callDialog;

    private boolean fromLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored "user_id" value decides whether a session exists. When it is empty, no layout
        // is set, so MenuBottomFragment is never created, onMenuReady never runs, and the
        // fields set up below stay null.
        String userId = (String) PrefsHelper.getDefault().get("user_id", "");
        instance = this;
        if (StringUtils.isEmpty(userId)) {
            finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else {
            setContentView(R.layout.activity_main);
            fragmentManager = getSupportFragmentManager();
            initBottomMenu();
            listenAgoraState();
            initPlaceholder();
            initLocation();
            registerTokenReceiver();
        }
    }

    @Override
    public void onMenuReady() {
        // Coming from LoginActivity, the user is already fetched and saved, so the passed UserInfo
        // is used. Otherwise the session is restored with autoLogin.
        fromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        if (!fromLogin) {
            loadUserInfo();
        } else {
            bottomMenuFragment.selectTab(0);
            locationHelper.start();
            userInfo = getIntent().getParcelableExtra(UserInfo.class.getSimpleName());
            showCallDialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (homeFragment != null) {
            // 只有在活着的情况下才有效
            if (!homeFragment.isHidden()) {
                // Refreshes the visible special only when the home tab is showing.
                homeFragment.trackCurrentSpecial();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    /**
     * 隐藏碎片
     *
     * @param transaction fragment事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (classRecordFragment != null) {
            transaction.hide(classRecordFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tokenExpiredReceiver != null) {
            unregisterReceiver(tokenExpiredReceiver);
        }
        instance = null;
        if (agoraDisposable != null && !agoraDisposable.isDisposed()) {
            agoraDisposable.dispose();
        }
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.removeListener(locationListener);
        }
    }

    /**
     * type 0 (kicked) and 1 (token invalid) clear all default preferences and open
     * RegisterLoginActivity with that type. Any other value, such as 2 from the back-button
     * confirm, only leaves Agora and finishes every activity, keeping the stored data.
     */
    private void logoutAndGoWelcome(int type) {
        // 退出声网
        AgoraHelp.getInstance().leaveChannel();
        AgoraHelp.getInstance().logout();

        ActivityStack.getInstance().finishAll();
        if (type == 0 || type == 1) { // 如果type是被踢或者token过期就清除用户数据
            PrefsHelper.getDefault().clear();
            RegisterLoginActivity.start(this, type);
        }
    }

    /**
     * 加载教室信息并进入课堂
     *
     * @param classroomId 通话记录Id
     */
    private void loadClassroom(String classroomId) {
        loadingHelper.loadCallTopic(classroomId, new JsonCallback<ClassroomInfo>() {
            @Override
            public void onStart(int what) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int what, ClassroomInfo classroomInfo, String msg) {
                hideLoading();
                if (callDialog != null) {
                    callDialog.dismiss();
                }
                // Uses the static instance as the Context; the call dialog is dismissed first so
                // it does not stay over the classroom.
                AVChatActivity.start(instance, classroomInfo);
            }

            @Override
            protected void onFailure(int what, String msg, int statusCode) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    private void switchTab(int position) {
        // Every existing tab is hidden first, and then the chosen one is shown or added. Each
        // fragment is added only once, tagged with its class name.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = SpecialsFragment.newInstance();
                    transaction.add(R.id.main_content, homeFragment, homeFragment.getClass().getName());
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                TCAgent.onEvent(this, "122");
                if (classRecordFragment == null) {
                    classRecordFragment = ClassRecordFragment.newInstance();
                    transaction.add(R.id.main_content, classRecordFragment, classRecordFragment.getClass().getName());
                } else {
                    transaction.show(classRecordFragment);
                }
                break;
            case 2:
                TCAgent.onEvent(this, "127");
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.main_content, mineFragment, mineFragment.getClass().getName());
                } else {
                    transaction.show(mineFragment);
                }
                mineFragment.setEventInfo(eventInfo);
                break;
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // which can happen since this runs from network and menu callbacks.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 加载促销信息
     */
    private void loadPromotion(String city) {
        loadingHelper.loadNewEvents(city, new JsonCallback<EventInfo>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            protected void onSuccess(int what, EventInfo eventInfo, String msg) {
                MainActivity.this.eventInfo = eventInfo;
                if (MainActivity.this.eventInfo != null && !StringUtils.isEmpty(MainActivity.this.eventInfo.getAd_picture())) {
                    PrefsHelper prefsHelper = PrefsHelper.open("com.cyy.teacher_share_data");
                    String prevPromotionId = (String) prefsHelper.get("promotion_id", "");
                    // 同一活动对同一用户只弹出一次
                    String currentPromotionId = MainActivity.this.eventInfo.getId().trim() + "@" + PrefsHelper.getDefault().get("user_id", "");
                    if (!currentPromotionId.equals(prevPromotionId)) {
                        // eventDialog is never null here, because the location listener creates it
                        // just before calling this method.
                        eventDialog.loadImage(MainActivity.this.eventInfo.getAd_picture());
                        eventDialog.setEvent(MainActivity.this.eventInfo);
                        eventDialog.show();
                        prefsHelper.put("promotion_id", currentPromotionId);
                    }
                }
            }

            @Override
            protected void onFailure(int what, String msg, int statusCode) {

            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        locationHelper = new LocationHelper(this);
        // Only the listener is registered here; location starts once user info is available in
        // onMenuReady or loadUserInfo.
        locationHelper.addListener(locationListener);
    }

    private void initPlaceholder() {
    }

    /**
     * 监听声网状态
     */
    private void listenAgoraState() {
        // Kept so handleState can stop listening once it starts a logout, and so onDestroy can
        // release it.
        agoraDisposable = AgoraHelp.getInstance().subscribeState(new Consumer<AgoraHelp.AgoraState>() {
            @Override
            public void accept(AgoraHelp.AgoraState state) throws Exception {
                handleState(state);
            }
        });
    }

    /**
     * 处理声网SDK状态
     *
     * @param state 声网状态
     */
    private void handleState(AgoraHelp.AgoraState state) {
        switch (state.onType) {
            case AgoraHelp.AgoraState.ON_LOGIN_FAILED: // 登录失败
                // Disposed before logging out, so states raised during the logout are not handled
                // again.
                agoraDisposable.dispose();
                logoutAndGoWelcome(1);//1表示token失效
                break;
            case AgoraHelp.AgoraState.ON_LOGOUT_E_KICKED: // 被挤下线
                agoraDisposable.dispose();
                logoutAndGoWelcome(0);
                break;
            default:
                break;
        }
    }

    private void loadUserInfo() {
        MyApplication.getInstance().getHttpHelper().autoLogin(new JsonCallback<UserInfo>() {
            @Override
            public void onStart(int what) {
                showLoading("");
            }

            @Override
            protected void onSuccess(int what, UserInfo loginInfo, String msg) {
                // A null user or an empty token means the stored session is no longer valid, so
                // the user is sent to log in again.
                if (loginInfo == null || StringUtils.isEmpty(loginInfo.getToken())) {
                    startActivity(new Intent(MainActivity.instance, LoginActivity.class));
                    finish();
                } else {
                    MainActivity.this.userInfo = loginInfo;
                    //保存数据
                    MyApplication.getInstance().saveUserInfo(MainActivity.this.userInfo);
                    //登录声网
                    AgoraHelp.getInstance().login(MainActivity.this.userInfo.getUser_id(), MainActivity.this.userInfo.getSignaling_key());
                    //检查通话
                    showCallDialog();
                    //显示主界面
                    bottomMenuFragment.selectTab(0);
                    //开始定位
                    locationHelper.start();
                }
            }

            @Override
            protected void onFailure(int what, String msg, int statusCode) {
                hideLoading();
                ToastUtils.show(msg);
                startActivity(new Intent(MainActivity.instance, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * 显示通话提示
     */
    private void showCallDialog() {
        // The dialog appears only when student_status is 2 and a call log id exists. It needs
        // userInfo set, which both callers do first.
        if (userInfo.getStudent_status() == 2 && !StringUtils.isEmpty(userInfo.getCall_log_id())) {
            // Built once and reused. It cannot be dismissed by the user, so one of its two buttons
            // must be used.
            if (callDialog == null) {
                callDialog = HintDialog.create(MainActivity.instance);
                callDialog.setDismissable(false).setTouchEnabled(false);
                callDialog.setContent(getString(R.string.call_class_dialog_content_text));
                callDialog.setButtons(getString(R.string.call_class_dialog_no_text),
                        getString(R.string.call_class_dialog_yes_text),
                        new HintDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(HintDialog dialog, View view) {
                                TCAgent.onEvent(MainActivity.this, "120");
                                // The dialog is dismissed whether the cancel request succeeds or
                                // fails.
                                loadingHelper.cancelCall(userInfo.getCall_log_id(), new JsonCallback<Object>() {
                                    @Override
                                    public void onStart(int what) {
                                        showLoading("");
                                    }

                                    @Override
                                    protected void onSuccess(int what, Object object, String msg) {
                                        hideLoading();
                                        callDialog.dismiss();
                                    }

                                    @Override
                                    protected void onFailure(int what, String msg, int statusCode) {
                                        hideLoading();
                                        callDialog.dismiss();
                                    }
                                });
                            }
                        },
                        new HintDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(HintDialog dialog, View view) {
                                TCAgent.onEvent(MainActivity.this, "121");
                                loadClassroom(userInfo.getCall_log_id());
                            }
                        }
                ).setButtonTextColors(R.color.app_text_6, R.color.app_text_5);
            }
            callDialog.show();
        }
    }

    /**
     * 初始化底部菜单
     */
    private void initBottomMenu() {
        // The menu is declared in the layout, so this lookup only works after setContentView.
        bottomMenuFragment = (MenuBottomFragment) fragmentManager.findFragmentById(R.id.fragment_bottom_menu);
    }

    /**
     * 注册token接收器
     */
    private void registerTokenReceiver() {
        // Any broadcast with the token-expired action logs out as type 1, the same as an Agora
        // login failure.
        tokenExpiredReceiver = new EmptyReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                logoutAndGoWelcome(1);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.altaren.student.action.TOKEN_EXPIRED");
        registerReceiver(tokenExpiredReceiver, intentFilter);
    }

    @Override
    public void onTabSelected(int position) {
        LogUtil.info("导航页：" + position);
        switchTab(position);
    }

    @Override
    public void onBackPressed() {
        // Confirming exit logs out as type 2, which finishes all activities but keeps stored user
        // data.
        new HintDialog(MainActivity.this).setContent(getResources().getString(R.string.are_you_sure_exit))
                .setButtons(getResources().getString(R.string.cancel), getResources().getString(R.string.ok),
                        new HintDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(HintDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        },
                        new HintDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(HintDialog dialog, View view) {
                                dialog.dismiss();
                                logoutAndGoWelcome(2);//正常退出登录到欢迎界面
                            }
                        }
                ).show();
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A non-empty city is cached in preferences. The promotion is requested at most once
            // per activity, because eventDialog is set before the request. It also needs a stored
            // "TAG_MonthSpecialFragment" value and no special popup showing. The city passed on
            // may be null or empty.
            if (bdLocation != null) {
                String city = bdLocation.getCity();
                if (!StringUtils.isEmpty(city)) {
                    PrefsHelper.getDefault().put("city", city);
                }
                PrefsHelper prefsHelper = PrefsHelper.open("com.cyy.teacher_share_data");
                String event = (String) prefsHelper.get("TAG_MonthSpecialFragment", "");
                if (!StringUtils.isEmpty(event) && !SpecialsFragment.popupShowing && eventDialog == null) {
                    eventDialog = new PromotionPopup();
                    loadPromotion(city);
                }
            }
        }
    };
}
