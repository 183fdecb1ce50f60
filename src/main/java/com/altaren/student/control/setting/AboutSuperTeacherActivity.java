/*
 * Shows the app's version on the about screen: onCreate inflates the layout, looks up the version
 * TextView and then fills it by formatting a string resource with the version name that
 * AppInfoUtil returns for this context.
 */
package com.altaren.student.control.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.altaren.engine.utils.AppInfoUtil;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;

public class AboutSuperTeacherActivity extends BaseActivity {

    private TextView versionText;

    private void showVersion() {
        // The version_name resource is used as a format pattern, and the version name is its
        // single argument.
        String versionName = String.format(getResources().getString(R.string.version_name), AppInfoUtil.getVersionName(this));
        versionText.setText(versionName);

    }

    private void findViews() {
        versionText = findViewById(R.id.version_name);
    }

    private void initData() {
      
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must run before showVersion(), which writes into versionText; the field is null
        // until this lookup.
        findViews();
        showVersion();
        initData();
    }
}
