/*
 * Shows a basketball game's event feed in a RecyclerView and picks each row's layout from its
 * numeric event id. getItemViewType parses eventId into the view type, with a footer in the last
 * slot when footerView is set. createViewHolderForType and bindViewHolder both branch on that same
 * type: 20 is an exchange row, 21/99 and 22/100 are period start/end rows, and the rest are common
 * rows. The Game given to the constructor supplies the home team id for score highlighting and
 * isGaming, which swaps the start and end layouts for 21 and 22. Rows also read the item above
 * them to hide a repeated group time or a repeated exchange header.
 */
package com.ixreren.arena.ui.game.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.GameEventModel;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;

public class BasketballEventAdapter extends BaseRecyclerViewAdapter{

    /**
     * Set once in the constructor; read for getHomeTeamId when colouring scores and for isGaming
     * when inflating node rows.
     */
    private Game game;

    public BasketballEventAdapter(Context context, Game game) {
        // The adapter starts with an empty event list.
        super(context, new ArrayList<GameEventModel>());
        this.game = game;
    }

    /**
     * Turns a period code, matched case-insensitively, into a label for node rows: for example
     * eventId "21" with node "b3" gives "第三节". Ids 99 and 100 give an empty label whatever the
     * node, and so does any code not listed; "FF" and "BF" both give the first half.
     */
    private String getNodeName(String eventId, String node) {
        String name = "";
        int id = SafeUtil.tryParseToInt(eventId);
        if (99 == id) {
            return "";
        } else if(100 == id) {
            return "";
        } else if ( "FF".equalsIgnoreCase(node)) {//上半场
            return "上半场";
        } else if ( "FS".equalsIgnoreCase(node)) {//下半场
            return "下半场";
        } else if ( "BF".equalsIgnoreCase(node)) {//上半场
            return "上半场";
        } else if ( "BS".equalsIgnoreCase(node)) {//下半场
            return "下半场";
        } else if ( "B1".equalsIgnoreCase(node)) {//第一节
            return "第一节";
        } else if ( "B2".equalsIgnoreCase(node)) {//第二节
            return "第二节";
        } else if ( "B3".equalsIgnoreCase(node)) {//第三节
            return "第三节";
        } else if ( "B4".equalsIgnoreCase(node)) {//第四节
            return "第四节";
        } else if ( "B5".equalsIgnoreCase(node)) {//第五节
            return "第五节";
        } else if ( "B6".equalsIgnoreCase(node)) {//第六节
            return "第六节";
        } else if ( "B7".equalsIgnoreCase(node)) {//第七节
            return "第七节";
        } else if ( "B8".equalsIgnoreCase(node)) {//第八节
            return "第八节";
        } else if("FA".equalsIgnoreCase(node)) {//加时赛
            return "加时赛";
        } else if("FD".equalsIgnoreCase(node)) {//点球
            return "点球大战";
        }
        return name;
    }

    private void bindNodeStart(RecyclerViewHolder holder, GameEventModel model) {
        // The node_start string receives the period label, which is empty for id 99.
        holder.setTextString(R.id.event_node_describe, context.getString(R.string.node_start, getNodeName(model.eventId, model.competitionNode)));
    }

    private void bindNodeEnd(RecyclerViewHolder holder, GameEventModel model) {
        // Same as bindNodeStart but with the node_end string; id 100 gets an empty label.
        holder.setTextString(R.id.event_node_describe, context.getString(R.string.node_end, getNodeName(model.eventId, model.competitionNode)));
    }

