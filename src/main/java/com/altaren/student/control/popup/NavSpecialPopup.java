/*
 * Shows a full-screen popup with a transparent background, whose layout is inflated through data
 * binding. The layout's handler is a DismissListener, so a bound view can call dismissPopup to
 * close it. showAt first writes a value into preferences and then centers the popup in the window
 * of the clicked view.
 */
package com.altaren.student.control.popup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altaren.engine.utils.PrefsHelper;
import com.altaren.student.R;
import com.altaren.student.databinding.PopupNavSpecialBinding;

public class NavSpecialPopup extends PopupWindow {
    private Context context;

    public NavSpecialPopup(Context context) {
        this.context = context;
        initPopup();
    }

    private PopupNavSpecialBinding binding;

    private void initPopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_nav_special, null, false);
        // The handler is bound before the root view becomes the content, so the layout's click
        // bindings can reach dismissPopup.
        binding.setHandler(new DismissListener());
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A non-null background, together with setOutsideTouchable and setFocusable, lets a touch
        // outside the content or the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    public void showAt(View clickView) {
        // Writes this value under that key in the named preferences file on every call, before the
        // popup is shown.
        PrefsHelper.open("com.cyy.teacher_share_data").put("TAG_MonthSpecialFragment", "1.0.0");
        showAtLocation(clickView, Gravity.CENTER, 0, 0);
    }


    public class DismissListener {
        public void dismissPopup(View view) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Calls the PopupWindow behaviour and adds nothing to it.
        super.dismiss();
    }
}
