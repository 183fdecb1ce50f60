/*
 * Runs a student's live video class. onCreate first rejects any launch that did not go through
 * start or startForResult, reads the ClassroomInfo extra, then wires views, listeners, dialogs and
 * time limits before initializing the RTC engine and joining the channel. RtcEventHandler
 * callbacks arrive off the UI thread and post their work back to it: the teacher's uid joining
 * shows the remote video and starts the class chronometer. The chronometer's ticks drive the
 * warning colour, the forced exit and periodic status polls. End, cancel, timeout and error paths
 * all finish by leaving the channel, and the teacher status label's tag is shared state read and
 * written by several of these callbacks.
 */
package com.altaren.student.control.AVChat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.LogUtil;
import com.altaren.engine.utils.OrientationUtil;
import com.altaren.engine.utils.PrefsHelper;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.databinding.AvchatBinding;
import com.altaren.student.entity.CallLogInfo;
import com.altaren.student.entity.ClassroomInfo;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

public class AVChatActivity extends BaseActivity {
    private AvchatBinding binding;
    /**
     * Taken from the launching intent; onCreate finishes early when it is null, so the other
     * methods can rely on it being set.
     */
    private ClassroomInfo classroomInfo;

    /**
     * Stays 0 until setTiming(true) runs. setTiming(false) leaves it unchanged, so elapsed-time
     * checks keep measuring from the same base after the chronometer stops.
     */
    private long chronometerBase = 0;

    /**
     * 1020000 ms is 17 minutes, two minutes past the 15-minute classOverTime default. initData
     * replaces all three limits from the class's special_time.
     */
    private long forceExitTime = 1020000;
    private long classOverTime = 15 * 60 * 1000;
    private long warningTime = 14 * 60 * 1000;
    /**
     * Index of the courseware page on screen, kept in step by page swipes and by the arrow clicks.
     */
    private int currentPage;
    /**
     * This user's own id, passed as the uid when joining the channel.
     */
    private int agoraId;
    // 是否在通话状态
    private boolean classConnected;

    /**
     * Lets only one call-log request from checkClassOver or checkCallStatus run at a time. Each
     * request's onStart sets it and its onFinish clears it.
     */
    private boolean requestInFlight;

    private SurfaceView localView;
    private SurfaceView remoteView;
    /**
     * Set by setTiming(true) and cleared the first time a tick passes warningTime, so the
     * chronometer colour changes only once.
     */
    private boolean timeWarningActive;
    /**
     * True while the remote view sits in the share frame rather than the main remote frame;
     * onUserJoined and the back button read it.
     */
    private boolean shareVisible;
    private HintDialog exitDialog;
    private HintDialog waitingDialog;
    private AgoraHelp agoraHelper;
    /**
     * Both fields start at the int default 0, so a first report of quality 0 for a direction
     * leaves that icon as the layout set it.
     */
    private int lastUpQuality;
    private int lastDownQuality;

