/*
 * Shows a list of schools, one row per SchoolInfo with its name, and passes taps on a row's name
 * to a registered OnSchoolClickListener. Callers replace the whole list with setSchools or append
 * to it with addSchools, and both tell the attached list view to rebuild its rows. getView reuses
 * recycled rows through a ViewHolder kept as the row's tag, so each inflated row looks up its name
 * TextView only once.
 */
package com.altaren.student.control.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {

    private OnSchoolClickListener listener;
    private LayoutInflater inflater;
    private List<SchoolInfo> schools;

    public SchoolAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        schools = new ArrayList<>();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
     */
    public SchoolInfo getSchool(int position) {
        return schools == null ? null : schools.get(position);
    }

    public void setOnSchoolClickListener(OnSchoolClickListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter keeps its own list and copies the given elements into it, so later changes to
     * the caller's list are not shown until it is set again.
     */
    public void setSchools(List<SchoolInfo> schools) {
        this.schools.clear();
        this.schools.addAll(schools);
        notifyDataSetChanged();
    }

    public void addSchools(List<SchoolInfo> schools) {
        this.schools.addAll(schools);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schools == null ? 0 : schools.size();
    }

    @Override
    public Object getItem(int position) {
        return getSchool(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-negative position maps to type 0, which is the only type counted by
        // getViewTypeCount and the only case getView builds.
        return position >= 0 ? 0 : position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case 0:
                ViewHolder holder;
                // A null convertView means there is no recycled row, so a new one is inflated and
                // its holder is attached as the tag for later reuse.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_school_listview, parent, false);
                    holder = new ViewHolder();
                    holder.nameView = convertView.findViewById(R.id.tv_item_school_listview_name);
                    convertView.setTag(holder);
                } else
                    holder = (ViewHolder) convertView.getTag();

                final SchoolInfo school = schools.get(position);
                holder.nameView.setText(school.getName());
                // The click handler is replaced on every bind, so a recycled row reports the
                // school it shows now and not the one it was first built for.
                holder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set or replaced after
                        // rows already exist.
                        if (listener != null) listener.onSchoolClick(school);
                    }
                });
                break;
        }

        return convertView;
    }

    public interface OnSchoolClickListener {
        void onSchoolClick(SchoolInfo school);
    }

    public static class ViewHolder {
        TextView nameView;
    }
}
