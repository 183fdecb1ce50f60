// Stand-in for Ping++'s payment entry (billing SDK, not served by any registry). Nothing is
// charged: createPayment answers, on the main looper, through the activity's onActivityResult
// with REQUEST_CODE_PAYMENT, RESULT_OK and "pay_result" = "fail". Only a test's own call to
// setNextResultForTest can make the next payment answer another result, such as "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x5060;

    private static volatile String nextResult;

    /**
     * For tests only; no app code calls it. The next createPayment answers this pay_result, once.
     */
    public static void setNextResultForTest(String payResult) {
        nextResult = payResult;
    }

    /**
     * The charge is ignored; the real SDK opens its own payment activity for it.
     */
    public static void createPayment(final Activity activity, String charge) {
        String result = nextResult;
        nextResult = null;
        final Intent data = new Intent();
        if (result == null) {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "no payment service");
            data.putExtra("extra_msg", "nothing was charged");
        } else {
            data.putExtra("pay_result", result);
            data.putExtra("error_msg", "");
            data.putExtra("extra_msg", "");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                deliver(activity, data);
            }
        });
    }

    /**
     * onActivityResult is protected, so it is called through reflection.
     */
    private static void deliver(Activity activity, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            // Called directly, so the activity gets no pause and resume around it, as a real
            // activity result brings.
            method.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
