/*
 * A ListView adapter that shows payment channels as rows with a logo, a title and a check icon.
 * The adapter does not store which row is checked. It asks the ListView, through isItemChecked,
 * each time a row is drawn. When a checked row is drawn, its channel is recorded, and
 * getSelectedChannel returns it. The ListView's choice mode and adapter refreshes therefore decide
 * what getSelectedChannel returns.
 */
package com.altaren.student.control.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.altaren.student.R;
import com.altaren.student.entity.PayChannel;

import java.util.ArrayList;
import java.util.List;

public class PayChannelAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the checked state. getView reads it per position, so the list must use a choice mode
     * for any row to appear checked.
     */
    private ListView listView;
    private List<PayChannel> channels;
    /**
     * Set only inside getView, when a checked row is drawn. It holds the last such channel and
     * nothing here resets it.
     */
    private PayChannel selectedChannel;
    /**
     * Glide requests are bound to the given context, so image loads follow that context's
     * lifecycle.
     */
    private RequestManager imageLoader;

    public PayChannelAdapter(Context context, ListView listView, ArrayList<PayChannel> channels) {
        this.context = context;
        this.listView = listView;
        this.channels = channels;
        imageLoader = Glide.with(context);
    }

    public PayChannel getSelectedChannel() {
        return selectedChannel;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels == null ? null : channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder kept in the view tag, which avoids three findViewById
        // calls per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_channel, parent, false);
            holder = new ViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.pay_channel_logo);
            holder.titleView = (TextView) convertView.findViewById(R.id.pay_channel_title);
            holder.checkView = (ImageView) convertView.findViewById(R.id.pay_channel_icon_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayChannel payChannel = channels.get(position);
        imageLoader.load(payChannel.getLogo_url()).into(holder.logoView);
        holder.titleView.setText(payChannel.getTitle());

        // Both branches set the icon, because a recycled row may still show the previous row's
        // check state.
        if (listView.isItemChecked(position)) {
            holder.checkView.setImageResource(R.drawable.icon_selected);
            selectedChannel = channels.get(position);
        } else {
            holder.checkView.setImageResource(R.drawable.icon_select_default);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView logoView;
        private TextView titleView;
        private ImageView checkView;
    }
}
