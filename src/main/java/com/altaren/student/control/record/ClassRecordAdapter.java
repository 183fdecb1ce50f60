/*
 * Shows class records in a ListView, one RecordInfo per row, and reuses row views through a holder
 * kept in each view's tag. Each row shows the record's time, the teacher's avatar and name, and
 * the topic and textbook titles. Tapping a row opens EvaluateDetailActivity with that record and a
 * count. The count is read from the field set by setTotal at the moment of the tap, so the latest
 * value set is the one sent.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.widget.HeadImageView;
import com.altaren.student.R;
import com.altaren.student.entity.RecordInfo;

import java.util.List;

public class ClassRecordAdapter extends BaseAdapter
{
    private Context context;

    private List<RecordInfo> records;

    /**
     * Holds the record of the row bound most recently. Every getView call overwrites it, so the
     * click listener ignores it and looks the record up again by position.
     */
    private RecordInfo current;
    /**
     * Total reported by the caller. It stays 0 until setTotal is called, and in that case the
     * click handler sends the list size instead.
     */
    private int total;

    private class ClassRecordHolder
    {
        private TextView startTimeView;
        private TextView scoreView;
        private HeadImageView headImageView;
        private TextView teacherView;
        private TextView courseTitleView;
        private TextView materialView;
    }

    public ClassRecordAdapter(Context context, List<RecordInfo> records)
    {
        this.context = context;

        this.records = records;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    @Override
    public int getCount()
    {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position)
    {
        return records == null ? null : records.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ClassRecordHolder holder;
        // A fresh row is inflated against the parent for its layout params but not attached,
        // because the ListView attaches it. A recycled row gets back the holder stored in its tag,
        // which skips the findViewById lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_record, parent, false);

            holder = new ClassRecordHolder();
            holder.startTimeView = convertView.findViewById(R.id.tv_course_start_time);
            holder.scoreView = convertView.findViewById(R.id.tv_score);
            holder.headImageView = convertView.findViewById(R.id.iv_head_image_view);
            holder.teacherView = convertView.findViewById(R.id.tv_teacher_name);
            holder.courseTitleView = convertView.findViewById(R.id.tv_course_title);
            holder.materialView = convertView.findViewById(R.id.tv_teaching_material_title);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ClassRecordHolder) convertView.getTag();
        }

        current = records.get(position);

        // The time comes from getEnd_time() in seconds. Multiplying by 1000L turns it into
        // milliseconds in long arithmetic for DateUtil, and the result is shown to the minute.
        holder.startTimeView.setText(DateUtil.formatMillis(current.getEnd_time() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.headImageView.setAvatarUrl(current.getTeacher_avatar());
        holder.teacherView.setText(current.getTeacher_nick());
        holder.courseTitleView.setText(current.getTopic_title());
        holder.materialView.setText(current.getTextbook_title());

        // A new listener is set on every bind and replaces the one left from the row's previous
        // position, so a recycled row opens the record it shows now.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, EvaluateDetailActivity.class);
                // RecordInfo goes in as a Parcelable.
                intent.putExtra("classInfo", records.get(position));
                // A total below 20 is replaced by the number of loaded records, always as a
                // String. Total 12 with 8 records sends "8"; total 35 sends "35".
                if(total < 20) {
                    intent.putExtra("total", String.valueOf(records.size()));
                }
                else
                {
                    intent.putExtra("total", String.valueOf(total));
                }

                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
