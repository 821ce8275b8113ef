/*
 * Binds each favorite Stadium into a row with name, image, address, an optional formatted distance
 * and a live badge, and stretches the row's content view to the screen width. Two adapter flags
 * steer binding: showDistance chooses between the formatted distance and an empty label, and
 * deleteMode shows the delete button with its listener. setDeleteMode rebinds all rows at once,
 * while setShowDistance only changes the flag, which takes effect as rows are bound afterwards.
 */
package com.ixreren.arena.ui.favorite;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class AdapterFavoriteStadium extends BaseRecyclerViewAdapter<Stadium> {
    // 是否显示距离
    private boolean showDistance = false;
    private boolean deleteMode;
    /**
     * Screen width in pixels, read once in the constructor and applied to every row's content
     * view.
     */
    private int itemWidth;

    public AdapterFavoriteStadium(Context context, List<Stadium> data, int layoutResId) {
        super(context, data, layoutResId);
        itemWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder,  final  int position) {
        // 每一个item对应的数据
        final Stadium stadium = data.get(position);

        if (stadium == null){
            // 数据异常,跳出
            return;
        }
        // 设置球场名称
        holder.setTextString(R.id.stadium_name,stadium.getName());
        // 设置球场图片
        SimpleDraweeView stadiumImageView = (SimpleDraweeView) holder.getView(R.id.stadium_image);
        if(!TextUtils.isEmpty(stadium.images)) {
            stadiumImageView.setImageURI(ImageUtil.getScaledImageUrl(stadium.images, 150, 85, 90));
        } else {
            // Clearing the URI keeps a recycled row from showing the previous stadium's picture
            // when this one has none.
            stadiumImageView.setImageURI((Uri) null);
        }
        // 设置球场地址
        holder.setTextString(R.id.stadium_address,stadium.address);
        // 设置球场距离
        holder.setTextString(R.id.stadium_distance,stadium.distance);
        // 若需要显示距离，显示距离
        if(showDistance){
            // Both branches overwrite the raw distance written just above, so the label ends up
            // with either the formatted distance or an empty string.
            holder.setTextString(R.id.stadium_distance,stadium.getFormattedDistance());
        }else{
            holder.setTextString(R.id.stadium_distance,"");
        }

        // 球场可以直播,显示vip标签
        if(!stadium.isSupportGameLive("直播")){
            // The badge shows only when isSupportGameLive returns true for the "直播" argument.
            holder.setVisibility(R.id.vip_flag, View.GONE);
        }else{
            holder.setVisibility(R.id.vip_flag, View.VISIBLE);
        }

        holder.setClickListener(R.id.stadium_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!= null)   itemClickListener.onItemClick(position,stadium);
            }
        });

        View stadiumItemContentView = holder.getView(R.id.view_stadium_item_content);
        ViewGroup.LayoutParams lp = stadiumItemContentView.getLayoutParams();
        // Overrides whatever width the layout declared with the captured screen width; the params
        // are set back so the view lays out again.
        lp.width = itemWidth;
        stadiumItemContentView.setLayoutParams(lp);

        if (deleteMode) {
            holder.setVisibility(R.id.delete_favorite_item, View.VISIBLE);
            holder.setClickListener(R.id.delete_favorite_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(stadium);
                    }
                }
            });
        } else {
            holder.setVisibility(R.id.delete_favorite_item, View.GONE);
        }
    }

    public void setShowDistance(boolean showDistance) {
        // Only stores the flag; no rebind is triggered, so rows already on screen keep their
        // distance text until they are bound again.
        this.showDistance = showDistance;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Rebinds every row so each delete button matches the new flag.
        notifyDataSetChanged();
    }

}
