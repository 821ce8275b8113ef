/*
 * Shows one league's statistics in a RecyclerView whose position 0 holds a tab header that every
 * update keeps. Picking a tab stores its index in selectedRankType and asks the presenter to load
 * that ranking. The presenter answers through showGroups (team tables, optionally split by group),
 * showPlayerRanks (player rows), showError or showLoading. Each of the first three clears every
 * row after the header, then adds its own rows or a single state item for empty data or failure.
 * The league id travels from newInstance through the arguments Bundle into the presenter, and
 * selectedRankType is kept across recreation so the same tab is reselected and reloaded.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.LeagueGroup;
import com.ixreren.arena.data.model.LeaguePlayerRankModel;
import com.ixreren.arena.data.model.TeamStatistics;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.widget.FontWidthTextView;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.NetworkUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import icepick.State;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 联赛页-统计的Fragment
 */

public class LeagueStatisticsFragment extends ArenaMvpFragment implements LeagueStatisticsContract.ILeagueStatisticsView {

    /**
     * Arguments key written by newInstance and read by handleArguments; both must use it for the
     * id to arrive.
     */
    private static final String leagueIdKey = "league_id";

    /**
     * Set only in handleArguments and passed on by createPresenter, so it is still 0 if the
     * presenter is created before the arguments are read.
     */
    private int leagueId;

    /**
     * Position of the selected tab in tabTitles. It is saved with the instance state, used by
     * initViews as the header's initial tab, and used by onLazyLoad as the ranking to request.
     */
    @State
    int selectedRankType = 0;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews; the show methods assume it exists and that its first item is the
     * header.
     */
    FlexibleAdapter<AbstractFlexibleItem> adapter;

