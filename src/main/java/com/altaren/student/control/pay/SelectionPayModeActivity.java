/*
 * Lets the user choose between entering a serial number and buying a package for a special, and
 * records an analytics event for each choice. onCreate requires a non-empty special_id and
 * finishes at once without one; otherwise it binds the layout with PayModeClickHandler as the
 * presenter.
 */
package com.altaren.student.control.pay;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.card.InputSerialActivity;
import com.altaren.student.databinding.ActivitySelectionPayModeBinding;

/**
 * 支付方式选择页
 */
public class SelectionPayModeActivity extends BaseActivity {

    private ActivitySelectionPayModeBinding binding;

    private String specialId;

    /**
     * The layout calls these methods through data binding; each logs a TCAgent event with the
     * special id before navigating.
     */
    public class PayModeClickHandler {
        public void onInputSerialClick(View v) {
            TCAgent.onEvent(SelectionPayModeActivity.this, "106", specialId);
            // The serial-entry screen is opened without the special id.
            startActivity(new Intent(SelectionPayModeActivity.this, InputSerialActivity.class));
        }

        public void onSelectPackageClick(View v) {
            TCAgent.onEvent(SelectionPayModeActivity.this, "107", specialId);
            Intent intent = new Intent(SelectionPayModeActivity.this, SelectPackageActivity.class);
            // Forwards the special id under the "special_id" key that SelectPackageActivity reads.
            intent.putExtra("special_id", specialId);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specialId = getIntent().getStringExtra("special_id");
        // Finishing before any content view is set means no layout is shown when the id is
        // missing.
        if (StringUtils.isEmpty(specialId)) {
            finish();
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_selection_pay_mode);
            binding.setPresenter(new PayModeClickHandler());
        }
    }

    /**
     * Sets the "special_id" extra that onCreate requires.
     */
    public static void start(Activity activity, String specialId) {
        Intent intent = new Intent(activity, SelectionPayModeActivity.class);
        intent.putExtra("special_id", specialId);
        activity.startActivity(intent);
    }
}
