/*
 * Drives the engine's loading, hint and prompt dialogs through a bare BaseActivity subclass under
 * Robolectric, with the Backend test server for the requests. Each test shows a dialog from the
 * screen, acts on it through its buttons or key events, and then checks whether it is still
 * showing. The prompt test moves the main looper's clock to find the moment the dialog closes by
 * itself.
 */
package com.altaren.student.base;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.altaren.engine.R;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.PromptDialog;
import com.altaren.student.entity.UserInfo;
import com.altaren.test.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The engine's dialogs as a screen of the app uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * An empty subclass is enough, because every behaviour under test comes from BaseActivity and
     * Robolectric needs a concrete public static activity class it can build.
     */
    public static class Screen extends BaseActivity {
    }

    /**
     * JUnit makes a new instance for each test method, so every test gets its own screen, already
     * run through create, start and resume by setup().
     */
    private final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

    @Test
    public void backOnTheLoadingDialogCancelsTheScreensRequests() {
        Backend.server();
        screen.showLoading("加载中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.hideLoading();
        assertFalse(loading.isShowing());

        Backend.Result<UserInfo> pending = new Backend.Result<UserInfo>() {
        };
        Backend.Result<UserInfo> other = new Backend.Result<UserInfo>() {
        };
        screen.showLoading("加载中");
        // The login goes through the screen's loadingHelper, which ties it to the loading dialog
        // shown just above; pending is the request that Back is expected to cancel.
        screen.loadingHelper.login(1, "13800000000", "123456", pending);
        // Back is sent as a full down and up pair, the way a key press reaches a dialog.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A separate API with its own tag logs in as well. Waiting for its answer, plus the settle
        // below, gives pending time to have been answered too if it had not been cancelled.
        new com.altaren.student.utils.StudentApi("other").login(1, "13800000000", "123456", other);
        other.await();
        Backend.settle(300);
        assertFalse(pending.done || pending.finished);
    }

    @Test
    public void hintDialogWithOneAndTwoButtons() {
        HintDialog one = new HintDialog(screen).setContent("提示").setRightText("知道了");
        one.show();
        View root = one.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.bt_left).getVisibility());
        root.findViewById(R.id.bt_right).performClick();
        assertFalse(one.isShowing());

        final String[] clicked = {null};
        HintDialog two = HintDialog.create(screen).setContent("确定退出吗？").setButtons("取消", "确定",
                (dialog, v) -> clicked[0] = "left", (dialog, v) -> {
                    clicked[0] = "right";
                    dialog.dismiss();
                });
        two.show();
        two.getWindow().getDecorView().findViewById(R.id.bt_right).performClick();
        assertEquals("right", clicked[0]);
        assertFalse(two.isShowing());
    }

    @Test
    public void promptDialogClosesByItself() {
        PromptDialog prompt = PromptDialog.create(screen);
        prompt.showSuccess("成功");
        assertTrue(prompt.isShowing());
        // The prompt is still up at 1400 ms and gone at 1600 ms, so its own close timer fires
        // between the two.
        ShadowLooper.idleMainLooper(1400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(prompt.isShowing());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(prompt.isShowing());
    }
}
