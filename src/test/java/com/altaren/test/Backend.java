/*
 * Test helpers that talk to BackendServer over real HTTP. The server is created lazily and its
 * base URL is published as the system property api.base.url. logIn and register send a request
 * through StudentApi with a Result callback. They then block in keep until the callback reports
 * both an answer and its finish, and save the user through MyApplication. Answers come from
 * background threads, so await and settle drive the main looper in 10 ms wall-clock slices rather
 * than in virtual time.
 */
package com.altaren.test;

import com.altaren.engine.net.JsonCallback;
import com.altaren.student.app.MyApplication;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.StudentApi;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Starts the backend stand-in once per sandbox, points the app at it, and waits on the main looper.
 */
public final class Backend {
    /**
     * Static, so it is shared by every test loaded by this class loader. server() is synchronized
     * to guard the lazy creation.
     */
    private static BackendServer server;

    public static synchronized BackendServer server() {
        if (server == null) {
            // Port 0 lets the system choose a free port, so parallel runs do not clash on a fixed
            // port.
            server = BackendServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /** Logs the user in through the API and keeps it, as the login screen does. */
    public static UserInfo logIn(String phone, String password) {
        // The empty braces make an anonymous subclass, so UserInfo is kept in its generic
        // superclass at run time. A plain new Result<UserInfo>() would not keep it.
        Result<UserInfo> login = new Result<UserInfo>() {
        };
        new StudentApi("test").login(1, phone, password, login);
        return keep(login);
    }

    /** Registers a new user through the API and keeps it, as the register screen does. */
    public static UserInfo register(String phone, String password) {
        Result<UserInfo> register = new Result<UserInfo>() {
        };
        new StudentApi("test").register(1, phone, password, register);
        return keep(register);
    }

    private static UserInfo keep(Result<UserInfo> answer) {
        // await returns only after both onSuccess or onFailure and onFinish have run. On a failed
        // answer data stays null.
        UserInfo user = answer.await().data;
        MyApplication.getInstance().saveUserInfo(user);
        return user;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(Callable<Boolean> condition) {
        // The deadline is wall-clock time, because the HTTP answer arrives on another thread
        // regardless of virtual time.
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before each pump, so one that already holds returns without
            // idling the looper.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                // idle runs whatever has been posted to the main thread so far. The sleep then
                // gives background threads time to post more.
                ShadowLooper.shadowMainLooper().idle();
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper for the given time while background work may answer. */
    public static void settle(long millis) {
        // Unlike await, this never stops early. For example, settle(500) makes about 50 rounds of
        // idle and a 10 ms sleep, even if nothing arrives.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Records what a request answers. */
    public static class Result<T> extends JsonCallback<T> {
        /**
         * done is set on both success and failure. finished is set by onFinish alone.
         */
        public boolean started, finished, done;
        public T data;
        public String message;
        public int code;

        @Override
        public void onStart(int what) {
            started = true;
        }

        @Override
        protected void onSuccess(int what, T resBean, String messageInfo) {
            data = resBean;
            message = messageInfo;
            done = true;
        }

        @Override
        protected void onFailure(int what, String messageInfo, int errorType) {
            // data is left as it was, and code takes the error type.
            message = messageInfo;
            code = errorType;
            done = true;
        }

        @Override
        public void onFinish(int what) {
            finished = true;
        }

        public Result<T> await() {
            Backend.await(() -> done && finished);
            return this;
        }
    }

    /**
     * Holds only static helpers, so no instances are made.
     */
    private Backend() {
    }
}
