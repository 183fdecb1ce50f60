/*
 * Plays one sound resource at a time through a single static MediaPlayer shared by the lone
 * SoundPlayer instance; each play call releases whatever was playing before it starts, and release
 * frees the player.
 */
package com.altaren.student.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
    private static MediaPlayer player;
    private static SoundPlayer instance;

    private SoundPlayer() {
    }

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void play(Context context, int resid, boolean looping) {
        //先停止原播放，然后开始新的播放
        release();
        try {
            // MediaPlayer.create returns null when it cannot prepare the resource; setLooping then
            // throws, and the general catch calls release, which does nothing while player is
            // null.
            player = MediaPlayer.create(context, resid);
            player.setLooping(looping);
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            release();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }
}
