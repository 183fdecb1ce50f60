/*
 * Robolectric tests for the request path from StudentApi to Backend, checking how responses and
 * failures reach a Backend.Result. Each Result is an anonymous subclass. After await, each test
 * reads its started, done and finished flags, its data, its code and its message. setUp starts
 * Backend before every test.
 */
package com.altaren.engine.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.entity.RequestInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests through StudentApi, HttpClient, the NoHttp replacement and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The tag "test" groups this API's requests, so the last test can cancel them apart from those
     * of another tag.
     */
    private final StudentApi api = new StudentApi("test");

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void codeZeroParsesTheDataIntoTheEntity() {
        Backend.Result<UserInfo> result = new Backend.Result<UserInfo>() {
        };
        // With password 123456 the login succeeds, and the data is expected to be parsed into
        // UserInfo with user_id 10001 and a non-blank token.
        api.login(1, "13800000000", "123456", result);
        result.await();
        assertTrue(result.started);
        assertEquals("10001", result.data.getUser_id());
        assertFalse(result.data.getToken().trim().isEmpty());
    }

    @Test
    public void serverCodesReachOnFailure() {
        Backend.Result<UserInfo> wrong = new Backend.Result<UserInfo>() {
        };
        // A wrong password comes back as code 10003 with the server's own message and no data.
        api.login(1, "13800000000", "654321", wrong);
        wrong.await();
        assertNull(wrong.data);
        assertEquals(10003, wrong.code);
        assertEquals("密码错误，请重新输入", wrong.message);

        // above 90000 the server's own message gives way to the generic one
        Backend.Result<UserInfo> user = new Backend.Result<UserInfo>() {
        };
        api.login(1, "13800000000", "123456", user);
        // The token from a successful login is stored under "token", so the next request is sent
        // as a logged-in user.
        PrefsHelper.getDefault().put("token", user.await().data.getToken());
        Backend.Result<Object> down = new Backend.Result<Object>() {
        };
        api.request(1, "no/such/path", new RequestInfo(), down);
        down.await();
        // 90404 is above 90000, so the message is the app's generic_server_down string rather than
        // the server's.
        assertEquals(90404, down.code);
        assertEquals(app.getString(com.altaren.engine.R.string.generic_server_down), down.message);
    }

    @Test
    public void expiredTokenSendsTheBroadcastOnly() {
        final boolean[] expired = {false};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                expired[0] = true;
            }
        }, new IntentFilter("com.altaren.student.action.TOKEN_EXPIRED"));
        // autoLogin is sent with a token the server doesn't know, which is what triggers the
        // expiry handling.
        PrefsHelper.getDefault().put("token", "unknown-token");
        Backend.Result<UserInfo> result = new Backend.Result<UserInfo>() {
        };
        api.autoLogin(result);
        // The test waits for the TOKEN_EXPIRED broadcast, then 200 ms more, and checks that the
        // result callback never completed, so the broadcast is the only signal of the expiry.
        Backend.await(() -> expired[0]);
        Backend.settle(200);
        assertFalse(result.done);
    }

    @Test
    public void noNetworkGivesMinus1000() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the request fail without a server reply.
        shadowOf(cm).setActiveNetworkInfo(null);
        Backend.Result<UserInfo> result = new Backend.Result<UserInfo>() {
        };
        api.login(1, "13800000000", "123456", result);
        // There is no await here: the -1000 result is expected to be delivered during the login
        // call itself.
        assertTrue(result.done);
        assertEquals(-1000, result.code);
        assertEquals(app.getString(com.altaren.engine.R.string.no_internet), result.message);
    }

    @Test
    public void cancelPendingRequestsDropsOnlyThisTagsRequests() {
        Backend.Result<UserInfo> cancelled = new Backend.Result<UserInfo>() {
        };
        Backend.Result<UserInfo> other = new Backend.Result<UserInfo>() {
        };
        api.login(1, "13800000000", "123456", cancelled);
        new StudentApi("other").login(1, "13800000000", "123456", other);
        // This cancels only the requests tagged "test"; the one sent under "other" is expected to
        // complete.
        api.cancelPendingRequests();
        other.await();
        // Waiting for the other request and 300 ms more gives the cancelled one time to show any
        // callback; none of its flags may be set.
        Backend.settle(300);
        assertFalse(cancelled.started || cancelled.done || cancelled.finished);
    }
}
