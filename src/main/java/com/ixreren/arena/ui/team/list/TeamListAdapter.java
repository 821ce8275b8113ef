/*
 * Binds each Team into a list row: the logo through TeamLogoMap, the name, the player count with a
 * 人 suffix, and the province and city names. A tap on the row is forwarded to the item click
 * listener that the fragment registers on the adapter.
 */
package com.ixreren.arena.ui.team.list;

import android.content.Context;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class TeamListAdapter extends BaseRecyclerViewAdapter<Team>{
    public TeamListAdapter(Context context, List<Team> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, final int position) {
        final Team team=data.get(position);
        // A null entry skips all text and logo binding, so a recycled row keeps what it showed
        // before; the click handler below is still attached and passes null as the team.
        if (team!=null){
            TeamLogoMap.loadLogo(team.logoUrl,false,holder.getView(R.id.team_image) );
            holder.setTextString(R.id.team_name,team.teamName);
            holder.setTextString(R.id.team_sport_and_playercount,team.playerCount+"人");
            holder.setTextString(R.id.province_name,team.proName);
            holder.setTextString(R.id.district_name,team.cityName);
            // The city is hidden when it matches the province, ignoring case, so "Beijing" and
            // "beijing" show only one label; if either name is null, the city stays visible.
            if (team.proName != null && team.cityName != null && team.proName.equalsIgnoreCase(team.cityName) ){
                holder.setVisibility(R.id.district_name,View.GONE);
            } else {
                holder.setVisibility(R.id.district_name,View.VISIBLE);
            }
        }
        holder.setClickListener(R.id.view_team_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //team list jump
                if (itemClickListener != null){
                    // The position is the one captured at bind time, not a fresh adapter position.
                    itemClickListener.onItemClick(position,team);
                }
            }
        });
    }

}
