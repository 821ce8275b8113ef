/*
 * Lists one stadium's games under sticky headers built from each game's start time. The presenter
 * is created from the stadiumId argument and calls setData with each loaded page, or setViewState
 * on failure. setData appends the page as game items, continuing from the last header already in
 * the list. Tapping a game row opens the game screen.
 */
package com.ixreren.arena.ui.stadium.detail;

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
 * 文件描述：场馆比赛视图
 */

public class StadiumGameFragment extends SimpleListFragment {

    private static final String STADIUM_ID_KEY = "stadium_id";

    /**
     * The id is kept in the arguments, so it survives fragment recreation; createGamePresenter
     * reads it from there.
     */
    public static StadiumGameFragment newInstance(String stadiumId) {

        Bundle args = new Bundle();
        StadiumGameFragment fragment = new StadiumGameFragment();
        args.putString(STADIUM_ID_KEY, stadiumId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Consecutive games whose headers compare equal share one header instance; a new instance
     * starts only when equals fails. For games whose headers come out H1, H1, H2, the first two
     * items share H1 and the third gets H2. Seeding lastHeader from the list lets a new page join
     * the group that ended the previous page.
     */
    private void bindGames(List<Game> games) {
        // Continue grouping under the last header already in the list
        List headers = adapter.getHeaderItems();
        GameItemHeader lastHeader = headers.isEmpty() ? null :
                (GameItemHeader) headers.get(headers.size() - 1);
        List gameItems = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            Game game = games.get(i);
            GameItemHeader gameItemHeader = new GameItemHeader(game.getStartTime(), true);
            if (lastHeader == null || !lastHeader.equals(gameItemHeader)) {
                lastHeader = gameItemHeader;
            }

            gameItems.add(new GameItem(game, lastHeader, true));
        }
        adapter.onLoadMoreComplete(gameItems);
        // 更新赛事列表
    }

    @Override
    public void setData(boolean isRefresh, List list) {
        super.setData(isRefresh, list);
        bindGames(list);
    }

    @Override
    protected ArenaFlexibleAdapter createAdapter() {
        ArenaFlexibleAdapter adapter = new ArenaFlexibleAdapter(this);
        adapter.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .showAllHeaders();
        return adapter;
    }

    @Override
    public void setViewState(int state) {
        // The presenter sends 0 when the first page fails and 1 when a later page fails. 0 appends
        // an error row at the end, 1 only shows a toast and leaves the list as it is, and 2
        // appends an empty-games row.
        switch (state) {
            // 加载失败
            case 1: {
                CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
                break;
            }
            case 0: {
                adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
                break;
            }
            case 2: {
                adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_GAME));

                break;
            }
        }
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible flexible = adapter.getItem(position);
        // Only game rows open the game screen; header and state rows are ignored, and the method
        // returns false in every case.
        if (flexible instanceof GameItem) {
            GameItem gameItem = (GameItem) flexible;
            openActivity(GameActivity.newIntent(context, (Game) gameItem.getModel()));
        }
            return false;
    }

    @Override
    protected Presenter createPresenter() {
        return createGamePresenter();
    }

    protected ListFragmentContract.Presenter<Game> createGamePresenter() {
        // Needs the arguments set by newInstance.
        String stadiumId = getArguments().getString(STADIUM_ID_KEY);
        return new StadiumGameListPresenter(stadiumId);
    }
}
