/*
 * Lists a team's members in a RecyclerView and lets managers invite players. onCreate reads the
 * arguments: either a Team or a bare team id, plus the my-team and manager flags. The presenter
 * built from teamId loads players on lazy load and again on each PlayerInfoChangedEvent, and
 * reports back through setData, setViewState, showLoading and showContent. buildItems wraps each
 * Player in a TeamMemberItem and records the team and the current user's player name that
 * invitePlayer needs later. Tapping a member opens its detail screen with the same id and flags.
 */
package com.ixreren.arena.ui.team.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.player.PlayerDetailActivity;
import com.ixreren.arena.ui.team.helper.InvitePlayerHelper;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamMemberListFragment extends ArenaMvpFragment implements TeamMemberListContract.View, FlexibleAdapter
        .OnItemClickListener {

    @BindView(R.id.rv_list)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.btn_invite)
    LinearLayout mBtnInvite;

    private static final String TEAM_EXTRA = "team";
    private static final String TEAM_ID_EXTRA = "team_id";
    private static final String IS_MY_TEAM_EXTRA = "is_my_team";
    private static final String IS_MANAGER_EXTRA = "is_manager";

    /**
     * Created in initViews; setData, setViewState and onItemClick all use it, so they need
     * initViews to have run first.
     */
    protected ArenaFlexibleAdapter adapter;
    private boolean isMyTeam;
    private boolean isManager;
    private Team team;
    /**
     * Set from the last loaded player only when no Team argument was given; it stays null until a
     * non-empty load, and an empty load keeps the previous value.
     */
    private Team memberTeam;
    /**
     * Name of the player whose isMe() is true; a later load without such a player leaves the old
     * value, and invitePlayer falls back to the user's alias when it is null or empty.
     */
    private String myPlayerName;
    /**
     * Either the Team argument's teamId or the id argument; it feeds the presenter, the invite
     * helper and the player detail intent.
     */
    private String teamId;

    /**
     * Stores the Team itself; onCreate takes teamId from it, and buildItems stamps it onto every
     * loaded player.
     */
    public static TeamMemberListFragment newInstance(Team team, boolean isMyTeam, boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TEAM_EXTRA, team);
        bundle.putBoolean(IS_MY_TEAM_EXTRA, isMyTeam);
        bundle.putBoolean(IS_MANAGER_EXTRA, isManager);
        TeamMemberListFragment fragment = new TeamMemberListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Built from an id alone. team stays null, so players keep the team they arrived with, and
     * invitePlayer reads the team name and logo from that team.
     */
    public static TeamMemberListFragment newInstance(String teamId, boolean isMyTeam, boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putString(TEAM_ID_EXTRA, teamId);
        bundle.putBoolean(IS_MY_TEAM_EXTRA, isMyTeam);
        bundle.putBoolean(IS_MANAGER_EXTRA, isManager);
        TeamMemberListFragment fragment = new TeamMemberListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<AbstractModelItem> buildItems(List<Player> list) {
        List<AbstractModelItem> items = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            Player model = list.get(index);
            // Only set when a Team was passed; an id-only fragment leaves each player's team as
            // loaded and keeps it for the invite.
            if (team != null) {
                model.team = team;
            } else {
                // Each iteration overwrites it, so with three players memberTeam ends as the third
                // player's team.
                memberTeam = model.team;
            }
            if (model.isMe()) {
                myPlayerName = model.playerName;
            }
            items.add(new TeamMemberItem(model));
        }
        return items;
    }

    @Override
    protected void onLazyLoad(boolean isForceLoad) {
        // Every lazy load, forced or not, asks for a full refresh, and the presenter's success
        // path replaces the rows rather than appending.
        super.onLazyLoad(isForceLoad);
        ((TeamMemberListContract.Presenter) presenter).refresh();
    }

    /**
     * With clear set, adapter.clear() runs before anything is added. New rows are always appended
     * after whatever count the adapter then holds.
     */
    @Override
    public void setData(boolean clear, List<Player> list) {
        if (clear) {
            adapter.clear();
        }
        // Because insertion is at getItemCount(), after a clear the new rows start at position 0.
        adapter.addItems(adapter.getItemCount(), buildItems(list));
    }

    /**
     * Builds a presenter for the current teamId, so teamId must already be read from the
     * arguments.
     */
    protected TeamMemberListContract.Presenter buildPresenter() {
        return new TeamMemberListPresenter(teamId);
    }

    @Override
    public void setViewState(int viewState) {
        // Code 1 shows a network-fault toast and leaves the list as it is. Code 0 appends an error
        // state row, and code 2 appends a state row built with byte 4. Any other value does
        // nothing. Rows are appended, so members already listed stay above them.
        if (viewState == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (viewState == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (viewState == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem((byte) 4));
        }
    }

    @Override
    public void showLoading() {
        HTWaitingDialog.show(activity);
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible iFlexible = adapter.getItem(position);
        // Only member rows count as handled; state rows return false.
        boolean isTreated = false;
        if (iFlexible instanceof TeamMemberItem) {
            Player player = ((TeamMemberItem) iFlexible).getModel();
            // Passes this fragment's teamId and both flags along with the tapped player.
            startActivitySafely(PlayerDetailActivity.createIntent(activity, player, teamId, isMyTeam, isManager));
            isTreated = true;
        }
        return isTreated;
    }

    @Override
    protected void initViews() {
        adapter = new ArenaFlexibleAdapter(this);
        mRecyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        SmoothScrollLinearLayoutManager smoothScrollLinearLayoutManager = new SmoothScrollLinearLayoutManager
                (activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(smoothScrollLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Only managers get a visible invite button.
        mBtnInvite.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    /**
     * Attaches this fragment as the presenter's view, the target of its loading, data and error
     * calls.
     */
    @Override
    protected void initView() {
        ((TeamMemberListContract.Presenter) presenter).attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_list;
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showContent() {
        HTWaitingDialog.dismiss(activity);
    }

    @OnClick({R.id.btn_invite})
    void invitePlayer() {
        InvitePlayerHelper inviteHelper;
        // A Team argument wins; otherwise the team captured from the last loaded player is used.
        Team inviteTeam = team != null ? team : memberTeam;
        try {
            // In an id-only fragment before any non-empty load, inviteTeam is null, so reading
            // logoUrl throws inside the try; the catch prints the trace and no dialog is shown.
            inviteHelper = new InvitePlayerHelper(teamId,
                    TextUtils.isEmpty(myPlayerName) ? UserDataManager.getUserInfo().getAlias() : myPlayerName,
                    inviteTeam.logoUrl, inviteTeam.teamName, activity);
            inviteHelper.showDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. teamId comes from the Team when one was given,
        // so TEAM_ID_EXTRA is only read for id-only fragments.
        isMyTeam = getArguments().getBoolean(IS_MY_TEAM_EXTRA);
        isManager = getArguments().getBoolean(IS_MANAGER_EXTRA);
        team = getArguments().getParcelable(TEAM_EXTRA);
        if (team != null) {
            teamId = team.teamId;
        } else {
            teamId = getArguments().getString(TEAM_ID_EXTRA);
        }
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a repeated onCreate on the same instance from registering
        // twice; onDestroy mirrors it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each posted PlayerInfoChangedEvent triggers a full reload, which replaces the rows through
     * setData(true, ...).
     */
    @Subscribe
    public void onEvent(Event.PlayerInfoChangedEvent event) {
        ((TeamMemberListContract.Presenter) presenter).refresh();
    }
}
