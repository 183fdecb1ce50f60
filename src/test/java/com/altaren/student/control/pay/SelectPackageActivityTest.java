/*
 * Follows one purchase through SelectPackageActivity, ConfirmPackageActivity, PayOnlineActivity
 * with Ping++, the status check and PayResultActivity, then checks that a special with no packages
 * offers nothing to order. setUp registers a buyer of its own and closes screens left by earlier
 * tests. next takes the next started intent and checks its target class. pick turns the picker
 * dialog's first wheel and confirms. texts records every text a view shows after it is called. The
 * status check is driven by advancing the main looper by its three-second interval, after the
 * order is marked paid on the server.
 */
package com.altaren.student.control.pay;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.altaren.engine.base.ActivityStack;
import com.altaren.student.R;
import com.altaren.student.control.specials.SpecialDetailsActivity;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.entity.PayLogInfo;
import com.altaren.student.entity.PurchaseRecord;
import com.altaren.student.utils.StudentApi;
import com.altaren.test.Backend;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a package: packages of the special, count and start date, channels, Ping++, status check, result.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPackageActivityTest {
    /**
     * Its shadow yields the intents each screen starts, which next consumes one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The backend is started before registering, because the register request needs it.
        Backend.server();
        // a buyer of its own, so that the paid order leaves the seeded user's purchase records as they are
        Backend.register("13988880008", "123456");
        // The success path checks that every purchase screen finishes, so screens from earlier
        // tests must not remain on the stack.
        ActivityStack.getInstance().finishAll(); // screens of earlier tests
    }

    private Intent next(Class<?> expected) {
        // Consumes the intent, so each call checks the next screen started in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the picker dialog's OK after turning its first wheel to the given value. */
    private static void pick(int firstWheel) {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((NumberPicker) picker.findViewById(R.id.np_picker_first)).setValue(firstWheel);
        picker.findViewById(R.id.btn_picker_submit).performClick();
    }

    /** Records the texts the view shows from now on. */
    private static List<String> texts(TextView view) {
        // The list is filled live by the watcher, so the caller can compare it after an
        // asynchronous change.
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // afterTextChanged receives the full new text, so each entry is a whole button label.
            public void afterTextChanged(Editable s) { texts.add(s.toString()); }
        });
        return texts;
    }

    @Test
    public void aPackageIsChosenConfirmedAndPaidAndTheResultShowsSuccess() {
        Intent start = new Intent(app, SelectPackageActivity.class).putExtra("special_id", "29");
        SelectPackageActivity select = Robolectric.buildActivity(SelectPackageActivity.class, start).setup().get();
        ListView packages = select.findViewById(R.id.lv_package);
        // Special 29 has two packages, and the first is preselected once the list loads.
        Backend.await(() -> packages.getAdapter().getCount() == 2 && packages.isItemChecked(0));
        // Selects the second package, the one with id 12 checked on the payment intent.
        packages.performItemClick(null, 1, 1);
        select.findViewById(R.id.btn_commit_order).performClick();

        ConfirmPackageActivity confirm = Robolectric.buildActivity(ConfirmPackageActivity.class, next(ConfirmPackageActivity.class)).setup().get();
        confirm.findViewById(R.id.ll_course_times).performClick();
        pick(2);
        assertEquals("每天3节", ((TextView) confirm.findViewById(R.id.tv_course_times)).getText().toString());
        confirm.findViewById(R.id.ll_start_date).performClick();
        // The date picker is confirmed with its default, which is today.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit).performClick();
        String date = ((TextView) confirm.findViewById(R.id.tv_start_date)).getText().toString();
        // The shown date is kept to compare with the result screen later.
        assertTrue(date, date.endsWith("（今天）"));
        ((ViewGroup) confirm.findViewById(R.id.ll_confirm_bottom)).getChildAt(2).performClick();

        Intent payIntent = next(PayOnlineActivity.class);
        assertEquals("12", ((CoursePackageInfo) payIntent.getParcelableExtra("coursePackageInfo")).getPackage_id());
        // The count travels to payment as a string, not a number.
        assertEquals("3", payIntent.getStringExtra("count"));
        PayOnlineActivity pay = Robolectric.buildActivity(PayOnlineActivity.class, payIntent).setup().get();
        // The amount payable is shown with one decimal place.
        assertEquals("¥3297.0", ((TextView) pay.findViewById(R.id.tv_amount_payable)).getText().toString());
        ListView channels = pay.findViewById(R.id.lv_pay_channel);
        Backend.await(() -> channels.isItemChecked(0) && channels.getChildCount() == 2);
        // The second channel is chosen; its title reappears in the server's payment log below.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        // Gives the channel selection time to apply before paying.
        Backend.settle(100);
        TextView payButton = pay.findViewById(R.id.btn_go_to_pay);

        // the stand-in answers unpaid: the button is ready again and nothing else happens
        List<String> texts = texts(payButton);
        payButton.performClick();
        // The button goes to its paying label and back, with no other text in between.
        Backend.await(() -> texts.equals(Arrays.asList("正在支付…", "立即支付")));
        // An unpaid answer opens no status-check dialog.
        assertNull(pay.getSupportFragmentManager().findFragmentByTag(CheckPayStatusDialog.TAG));
        assertNull(shadowOf(app).getNextStartedActivity());

        // paid: the status check polls until the order is paid
        Pingpp.setNextResultForTest("success");
        payButton.performClick();
        Backend.await(() -> pay.getSupportFragmentManager().findFragmentByTag(CheckPayStatusDialog.TAG) != null);
        DialogFragment check = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag(CheckPayStatusDialog.TAG);
        // Waits until the status check has scheduled its next poll in the future, so the one below
        // is the first after the order is paid.
        Backend.await(() -> ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The order id comes from the dialog's arguments; marking it paid on the server lets the
        // next poll succeed.
        Backend.server().markOrderPaid(check.getArguments().getString("TAG_ORDER_ID"));
        // Advances exactly one poll interval to run that poll.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Success finishes all three purchase screens, not just the payment one.
        assertTrue(pay.isFinishing() && confirm.isFinishing() && select.isFinishing());

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next(PayResultActivity.class)).setup().get();
        assertEquals("课程购买成功", ((TextView) result.findViewById(R.id.tv_purchase_status)).getText().toString());
        assertEquals("季卡·每天1节", ((TextView) result.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals(date, ((TextView) result.findViewById(R.id.tv_start_class_date)).getText().toString());
        Backend.Result<PurchaseRecord> logs = new Backend.Result<PurchaseRecord>() {
        };
        new StudentApi("test").loadPaylogs(1, logs);
        // The newest log comes first, and this buyer has only the one order because it was
        // registered in setUp.
        PayLogInfo log = logs.await().data.getLog().get(0);
        // The log stores the amount with two decimals, unlike the one-decimal display on the
        // payment screen.
        assertEquals(Arrays.asList("12", "3", "支付宝", "3297.00"), Arrays.asList(log.getPackage_id(), log.getCount(), log.getChannel_title(), log.getAmount()));

        result.findViewById(R.id.btn_pay_result).performClick();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The result button leads to the special's details screen.
        next(SpecialDetailsActivity.class);
        assertTrue(result.isFinishing());

        // a special with no packages on sale lists none, with no error, and nothing can be ordered
        int toasts = ShadowToast.shownToastCount();
        Intent none = new Intent(app, SelectPackageActivity.class).putExtra("special_id", "5");
        SelectPackageActivity empty = Robolectric.buildActivity(SelectPackageActivity.class, none).setup().get();
        // Waits for the loading dialog to have been shown and then dismissed, so the list has its
        // final contents.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) empty.findViewById(R.id.lv_package)).getAdapter().getCount());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // With nothing in the list, the order button must start no screen.
        empty.findViewById(R.id.btn_commit_order).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