    private ViewPager coursewarePager;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private List<String> links;
    private Handler uiHandler;
    private CoursewarePagerAdapter coursewareAdapter;
    private OrientationUtil orientationHelper;
    /**
     * Set when the endClass request starts. It stops the tick from calling endCall again and makes
     * the exit button do nothing.
     */
    private boolean exitRequested;
    private RtcEventHandler rtcEventHandler;
    private ViewActions viewActions;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info("onConfigurationChanged");
        // Only logs the orientation; no layout is changed here.
        if (orientationHelper.isPortrait()) {
            LogUtil.info("竖屏");
        } else {
            LogUtil.info("横屏");
        }
    }

    /**
     * Redraws an icon only when its quality differs from the last value stored. Qualities 0 and 6
     * share icon_network_6. A value outside 0-6 changes no icon but is still stored, so the next
     * in-range value redraws. Example: tx 3 shows icon_network_3 and stores 3, and a second report
     * of 3 is skipped.
     */
    private void updateNetworkIcons(int txQuality, int rxQuality) {
        if (lastUpQuality != txQuality) {
            switch (txQuality) {
                case 0:
                    binding.ivNetworkUp.setImageResource(R.drawable.icon_network_6);
                    break;
                case 1:
                    binding.ivNetworkUp.setImageResource(R.drawable.icon_network_1);
                    break;
                case 2:
                    binding.ivNetworkUp.setImageResource(R.drawable.icon_network_2);
                    break;
                case 3:
                    binding.ivNetworkUp.setImageResource(R.drawable.icon_network_3);
                    break;
                case 4:
                    binding.ivNetworkUp.setImageResource(R.drawable.icon_network_4);
                    break;
                case 5:
                    binding.ivNetworkUp.setImageResource(R.drawable.icon_network_5);
                    break;
                case 6:
                    binding.ivNetworkUp.setImageResource(R.drawable.icon_network_6);
                    break;
            }
            lastUpQuality = txQuality;
        }
        if (lastDownQuality != rxQuality) {
            switch (rxQuality) {
                case 0:
                    binding.ivNetworkDown.setImageResource(R.drawable.icon_network_6);
                    break;
                case 1:
                    binding.ivNetworkDown.setImageResource(R.drawable.icon_network_1);
                    break;
                case 2:
                    binding.ivNetworkDown.setImageResource(R.drawable.icon_network_2);
                    break;
                case 3:
                    binding.ivNetworkDown.setImageResource(R.drawable.icon_network_3);
                    break;
                case 4:
                    binding.ivNetworkDown.setImageResource(R.drawable.icon_network_4);
                    break;
                case 5:
                    binding.ivNetworkDown.setImageResource(R.drawable.icon_network_5);
                    break;
                case 6:
                    binding.ivNetworkDown.setImageResource(R.drawable.icon_network_6);
                    break;
            }
            lastDownQuality = rxQuality;
        }
    }

    /**
     * Clears sNeedsLaunchFinish so onCreate accepts this launch. onDestroy sets the flag back to
     * true.
     */
    public static void startForResult(Activity context, ClassroomInfo classInfo, int requestCode) {
        sNeedsLaunchFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(ClassroomInfo.TAG, classInfo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResult, but the caller gets no result back.
     */
    public static void start(Context context, ClassroomInfo classInfo) {
        sNeedsLaunchFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(ClassroomInfo.TAG, classInfo);
        context.startActivity(intent);
    }

    /**
     * 初始化sdk
     */
    private void initAgora() {
        // The handler is created and passed to initRtcEngine before joinChannel, so engine
        // callbacks for the join reach it. onCreate runs bindListeners and initData first, so
        // uiHandler, the dialogs and classroomInfo are ready when those callbacks fire.
        rtcEventHandler = new RtcEventHandler();
        agoraHelper = AgoraHelp.getInstance();
        LogUtil.info("sdk版本：" + agoraHelper.getSdkVersion());
        agoraHelper.initRtcEngine(this, rtcEventHandler);
        agoraHelper.startVideo();
        localView = agoraHelper.createLocalView(this);

        // The local preview is placed in its frame before joining. The channel is joined last,
        // with this user's agoraId as its uid.
        binding.flLocalVideo.addView(localView);
        agoraHelper.joinChannel(classroomInfo.getStudent_key(), classroomInfo.getChannel_name(), "", agoraId);
    }

    private void showShareTip() {
        // The tip shows until the stored value is "1.0.0". That value is written when
        // UI_HIDE_SHARE fires 6000 ms later or when the user dismisses the tip, so the tip appears
        // on one visit only.
        String shareTipVersion = (String) PrefsHelper.open("com.cyy.teacher_share_data").get("TAG_AVChatActivity", "");
        if (!shareTipVersion.equals("1.0.0")) {
            binding.layoutShareTip.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(UI_HIDE_SHARE,6000);
        }else {
            binding.layoutShareTip.setVisibility(View.GONE);
        }
    }

    private void initData() {
        //初始化上课时长，超过下课，放弃上课
        int timeValue = classroomInfo.getSpecial_time();
        // The three limits come from special_time in minutes: class length, length plus two for
        // the forced exit, and length minus one for the warning. With special_time 15 they match
        // the field defaults of 15, 17 and 14 minutes.
        classOverTime = DateUtil.minutesToMillis(timeValue);
        forceExitTime = DateUtil.minutesToMillis(timeValue + 2);
        warningTime = DateUtil.minutesToMillis(timeValue - 1);

        binding.setTeacherName(classroomInfo.getTeacher_name());
        coursewareAdapter = new CoursewarePagerAdapter(this);
        // A missing list becomes an empty one, so the arrow logic and the right-arrow click can
        // call size() without null checks.
        if (classroomInfo.getLinks() != null) {
            links = classroomInfo.getLinks();
        } else {
            links = new ArrayList<>();
        }
        coursewareAdapter.setUrls(links);
        // Runs while currentPage is still 0, so the left arrow starts hidden, and both arrows stay
        // hidden with zero or one link.
        updateCoursewareArrows();
        coursewarePager.setAdapter(coursewareAdapter);
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them
        // on every swipe.
        coursewarePager.setOffscreenPageLimit(2);
        //初始化对话框
        exitDialog = new HintDialog(this).setButtons(getResources().getString(R.string.avchat_are_you_sure_exit_ok), getResources().getString(R.string.avchat_are_you_sure_exit_cancel), new HintDialog.OnButtonClickListener() {
            @Override
            public void onClick(HintDialog dialog, View view) {
                dialog.dismiss();
                endCall();
            }
        }, new HintDialog.OnButtonClickListener() {
            @Override
            public void onClick(HintDialog dialog, View view) {
                dialog.dismiss();
            }
        });

        // Shown when exit is pressed before the teacher has joined. Confirming calls cancelCall
        // rather than endCall, since no class time has run.
        waitingDialog = new HintDialog(this).setContent(getResources().getString(R.string.avchat_waiting_teacher)).setButtons(getResources().getString(R.string.avchat_are_you_sure_exit_ok), getResources().getString(R.string.avchat_are_you_sure_exit_waiting), new HintDialog.OnButtonClickListener() {
            @Override
            public void onClick(HintDialog dialog, View view) {
                dialog.dismiss();
                cancelCall();
            }
        }, new HintDialog.OnButtonClickListener() {
            @Override
            public void onClick(HintDialog dialog, View view) {
                dialog.dismiss();
            }
        });

        binding.tvTeacherStatus.setText(R.string.avchat_waiting_teacher);
        // 状态标记：0 老师在线，1 还没登录，2 掉线
        binding.tvTeacherStatus.setTag(1);
        //如果是没有上课的详情，一分钟后退出
        if (classroomInfo.getClass_time() > 0) {
            // The long multiplier keeps the product in long arithmetic before it is compared with
            // classOverTime.
            if (classroomInfo.getClass_time() * 1000L >= classOverTime) {
                ToastUtils.show(getString(R.string.avchat_class_is_over));
                endCall();

            } else {
                setTiming(true);
            }
        } else {
            // onUserJoined removes this message when the teacher arrives, so it fires only if the
            // teacher never joins within 60 seconds.
            uiHandler.sendEmptyMessageDelayed(UI_CHECK_TEACHER_CONNECTED, 60 * 1000);
        }

    }

    /**
     * These are final fields with constant initializers, so they count as constant expressions and
     * can be used as switch case labels in handleMessage.
     */
    private final int UI_HIDE_SHARE = 202;
    private final int UI_CHECK_TEACHER_CONNECTED = 203;

    private void bindListeners() {
        viewActions = new ViewActions();
        binding.setActions(viewActions);

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread in onCreate, so handleMessage can touch views.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UI_HIDE_SHARE:
                        binding.layoutShareTip.setVisibility(View.GONE);
                        // Writes the same marker that showShareTip checks, so the tip is not shown
                        // again.
                        PrefsHelper.open("com.cyy.teacher_share_data").put("TAG_AVChatActivity", "1.0.0");
                        break;
                    case UI_CHECK_TEACHER_CONNECTED:
                        //计时结束老师还没进来的直接结束
                        if (!classConnected) {
                            ToastUtils.show(R.string.avchat_error_connect);
                            leaveChannel();
                        }
                        break;
                }
            }
        };

        binding.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Measured from chronometerBase, so it includes any class_time already spent
                // before this page opened.
                long runTime = DateUtil.elapsedSince(chronometerBase);
                //数值转颜色
                if (timeWarningActive) {
                    if (runTime > warningTime) {
                        timeWarningActive = false;
                        binding.chronometer.setTextColor(getResources().getColor(R.color.text_color_5));
                    }

                }
                // Once endCall has started a request, later ticks past forceExitTime do not start
                // another.
                if (!exitRequested) {
                    if (runTime > forceExitTime) {
                        //超过强制退出时间
                        endCall();
                    }
                }
                // Polls the server on whole minutes from 4 to 14 of run time. The range is fixed
                // and does not follow special_time. Example: at 240 s second/60 is 4, so it polls;
                // at 900 s it is 15, so it does not.
                int second = (int) (runTime / 1000);
                if (second % 60 == 0 && (second / 60) > 3 && (second / 60) < 15) {
                    checkClassOver();
                }

            }

        });
        // Only onPageSelected is used. It keeps currentPage matched to swipes so the arrow clicks
        // step from the right page.
        coursewarePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page but never below 0.
                if (currentPage > 0) {
                    currentPage = currentPage - 1;
                } else {
                    currentPage = 0;
                }
                coursewarePager.setCurrentItem(currentPage);
                updateCoursewareArrows();

            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward unless already on the last page, in which case it stays on the
                // last page, or on 0 when there are no links. Example: with 3 links on page 2,
                // currentPage stays 2.
                if (links.size() > 1 && currentPage < links.size() - 1) {
                    currentPage = currentPage + 1;
                } else {
                    currentPage = links.size() == 0 ? 0 : links.size() - 1;
                }
                coursewarePager.setCurrentItem(currentPage);
                updateCoursewareArrows();
            }
        });
    }

    private void findViews() {
        coursewarePager = findViewById(R.id.vp_courseware);
        leftArrow = findViewById(R.id.iv_courseware_left);
        rightArrow = findViewById(R.id.iv_courseware_right);
    }

    /**
     * Reports the class end to the server. onStart shows loading and sets exitRequested. Both
     * outcomes stop timing and leave the channel, but on failure the evaluation page opens only
     * when run time has passed classOverTime. Example: a failure at 10 minutes of a 15-minute
     * class leaves with no evaluation.
     */
    private void endCall() {
        loadingHelper.endClass(
                classroomInfo.getCall_log_id(),
                new JsonCallback() {
                    @Override
                    protected void onSuccess(int code, Object t, String msg) {
                        AVChatActivity.this.hideLoading();
                        // Clearing classConnected here means the finish() that follows leaving the
                        // channel does not set result 406.
                        setTiming(false);
                        // Closes the calling page on the activity stack before the evaluation page
                        // opens.
                        ActivityStack.getInstance().finishByClass(CallClassActivity.class);
                        EvaluateActivity.start(AVChatActivity.this, classroomInfo, 0);
                        leaveChannel();
                    }

                    @Override
                    protected void onFailure(int code, String msg, int status) {
                        AVChatActivity.this.hideLoading();
                        setTiming(false);
                        if (DateUtil.elapsedSince(chronometerBase) > classOverTime) {
                            ActivityStack.getInstance().finishByClass(CallClassActivity.class);
                            EvaluateActivity.start(AVChatActivity.this, classroomInfo, 0);
                        }
                        leaveChannel();
                    }

                    @Override
                    public void onStart(int code) {
                        AVChatActivity.this.showLoading("");
                        exitRequested = true;
                    }
                }
        );
    }

    /**
     * 检查课程是否已经上完了
     */
    private void checkClassOver() {
        // Status 10 ends the class and opens evaluation. Any other status, and any failure, is
        // ignored, and the next minute's poll from the tick tries again.
        if (classroomInfo != null && !requestInFlight) {
            loadingHelper.loadCallLog(classroomInfo.getCall_log_id(), new JsonCallback<CallLogInfo>() {
                        @Override
                        protected void onSuccess(int code, CallLogInfo info, String msg) {
                            switch (info.getStatus()) {
                                case 10:
                                    //上完课的状态，放弃上课
                                    AVChatActivity.this.leaveChannel();
                                    ToastUtils.show(R.string.avchat_class_is_over);
                                    EvaluateActivity.start(AVChatActivity.this, classroomInfo, 0);
                                    break;
                            }
                        }

                        @Override
                        protected void onFailure(int code, String msg, int status) {

                        }

                        @Override
                        public void onFinish(int code) {
                            requestInFlight = false;
                        }

                        @Override
                        public void onStart(int code) {
                            requestInFlight = true;
                        }
                    }

            );
        }
    }

    /**
     * 检查课程是否已经上完了
     */
    private void checkCallStatus() {
        // Called when the teacher drops mid-class. Status 10 ends the class as in checkClassOver.
        // Any other status marks the teacher as dropped (tag 2), unless the tag already shows
        // dropped, and the page stays open waiting for the teacher to rejoin.
        if (classroomInfo != null && !requestInFlight) {
            loadingHelper.loadCallLog(classroomInfo.getCall_log_id(),
                    new JsonCallback<CallLogInfo>() {
                        @Override
                        protected void onSuccess(int code, CallLogInfo info, String msg) {
                            if (info.getStatus() == 10) {
                                //上完课的状态，放弃上课
                                AVChatActivity.this.leaveChannel();
                                ToastUtils.show(R.string.avchat_class_is_over);
                                EvaluateActivity.start(AVChatActivity.this, classroomInfo, 0);
                            } else {
                                //老师掉线，等待老师重新登录，不需要退出
                                int teacherStatus = (int) binding.tvTeacherStatus.getTag();
                                //如果老师之前在线或者还没登录
                                if (teacherStatus == 0 || teacherStatus == 1) {
                                    binding.tvTeacherStatus.setText(R.string.teachert_status_not_wait);
                                    binding.tvTeacherStatus.setTag(2);
                                }
                            }
                        }

                        @Override
                        protected void onFailure(int code, String msg, int status) {
                            // Clears the guard before retrying so the new call passes the
                            // requestInFlight check. Retries follow immediately for as long as
                            // requests fail.
                            requestInFlight = false;
                            checkCallStatus();
                        }

                        @Override
                        public void onFinish(int code) {
                            requestInFlight = false;
                        }

                        @Override
                        public void onStart(int code) {
                            requestInFlight = true;
                        }
                    }
            );
        }
    }

    /**
     * 处理箭头的显示
     */
    private void updateCoursewareArrows() {
        // Both arrows are shown first, and then each rule can only hide one. With zero links,
        // size() - 1 is -1, which never equals currentPage, so only the first two rules apply.
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        //如果只有一张
        if (links.size() <= 1) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }
        //第一张隐藏左箭头
        if (currentPage == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        }
        //最后一张隐藏右箭头
        if (currentPage == links.size() - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 开始或停止计时
     */
    public void setTiming(boolean start) {
        // Starting back-dates the base by class_time seconds so the display continues from the
        // server's count. Example: class_time 120 puts the base 120000 ms before now, so the
        // chronometer shows 02:00.
        if (start) {
            classConnected = true;
            timeWarningActive = true;
            chronometerBase = SystemClock.elapsedRealtime() - classroomInfo.getClass_time() * 1000;
            binding.chronometer.setBase(chronometerBase);
            binding.chronometer.start();
        } else {
            classConnected = false;
            // Only stops the display. chronometerBase is kept, so later elapsed checks in endCall
            // and onUserOffline still measure the whole class.
            binding.chronometer.stop();
        }
    }

    /**
     * On success it leaves the channel without hiding the loading view, which stays up until the
     * page finishes. On failure the server message is shown and the page stays open.
     */
    public void cancelCall() {
        loadingHelper.cancelCall(classroomInfo.getCall_log_id(), new JsonCallback() {
            @Override
            protected void onSuccess(int code, Object t, String msg) {
                AVChatActivity.this.leaveChannel();
            }

            @Override
            protected void onFailure(int code, String msg, int status) {
                AVChatActivity.this.hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(int code) {
                AVChatActivity.this.showLoading("");
            }
        });
    }

    /**
     * 离开频道，频道退出后关闭页面
     */
    public void leaveChannel() {
        // Does not finish the page itself; onLeaveChannel does that once the engine reports the
        // channel left.
        agoraHelper.leaveChannel();
    }

    @Override
    public void finish() {
        // Result 406 marks a page closed while the class timer was still running. It is set
        // before super.finish(), which hands the result to the caller.
        if (classConnected) {
            setResult(406);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back button never closes this page; leaving goes through
        // onExitClick. It only moves the teacher's video back out of the share frame while a class
        // is running.
        if (shareVisible && classConnected && remoteView != null) {
            viewActions.hideShare(null);
        }
    }

    /**
     * Handed to the layout through binding.setActions. Each method takes the clicked View so the
     * layout can call it as a click handler.
     */
    public class ViewActions {
        /**
         * 处理拦截事件的空View
         */
        public void doNothing(View view) {

        }

        /**
         * 展示画中画
         */
        public void showShare(View view) {
            if (remoteView != null) {
                shareVisible = true;
                binding.layoutShare.setVisibility(View.VISIBLE);
                ((ViewGroup) remoteView.getParent()).removeView(remoteView);
                // A View can have only one parent, so it must be removed from its current frame
                // before addView, or addView throws IllegalStateException.
                binding.flShareVideo.addView(remoteView);
            }
        }

        /**
         * 关闭画中画
         */
        public void hideShare(View view) {

            if (remoteView != null) {
                shareVisible = false;
                ((ViewGroup) remoteView.getParent()).removeView(remoteView);
                binding.flRemoteVideo.addView(remoteView);
                binding.layoutShare.setVisibility(View.GONE);
            }
        }

        /**
         * 关闭分享提示
         */
        public void dismissShareTip(View view) {
            // Writes the same marker as the automatic hide, so the tip stays hidden on later
            // visits.
            PrefsHelper.open("com.cyy.teacher_share_data").put("TAG_AVChatActivity", "1.0.0");
            binding.layoutShareTip.setVisibility(View.GONE);
        }


        /**
         * 视频通话的退出点击事件，根据情况处理
         */
        public void onExitClick(View view) {
            // Does nothing once endCall has started. Otherwise it records event "119" through
            // TCAgent before choosing which dialog to show.
            if (!exitRequested) {
                TCAgent.onEvent(AVChatActivity.this, "119");
                if (classConnected) {
                    // A class running 3 minutes or more gets one confirmation text, and a shorter
                    // one gets the other. Before the class starts, the waiting dialog is shown
                    // instead.
                    if (DateUtil.elapsedSince(chronometerBase) >= DateUtil.minutesToMillis(3)) {
                        exitDialog.setContent(AVChatActivity.this.getResources().getString(R.string.avchat_are_you_sure_exit));
                    } else {
                        exitDialog.setContent(AVChatActivity.this.getResources().getString(R.string.avchat_are_you_sure_exit1));
                    }
                    exitDialog.show();
                } else {
                    waitingDialog.show();
                }
            }

        }

    }

    /**
     * 网络信息回调
     */
    public class RtcEventHandler extends IRtcEngineEventHandler {
        /**
         * The engine calls these methods on its own thread, so each one that changes views or
         * state posts a Runnable through runOnUiThread.
         */
        @Override
        public void onConnectionLost() {
            //断网，直接退出
            AVChatActivity.this.runOnUiThread(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      ToastUtils.showLong(R.string.avchat_net_error_then_quit);
                                                      AVChatActivity.this.leaveChannel();
                                                  }
                                              }

            );
        }

        @Override
        public void onError(final int error) {
            //声网视频异常
            AVChatActivity.this.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.info("声网视频sdk异常:" + error);
                            // Every listed code leaves the channel. 101 does so silently, and the
                            // rest first show a message, some with a code appended. Codes not
                            // listed are only logged, and the call continues.
                            switch (error) {
                                case 101:
                                    AVChatActivity.this.leaveChannel();
                                    break;
                                case 102:
                                    ToastUtils.showLong(getString(R.string.avchat_error_try_net_code) + "(-10002)");
                                    AVChatActivity.this.leaveChannel();
                                    break;
                                case 105:
                                    ToastUtils.showLong(getString(R.string.avchat_error_try_net_code) + "(-10005)");
                                    AVChatActivity.this.leaveChannel();
                                    break;
                                case 107:
                                    ToastUtils.showLong(getString(R.string.avchat_error_try_net_code) + "(-10007)");
                                    AVChatActivity.this.leaveChannel();
                                    break;
                                case 1001:
                                    ToastUtils.showLong(getString(R.string.avchat_error_try_net_code) + "(-10009)");
                                    AVChatActivity.this.leaveChannel();
                                    break;
                                case 1002:
                                    ToastUtils.showLong(getString(R.string.avchat_error_open_video));
                                    AVChatActivity.this.leaveChannel();
                                    break;
                                case 1003:
                                    ToastUtils.showLong(getString(R.string.avchat_error_open_camera));
                                    AVChatActivity.this.leaveChannel();
                                    break;
                            }
                        }
                    }
            );
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            //sdk监听本地加入频道的结果
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            //如果是老师加入频道
            if (classroomInfo.getTeacher_agora_id() == uid) {
                AVChatActivity.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                //有老师加入，取消老师不在线的提示
                                uiHandler.removeMessages(UI_CHECK_TEACHER_CONNECTED);
                                binding.viewWaitingTeacher.setVisibility(View.GONE);
                                if (waitingDialog.isShowing()) {
                                    waitingDialog.dismiss();
                                }
                                int status = (int) binding.tvTeacherStatus.getTag();
                                //如果老师之前是掉线或者没登陆的状态
                                if (status == 1 || status == 2) {
                                    binding.tvTeacherStatus.setText("");
                                    binding.tvTeacherStatus.setTag(0);
                                }
                                // When the teacher rejoins, the old remote view is removed from
                                // its frame before a new one is created for the uid.
                                if (remoteView != null) {
                                    ((ViewGroup) remoteView.getParent()).removeView(remoteView);
                                    remoteView = null;
                                }
                                remoteView = agoraHelper.createRemoteView(AVChatActivity.this, uid);
                                // The new view goes into whichever frame matches shareVisible, so
                                // a rejoin during share mode stays in the share frame.
                                if (shareVisible) {
                                    binding.flShareVideo.addView(remoteView);
                                } else {
                                    binding.flRemoteVideo.addView(remoteView);
                                }
                                // Timing starts only on the teacher's first arrival. A rejoin
                                // after a drop keeps the existing chronometer base.
                                if (!classConnected) {
                                    setTiming(true);
                                }

                            }
                        }

                );
            }
        }

        @Override
        public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
            // The engine reports uid 0 for the local user's own link, so only this device's
            // quality updates the icons.
            if (uid == 0) {
                AVChatActivity.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                updateNetworkIcons(txQuality, rxQuality);
                                // Above 4 the network-error text is shown, and at 4 or below it is
                                // cleared, but only while the tag is 0. This way the waiting and
                                // dropped texts are never overwritten.
                                if (rxQuality > 4) {
                                    if ((int) binding.tvTeacherStatus.getTag() == 0) {
                                        binding.tvTeacherStatus.setText(R.string.avchat_network_state_error);
                                    }
                                } else {
                                    if ((int) binding.tvTeacherStatus.getTag() == 0) {
                                        binding.tvTeacherStatus.setText("");
                                    }
                                }
                            }
                        }

                );
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            //接受到了远端视频
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // Leaving the channel is the single path that finishes this page after
            // leaveChannel.
            AVChatActivity.this.runOnUiThread(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      AVChatActivity.this.finish();
                                                  }
                                              }

            );
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            //老师可能掉线
            if (uid == classroomInfo.getTeacher_agora_id()) {
                AVChatActivity.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                //上课时长已到则结束课程，否则查询课程状态
                                if (DateUtil.elapsedSince(chronometerBase) >= classOverTime) {
                                    endCall();
                                } else {
                                    checkCallStatus();
                                }

                            }
                        }

                );
            }
        }

    }

    /**
     * Static, so it is shared by every instance. It starts true, the start methods clear it, and
     * onDestroy sets it back. Any creation while it is true, including one after an earlier
     * instance was destroyed without a new start call, finishes at once.
     */
    private static boolean sNeedsLaunchFinish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientationHelper = OrientationUtil.getInstance(getApplicationContext());
        //不是通过启动方法打开的页面直接关闭
        if (sNeedsLaunchFinish) {
            finish();
            return;
        }
        classroomInfo = getIntent().getParcelableExtra(ClassroomInfo.TAG);
        if (classroomInfo == null) {
            ToastUtils.show(getString(R.string.avchat_classInfo_error));
            finish();
            return;
        }
        // Keeps the screen on while the class runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_avchat);
        agoraId = MyApplication.getInstance().getUserInfo().getAgora_id();
        classConnected = false;

        // Order matters: bindListeners uses the views found here, initData sends messages through
        // the handler bindListeners creates, showShareTip needs that handler too, and initAgora
        // comes last so engine callbacks find everything in place.
        findViews();

        bindListeners();

        initData();
        //显示上课分享提示
        showShareTip();
        //初始化视频通讯
        initAgora();
    }

    /**
     * These lifecycle overrides only call super.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sNeedsLaunchFinish = true;
        // Drops the pending share-tip hide and teacher check so they cannot run after destroy. A
        // page that finished at once in onCreate has no handler or views yet.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            // Stops the chronometer. uiHandler is created only after binding is set, so the check
            // also guards this call's use of binding.
            setTiming(false);
        }
    }


}
