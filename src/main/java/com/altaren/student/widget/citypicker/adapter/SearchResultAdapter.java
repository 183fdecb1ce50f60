/*
 * Feeds a ListView from a list of search results, showing each item's title in one text view per
 * row. The list is held by reference, setResults swaps it and refreshes the view, and every
 * element must be a CityInfo because getView casts it.
 */
package com.altaren.student.widget.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.CityInfo;

import java.util.List;

/**
 * 城市搜索结果列表
 */
public class SearchResultAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Object> results;

    public SearchResultAdapter(Context context, List<Object> results) {
        this.inflater = LayoutInflater.from(context);
        this.results = results;
    }

    public void setResults(List<Object> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows before the first results arrive.
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows handed back by the list for reuse skip inflation; only a fresh row is inflated, and
        // the title is set in both cases.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_result_listview, parent, false);
        }
        TextView nameText = convertView.findViewById(R.id.tv_item_result_listview_name);
        nameText.setText(((CityInfo) getItem(position)).getTitle());
        return convertView;
    }
}
