/*
 * Broadcast receiver that accepts any delivered intent and takes no action on it.
 */
package com.altaren.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EmptyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
