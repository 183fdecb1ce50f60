/*
 * Entry screen of the device check; its start action closes this screen and opens
 * CheckAudioActivity.
 */
package com.altaren.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.ActivityCheckMachineBinding;

public class CheckMachineActivity extends BaseActivity {

    private ActivityCheckMachineBinding binding;

    public void onCheckMachineStart(View v) {
        // finish only marks the activity to close, so the startActivity call after it still runs
        // from this activity.
        finish();
        startActivity(new Intent(this, CheckAudioActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_machine);
        binding.setActivity(this);
    }
}
