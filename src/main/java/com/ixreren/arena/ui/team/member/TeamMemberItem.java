/*
 * Shows one team member as a list row. bindViewHolder fills avatar, manager star, number, name and
 * rank icon from the Player model, then sets up the bind area from two flags. bindingEntrance
 * decides whether the area appears. checkIsBinding picks between a bound icon and a bind text that
 * opens PlayerBindActivity for this player. Each branch sets visibility explicitly, so a recycled
 * row does not keep another player's visibility.
 */
package com.ixreren.arena.ui.team.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.data.model.RankLevel;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.player.bind.PlayerBindActivity;
import com.ixreren.arena.util.ImageUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class TeamMemberItem extends AbstractModelItem<Player, TeamMemberItem.ViewHolder> {
    public TeamMemberItem(Player player) {
        super(player);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_team_member;
    }

    @Override
    public ViewHolder createViewHolder(final FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        final Player player = getModel();

        holder.mIvPlayerAvatar.setImageURI(ImageUtil.getScaledImageUrl(player.logoUrl, 60, 60, 90));

        // Only isManager == 1 shows the star; any other value hides it.
        holder.mIvManagerStar.setVisibility(player.isManager == 1 ? View.VISIBLE : View.GONE);

        holder.mTvPlayerName.setText(player.playerName);
        // The number text is the player's formatted number followed by 号.
        holder.mTvPlayerNumber.setText(String.format("%s号", player.getFormattedPlayerNumber()));

        if (player.level <= 0) {//根据队员的段位，显示不同的图标，否则不显示
            holder.mIvRankLevel.setVisibility(View.GONE);
        } else {
            // Example: level 3 shows the icon RankLevel returns for 3, while level 0 or a negative
            // level was hidden above.
            holder.mIvRankLevel.setImageURI(RankLevel.getLevelIcon(player.level, false));
            holder.mIvRankLevel.setVisibility(View.VISIBLE);
        }

        // When bindingEntrance is not 1, the bind area is hidden, so a recycled row does not keep
        // its previous state.
        if (player.bindingEntrance == 1) {//如果显示绑定入口
            holder.mAreaPlayerBind.setVisibility(View.VISIBLE);
            // checkIsBinding 1 shows only the bound icon, and no listener is attached.
            if (player.checkIsBinding == 1) {//如果已被绑定
                holder.mIvBind.setVisibility(View.VISIBLE);
                holder.mTvBind.setVisibility(View.GONE);
            } else {//如果没被绑定
                holder.mTvBind.setVisibility(View.VISIBLE);
                holder.mIvBind.setVisibility(View.GONE);

                // A new listener is set on every bind and captures this row's player, so a
                // recycled row opens the bind page for the player it now shows.
                holder.mTvBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转绑定球员页面
                        v.getContext().startActivity(PlayerBindActivity.newIntent(v.getContext(), player));
                    }
                });

                // The text stays visible for both 0 and 2: 0 enables it, while 2 disables it so it
                // shows but does not react to taps.
                if (player.checkIsBinding == 0) {//可以绑定
                    holder.mTvBind.setEnabled(true);
                } else if (player.checkIsBinding == 2) {//不可绑定
                    holder.mTvBind.setEnabled(false);
                }
            }
        } else {
            holder.mAreaPlayerBind.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean equals(Object o) {
        return getModel().equals(o);
    }


    /**
     * Static nested holder; ButterKnife.bind fills its eight fields through
     * TeamMemberItem$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.iv_player_avatar)
        SimpleDraweeView mIvPlayerAvatar;
        @BindView(R.id.iv_manager_star)
        ImageView mIvManagerStar;
        @BindView(R.id.tv_player_number)
        TextView mTvPlayerNumber;
        @BindView(R.id.tv_player_name)
        TextView mTvPlayerName;
        @BindView(R.id.tv_bind)
        TextView mTvBind;
        @BindView(R.id.iv_bind)
        ImageView mIvBind;
        @BindView(R.id.area_player_bind)
        FrameLayout mAreaPlayerBind;
        @BindView(R.id.iv_rank_level)
        SimpleDraweeView mIvRankLevel;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
