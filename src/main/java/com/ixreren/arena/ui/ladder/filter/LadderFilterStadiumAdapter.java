/*
 * Binds stadium rows for the ladder filter list: name, city and, when available and enabled, a
 * formatted distance. Row taps go to the base adapter's item click listener. setShowDistance turns
 * distances on or off for all rows at once by rebinding the whole list.
 */
package com.ixreren.arena.ui.ladder.filter;

import android.content.Context;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

/**
 * 场馆选择器(天梯)的场馆列表适配器
 */
public class LadderFilterStadiumAdapter extends BaseRecyclerViewAdapter<Stadium> {
    /**
     * Starts true. The fragment sets it from whether the device location matched a known city.
     */
    private boolean showDistance = true;

    public LadderFilterStadiumAdapter(Context context, List<Stadium> data, int itemResID) {
        super(context, data, itemResID);
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
        final Stadium stadium = data.get(position);
        holder.setTextString(R.id.stadium_name, stadium.getName());
        holder.setTextString(R.id.location, stadium.cityName);

        // 查询结果的结果没有距离字段不展示距离，兼容手动选择城市的场景
        String distanceStr = stadium.getFormattedDistance("null");
        // The string "null" is passed as the fallback and compared here. The distance is hidden
        // either when distances are turned off or when the stadium returns that fallback.
        if (!showDistance || "null".equals(distanceStr)) {
            holder.setVisibility(R.id.distance, View.GONE);
        } else {
            holder.setTextString(R.id.distance, distanceStr);
            holder.setVisibility(R.id.distance, View.VISIBLE);
        }

        // The listener captures the position and stadium at bind time and is replaced on each
        // rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, stadium);
                }
            }
        });
    }

    /**
     * Rebinds every row so the change shows at once.
     */
    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
        notifyDataSetChanged();
    }
}
