/*
 * Lists the games of one battle in a RecyclerView and opens a game's detail page when it is
 * tapped. The battle id comes in through the fragment arguments and is used to build a
 * BattleGameListPresenter. Each lazy load asks the presenter for the games, and the presenter
 * calls back showLoading, setData, setViewState and showContent to change the adapter's rows. A
 * tap on an error or empty row starts the load again.
 */
package com.ixreren.arena.ui.battle.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.BattleGame;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.LoadingItem;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.framework.mvp.Presenter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.LinkedList;
import java.util.List;

public class BattleGameListFragment extends ArenaMvpFragment
        implements BattleGameListView, FlexibleAdapter.OnItemClickListener {

    private static final String ARG_BATTLE_ID = "battle_id";
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.action_button)
    ImageView mActionButton;

    ArenaFlexibleAdapter adapter;
    private int battleId;

    /**
     * Passes the battle id through the arguments bundle, which handleArguments later reads.
     */
    public static BattleGameListFragment newInstance(int battleId) {

        Bundle args = new Bundle();

        BattleGameListFragment fragment = new BattleGameListFragment();
        args.putInt(ARG_BATTLE_ID, battleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad(boolean isFirstIn) {
        ((BattleGameListPresenter) presenter).loadGames();
    }

    @Override
    public void setData(boolean pullToRefresh, List<BattleGame> games) {
        // A refresh clears all existing rows first, including any loading row, so the new games
        // replace the old list.
        if (pullToRefresh && adapter.getItemCount() > 0) {
            adapter.clearAll();
        }
        List<IFlexible> items = new LinkedList<>();
        for (BattleGame game : games) {
            items.add(new BattleGameItem(game));
        }
        if (items.size() > 0) {
            // New rows go in as one block at the top. Example: a refresh with 3 games leaves
            // exactly those 3 rows, and a non-refresh call with 0 games changes nothing.
            adapter.addItems(0, items);
        }
        if (pullToRefresh && items.isEmpty()) {
            // Only a refresh that returns no games shows the empty-state row. A non-refresh call
            // with an empty list leaves the list unchanged.
            adapter.addItem(0, new StateViewItem(StateViewItem.STATE_EMPTY_GAME));
        }
    }

    /**
     * Reads battleId, so the presenter gets the right id only if handleArguments has already run.
     * Otherwise the id is still 0.
     */
    protected BattleGameListPresenter buildPresenter() {
        return new BattleGameListPresenter(battleId);
    }

    @Override public void setViewState(int action) {
        // Only action 0 is handled: the list is cleared and replaced by a single error row.
        if (action == 0) {
            adapter.clearAll();
            adapter.addItem(0, new StateViewItem(StateViewItem.STATE_ERROR));
        }
    }

    @Override public void showLoading() {
        // Puts the loading row at the top, above any rows already there.
        adapter.addItem(0, new LoadingItem());
    }

    @Override public boolean onItemClick(int position) {
        IFlexible flexible = adapter.getItem(position);
        if (flexible instanceof BattleGameItem) {
            BattleGame game = (BattleGame) (((BattleGameItem) flexible).getModel());
            // A game row opens GameActivity for that game's id.
            startActivity(GameActivity.newIntent(activity, game.gameId));
        } else if (flexible instanceof StateViewItem) {

            ((BattleGameListPresenter) this.presenter).loadGames();
        }

        // Returns false for every position.
        return false;
    }

    @Override protected void initViews() {
        super.initViews();
        adapter = new ArenaFlexibleAdapter(this);
        // Vertical layout in normal order, so index 0 is the top row and the items added at 0 show
        // first.
        SmoothScrollLinearLayoutManager linearLayoutManager = new SmoothScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                false);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        mRvList.setAdapter(adapter);
    }

    @Override protected void handleArguments() {
        battleId = getArguments().getInt(ARG_BATTLE_ID);
    }

    @Override protected void initView() {
        ((BattleGameListPresenter) this.presenter).attachView(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_battle_game_list;
    }

    @Override protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showContent() {
        // Removes every item whose layout type is base_view_progress, whether the load succeeded
        // or failed.
        adapter.removeItemsOfType(R.layout.base_view_progress);
    }
}
