/*
 * Declares an activity that adds nothing to BaseActivity's behavior.
 */
package com.altaren.student.control.notification;

import com.altaren.student.base.BaseActivity;

public class NotificationActivity extends BaseActivity {
}
