/*
 * Shows one player's game statistics as a row in a sectioned flexible list, grouped under date
 * headers, with a nested horizontal strip of cards. newViewHolder inflates the row and gives its
 * card strip a horizontal layout manager, a CardAdapter, a leading-space decoration and, if one
 * was set beforehand, a shared view pool. bindItem then fills the row from the
 * PlayerGameStatistics model and hands the model's card list to that CardAdapter. Header formats
 * its date once at construction, and headers compare by that text. Tapping a card runs the card's
 * own click handling, then logs an analytics event.
 */
package com.ixreren.arena.ui.statistics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.model.PlayerGameStatistics;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.ui.card.model.ICard;
import com.ixreren.arena.ui.flexible.AbstractSectionableModelItem;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.util.TimeUtil;
import com.ixreren.framework.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are identified by their model: equals defers to the model's equals and ignores the header
 * and the margin flag.
 */
public class GameStatisticsItem extends AbstractSectionableModelItem implements Serializable {

    /**
     * Read on every bind, so setTopMargin must be called before the row is bound.
     */
    private boolean withTopMargin = false;
    /**
     * Optional pool shared between card strips; only holders created after setRecycledViewPool get
     * it.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    GameStatisticsItem(PlayerGameStatistics statistics, Header header) {
        super(statistics, header);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_statistics_card;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return newViewHolder(adapter, inflater, parent);
    }

    /**
     * Strip setup happens here, not in bindItem, so each holder gets its layout manager, adapter
     * and decoration once and keeps them across rebinds.
     */
    public ViewHolder newViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        ViewHolder holder = new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        final SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false);
        // With recycling on detach, the strip's card views return to the pool when the row leaves
        // the window, which lets a shared pool reuse them.
        layoutManager.setRecycleChildrenOnDetach(true);
        if (recycledViewPool != null) {
            holder.mCardRecyclerView.setRecycledViewPool(recycledViewPool);
        }
        holder.mCardRecyclerView.setLayoutManager(layoutManager);
        holder.mCardRecyclerView.setAdapter(new CardAdapter());
        // The x50 dimension becomes the gap before the first card, and index 0 puts this
        // decoration first in the strip's list.
        int rowSpaceMargin = parent.getResources().getDimensionPixelSize(R.dimen.x50);
        holder.mCardRecyclerView.addItemDecoration(
                new SpaceItemDecoration(rowSpaceMargin), 0);
        return holder;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    GameStatisticsItem setTopMargin(boolean withMargin) {
        withTopMargin = withMargin;
        return this;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        bindItem(adapter, (ViewHolder) viewHolder, position, payloads);
    }

    public void bindItem(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
        PlayerGameStatistics statistics = (PlayerGameStatistics) getModel();
        // The margin is reset on every bind, so a recycled row cannot keep a stale gap: true gives
        // 20 pixels on top and false gives 0.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.setMargins(0, withTopMargin ? 20 : 0, 0, 0);

        // A non-empty brief name wins; a null or empty one falls back to the full game team name.
        holder.mTvHomeTeamName.setText(TextUtils.isEmpty(statistics.getHomeTeamNameBrief()) ? statistics.getGameHomeTeamName() : statistics.getHomeTeamNameBrief());
        holder.mTvGuestTeamName.setText(TextUtils.isEmpty(statistics.getGuestTeamNameBrief()) ? statistics.getGameGuestTeamName() : statistics.getGuestTeamNameBrief());
        holder.mTvHomeTeamScore.setText(statistics.getGameHomeTeamScore());
        holder.mTvGuestTeamScore.setText(statistics.getGameGuestTeamScore());
        holder.mIvHomeTeamLogo.setImageURI(statistics.getHomeTeamLogoUrl());
        holder.mIvGuestTeamLogo.setImageURI(statistics.getGuestTeamLogoUrl());
        // The third argument is true for the home logo and false for the guest logo; the last is
        // true only when the game model is 3.
        TeamLogoMap.loadLogoForBattle(statistics.getHomeTeamLogoUrl(), false, true, statistics.getGameModel() == 3, holder.mIvHomeTeamLogo);
        TeamLogoMap.loadLogoForBattle(statistics.getGuestTeamLogoUrl(), false, false, statistics.getGameModel() == 3, holder.mIvGuestTeamLogo);

        // A winlose of 3 hides the label but keeps its space (INVISIBLE, not GONE); 1 shows the
        // first label, and any other value shows the second.
        if (statistics.getWinlose() == 3) {
            holder.mTvStatus.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvStatus.setVisibility(View.VISIBLE);
            holder.mTvStatus.setText(statistics.getWinlose() == 1 ? "胜" : "负");
        }
        // The color is set whatever the visibility: color_69bb0e for winlose 1 and color_e76060
        // for every other value, including 3.
        holder.mTvStatus.setTextColor(statistics.getWinlose() == 1 ? holder.mTvStatus.getResources().getColor(R.color.color_69bb0e) : holder.mTvStatus.getResources().getColor(R.color.color_e76060));

        holder.mTvGameType.setText(statistics.getGameModelName());
        // Game model 3 shows the stadium name and the start time as HH:mm with a location icon.
        // Any other model shows the league name when present, hides the label otherwise, and
        // clears the icon so a recycled row does not keep it.
        if (statistics.getGameModel() == 3) {
            holder.mTvLeagueName.setText(statistics.getStadiumName() + " " + TimeUtil.formatDate(statistics.getGameStartTime(), "HH:mm"));
            holder.mTvLeagueName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_location, 0, 0, 0);
            holder.mTvLeagueName.setVisibility(View.VISIBLE);
            holder.mTvGameType.setBackgroundResource(R.drawable.bg_battle_game_tag);
        } else {
            if (!TextUtils.isEmpty(statistics.getLeagueName())) {
                holder.mTvLeagueName.setText(statistics.getLeagueName());
                holder.mTvLeagueName.setVisibility(View.VISIBLE);
            } else {
                holder.mTvLeagueName.setVisibility(View.GONE);
            }

            holder.mTvLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mTvGameType.setBackgroundResource(R.drawable.bg_regular_game_tag);
        }
        // A null or empty card list hides the strip. Otherwise the existing adapter is reused, so
        // the layout manager and pool set up at creation stay in place.
        if (null != statistics.getCardList() && !statistics.getCardList().isEmpty()) {
            holder.mCardRecyclerView.setVisibility(View.VISIBLE);
            CardAdapter cardAdapter;
            // newViewHolder normally sets the adapter, so this branch only covers a strip that has
            // none.
            if (holder.mCardRecyclerView.getAdapter() != null) {
                cardAdapter = (CardAdapter) holder.mCardRecyclerView.getAdapter();
            } else {
                cardAdapter = new CardAdapter();
                holder.mCardRecyclerView.setAdapter(cardAdapter);
            }
            cardAdapter.cards = statistics.getCardList();
            // A full refresh is used because the whole list reference is swapped rather than
            // edited.
            cardAdapter.notifyDataSetChanged();
        } else {
            holder.mCardRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GameStatisticsItem) {
            GameStatisticsItem inItem = (GameStatisticsItem) o;
            return this.getModel().equals(inItem.getModel());
        }
        return false;
    }

    public class ViewHolder extends FlexibleViewHolder {

        /**
         * Holds the same view passed to the constructor, which bindItem uses for the row's layout
         * params.
         */
        View itemView;
        @BindView(R.id.iv_home_team_logo)
        SimpleDraweeView mIvHomeTeamLogo;
        @BindView(R.id.tv_home_team_name)
        TextView mTvHomeTeamName;
        @BindView(R.id.iv_guest_team_logo)
        SimpleDraweeView mIvGuestTeamLogo;
        @BindView(R.id.tv_guest_team_name)
        TextView mTvGuestTeamName;
        @BindView(R.id.tv_home_team_score)
        TTFTextView mTvHomeTeamScore;
        @BindView(R.id.tv_guest_team_score)
        TTFTextView mTvGuestTeamScore;
        @BindView(R.id.tv_game_type)
        TextView mTvGameType;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_league_name)
        TextView mTvLeagueName;
        @BindView(R.id.scroll_card)
        RecyclerView mCardRecyclerView;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            this.itemView = view;
            // Fills the @BindView fields from the view; until this runs they are null.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Section header showing one formatted date for the rows under it.
     */
    public static class Header extends AbstractHeaderItem {

        private final String date;

        public Header(String date) {
            // The input must match yyyy-MM-dd HH:mm:ss. It is parsed and reformatted once here, so
            // binding only sets stored text.
            long d = TimeUtils.parseTime(date, "yyyy-MM-dd HH:mm:ss");
            this.date = TimeUtils.formatDayWithFullDate(d);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_game_statistics_header;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return newViewHolder(adapter, inflater, parent);
        }

        public ViewHolder newViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
            bindItem(adapter, (ViewHolder) holder, position, payloads);
        }

        public void bindItem(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
            holder.mTvStatus.setText(date);
        }


        @Override
        public boolean equals(Object o) {
            if (o instanceof Header) {
                Header inItem = (Header) o;
                // Two headers with the same formatted date text, compared without regard to case,
                // count as one section.
                return this.date.equalsIgnoreCase(inItem.date);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return date.hashCode();
        }

        public class ViewHolder extends FlexibleViewHolder {
            @BindView(R.id.tv_status)
            TextView mTvStatus;

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Adapter for one row's card strip. bindItem replaces its list, and each card's layout comes
     * from its secondType.
     */
    class CardAdapter extends RecyclerView.Adapter {
        public class ViewHolder extends RecyclerView.ViewHolder {
            private View itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            public View getView() {
                return itemView;
            }
        }

        /**
         * Starts empty, so the strip shows no cards until a bind assigns a list.
         */
        private ArrayList<Card> cards = new ArrayList<>();

        /**
         * Maps a card's first type to an analytics event name, for example 30 gives "Milestone".
         * Any value without a case, such as 0, gives "UnknownType".
         */
        private String cardTypeName(int firstType) {
            String name = "UnknownType";
            switch (firstType) {
                case -10:
                    name = "AddCard";
                    break;
                case 10:
                    name = "AchievementDecoration";
                    break;
                case 20:
                    name = "TargetDecoration";
                    break;
                case 30:
                    name = "Milestone";
                    break;
                case 40:
                    name = "OfficialMessage";
                    break;
                case 50:
                    name = "CustomerCard";
                    break;
                case 60:
                    name = "ActivityCard";
                    break;
                default:
                    break;
            }
            return name;
        }

        /**
         * With secondType 0, only the event name goes to MobclickAgent. Otherwise the event carries
         * CHILD_TYPE and CARD_TITLE.
         */
        private void logCardEvent(Context context, int firstType, int secondType, String title) {
            HashMap<String, String> logmap = new HashMap<>();
            if (secondType == 0) {
                MobclickAgent.onEvent(context, cardTypeName(firstType));
            } else {
                logmap.put("CHILD_TYPE", String.valueOf(secondType));
                logmap.put("CARD_TITLE", title);
                MobclickAgent.onEvent(context, cardTypeName(firstType), logmap);
            }
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int layout) {
            View v = LayoutInflater.from(parent.getContext()).inflate(layout
                    , parent, false);
            return new ViewHolder(v);
        }

        public void bindCard(ViewHolder holder, int position) {
            final Card card = cards.get(position);
            // The view's context is cast to Activity, so the strip must sit in an Activity-hosted
            // view. The card model is converted into a card that binds itself into the view, and
            // the mode passed is 1 for every card here.
            final ICard bizCard = card.convertBizCard((Activity) holder.getView().getContext());
            bizCard.bindView(holder.getView(), 1);
            // Each bind sets a new listener that captures this position's card, so a recycled
            // view's clicks follow its current card.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card handles the click before the analytics event is logged.
                    bizCard.handleClick(card);
                    logCardEvent(holder.getView().getContext(), card.getFirstType(), card.getSecondType(), card.getTitle());
                }
            });
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @Override
        public int getItemViewType(int position) {
            Card card = cards.get(position);
            if (card.getSecondType() == 1003) {
                return R.layout.item_person_video_card;
            } else if (card.getSecondType() == 4001) {
                return R.layout.item_person_rank_score_card;
            } else {
                return R.layout.item_person_honor_card;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCard((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

    }

    /**
     * Must be called before newViewHolder, since the pool is only applied when a holder is
     * created.
     */
    void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            android.support.v7.widget.LinearLayoutManager mLayoutManager =
                    (android.support.v7.widget.LinearLayoutManager) parent.getLayoutManager();
            if (parent.getChildAdapterPosition(view) == 0) {
                if (mLayoutManager.canScrollVertically()) {
                    outRect.top = space;
                } else {
                    outRect.left = space;
                }
            }
        }
    }
}
