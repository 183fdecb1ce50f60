/*
 * A full-width popup that shows a bitmap preview and lets the user either share it or close.
 * showAt stores the bitmap in the ShareInfo and shows the popup at the bottom of the parent's
 * window. The share handler opens a SharePopup built once from that ShareInfo, and dismissing the
 * SharePopup also dismisses this popup.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.utils.DisplayUtil;
import com.altaren.student.R;
import com.altaren.student.databinding.PopupEvaluateShareBinding;
import com.altaren.student.shareproject.ShareInfo;
import com.altaren.student.shareproject.SharePopup;

public class SharePopupWindow extends PopupWindow {

    private PopupEvaluateShareBinding binding;

    private SharePopup shareDialog;
    private ShareInfo shareInfo;
    private Bitmap bitmap;

    /**
     * Field initializers run before the constructor body, so initView inflates with whichever
     * activity is on top of the ActivityStack when the popup is constructed.
     */
    private Context context = ActivityStack.getInstance().getTopActivity();

    public SharePopupWindow(){
        initView();
    }

    private void initView(){
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.popup_evaluate_share, null, false);
        binding.setHandler(new SharePopupClickHandler());
        shareInfo = new ShareInfo();

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the screen height minus the status bar height.
        setHeight(DisplayUtil.getScreenHeight() - DisplayUtil.getStatusBarHeight());
        setFocusable(true);
        // Being focusable and outside-touchable, together with the background drawable set below,
        // lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAt(View parent, Bitmap bitmap){
        this.bitmap = bitmap;
        shareInfo.setType(1); // 分享类型
        shareInfo.setBitmap(bitmap);
        binding.shareIcon.setImageBitmap(bitmap);
        showAtLocation(parent, Gravity.BOTTOM,0,0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public class SharePopupClickHandler {
        public void close(View view){
            dismiss();
        }

        public void share(View view) {
            // The SharePopup is built on the first tap only. Later taps reuse it and pass the
            // current shareInfo to it again before showing it.
            if (shareDialog == null)
            {
                shareDialog = new SharePopup(shareInfo);
                // Closing the share dialog also closes this popup.
                shareDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dismiss();
                    }
                });
            } else
            {
                shareDialog.setShareInfo(shareInfo);
            }
            shareDialog.show();
        }
    }
}
