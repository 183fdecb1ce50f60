// Stand-in for Agora RTC's engine (SDK with native libraries, not served by any registry). No
// media service behind it: calls answer 0 (success), joinChannel answers onJoinChannelSuccess and
// leaveChannel answers onLeaveChannel on the main looper, and renderer views are plain
// SurfaceViews. Other parties' events (a user joining or going offline, network quality) come from
// the host's side: a test or a run reaches the kept handler through handler(); channel() names the
// channel last joined, as the service would see it.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private static IRtcEngineEventHandler lastHandler;
    private static String lastChannel;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler eventHandler;

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        lastHandler = handler;
        return new RtcEngine(handler);
    }

    /**
     * Gives fixed text, unlike Agora's engine, which gives its SDK's version.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    /**
     * The handler given to the last create, for events that come from other parties.
     */
    public static synchronized IRtcEngineEventHandler handler() {
        return lastHandler;
    }

    /**
     * The channel the last joinChannel joined.
     */
    public static synchronized String channel() {
        return lastChannel;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    /**
     * Reports the given uid as joined even when it is 0. The Agora service instead picks a uid for
     * 0 and reports that one.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        synchronized (RtcEngine.class) {
            lastChannel = channelName;
        }
        post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onJoinChannelSuccess(channelName, optionalUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int startEchoTest() {
        return 0;
    }

    public int stopEchoTest() {
        return 0;
    }

    private void post(Runnable event) {
        if (eventHandler != null) {
            mainHandler.post(event);
        }
    }
}
