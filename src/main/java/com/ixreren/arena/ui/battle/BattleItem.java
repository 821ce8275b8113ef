/*
 * Shows one Battle as a row of a FlexibleAdapter list. getLayoutRes, createViewHolder and
 * newViewHolder inflate item_battle and wrap it in a ViewHolder, and ButterKnife fills the
 * holder's fields. bindViewHolder then writes the battle's name, place, start time, distance and
 * status tag into those views. equals compares items by their wrapped Battle.
 */
package com.ixreren.arena.ui.battle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Battle;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.util.DistanceUtils;
import com.ixreren.framework.util.TimeUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 战局
 */
public class BattleItem extends AbstractModelItem<Battle, BattleItem.ViewHolder> {

    public BattleItem(Battle model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_battle;
    }

    public ViewHolder newViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed only so the layout params resolve.
        return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        Battle battle = getModel();
        // The name reads as "(gameType)garenaName", and the location reads as
        // "stadiumName(address)".
        holder.mTvBattleName.setText(String.format("(%s)%s", battle.getGameType(), battle.getGarenaName()));
        holder.mTvBattleLocation.setText(battle.getStadiumName() + "(" + battle.getAddress() + ")");
        // startTime must be a string in the form yyyy-MM-dd HH:mm:ss; it is parsed and then shown
        // in the short date-time format.
        holder.mTvBattleTime.setText(TimeUtils.formatShortDateTime(TimeUtils.parseTime(battle.getStartTime(), "yyyy-MM-dd HH:mm:ss")));
        holder.mTvBattleDistance.setText(DistanceUtils.formatDistanceDefault(battle.getDistance()));

        // Only status 0 (not started) and 1 (in progress) set a tag; any other status clears the
        // image view.
        switch (battle.getStatus()) {
            case Battle.STATUS_RECRUIT:
                holder.mIvBattleStatus.setImageResource(R.drawable.tag_battle_status_no_begin);//待开始战局标签
                break;
            case Battle.FIGHTING:
                holder.mIvBattleStatus.setImageResource(R.drawable.tag_battle_status_fighting);//进行中的战局标签
                break;
            default:
                // Clearing the drawable matters because holders are reused: without it, a recycled
                // row would keep the previous battle's tag.
                holder.mIvBattleStatus.setImageDrawable(null);
                break;
        }
    }

    @Override
    public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // Delegates to newViewHolder so that one place builds both the inflated view and the
        // holder.
        return newViewHolder(adapter, inflater, parent);
    }

    @Override
    public boolean equals(Object inObject) {
        // Two items are equal only when both are BattleItems whose models are equal; any other
        // object, null included, gives false.
        if (inObject instanceof BattleItem) {
            BattleItem inItem = (BattleItem) inObject;
            return this.getModel().equals(inItem.getModel());
        }
        return false;
    }

    /**
     * This is an inner class, so each holder also holds a reference to the BattleItem that created
     * it.
     */
    public class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.iv_battle_status)
        ImageView mIvBattleStatus;
        @BindView(R.id.tv_battle_name)
        TextView mTvBattleName;
        @BindView(R.id.tv_battle_time)
        TextView mTvBattleTime;
        @BindView(R.id.tv_battle_distance)
        TextView mTvBattleDistance;
        @BindView(R.id.tv_battle_location)
        TextView mTvBattleLocation;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding runs after super() so that the @BindView fields are filled before
            // bindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }

}
