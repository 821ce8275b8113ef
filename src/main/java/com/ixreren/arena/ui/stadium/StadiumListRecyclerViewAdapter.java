/*
 * Binds Stadium items to list rows: name, image, address, optional distance and a live flag. Each
 * row also gets a click handler that reports the row's position and stadium to the listener set on
 * the base adapter.
 */
package com.ixreren.arena.ui.stadium;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class StadiumListRecyclerViewAdapter extends BaseRecyclerViewAdapter<Stadium> {
    /**
     * Set by the fragment before each load, true only when the listed city equals the located
     * city; it affects rows bound after it changes.
     */
    private boolean showDistance = false;

    public StadiumListRecyclerViewAdapter(Context context, List<Stadium> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
        final Stadium stadium = data.get(position);
        // Null entries are left unbound.
        if (null != stadium) {
            holder.setTextString(R.id.stadium_name, stadium.getName());
            // Sets the image when the stadium has a non-empty image string, otherwise clears it.
            SimpleDraweeView stadiumImage = (SimpleDraweeView) holder.getView(R.id.stadium_image);
            if(!TextUtils.isEmpty(stadium.images)) {
                stadiumImage.setImageURI(stadium.images);
            } else {
                stadiumImage.setImageURI((Uri) null);
            }
            holder.setTextString(R.id.stadium_address, stadium.address);
            holder.setTextString(R.id.stadium_distance, stadium.distance);
            // Both branches write the distance view because rows are recycled; without the empty
            // string, a row could keep the distance of an earlier stadium.
            if (showDistance) {
                holder.setTextString(R.id.stadium_distance, stadium.getFormattedDistance());
            } else {
                holder.setTextString(R.id.stadium_distance, "");
            }
            // The flag shows when isSupportGameLive("直播") is true and is hidden explicitly
            // otherwise, for the same recycling reason.
            if(!stadium.isSupportGameLive("直播")){
                holder.setVisibility(R.id.vip_flag, View.GONE);
            }else{
                holder.setVisibility(R.id.vip_flag, View.VISIBLE);
            }

            // The position and stadium are captured at bind time, and the callback fires only when
            // a listener is set.
            holder.setClickListener(R.id.stadium_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, stadium);
                    }
                }
            });
        }
    }
    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }
}
