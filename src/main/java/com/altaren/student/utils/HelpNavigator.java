/*
 * Starts HelpActivity from the given context with an explicit intent carrying no extras.
 */
package com.altaren.student.utils;

import android.content.Context;
import android.content.Intent;

import com.altaren.student.control.setting.HelpActivity;

public class HelpNavigator {

    public static void openHelp(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }
}
