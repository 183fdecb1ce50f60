/*
 * Shows a full-screen share chooser over the activity on top of ActivityStack and hands the held
 * ShareInfo to a Weibo or WeChat share manager. The constructor inflates the layout through data
 * binding and gives it a ClickHandler whose methods the layout calls. show() centres the popup on
 * the top activity's decor view. Each share button dismisses the popup first and then passes
 * shareInfo, which setShareInfo can replace before a click, so a share uses whatever info was set
 * last.
 */
package com.altaren.student.shareproject;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altaren.engine.base.ActivityStack;
import com.altaren.student.R;
import com.altaren.student.databinding.PopupShareBinding;
import com.altaren.student.shareproject.a.WeiboShareManager;
import com.altaren.student.shareproject.b.WeChatShareManager;

public class SharePopup extends PopupWindow {

    private Context context;
    private PopupShareBinding binding;
    private ShareInfo shareInfo;

    public SharePopup(ShareInfo info) {
        this.shareInfo = info;
        // The context is captured once, at construction, while show() looks the top activity up
        // again each time it is called.
        this.context = ActivityStack.getInstance().getTopActivity();
        initPopup();
    }

    private void initPopup() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_share,
                null, false);

        binding.setHandler(new ClickHandler());
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        showAtLocation(topActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public class ClickHandler {

        public void onCancel(View view) {
            dismiss();
        }

        public void onWeibo(View view) {
            SharePopup.this.dismiss();
            WeiboShareManager.getInstance().share(shareInfo);
        }

        public void onWeChatSession(View view) {
            SharePopup.this.dismiss();
            // Passing false makes WeChatShareManager send to a chat session; onWeChatTimeline
            // passes true to send to the timeline instead.
            WeChatShareManager.getInstance().shareInfo(shareInfo, false);
        }

        public void onWeChatTimeline(View view) {
            SharePopup.this.dismiss();
            WeChatShareManager.getInstance().shareInfo(shareInfo, true);
        }
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
