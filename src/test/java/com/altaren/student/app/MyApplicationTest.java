package com.altaren.student.app;

import com.altaren.test.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsFromTheManifestWithSignalling() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance2());
        assertTrue(app.isMainProcess());
        assertNotNull(app.getRequestQueue());

        List<Integer> states = new ArrayList<>();
        AgoraHelp.getInstance().subscribeState(state -> states.add(state.onType));
        AgoraHelp.getInstance().login("20001", "signaling-key");
        Backend.await(() -> !states.isEmpty());
        assertEquals(AgoraHelp.AgoraState.ON_LOGIN_SUCCESS, (int) states.get(0));
    }
}
