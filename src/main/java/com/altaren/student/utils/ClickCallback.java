/*
 * Single-method callback that receives the clicked view.
 */
package com.altaren.student.utils;

import android.view.View;

public interface ClickCallback {
    void onClick(View view);
}
