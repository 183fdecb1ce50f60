/*
 * Share screen whose title bar gets a share icon on the right; tapping it opens a SharePopup that
 * carries a bitmap decoded from a bundled QR-code drawable. initShareTitleBar builds the ShareInfo
 * before it installs the title, so the ShareInfo is ready before any tap. The popup is created on
 * the first tap and the same instance is reused on later taps.
 */
package com.altaren.student.control.setting;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.MineShareBinding;
import com.altaren.student.shareproject.SharePopup;
import com.altaren.student.shareproject.ShareInfo;
import com.altaren.student.widget.AppTitleBar;

public class MineShareActivity extends BaseActivity {

    private AppTitleBar.AppTitleInfo titleInfo;
    private SharePopup shareHelper;
    private ShareInfo shareInfo;
    private MineShareBinding binding;

    private void initShareTitleBar() {
        //添加分享要用的bitmap
        shareInfo = new ShareInfo();
        shareInfo.setType(1);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mine_share_qrcode);
        shareInfo.setBitmap(bitmap);

        // AppTitleInfo is an inner class of the bound title bar, so it is created through that
        // instance, and binding must already be set by onCreate.
        titleInfo = binding.appTitleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                rightIcon = getResources().getDrawable(R.drawable.icon_mine_share_code);
            }

            @Override
            public void onTitleRight(View v) {
                TCAgent.onEvent(MineShareActivity.this, "134");
                if (shareHelper == null)
                    shareHelper = new SharePopup(shareInfo);
                shareHelper.show();
            }
        };
        titleInfo.intoTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_share);
        initShareTitleBar();
    }
}
