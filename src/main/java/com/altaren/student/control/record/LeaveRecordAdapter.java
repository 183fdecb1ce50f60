/*
 * Shows leave records in a ListView through data binding. Each row is an item_leave_record binding
 * whose root view is the row, and getView gives the record at the position to the binding, which
 * fills the row from it.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altaren.student.R;
import com.altaren.student.databinding.ItemLeaveRecordBinding;
import com.altaren.student.entity.LeaveRecordInfo;

import java.util.List;

public class LeaveRecordAdapter extends BaseAdapter {

    private Context context;

    private List<LeaveRecordInfo> records;

    public LeaveRecordAdapter(Context context, List<LeaveRecordInfo> records){
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLeaveRecordBinding binding;
        // The binding object itself, not a holder, is stored in the row's tag. A recycled row gets
        // its binding back by casting that tag.
        if (convertView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_leave_record, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemLeaveRecordBinding) convertView.getTag();
        }

        binding.setLeaveRecord(records.get(position));

        return convertView;
    }
}
