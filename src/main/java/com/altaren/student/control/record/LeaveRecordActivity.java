/*
 * Shows a list of leave records handed over in the launching intent as a parcelable list. The list
 * is keyed by the LeaveRecordInfo class simple name, wrapped in a LeaveRecordAdapter, and given to
 * the layout through data binding, which attaches it to its list view.
 */
package com.altaren.student.control.record;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.databinding.LeaveRecordBinding;
import com.altaren.student.entity.LeaveRecordInfo;

import java.util.List;

/**
 * 请假记录
 **/
public class LeaveRecordActivity extends BaseActivity {
    private LeaveRecordBinding binding;
    private List<LeaveRecordInfo> records;
    private LeaveRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_leave_record);
        records = getIntent().getParcelableArrayListExtra(LeaveRecordInfo.class.getSimpleName());
        initAdapter();
    }

    private void initAdapter() {
        adapter = new LeaveRecordAdapter(this, records);
        binding.setAdapter(adapter);
    }
}
