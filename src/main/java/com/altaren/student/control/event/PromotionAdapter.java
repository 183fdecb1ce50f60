/*
 * RecyclerView adapter that shows each event's title picture and reports taps through
 * OnItemClickListener. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder. bindHolder loads the image with Glide and sets a click listener on the item view
 * that forwards the bound position.
 */
package com.altaren.student.control.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaren.student.R;
import com.altaren.student.entity.EventInfo;

import java.util.List;

/**
 * 促销活动列表的adapter
 */
public class PromotionAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Held as passed in; getItemCount and bindHolder read this list directly.
     */
    private List<EventInfo> events;

    public PromotionAdapter(Context context, List<EventInfo> events) {
        this.context = context;
        this.events = events;
    }

    class PromotionViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.picture);
        }
    }

    public PromotionViewHolder createHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches item views itself.
        View view = inflater.inflate(R.layout.item_promotion, parent, false);

        return new PromotionViewHolder(view);
    }

    public void bindHolder(PromotionViewHolder holder, final int position) {
        // 显示图片
        Glide.with(context).load(events.get(position).getTitle_picture()).into(holder.pictureView);

        // 点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets the
                // clicks; taps with no listener set are ignored.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PromotionViewHolder.
        bindHolder((PromotionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // 条目点击回调
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
