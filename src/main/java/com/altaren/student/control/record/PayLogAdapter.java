/*
 * Lists purchase records in a ListView, one PayLogInfo per row, and caches the row views in a
 * holder stored in each row's tag. The price format string and the Glide request manager are
 * obtained once in the constructor and reused for every row. getView fills in the logo, pay time,
 * title and price of the record at the given position.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.altaren.engine.utils.DateUtil;
import com.altaren.student.R;
import com.altaren.student.entity.PayLogInfo;

import java.util.List;

/**
 * @Description 购买记录的适配器
 */
public class PayLogAdapter extends BaseAdapter
{
    private Context context;
    private String priceFormat;
    private RequestManager imageLoader;

    // 购买记录列表数据源
    private List<PayLogInfo> payLogs;

    private class PayLogHolder
    {
        private ImageView logoView;
        private TextView timeView;
        private TextView titleView;
        private TextView priceView;
    }

    public PayLogAdapter(Context context, List<PayLogInfo> payLogs)
    {
        this.context = context;
        this.payLogs = payLogs;
        // The R.string.price format is read once here, and getView formats each record's price
        // with it.
        this.priceFormat = context.getResources().getString(R.string.price);
        // Glide.with(context) ties the image requests to the lifecycle of this context.
        this.imageLoader = Glide.with(context);
    }

    @Override
    public int getCount()
    {
        return payLogs == null ? 0 : payLogs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return payLogs == null ? null : payLogs.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PayLogHolder holder;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_record, parent, false);

            holder = new PayLogHolder();
            holder.logoView = convertView.findViewById(R.id.iv_pay_logo);
            holder.timeView = convertView.findViewById(R.id.tv_active_time);
            holder.titleView = convertView.findViewById(R.id.tv_item_name);
            holder.priceView = convertView.findViewById(R.id.tv_price);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PayLogHolder) convertView.getTag();
        }

        PayLogInfo current = payLogs.get(position);
        // Recycled rows reuse the same ImageView. into() replaces any load still pending for that
        // view, and a failed load shows icon_buyrecordlist.
        imageLoader.load(current.getPackage_logo_url()).error(R.drawable.icon_buyrecordlist).into(holder.logoView);
        // getPay_time() is in seconds. Multiplying by 1000L gives milliseconds, which are
        // formatted to the second.
        holder.timeView.setText(DateUtil.formatMillis(current.getPay_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        holder.titleView.setText(current.getPackage_title());
        holder.priceView.setText(String.format(priceFormat, current.getPrice()));

        return convertView;
    }
}
