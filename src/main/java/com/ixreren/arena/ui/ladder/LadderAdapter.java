/*
 * Fills ranking list rows from Ladder entries, and turns the footer into an empty or error message
 * when there are no entries. Row number colors follow list position, while row backgrounds follow
 * each entry's sortId. A tap on the empty message is passed, with the current error flag, to an
 * optional listener. Static helpers map a rank to a text color, a background color or a top-three
 * drawable.
 */
package com.ixreren.arena.ui.ladder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Ladder;
import com.ixreren.arena.data.model.RankLevel;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class LadderAdapter extends BaseRecyclerViewAdapter<Ladder> {
    /**
     * Optional; if it is null, taps on the empty message do nothing.
     */
    private OnErrorClickListener errorClickListener;
    private boolean hasError;

    public interface OnErrorClickListener {
        /**
         * Receives the adapter's error flag as it stands at the moment of the tap.
         */
        void onErrorClick(boolean hasServiceError);
    }

    public LadderAdapter(Context mContext, List<Ladder> data, int itemLayoutresId) {
        super(mContext, data, itemLayoutresId);
    }

    public void setOnErrorClickListener(OnErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        Ladder ladder = data.get(position);
        // A null entry leaves the row's views as they already are.
        if (ladder != null) {

            holder.setBackgroundColor(R.id.ladder_item_root,
                    getRankBackgroundColor(context, ladder.sortId));

            // The first three positions get the same three shades that getRankTextColor gives
            // sortIds 1 to 3; every later row is gray.
            if (position == 0) {
                holder.setTextColor(R.id.ladder_no, Color.parseColor("#ee310a"));
            } else if (position == 1) {
                holder.setTextColor(R.id.ladder_no, Color.parseColor("#f56723"));
            } else if(position == 2){
                holder.setTextColor(R.id.ladder_no, Color.parseColor("#f5a623"));
            } else {
                holder.setTextColor(R.id.ladder_no, Color.parseColor("#888888"));
            }

            // The displayed rank is position plus one, so position 0 shows 1.
            holder.setTextString(R.id.ladder_no, String.valueOf(position+1));
            holder.loadImageUrl(R.id.ladder_avatar, ladder.photoUrl);
            holder.setTextString(R.id.ladder_user_name, ladder.userName);
            // A positive parsed level shows the level icon and hides the no-level view, and any
            // other value does the reverse, so exactly one of the two is visible.
            if(SafeUtil.tryParseToInt(ladder.getLevel()) > 0){
                holder.loadImageUrl(R.id.ladder_level_img,
                        RankLevel.getLevelIcon(SafeUtil.tryParseToInt(ladder.getLevel()), true));
                holder.setVisibility(R.id.ladder_no_level, View.GONE);
                holder.setVisibility(R.id.ladder_level_img, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ladder_level_img, View.GONE);
                holder.setVisibility(R.id.ladder_no_level, View.VISIBLE);
            }
            holder.setTextString(R.id.ladder_score, String.valueOf(ladder.score));
            // experienceCode is inserted as text, so for example 7 becomes Lv.7.
            holder.setTextString(R.id.level, String.format("Lv.%s",ladder.experienceCode));

        }
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    @Override
    protected void onBindFooterView(RecyclerViewHolder holder) {
        super.onBindFooterView(holder);
        // The message is set up only when the list is empty; when there is data, the footer stays
        // as the base adapter binds it.
        if(getDataCount() == 0){
            TextView emptyText = (TextView) holder.itemView.findViewById(R.id.empty_text);
            emptyText.setText(hasError
                    ? context.getResources().getString(R.string.error_message_service_fault_normal)
                    : "暂无排行数据");
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0,
                    hasError ? R.drawable.ico_common_load_fail : R
                            .drawable.ico_common_no_data, 0, 0);
            // The listener reads hasError at tap time, so calling setHasError after binding
            // changes what is reported even before the footer text is rebound.
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(errorClickListener != null){
                        errorClickListener.onErrorClick(hasError);
                    }
                }
            });
        }
    }

    /**
     * Maps sortIds 1, 2 and 3 to distinct colors, and every other value, including 0 and
     * negatives, to gray.
     */
    public static int getRankTextColor(int sortId) {
        int color;
        switch (sortId) {
            case 1:
                color = Color.parseColor("#ee310a");
                break;
            case 2:
                color = Color.parseColor("#f56723");
                break;
            case 3:
                color = Color.parseColor("#f5a623");
                break;
            default:
                color = Color.parseColor("#888888");
                break;
        }

        return color;
    }

    /**
     * Ranks 1 to 5 each get their own color resource; any other rank gets white.
     */
    public static int getRankBackgroundColor(Context context, int rank) {
        int color;
        switch (rank) {
            case 1:
                color = context.getResources().getColor(R.color.color_FEF5F3);
                break;
            case 2:
                color = context.getResources().getColor(R.color.color_FFF8F4);
                break;
            case 3:
                color = context.getResources().getColor(R.color.color_FEFAF4);
                break;
            case 4:
                color = context.getResources().getColor(R.color.color_FFFCF7);
                break;
            case 5:
                color = context.getResources().getColor(R.color.color_FFFFFB);
                break;
            default:
                color = context.getResources().getColor(R.color.white);
                break;
        }

        return color;
    }

    public static int getRankIconRes(int sortId) {
        // Stays -1 for any sortId other than 1 to 3, so callers must check for -1 before using the
        // result as a drawable id.
        int resId = -1;
        switch (sortId) {
            case 1:
                resId = R.drawable.pic_player_top01;
                break;
            case 2:
                resId = R.drawable.pic_player_top02;
                break;
            case 3:
                resId = R.drawable.pic_player_top03;
                break;
        }
        return resId;

    }

}
