/*
 * Shows a list of SpecialInfo rows in a RecyclerView, each with a title and description, and opens
 * BuySpecialDetailsActivity for the tapped item. The adapter keeps no copy: it reads the caller's
 * list on every count and bind.
 */
package com.altaren.student.control.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.SpecialInfo;

import java.util.List;

/**
 * 专题列表的adapter
 */
public class SpecialListAdapter extends RecyclerView.Adapter<SpecialListAdapter.SpecialViewHolder> {
    private List<SpecialInfo> specials;

    public SpecialListAdapter(List<SpecialInfo> specials) {
        // Kept by reference: the activity changes the list in place and then notifies.
        this.specials = specials;
    }

    static class SpecialViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descriptionView;

        public SpecialViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding a recycled row only sets its text.
            titleView = itemView.findViewById(R.id.tv_special_title);
            descriptionView = itemView.findViewById(R.id.tv_special_description);
        }
    }

    @Override
    public SpecialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_list, parent, false);
        return new SpecialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialViewHolder holder, int position) {
        final SpecialInfo specialInfo = specials.get(position);
        holder.titleView.setText(specialInfo.getTitle());
        holder.descriptionView.setText(specialInfo.getDescription());
        // 点击打开专题详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BuySpecialDetailsActivity.class);
                // The extra key is the class's simple name, SpecialInfo, and the details activity
                // must read it with the same key.
                intent.putExtra(SpecialInfo.class.getSimpleName(), specialInfo);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return specials.size();
    }
}
