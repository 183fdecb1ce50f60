/*
 * Checks that the application class comes up from the manifest and that AgoraHelp reports its
 * state to subscribers. A login must reach subscribers as ON_LOGIN_SUCCESS. An SDK callback raised
 * on another thread must be delivered on the main thread.
 */
package com.altaren.student.app;

import android.os.Looper;

import com.altaren.test.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.agora.AgoraAPIOnlySignal;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsFromTheManifestWithSignalling() throws InterruptedException {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The singleton must be the same object Robolectric created from the manifest.
        assertSame(app, MyApplication.getInstance());
        assertTrue(app.isMainProcess());
        assertNotNull(app.getRequestQueue());

        List<Integer> states = new ArrayList<>();
        // Only each state's onType is kept, in arrival order.
        AgoraHelp.getInstance().subscribeState(state -> states.add(state.onType));
        AgoraHelp.getInstance().login("20001", "signaling-key");
        // The test waits for the first state, because login reports it asynchronously.
        Backend.await(() -> !states.isEmpty());
        assertEquals(AgoraHelp.AgoraState.ON_LOGIN_SUCCESS, (int) states.get(0));

        // the SDK reports a kick-out from its own thread; subscribers hear it on the main thread
        List<Thread> threads = new ArrayList<>();
        AgoraHelp.getInstance().subscribeState(state -> threads.add(Thread.currentThread()));
        Thread sdk = new Thread(() -> AgoraAPIOnlySignal.callback().onLogout(103));
        sdk.start();
        // Joining the thread means the callback has already been raised off the main thread before
        // the wait for delivery begins.
        sdk.join();
        Backend.await(() -> !threads.isEmpty());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
