/*
 * Lists a player's games under sticky headers built from each game's start time, loading pages
 * through a PlayerGameListPresenter. newInstance stores the team and player ids as arguments, and
 * createListPresenter reads them back, so the fragment must be created through newInstance. Each
 * page the presenter delivers goes through setData, which wraps the games into GameItems attached
 * to headers and hands them to the adapter. Failures come back through setViewState as a toast or
 * an appended state row, and tapping a game opens GameActivity for it.
 */
package com.ixreren.arena.ui.player.game;

import android.content.Intent;
import android.os.Bundle;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.common.SimpleListFragment;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.game.GameItem;
import com.ixreren.arena.ui.game.GameItemHeader;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员的比赛列表
 */


public class PlayerGameListFragment extends SimpleListFragment{
    private static final String TEAM_ID_ARG = "team_id";
    private static final String PLAYER_ID_ARG = "player_id";
    private String playerId;
    private String teamId;

    public static PlayerGameListFragment newInstance(String teamId,String playerId){
        Bundle args = new Bundle();
        PlayerGameListFragment fragment = new PlayerGameListFragment();
        args.putString(TEAM_ID_ARG, teamId);
        args.putString(PLAYER_ID_ARG, playerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setData(boolean refresh, List data) {
        super.setData(refresh, data);
        addGameItems(data);
    }

    /**
     * Grouping continues from the last header already in the adapter, so a page whose first games
     * match the previous page's last header joins that group instead of starting a new one. The
     * cast assumes every header item in the adapter is a GameItemHeader.
     */
    private void addGameItems(List<Game> games) {
        List items = adapter.getHeaderItems();
        GameItemHeader lastHeader = null;
        if (!items.isEmpty()) {
            lastHeader = (GameItemHeader) items.get(items.size() - 1);
        }
        List gameItems = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            Game game = games.get(i);
            GameItemHeader header = new GameItemHeader(game.getStartTime(), true);
            // A fresh header is kept only when it is not equal to the current one, so equal
            // consecutive games share one header instance. For games A, B, C where A and B give
            // equal headers, A and B point to H1 and C gets H2.
            if (lastHeader == null || !lastHeader.equals(header)) {
                lastHeader = header;
            }
            GameItem gameItem = new GameItem(game, lastHeader, true);
            gameItems.add(gameItem);
        }
        // The whole page is appended in one call as a load-more result, the first page included.
        adapter.onLoadMoreComplete(gameItems);
    }

    @Override
    protected ArenaFlexibleAdapter createAdapter() {
        ArenaFlexibleAdapter arenaFlexibleAdapter = new ArenaFlexibleAdapter(this);
        // Headers are shown from the start and stay pinned to the top while their group scrolls.
        arenaFlexibleAdapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true)
                .showAllHeaders();
        return arenaFlexibleAdapter;
    }

    @Override
    public void setViewState(final int state) {
        // The presenter sends 1 when a later page fails; rows are already on screen, so only a
        // toast is shown. State 0 (first page failed) and state 2 append a state row at the end of
        // the list.
        if (state == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (state == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (state == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_GAME));
        }
    }
    @Override
    public boolean onItemClick(int position) {
        IFlexible iFlexible = adapter.getItem(position);
        if (iFlexible instanceof GameItem) {
            GameItem gameItem = (GameItem) iFlexible;
            Game game = (Game) gameItem.getModel();
            Intent intent = GameActivity.newIntent(activity,game);
            startActivitySafely(intent);
        }
        // Returns false whether or not a game was opened.
        return false;
    }

    @Override
    protected Presenter createPresenter() {
        return createListPresenter();
    }

    protected ListFragmentContract.Presenter<Game> createListPresenter() {
        // Requires the arguments set by newInstance, since the presenter is built from these ids.
        playerId = getArguments().getString(PLAYER_ID_ARG);
        teamId = getArguments().getString(TEAM_ID_ARG);
        return new PlayerGameListPresenter(playerId,teamId);
    }
}
