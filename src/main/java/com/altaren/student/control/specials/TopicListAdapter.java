/*
 * Renders TopicInfo rows, each with a sort label, a status icon and a title, and colours each row
 * by the topic's status. Views are found once per inflated row and cached in a TopicHolder kept as
 * the row's tag, so recycled rows reuse them.
 */
package com.altaren.student.control.specials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.TopicInfo;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TopicInfo> topics;
    /**
     * The Context is kept only to resolve colour resources in getView.
     */
    private Context context;

    public TopicListAdapter(Context context, List<TopicInfo> topics) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicInfo info = topics.get(position);
        TopicHolder holder;
        // New rows are inflated and their three views cached in the tag, while recycled rows reuse
        // the cached holder.
        if (convertView == null) {
            holder = new TopicHolder();
            convertView = inflater.inflate(R.layout.item_list_topic, null);
            holder.sortView = convertView.findViewById(R.id.tv_sort);
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }
        // Status 1 shows the playing icon with app_text_5, and status 2 the played icon with
        // app_text_2. Any other value, such as 0, shows the play icon with app_text_3. Every
        // branch sets the icon and both colours, because a recycled row still carries the previous
        // topic's look.
        if (info.getTopic_status() == 1) {
            holder.iconView.setImageResource(R.drawable.icon_topic_playing);
            holder.sortView.setTextColor(context.getResources().getColor(R.color.app_text_5));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.app_text_5));
        }else if (info.getTopic_status() == 2) {
            holder.iconView.setImageResource(R.drawable.icon_topic_played);
            holder.sortView.setTextColor(context.getResources().getColor(R.color.app_text_2));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.app_text_2));
        } else {
            holder.iconView.setImageResource(R.drawable.icon_topic_play);
            holder.sortView.setTextColor(context.getResources().getColor(R.color.app_text_3));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.app_text_3));

        }
        // Both texts are set on every call after the status branch, for the same recycling reason.
        holder.titleView.setText(info.getTitle());
        holder.sortView.setText(info.getSort());
        return convertView;
    }

    class TopicHolder {
        TextView sortView;
        ImageView iconView;
        TextView titleView;
    }
}
