/*
 * Renders course packages as the rows of a single-choice ListView. Each row shows a logo, a name,
 * a formatted price, an optional struck-through prompt text and an optional suggestion line chosen
 * by suggest type. The adapter keeps the list object it is given, so callers fill that list and
 * then call notifyDataSetChanged. It reads the selected row from the ListView's checked state, so
 * a click handler must also call notifyDataSetChanged to repaint the selection icons.
 */
package com.altaren.student.control.pay;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.entity.CoursePackageInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's own list object; changes the caller makes appear after notifyDataSetChanged.
     */
    private List<CoursePackageInfo> packages;
    /**
     * Format string loaded once from R.string.package_price and applied to each row's price.
     */
    private String priceFormat;
    /**
     * Held only to ask which position is checked while binding a row.
     */
    private ListView listView;

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private class PackageViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView currentPriceView;
        private TextView marketPriceView;
        private ImageView selectIconView;
        private LinearLayout descLayout;
        private ImageView descIconView;
        private TextView descView;
    }

    public PackageAdapter(Context context, ListView listView, ArrayList<CoursePackageInfo> packages) {
        this.context = context;
        this.listView = listView;
        this.packages = packages;
        this.priceFormat = context.getResources().getString(R.string.package_price);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return packages == null ? 0 : packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages == null ? null : packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package, parent, false);
            holder = new PackageViewHolder();
            holder.iconView = convertView.findViewById(R.id.iv_package_icon);
            holder.titleView = convertView.findViewById(R.id.tv_package_title);
            holder.currentPriceView = convertView.findViewById(R.id.tv_current_price);
            holder.marketPriceView = convertView.findViewById(R.id.tv_market_price);
            holder.selectIconView = convertView.findViewById(R.id.iv_package_select_icon);
            holder.descLayout = convertView.findViewById(R.id.ll_package_desc);
            holder.descIconView = convertView.findViewById(R.id.iv_desc_icon);
            holder.descView = convertView.findViewById(R.id.tv_package_desc);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the visibility, images and text of its previous item, so the
            // code below sets every field that its branch relies on.
            holder = (PackageViewHolder) convertView.getTag();
        }
        CoursePackageInfo packageInfo = packages.get(position);
        Glide.with(context).load(packageInfo.getLogo_url()).into(holder.iconView);
        holder.titleView.setText(packageInfo.getName());
        holder.currentPriceView.setText(String.format(priceFormat, packageInfo.getPrice()));
        // Empty prompt words hide the second price line completely.
        if (StringUtils.isEmpty(packageInfo.getPrompt_words())) {
            holder.marketPriceView.setVisibility(View.GONE);
        } else {
            holder.marketPriceView.setVisibility(View.VISIBLE);
            holder.marketPriceView.setText(packageInfo.getPrompt_words());
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // prompt text draws as a crossed-out price.
            holder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // Suggest type "0" hides the description row, "1" and "2" show it with one of two icons,
        // and "3" shows only the message text.
        switch (packageInfo.getSuggest_type()) {
            case "0":
                // 不显示
                holder.descLayout.setVisibility(View.GONE);
                break;
            case "1":
                // 荐+消息体
                holder.descIconView.setImageResource(R.drawable.icon_jian);
                holder.descIconView.setVisibility(View.VISIBLE);
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.descView.setText(packageInfo.getSuggest_message());
                break;
            case "2":
                // 赠+消息体
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.descIconView.setImageResource(R.drawable.icon_zeng);
                holder.descIconView.setVisibility(View.VISIBLE);
                holder.descView.setText(packageInfo.getSuggest_message());
                break;
            case "3":
                // 消息体
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.descIconView.setVisibility(View.GONE);
                holder.descView.setText(packageInfo.getSuggest_message());
                break;
            default:
                break;
        }
        // The selection comes from the ListView's checked position, not from this adapter, so the
        // icon only updates when the list is redrawn.
        if (listView.isItemChecked(position)) {
            holder.selectIconView.setImageResource(R.drawable.icon_selected);
        } else {
            holder.selectIconView.setImageResource(R.drawable.icon_select_default);
        }
        return convertView;
    }
}
