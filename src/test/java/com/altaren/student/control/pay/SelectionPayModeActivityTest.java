/*
 * Checks the pay-mode screen that is opened with a special_id. Tapping the row around the code
 * title starts InputSerialActivity. Tapping the row around the buy title starts
 * SelectPackageActivity with the same special_id. A launch with no special_id finishes at once.
 */
package com.altaren.student.control.pay;

import android.app.Application;
import android.content.Intent;

import com.altaren.student.R;
import com.altaren.student.control.card.InputSerialActivity;
import com.altaren.test.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing how to pay: the course card path or the package path.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionPayModeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void theCardRowOpensSerialInputAndThePackageRowOpensPackagesOfTheSpecial() {
        Intent start = new Intent(app, SelectionPayModeActivity.class).putExtra("special_id", "29");
        SelectionPayModeActivity mode = Robolectric.buildActivity(SelectionPayModeActivity.class, start).setup().get();

        ((android.view.View) mode.findViewById(R.id.code_title).getParent()).performClick();
        // getNextStartedActivity removes the intent it returns, so the read after the second tap
        // sees only that tap's intent.
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(InputSerialActivity.class.getName(), card.getComponent().getClassName());

        ((android.view.View) mode.findViewById(R.id.buy_title).getParent()).performClick();
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectPackageActivity.class.getName(), buy.getComponent().getClassName());
        // The special_id given at launch must reach the package screen unchanged.
        assertEquals("29", buy.getStringExtra("special_id"));
    }

    @Test
    public void withoutASpecialTheScreenCloses() {
        // setup() runs the whole lifecycle with no extras, and the screen must already be
        // finishing by then.
        assertTrue(Robolectric.buildActivity(SelectionPayModeActivity.class).setup().get().isFinishing());
    }
}
