/*
 * Binds each favorite Team into a row with its logo, name, player count and province and city
 * names, wires the row click to the item listener, and shows a delete button with its listener
 * only while delete mode is on. setDeleteMode rebinds all rows so the buttons follow the flag
 * together.
 */
package com.ixreren.arena.ui.favorite;

import android.content.Context;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class AdapterFavoriteTeam extends BaseRecyclerViewAdapter<Team> {
    private boolean deleteMode;

    public AdapterFavoriteTeam(Context context, List<Team> data,
                             int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, final int position) {

        // 每一个item对应的数据
        final Team team = data.get(position);

        // A null entry skips only the content fields; the click and delete handlers below are
        // still attached and pass the null team to the listeners.
        if (team != null) {
            TeamLogoMap.loadLogo(team.logoUrl,false,holder.getView(R.id.team_image));
            holder.setTextString(R.id.team_name, team.teamName);

            StringBuilder txtTeamSportCount = new StringBuilder();
            // For example, a playerCount of 12 is shown as "12人".
            txtTeamSportCount.append(team.playerCount + "人");
            holder.setTextString(R.id.team_sport_and_playercount, txtTeamSportCount.toString());

            // 省、市名称
            holder.setTextString(R.id.province_name, team.proName);
            holder.setTextString(R.id.district_name, team.cityName);
            // 若市、省名字相同，不显示district_name
            if (team.proName != null && team.cityName != null && team.proName.equalsIgnoreCase(team.cityName)) {
                holder.setVisibility(R.id.district_name, View.GONE);
            } else {
                holder.setVisibility(R.id.district_name, View.VISIBLE);
            }
        }

        // 设置监听
        holder.setClickListener(R.id.view_team_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position, team);
            }
        });
        if (deleteMode) {
            // The delete listener is attached only in delete mode; otherwise the button is GONE
            // and unreachable.
            holder.setVisibility(R.id.delete_favorite_item, View.VISIBLE);
            holder.setClickListener(R.id.delete_favorite_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(team);
                    }
                }
            });
        } else {
            holder.setVisibility(R.id.delete_favorite_item, View.GONE);
        }
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Rebinds every row so each delete button matches the new flag.
        notifyDataSetChanged();
    }

}
