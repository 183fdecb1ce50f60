/*
 * Lists evaluation score items in a ListView, one ScoresInfo per row, and caches the row views in
 * a holder stored in each row's tag. Each row gets a numbered title, a rating bar and text showing
 * the score, and descriptions in Chinese and English.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.ScoresInfo;
import com.altaren.student.widget.ratingbar.ProperRatingBar;

import java.util.List;

public class ScoresAdapter extends BaseAdapter {

    private Context context;
    private List<ScoresInfo> scores;
    /**
     * Title format read once from R.string.evaluate_title. For each row it is filled with the row
     * number and the item's Chinese name.
     */
    private String titleFormat;

    private class ScoresHolder {

        private TextView titleView;
        private ProperRatingBar ratingBar;
        private TextView rateView;
        private TextView cnView;
        private TextView enView;
    }

    public ScoresAdapter(Context context, List<ScoresInfo> scores){
        this.context = context;
        this.scores = scores;

        this.titleFormat = context.getResources().getString(R.string.evaluate_title);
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
        ScoresHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score, parent, false);

            holder = new ScoresHolder();
            holder.titleView = convertView.findViewById(R.id.tv_evaluate_title);
            holder.ratingBar = convertView.findViewById(R.id.prb_evaluate_rate);
            holder.rateView = convertView.findViewById(R.id.tv_evaluate_rate);
            holder.cnView = convertView.findViewById(R.id.tv_evaluate_cn);
            holder.enView = convertView.findViewById(R.id.tv_evaluate_en);

            convertView.setTag(holder);
        } else {
            holder = (ScoresHolder) convertView.getTag();
        }

        ScoresInfo current = scores.get(position);
        // Rows are numbered from 1, so position 0 is formatted with 1 and position 4 with 5.
        holder.titleView.setText(String.format(titleFormat, position + 1, current.getScore_item_zh_cn()));
        // The score arrives as a string: "4" sets the rating bar to 4 and the text to "4". A value
        // that is not an integer string makes parseInt throw NumberFormatException.
        holder.ratingBar.setRating(Integer.parseInt(current.getScore()));
        holder.rateView.setText(current.getScore());
        holder.cnView.setText(current.getScore_description_zh_cn());
        holder.enView.setText(current.getScore_description_en());

        return convertView;
    }
}
