/*
 * Presents one Stadium model as a row in a FlexibleAdapter list. The adapter inflates
 * stadium_list_item, gets a ViewHolder from createViewHolder, whose constructor binds the view
 * fields, and then calls bindViewHolder. bindViewHolder fills the name, image and address from the
 * model, hides two views and sets the flag's visibility. Two items compare equal when their models
 * are equal, so equality follows the Stadium rather than the item instance.
 */
package com.ixreren.arena.ui.stadium;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.util.ImageUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class StadiumItem extends AbstractModelItem<Stadium, StadiumItem.ViewHolder> {

    public StadiumItem(Stadium stadium) {
        super(stadium);
    }

    /**
     * Compares by model, so another StadiumItem wrapping an equal Stadium is equal even if it is a
     * different object. Any other type, including null, falls back to identity, which can never
     * hold for a non-StadiumItem and so gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof StadiumItem) {
            StadiumItem inItem = (StadiumItem) o;
            return inItem.getModel().equals(this.getModel());
        }
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.stadium_list_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        Stadium stadium = getModel();
        holder.stadiumName.setText(stadium.getName());
        // A null or empty images string skips loading. The 150, 85 and 90 arguments are passed to
        // ImageUtil unchanged to build the scaled URL.
        if (!TextUtils.isEmpty(stadium.images)) {
            holder.stadiumImage.setImageURI(ImageUtil.getScaledImageUrl(stadium.images, 150, 85, 90));
        } else {
            // Setting a null Uri matters because holders are reused: without it, a recycled row
            // would keep showing the previous stadium's image.
            holder.stadiumImage.setImageURI((Uri) null);
        }
        holder.stadiumAddress.setText(stadium.address);

        // Distance and extra info are hidden for every row whatever the model holds, so in this
        // list these two views never show.
        holder.stadiumDistance.setVisibility(View.GONE);
        holder.stadiumExtraInfo.setVisibility(View.GONE);
        // vipFlag shows only when isSupportGameLive accepts the given label. Both branches set the
        // visibility, so a reused holder never keeps the flag state of an earlier row.
        if (!stadium.isSupportGameLive("直播")) {
            holder.vipFlag.setVisibility(View.GONE);
        } else {
            holder.vipFlag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the StadiumItem that created
     * it. The fields are package-visible so that the binding class can assign them directly.
     */
    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.stadium_image)
        SimpleDraweeView stadiumImage;
        @BindView(R.id.vip_flag)
        ImageView vipFlag;
        @BindView(R.id.stadium_name)
        TextView stadiumName;
        @BindView(R.id.stadium_distance)
        TextView stadiumDistance;
        @BindView(R.id.stadium_address)
        TextView stadiumAddress;
        @BindView(R.id.stadium_extra_info)
        TextView stadiumExtraInfo;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding has to happen here in the constructor, before bindViewHolder reads any of
            // the fields.
            ButterKnife.bind(this, view);
        }
    }
}
