/*
 * Shows ScoresInfo items in a ListView through data binding. Each row is an item_share_scores
 * binding whose root view is the row, and the binding is stored in the row's tag so a recycled row
 * reuses it. getView gives the item at the position to the binding, which fills the row.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altaren.student.R;
import com.altaren.student.databinding.ItemShareScoresBinding;
import com.altaren.student.entity.ScoresInfo;

import java.util.List;

public class ShareScoresAdapter extends BaseAdapter {

    private Context context;
    private List<ScoresInfo> scores;

    public ShareScoresAdapter(Context context, List<ScoresInfo> scores){
        this.context = context;
        this.scores = scores;
    }

    @Override
    public int getCount() {
        return scores == null ? 0 : scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores == null ? null : scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemShareScoresBinding binding;
        if(convertView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_share_scores, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemShareScoresBinding) convertView.getTag();
        }

        binding.setScoresInfo(scores.get(position));

        return convertView;
    }
}
