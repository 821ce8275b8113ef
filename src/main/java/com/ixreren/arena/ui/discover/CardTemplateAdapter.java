/*
 * Adapts a list of CardTemplate items to rows of the item_card_model layout, under an optional
 * header view. Each row binds a thumbnail, title, type text and icon, a join count and up to three
 * participant avatars. Row clicks go to the adapter's item click listener with the bound position
 * and item.
 */
package com.ixreren.arena.ui.discover;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HolderViewUtils;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardTemplateAdapter extends BaseRecyclerViewAdapter<CardTemplate> {

    public CardTemplateAdapter(Context context, List<CardTemplate> data) {
        super(context, data);
        itemLayoutId = R.layout.item_card_model;
    }

    /**
     * Expects the card_model_usr_pic group to hold SimpleDraweeView children, one per avatar slot,
     * at least as many as avatars shown.
     */
    private void bindUserPics(RecyclerViewHolder holder, ArrayList<String> pics){
        ViewGroup userPicViewGroup = (ViewGroup) holder.getView(R.id.card_model_usr_pic);
        // Hides every slot first so a recycled row never shows avatars from its previous item.
        // INVISIBLE keeps the slots' space in the layout.
        for(int i = 0; i < userPicViewGroup.getChildCount(); ++i) {
            userPicViewGroup.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        if (!CommonUtil.isEmpty(pics)) {
            int picSize = pics.size();
            int maxsize = 3;
            // Caps the shown avatars at three. With five URLs, slots 0 to 2 are filled and the
            // rest stay hidden; with one URL, only slot 0 shows.
            if (picSize > maxsize) {
                picSize = maxsize;
            }
            for (int i = 0; i < picSize; i++) {
                SimpleDraweeView headIcon = (SimpleDraweeView) userPicViewGroup.getChildAt(i);
                // Each avatar URL gets a fixed image-processing query appended that asks for a 200
                // by 200 resize.
                HolderViewUtils.loadImageUrl(headIcon, pics.get(i) + "?x-oss-process=image/resize,w_200,h_200/quality,Q_90/sharpen,90");
                headIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onBindHeaderView(RecyclerViewHolder holder) {
        super.onBindHeaderView(holder);
        View item = holder.itemView;
        // The header's params may be null and are then created. Either way they are forced to full
        // width and content height so the header spans the list.
        ViewGroup.LayoutParams params = item.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(params);
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
        final CardTemplate item = data.get(position);
        // A null entry is skipped entirely, leaving the row's views as last bound.
        if (item != null) {
            if(!TextUtils.isEmpty(item.picUrl)) {
                ((SimpleDraweeView) holder.getView(R.id.card_model_pic)).setImageURI(ImageUtil.getScaledImageUrl(item.picUrl, 60, 60, 90));
            }
            holder.setTextString(R.id.card_model_name, item.title);
            holder.setTextString(R.id.card_model_type, item.getReadableType());
            holder.setTextCompoundDrawables(R.id.card_model_type, item.getReadableTypeIcon(0), 0, 0, 0);
            // A zero join count hides the label. Otherwise the label is set and made visible
            // again, which matters for recycled rows.
            if (item.joinNumber == 0) {
                holder.setVisibility(R.id.card_model_join_count, View.GONE);
            } else {
                holder.setTextString(R.id.card_model_join_count, String.format("已有%s人参与", item.joinNumber));
                holder.setVisibility(R.id.card_model_join_count, View.VISIBLE);
            }
            bindUserPics(holder, item.userPicUrlList);
            // The listener captures the position and item of this bind. A click does nothing if no
            // item click listener is set.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, item);
                    }
                }
            });
        }
    }

}
