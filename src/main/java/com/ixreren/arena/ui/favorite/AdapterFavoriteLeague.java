/*
 * Fills a favorite-league row from a League: an optional scaled logo, the name with its game type
 * in parentheses, the period, a status line, and click, long-click and delete handlers that
 * forward to the listeners kept by the base adapter. The status line prefers the league's own
 * state text and falls back to a count of games in progress, hiding itself when neither applies.
 * Delete mode is one flag for the whole adapter, and setDeleteMode rebinds all rows so every
 * delete button follows it at once.
 */
package com.ixreren.arena.ui.favorite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class AdapterFavoriteLeague extends BaseRecyclerViewAdapter<League> {
    private boolean deleteMode;

    public AdapterFavoriteLeague(Context context, List<League> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder,  final  int position) {
        // 每一个item对应的数据
        final League league = data.get(position);

        // A null entry returns before anything is written, so the row keeps the content it was
        // last bound with.
        if (league == null){
            // 数据异常,跳出
            return;
        }

        // 联赛图标
        String logoUrl =league.getLogoUrl();
        // The image is only set when a URL exists; an empty URL leaves the view as it was.
        if(!TextUtils.isEmpty(logoUrl)){
            SimpleDraweeView logoSdv = (SimpleDraweeView)holder.getView(R.id.league_logo);
            logoSdv.setImageURI(ImageUtil.getScaledImageUrl(logoUrl,150,85,90));
        }
        // 设置联赛名称
        String leagueType = league.getGameType();
        String leagueName = league.getLeagueName();
        if (TextUtils.isEmpty(leagueType)) {
            holder.setTextString(R.id.league_name, leagueName);
        } else {
            // Example: name "A" with type "B" is shown as "A (B)"; an empty type shows only "A".
            leagueType = "(" + leagueType + ")";
            holder.setTextString(R.id.league_name, leagueName + " " + leagueType);
        }

        String date = league.getDate("至");
        holder.setTextString(R.id.league_period, date);

        // 优先显示league.leagueState
        // 若空,再显示league.getGamesGoingCount()
        if(!TextUtils.isEmpty(league.leagueState)){
            holder.setTextString(R.id.league_state, league.leagueState);
            holder.setVisibility(R.id.league_state,View.VISIBLE);
        }else{
            if (league.getGamesGoingCount() > 0) {
                // The count is inserted through %s, so 3 running games puts "3" into the sentence.
                holder.setTextString(R.id.league_state, String.format("有%s场正在进行的比赛", league.getGamesGoingCount()));
                holder.setVisibility(R.id.league_state,View.VISIBLE);
            } else {
                // Hidden when there is no state text and the in-progress count is zero or below.
                holder.setVisibility(R.id.league_state,View.GONE);
            }
        }

        // 设置监听
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(position,league);
                }
            }
        });
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener != null)
                    itemLongClickListener.onItemLongClick(position,league);
                // The long press is consumed only when a long-click listener handled it.
                return itemLongClickListener != null;
            }
        });

        // league period
        String period = league.getDateForShare("-");
        // This second write to league_period replaces the getDate("至") text set above, so the
        // period shown is the one built with the "-" separator.
        holder.setTextString(R.id.league_period,period);


        //删除按钮
        if (deleteMode) {
            // The delete listener is only attached in delete mode; outside it the button is GONE
            // and so cannot receive taps.
            holder.setVisibility(R.id.delete_favorite_item, View.VISIBLE);
            holder.setClickListener(R.id.delete_favorite_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(league);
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
