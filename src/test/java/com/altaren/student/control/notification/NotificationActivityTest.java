/*
 * Builds NotificationActivity with a default intent through Robolectric's lifecycle and checks
 * that it stays open and its window is shown.
 */
package com.altaren.student.control.notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The notification screen opens when an intent starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void itOpens() {
        // setup runs create, start, postCreate, resume and makes the window visible, which isShown
        // below needs.
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        assertTrue(controller.get().getWindow().getDecorView().isShown());
    }
}