    /**
     * Binds rows whose event id is 20. It matches bindCommonEvent, except that it hides the time
     * with GONE instead of INVISIBLE and also sets up the exchange header from the row above.
     */
    private void bindEvent(RecyclerViewHolder holder, final int position) {

        final GameEventModel model = (GameEventModel) getItem(position);
        // eventTime is formatted with ' and " as the unit marks.
        holder.setTextString(R.id.event_time, TimeUtils.formatDuration(model.eventTime, '\'','"'));
        holder.setTextString(R.id.event_type_name,  model.templateNameApp);
        holder.setImageDrawable(R.id.event_type_ico, context.getResources().getDrawable(GameEventType.getIconResId(model.eventId)));
        holder.setTextString(R.id.event_describe, model.description);

        // Stat events show the points gained and the running score; other events hide both views.
        if (GameEventType.isStatType(model.eventId)) {

            holder.setVisibility(R.id.event_current_score, View.VISIBLE);
            holder.setVisibility(R.id.event_type_score_got, View.VISIBLE);
            holder.setTextString(R.id.event_type_score_got, "+" + model.templateScore);
            // Example: scores 45 and 40 give "45 - 40", where "-" is at index 3. If player A's
            // team is the home team, the span covers 0 to 3 ("45 "); otherwise it covers 4 to 7 ("
            // 40").
            SpannableString s = new SpannableString(model.teamAScore + " - " + model.teamBScore);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff3c3c) );
            if (model.playerATeamId.equalsIgnoreCase(game.getHomeTeamId())) {
                s.setSpan(span, 0, s.toString().indexOf("-"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                s.setSpan(span, s.toString().indexOf("-") + 1, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.setSpannedText(R.id.event_current_score, s);

        } else {
            // Holders are reused, so a row that showed a score before must hide those views again
            // here.
            holder.setVisibility(R.id.event_current_score, View.GONE);
            holder.setVisibility(R.id.event_type_score_got, View.GONE);
        }

        // events of the same group show the time only once
        if (position != 0 && model.groupSequenceNo != 0 && ((GameEventModel) getItem(position - 1)).groupSequenceNo == model.groupSequenceNo) {
            holder.setVisibility(R.id.event_time, View.GONE);
        } else {
            holder.setVisibility(R.id.event_time, View.VISIBLE);
        }

        // When the row above is also an id-20 event, the exchange header is hidden and the
        // connecting line is aligned to the top instead.
        if (position != 0 && ((GameEventModel) getItem(position - 1)).eventId.equalsIgnoreCase(String.valueOf(20)) ) {
            holder.setVisibility(R.id.event_exchange, View.GONE);
            holder.setAlignTop(R.id.event_exchange_line, true);
        } else {
            holder.setVisibility(R.id.event_exchange, View.VISIBLE);
            holder.setAlignTop(R.id.event_exchange_line, false);
        }

        // With a video, the type name gets a left video icon and forwards taps with position and
        // model. Otherwise the icon and listener are cleared, so a reused holder keeps no stale
        // click target.
        if (model.video != null) {
            holder.setTextCompoundDrawables(R.id.event_type_name, R.drawable.ico_video_for_event, 0, 0, 0);
            holder.setClickListener(R.id.event_type_name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked when the tap happens, so it can be set after the row
                    // was bound.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, model);
                    }
                }
            });

        } else {
            holder.setTextCompoundDrawables(R.id.event_type_name, 0, 0, 0, 0);
            holder.setClickListener(R.id.event_type_name, null);
        }

    }

    /**
     * Default binder for every id not handled elsewhere. It returns early when the item is null,
     * which happens for the type-0 fallback in getItemViewType.
     */
    private void bindCommonEvent(RecyclerViewHolder holder, final int position) {

        final GameEventModel model = (GameEventModel) getItem(position);
        if (model == null) {
            return;
        }

        holder.setTextString(R.id.event_time, TimeUtils.formatDuration(model.eventTime, '\'','"'));

        // events of the same group show the time only once
        if (position != 0 && model.groupSequenceNo != 0 && ((GameEventModel) getItem(position - 1)).groupSequenceNo == model.groupSequenceNo) {
            // INVISIBLE keeps the time's space in the common layout, so grouped rows stay aligned.
            holder.setVisibility(R.id.event_time, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.event_time, View.VISIBLE);
        }

        holder.setTextString(R.id.event_type_name,  model.templateNameApp);
        holder.setImageDrawable(R.id.event_type_ico, context.getResources().getDrawable(GameEventType.getIconResId(model.eventId)));
        holder.setTextString(R.id.event_describe, model.description);
        if (GameEventType.isStatType(model.eventId)) {
            holder.setVisibility(R.id.event_current_score, View.VISIBLE);
            holder.setVisibility(R.id.event_type_score_got, View.VISIBLE);
            holder.setTextString(R.id.event_type_score_got, "+" + model.templateScore);
            SpannableString s = new SpannableString(model.teamAScore + " - " + model.teamBScore);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff3c3c) );
            if (model.playerATeamId.equalsIgnoreCase(game.getHomeTeamId())) {
                s.setSpan(span, 0, s.toString().indexOf("-"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                s.setSpan(span, s.toString().indexOf("-") + 1, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.setSpannedText(R.id.event_current_score, s);
        } else {
            holder.setVisibility(R.id.event_current_score, View.GONE);
            holder.setVisibility(R.id.event_type_score_got, View.GONE);
        }
        if (model.video != null) {
            holder.setTextCompoundDrawables(R.id.event_type_name, R.drawable.ico_video_for_event, 0, 0, 0);
            holder.setClickListener(R.id.event_type_name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, model);
                    }
                }
            });

        } else {
            holder.setTextCompoundDrawables(R.id.event_type_name, 0, 0, 0, 0);
            holder.setClickListener(R.id.event_type_name, null);
        }

    }

    @Override
    public RecyclerViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        View view;
        RecyclerViewHolder holder;
        switch (viewType) {
            case VIEW_TYPES.TYPE_FOOTER:
                holder = new RecyclerViewHolder(context, footerView);
                if (getDataCount() == 0) {
                    holder.itemView.setVisibility(View.GONE);
                }
                return holder;
            case 20:
                view = LayoutInflater.from(context).inflate(R.layout.game_event_basketball_type_exchange, parent, false);
                break;
            case 21:
                view = game.isGaming() ? LayoutInflater.from(context).inflate(R.layout.game_event_basketball_type_node_end, parent, false) :LayoutInflater.from(context).inflate(R.layout.game_event_basketball_type_node_start, parent, false);
                break;
            case 22:
                view = game.isGaming() ? LayoutInflater.from(context).inflate(R.layout.game_event_basketball_type_node_start, parent, false) : LayoutInflater.from(context).inflate(R.layout.game_event_basketball_type_node_end, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.game_event_basketball_type_common, parent, false);

        }
        holder = new RecyclerViewHolder(context, view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position only when a footer view exists; otherwise every
        // position is an event.
        if (footerView != null && position == getItemCount() - 1) {
            return VIEW_TYPES.TYPE_FOOTER;
        }
        GameEventModel model = (GameEventModel) getItem(position);
        // A null item maps to type 0, which goes to the common layout and to bindCommonEvent.
        int type = model != null ? SafeUtil.tryParseToInt(model.eventId) : 0;

        return type;
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder recyclerViewHolder, int position) {

    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        // The type is worked out again from the position, so it always matches the one
        // createViewHolderForType used for this row.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPES.TYPE_FOOTER:
                onBindFooterView(holder);
                break;
            case 20:
                bindEvent(holder, position);
                break;
            case 21:
            // 99 binds like 21, so it gets the node_start text with an empty period label.
            case 99:
                bindNodeStart(holder, (GameEventModel) getItem(position));
                break;
            case 22:
            case 100:
                bindNodeEnd(holder, (GameEventModel) getItem(position));
                break;
            default:
                bindCommonEvent(holder, position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createViewHolderForType, so this cast holds.
        bindViewHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }
}
