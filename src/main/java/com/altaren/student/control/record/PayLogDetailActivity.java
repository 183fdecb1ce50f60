/*
 * Shows the details of one payment log entry passed in the intent as a PayLogInfo, keyed by its
 * class simple name. The entry is bound straight into the layout. The activity finishes when the
 * extra is absent.
 */
package com.altaren.student.control.record;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.PayLogDetailBinding;
import com.altaren.student.entity.PayLogInfo;

/**
 * 支付流水单详情
 **/
public class PayLogDetailActivity extends BaseActivity {

    private PayLogDetailBinding binding;
    private PayLogInfo payLogInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payLogInfo = getIntent().getParcelableExtra(PayLogInfo.class.getSimpleName());
        if (payLogInfo == null) {
            finish();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_log_detail);
        binding.setPayLogInfo(payLogInfo);
    }
}