    /**
     * Use this factory rather than the constructor so the id is in the arguments Bundle that
     * handleArguments reads back.
     */
    public static LeagueStatisticsFragment newInstance(int leagueId) {
        Bundle bundle = new Bundle();
        bundle.putInt(leagueIdKey, leagueId);
        LeagueStatisticsFragment instance = new LeagueStatisticsFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void showGroups(final List<LeagueGroup> groups) {
        // Posting queues the rebuild on the view's message queue, so the adapter is changed on the
        // UI thread whichever thread the presenter calls from.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // keep the head item at position 0, drop everything after it
                adapter.removeRange(1, adapter.getItemCount() - 1);
                if (CommonUtil.isEmpty(groups)) {
                    adapter.addItem(new StateViewItem(getString(R.string.message_data_empty_type_league_statistics), R.drawable.ico_common_no_data));
                    return;
                } else {
                    // Counts groups with no team rows. If every group is empty, the screen shows
                    // the same empty state as for a missing list; for example, three empty groups
                    // give a count of 3, equal to the size of 3.
                    int count = 0;
                    for (LeagueGroup group : groups) {
                        if (group.getTeamStatistics().isEmpty()) {
                            count++;
                        }
                    }

                    if (count == groups.size()) {
                        adapter.addItem(new StateViewItem(getString(R.string.message_data_empty_type_league_statistics), R.drawable.ico_common_no_data));
                        return;
                    }
                }
                // Each group adds an optional title, a column header and its rows. With group A (3
                // teams) and group B (none), that gives title A, header, 3 rows, title B, header,
                // so an empty group still shows its header when another group has data.
                for (LeagueGroup group : groups) {
                    // Group titles appear only when there is more than one group; a single group
                    // shows just the header and its rows.
                    if (groups.size() > 1) {
                        adapter.addItem(new TeamGroupItem(group.getGroupName()));
                    }
                    adapter.addItem(new TeamRankHeadItem());
                    List<TeamStatistics> teamStatistics = group.getTeamStatistics();
                    for (int i = 0; i < teamStatistics.size(); i++) {
                        TeamStatistics item = teamStatistics.get(i);
                        adapter.addItem(new TeamRankItem(item));
                    }
                }
            }
        });

    }

    /**
     * Loads whichever tab is currently selected, so a restored fragment requests the ranking it
     * showed before; isPrepared is not consulted.
     */
    @Override
    protected void onLazyLoad(boolean isPrepared) {
        ((LeagueStatisticsContract.ILeagueStatisticsPresenter) presenter).loadStatistics(selectedRankType);
    }

    /**
     * Unlike showGroups and showPlayerRanks, this edits the adapter directly instead of posting,
     * so it has to be called on the UI thread.
     */
    @Override
    public void showError() {
        // keep the head item at position 0, drop everything after it
        adapter.removeRange(1, adapter.getItemCount() - 1);
        // Picks the message by checking connectivity at this moment: with no network it shows the
        // network fault, otherwise it treats the failure as a service fault.
        if (!NetworkUtil.isNetworkAvailable()) {
            adapter.addItem(new StateViewItem(getString(R.string.error_message_network_fault), R.drawable.ico_common_net_error));
        } else {
            adapter.addItem(new StateViewItem(getString(R.string.error_message_service_fault_normal), R.drawable.ico_common_load_fail));
        }
    }

    @Override
    public void showPlayerRanks(final List<LeaguePlayerRankModel> ranks) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // removeRange takes a start and a count, so with 6 items this removes positions 1
                // to 5 and leaves the header.
                adapter.removeRange(1, adapter.getItemCount() - 1);
                if (CommonUtil.isEmpty(ranks)) {
                    adapter.addItem(new StateViewItem(getString(R.string.message_data_empty_type_league_statistics), R.drawable.ico_common_no_data));
                    return;
                }
                // Rows are added in list order, and PersonRankItem numbers them by adapter
                // position, so the first rank lands at position 1 right after the header.
                for (LeaguePlayerRankModel rank : ranks) {
                    adapter.addItem(new PersonRankItem(rank));
                }
            }
        });
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Shows or dismisses HTWaitingDialog on the host activity, depending on the flag.
        if (isLoading) {
            HTWaitingDialog.show(activity);
        } else {
            HTWaitingDialog.dismiss(activity);
        }
    }

    /**
     * Builds the presenter for the stored leagueId; initView then attaches this fragment as its
     * view.
     */
    @Override
    protected LeagueStatisticsContract.ILeagueStatisticsPresenter createPresenter() {
        return new LeagueStatisticsPresenter(leagueId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_league_statistics;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        // The adapter starts empty and the header is added first, which makes it position 0; every
        // removeRange(1, ...) call relies on this.
        ArrayList<AbstractFlexibleItem> userItems = new ArrayList<>();
        adapter = new FlexibleAdapter<>(userItems, null);
        // selectedRankType may have been restored, so the header opens on the previously chosen
        // tab.
        adapter.addItem(new LeagueStatisticsHeadItem(selectedRankType));

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void handleArguments() {
        leagueId = getArguments().getInt(leagueIdKey);
    }

    @Override
    protected void initView() {
        ((LeagueStatisticsContract.ILeagueStatisticsPresenter) presenter).attachView(this);
    }

    /**
     * Header row holding the TabView. It keeps its own rankType so that a newly created holder
     * selects the current tab.
     */
    class LeagueStatisticsHeadItem extends AbstractFlexibleItem<LeagueStatisticsFragment.LeagueStatisticsHeadItem.LeagueStatisticsHeadViewHolder> {

        /**
         * Tab labels; the position of the tapped label is the index sent to loadStatistics.
         */
        private final String[] tabTitles = {"球队排行榜", "得分榜", "篮板榜", "助攻榜"};
        private int rankType;

        public LeagueStatisticsHeadItem(int rankType) {
            this.rankType = rankType;
        }

        class LeagueStatisticsHeadViewHolder extends FlexibleViewHolder {

            @BindView(R.id.tab_view)
            TabView tabView;

            LeagueStatisticsHeadViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
                // Tabs are set up once per holder here, not in bindViewHolder, which leaves the
                // view untouched.
                tabView.setTabs(tabTitles, rankType);
                tabView.setListener(new TabView.TabSelectListener() {
                    @Override
                    public void onTabSelected(int tabIndex) {
                        // Updating both fields keeps the saved fragment state and any later holder
                        // for this item on the chosen tab before the new data is requested.
                        selectedRankType = tabIndex;
                        rankType = tabIndex;
                        ((LeagueStatisticsContract.ILeagueStatisticsPresenter) presenter).loadStatistics(tabIndex);
                    }
                });
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_league_statistics_head;
        }

        @Override
        public LeagueStatisticsHeadViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new LeagueStatisticsHeadViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, LeagueStatisticsHeadViewHolder holder, int position, List payloads) {

        }

        /**
         * Identity equality, so this header never counts as equal to another item.
         */
        @Override
        public boolean equals(Object o) {
            return this == o;
        }
    }

    /**
     * Column header placed above each group's team rows; it carries no data, so binding does
     * nothing.
     */
    class TeamRankHeadItem extends AbstractFlexibleItem<TeamRankHeadItem.ViewHolder> {
        public class ViewHolder extends FlexibleViewHolder {

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
            }
        }

        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_league_statistics_team_head;
        }

        @Override
        public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {

        }
    }

    /**
     * Group title row, added only when there are several groups.
     */
    class TeamGroupItem extends AbstractFlexibleItem<TeamGroupItem.ViewHolder> {
        public class ViewHolder extends FlexibleViewHolder {

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
            }
        }

        private final String groupName;

        /**
         * Two titles are equal when their group names match, and hashCode uses the same name,
         * keeping equals and hashCode consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof TeamGroupItem) {
                TeamGroupItem item = (TeamGroupItem) o;
                return groupName.equals(item.groupName);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return groupName.hashCode();
        }

        public TeamGroupItem(String groupName) {
            this.groupName = groupName;
        }

        /** The view type; the view itself is built in createViewHolder. */
        @Override
        public int getLayoutRes() {
            return R.layout.item_league_statistics_team_group;
        }

        @Override
        public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            // The row is built in code rather than inflated: a full-width TextView x60 high, with
            // left padding x30, bottom padding x10 and text aligned to the bottom.
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.x60)));
            view.setPadding(getResources().getDimensionPixelSize(R.dimen.x30), 0, 0,
                getResources().getDimensionPixelSize(R.dimen.x10));
            view.setGravity(Gravity.BOTTOM);
            view.setTextColor(getResources().getColor(R.color.color_666666));
            // getDimensionPixelSize already returns pixels, so the size is applied as
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.font_size_13));
            return new ViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
            // itemView is the TextView built in createViewHolder, so the cast holds.
            TextView view = (TextView) holder.itemView;
            view.setText(groupName);
        }
    }

    /**
     * One team's row, filled from its TeamStatistics model.
     */
    class TeamRankItem extends AbstractModelItem<TeamStatistics, TeamRankItem.ViewHolder> {

        @Override
        public int getLayoutRes() {
            return R.layout.item_league_statistics_team;
        }

        public TeamRankItem(TeamStatistics model) {
            super(model);
        }

        public class ViewHolder extends FlexibleViewHolder {
            @BindView(R.id.tv_rank_no)
            FontWidthTextView tvRankNo;
            @BindView(R.id.tv_team_name)
            TextView tvTeamName;
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.tv_win)
            TextView tvWin;
            @BindView(R.id.tv_fail)
            TextView tvFail;
            @BindView(R.id.tv_win_rate)
            TextView tvWinRate;
            @BindView(R.id.tv_score)
            TextView tvScore;
            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, TeamRankItem.ViewHolder viewHolder, int position, List list) {
            // The rank comes from the model's getAutoOrderId, not from the adapter position as in
            // PersonRankItem.
            viewHolder.tvRankNo.setText(String.valueOf(getModel().getAutoOrderId()));
            viewHolder.tvTeamName.setText(getModel().getTeamName());
            viewHolder.tvCount.setText(String.valueOf(getModel().getTotalRonda()));
            viewHolder.tvWin.setText(String.valueOf(getModel().getWinRonda()));
            viewHolder.tvFail.setText(String.valueOf(getModel().getFairRonda()));
            // The win rate is multiplied by 100 and formatted by MessageFormat with the default
            // locale's number format; for example, 0.5 gives 50 and the text "50%".
            viewHolder.tvWinRate.setText(MessageFormat.format("{0}%", getModel().getWinRate() * 100));
            viewHolder.tvScore.setText(String.valueOf(getModel().getTotalScore()));
        }

        @Override
        public TeamRankItem.ViewHolder createViewHolder(final FlexibleAdapter adapter, final LayoutInflater inflater, final ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public boolean equals(Object o) {
            // Rows are equal when their models are equal, so TeamStatistics.equals decides what
            // counts as the same team.
            if (o instanceof TeamRankItem) {
                TeamRankItem item = (TeamRankItem) o;
                return getModel().equals(item.getModel());
            }
            return false;
        }
    }

    /**
     * One player's row; its displayed rank comes from its adapter position, not from the model.
     */
    class PersonRankItem extends AbstractModelItem<LeaguePlayerRankModel, PersonRankItem.ViewHolder> {

        @Override
        public int getLayoutRes() {
            return R.layout.item_league_statistics_player_rank;
        }

        public PersonRankItem(LeaguePlayerRankModel model) {
            super(model);
        }

        public class ViewHolder extends FlexibleViewHolder {
            @BindView(R.id.statistic_rank_item_order)
            FontWidthTextView statisticRankItemOrder;
            @BindView(R.id.statistic_rank_item_avatar)
            SimpleDraweeView statisticRankItemAvatar;
            @BindView(R.id.statistic_rank_item_name)
            TextView statisticRankItemName;
            @BindView(R.id.statistic_rank_item_team)
            TextView statisticRankItemTeam;
            @BindView(R.id.statistic_rank_item_count_num)
            FontWidthTextView statisticRankItemCountNum;

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
            }

        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder viewHolder, int position, List list) {
            LeaguePlayerRankModel model = getModel();
            // The position counts the header at 0, so the first player is 1. Positions below 10
            // get a leading zero: 3 shows "03", while 12 shows "12".
            if (position < 10) {
                viewHolder.statisticRankItemOrder.setText("0" + String.valueOf(position));
            } else {
                viewHolder.statisticRankItemOrder.setText(String.valueOf(position));
            }
            // Positions 1 to 5 get their own badge; every other position uses the sixth.
            viewHolder.statisticRankItemOrder.setBackgroundResource(getRankBackground(position));
            viewHolder.statisticRankItemAvatar.setImageURI(model.playerLogoUrl);
            viewHolder.statisticRankItemName.setText(model.playerName);
            viewHolder.statisticRankItemTeam.setText(model.teamName);
            // Shows rankingValueAvg exactly as String.valueOf prints it, with no rounding here.
            viewHolder.statisticRankItemCountNum.setText(String.valueOf(model.rankingValueAvg));
        }

        @Override
        public PersonRankItem.ViewHolder createViewHolder(final FlexibleAdapter adapter, final LayoutInflater inflater, final ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public boolean equals(Object o) {
            // Rows are equal when their LeaguePlayerRankModel instances are equal.
            if (o instanceof PersonRankItem) {
                PersonRankItem item = (PersonRankItem) o;
                return getModel().equals(item.getModel());
            }
            return false;
        }

        /**
         * Maps an adapter position to a badge drawable: 1 to 5 map to top01 to top05, and anything
         * else, including 0 or 6 and up, maps to top06.
         */
        private int getRankBackground(int position) {
            int image;
            switch (position) {
                case 1:
                    image = R.drawable.pic_player_top01;
                    break;
                case 2:
                    image = R.drawable.pic_player_top02;
                    break;
                case 3:
                    image = R.drawable.pic_player_top03;
                    break;
                case 4:
                    image = R.drawable.pic_player_top04;
                    break;
                case 5:
                    image = R.drawable.pic_player_top05;
                    break;
                default:
                    image = R.drawable.pic_player_top06;
                    break;
            }
            return image;
        }
    }
}
