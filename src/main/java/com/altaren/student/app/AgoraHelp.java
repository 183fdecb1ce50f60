/*
 * Wraps the RTC engine and the signalling API in one lazily created singleton, and turns
 * signalling login and logout callbacks into AgoraState events pushed through an RxJava processor.
 * The two halves start separately: initSignal sets up signalApi, the callback and the event
 * stream, while initRtcEngine sets rtcEngine. Login, logout and subscribeState depend on
 * initSignal having run. The channel, profile, video-view and echo-test methods dereference
 * rtcEngine, so initRtcEngine must come before them; only leaveChannel checks it for null. Callers
 * subscribe with subscribeState and react to each emitted state type.
 */
package com.altaren.student.app;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.io.Serializable;

public class AgoraHelp {

    private static AgoraHelp instance = null;
    // 声网后台开发者 id
    private static final String APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * Null until initRtcEngine runs; each later call replaces it with whatever RtcEngine.create
     * returns.
     */
    private RtcEngine rtcEngine;
    /**
     * Null until initSignal runs; login and logout call through it.
     */
    private AgoraAPIOnlySignal signalApi;

    private AgoraHelp() {}

    public static SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    /**
     * Synchronized on the class, so two threads racing on the first call cannot build two
     * instances.
     */
    public static synchronized AgoraHelp getInstance() {
        if (instance == null) {
            instance = new AgoraHelp();
        }
        return instance;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return rtcEngine.setVideoProfile(profile, swapWidthAndHeight);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        return rtcEngine.joinChannel(token, channelName, optionalInfo, optionalUid);
    }

    // 初始化 AgoraAPI
    public void initSignal() {
        // Reads the Application through getInstance, so MyApplication.onCreate must have assigned
        // it first. The callback and processor are created only once, so repeated calls keep
        // existing subscribers.
        signalApi = AgoraAPIOnlySignal.getInstance(MyApplication.getInstance(), APP_ID);
        if (callback == null)
            callback = new AgoraCallback();
        if (stateProcessor == null) {
            stateProcessor = PublishProcessor.create();
            // The processor stays private for the callback to emit into, while subscribers only
            // ever get this main-thread view of it.
            stateFlowable = stateProcessor.observeOn(AndroidSchedulers.mainThread());
        }
        // 监听回调
        signalApi.callbackSet(callback);
    }

    // 初始化 RtcEngine
    public void initRtcEngine(Context context, IRtcEngineEventHandler handler) {
        rtcEngine = RtcEngine.create(context, APP_ID, handler);
    }

    public SurfaceView createLocalView(Context context) {
        // The canvas is bound to the stored user's id rather than to a uid passed in by the
        // caller.
        int agoraId = MyApplication.getInstance().getUserInfo().getAgora_id();
        SurfaceView surfaceView = createRendererView(context);
        // The local surface stays out of the media overlay layer while remote surfaces set it to
        // true, so remote views draw above the local one where they overlap.
        surfaceView.setZOrderMediaOverlay(false);
        VideoCanvas videoCanvas = new VideoCanvas(surfaceView, 2, agoraId);
        int ret = rtcEngine.setupLocalVideo(videoCanvas);
        // A non-zero return means the canvas was not attached, and the caller gets null instead of
        // an unbound view.
        if (ret != 0) {
            return null;
        }
        return surfaceView;
    }

    public SurfaceView createRemoteView(Context context, int uid) {
        SurfaceView surfaceView = createRendererView(context);
        surfaceView.setZOrderMediaOverlay(true);
        VideoCanvas videoCanvas = new VideoCanvas(surfaceView, 2, uid);
        // The uid tag lets callers find the view belonging to a given remote user later.
        surfaceView.setTag(uid);
        int ret = rtcEngine.setupRemoteVideo(videoCanvas);
        if (ret != 0) {
            return null;
        }
        return surfaceView;
    }

    // 获取 sdk 版本
    public String getSdkVersion() {
        return RtcEngine.getSdkVersion();
    }

    public int startVideo() {
        // The result of enableVideo is not checked; the method returns only the setVideoProfile
        // code, for profile 20 with width and height unswapped.
        rtcEngine.enableVideo();
        return setVideoProfile(20, false);
    }

    // 开始音频检测（回声测试）
    public int startAudioCheck() {
        return rtcEngine.startEchoTest();
    }

    // 停止音频检测
    public int stopAudioCheck() {
        return rtcEngine.stopEchoTest();
    }

    /**
     * onType holds one of the four constants below; ecode is filled only for login-failure and
     * logout events.
     */
    public class AgoraState implements Serializable {
        public static final int ON_LOGIN_SUCCESS = 1001;
        public static final int ON_LOGIN_FAILED = 1002;
        public static final int ON_LOGOUT = 1003;
        public static final int ON_LOGOUT_E_KICKED = 1004;

        public int ecode;
        public int uid;
        public int onType;

        public AgoraState(int onType) {
            this.onType = onType;
        }
    }

    private AgoraCallback callback;
    private PublishProcessor<AgoraState> stateProcessor;
    private Flowable<AgoraState> stateFlowable;

    /**
     * Each callback builds an AgoraState and pushes it into stateProcessor, which already exists
     * by the time initSignal registers this callback.
     */
    public class AgoraCallback extends NativeAgoraAPI.CallBack {
        @Override
        public void onLoginFailed(int ecode) {
            AgoraState state = new AgoraState(AgoraState.ON_LOGIN_FAILED);
            state.ecode = ecode;
            stateProcessor.onNext(state);
        }

        @Override
        public void onLoginSuccess(int uid, int fd) {
            // The uid and fd arguments are not copied, so subscribers get only the event type.
            AgoraState state = new AgoraState(AgoraState.ON_LOGIN_SUCCESS);
            stateProcessor.onNext(state);
        }

        @Override
        public void onLogout(int ecode) {
            // Codes 103 and 207 both produce ON_LOGOUT_E_KICKED carrying the code; any other ecode
            // emits nothing.
            switch (ecode) {
                case 103:
                    AgoraState state = new AgoraState(AgoraState.ON_LOGOUT_E_KICKED);
                    state.ecode = ecode;
                    stateProcessor.onNext(state);
                    break;

                case 207:
                    state = new AgoraState(AgoraState.ON_LOGOUT_E_KICKED);
                    state.ecode = ecode;
                    stateProcessor.onNext(state);
                    break;
            }
        }
    }

    /**
     * Subscribers see only states emitted after they subscribe, on the main thread. Requires
     * initSignal first, since stateFlowable is null before it.
     */
    public Disposable subscribeState(Consumer<AgoraState> onNext) {
        return stateFlowable.subscribe(onNext);
    }

    // 登录 signal
    public void login(String uid, String token) {
        signalApi.login(APP_ID, uid, token, 0, "");
    }

    // 用户登出
    public void logout() {
        signalApi.logout();
    }

    public int leaveChannel() {
        // Returns 0 without touching the SDK when no engine was ever created, so teardown code can
        // call it either way.
        if (rtcEngine == null)
            return 0;
        return rtcEngine.leaveChannel();
    }
}
