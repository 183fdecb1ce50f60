/*
 * Feeds a RecyclerView with rank entries. The first position uses the my-rank layout and every
 * other position uses a ranked-row layout. getItemViewType returns type 1 for position 0 and 0
 * otherwise, createRankViewHolder inflates the matching binding into a RankViewHolder, and bind
 * dispatches on the holder's type. setRanks copies the given list into the adapter's own list and
 * redraws. setRankText and setListener supply values that are read during binding and on clicks.
 */
package com.altaren.student.control.record;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.R;
import com.altaren.student.databinding.ItemMyRankListBinding;
import com.altaren.student.databinding.ItemRankListBinding;
import com.altaren.student.entity.RankInfo;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list. setRanks copies entries into it, so the adapter never keeps the
     * caller's list.
     */
    private List<RankInfo> ranks = new ArrayList<>();

    /**
     * Text for the my-rank row. It is read each time that row is bound, so setRankText takes
     * effect at the next bind.
     */
    private String rankText;
    private RankActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RankViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    /**
     * Only position 0 gets type 1, so a list with one item contains just the my-rank row.
     */
    public int getItemViewType(int position){
        if(position == 0) return 1;

        return 0;
    }

    public void setListener(RankActionListener listener){
        this.listener = listener;
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the binding that matches viewType is set. The other one stays null, and bind never
         * touches it.
         */
        private ItemRankListBinding rankBinding;
        private ItemMyRankListBinding myRankBinding;

        private int viewType;

        private RankInfo rankInfo;

        public RankViewHolder(View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;
        }

        public void setMyRankBinding(ItemMyRankListBinding binding){
            this.myRankBinding = binding;
        }

        public void setRankBinding(ItemRankListBinding binding){
            this.rankBinding = binding;
        }

        public void bind(RankInfo rankInfo){
            this.rankInfo = rankInfo;

            // viewType is fixed when the holder is created, so a holder always binds through the
            // binding it was built with. Any type other than 0 or 1 binds nothing.
            switch (viewType) {
                case 0:
                    bindRankView();
                    break;
                case 1:
                    bindMyRankView();
                    break;
                default:
                    break;
            }
        }

        private void bindMyRankView(){
            myRankBinding.setRankInfo(rankInfo);
            // A new click handler is created on every bind, and it reads the adapter's listener at
            // the moment of the click.
            myRankBinding.setPresenter(new RankClickHandler());
            // Call setRankText before binding, otherwise null is passed to the layout.
            myRankBinding.setRankText(rankText);
        }

        private void bindRankView(){
            rankBinding.setRankInfo(rankInfo);
            // Visibility is reset before the switch because holders are recycled. A holder that
            // hid the icon for rank 7 and is reused for rank 2 has to show it again.
            rankBinding.rankIcon.setVisibility(View.VISIBLE);
            String rank = rankInfo.getRank();
            // Ranks are compared as strings, so only exactly "1", "2" and "3" get the ranking
            // icons. Any other value, such as "01", hides the icon.
            switch (rank){
                case "1":
                    rankBinding.rankIcon.setImageResource(R.drawable.icon_ranking_one);
                    break;
                case "2":
                    rankBinding.rankIcon.setImageResource(R.drawable.icon_ranking_two);
                    break;
                case "3":
                    rankBinding.rankIcon.setImageResource(R.drawable.icon_ranking_three);
                    break;
                default:
                    rankBinding.rankIcon.setVisibility(View.GONE);
                    break;
            }
        }

        public class RankClickHandler {

            public void handleMyRankClick(View view){
                // If no listener has been set, the tap is ignored.
                if(listener != null) {
                    listener.onMyRankClick();
                }
            }

            public void handleRankDetailClick(View view){
                listener.onRankDetailClick();
            }
        }
    }

    public RankViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        RankViewHolder holder;
        // Type 1 inflates the my-rank layout. Every other type gets the ranked-row layout, which
        // matches case 0 in bind.
        switch (viewType) {
            case 1:
                ItemMyRankListBinding myRankBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_my_rank_list, parent, false);
                holder = new RankViewHolder(myRankBinding.getRoot(), viewType);
                holder.setMyRankBinding(myRankBinding);
                break;
            default:
                ItemRankListBinding rankBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_rank_list, parent, false);
                holder = new RankViewHolder(rankBinding.getRoot(), viewType);
                holder.setRankBinding(rankBinding);
                break;
        }

        return holder;
    }

    public void bindViewHolder(RankViewHolder holder, int position){
        holder.bind(ranks.get(position));
    }

    public void setRankText(String rankText) {
        this.rankText = rankText;
    }

    /**
     * Clears and refills the existing list rather than replacing it, then redraws every row with
     * notifyDataSetChanged.
     */
    public void setRanks(List<RankInfo> ranks) {
        if(this.ranks == null) this.ranks = new ArrayList<>();
        this.ranks.clear();
        this.ranks.addAll(ranks);
        notifyDataSetChanged();
    }

    public interface RankActionListener {

        void onMyRankClick();

        void onRankDetailClick();
    }
}
