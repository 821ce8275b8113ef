package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.live.LiveVideoFragment;
import com.ixreren.arena.ui.game.paster.fragment.BasketballDataBoardFragment;
import com.ixreren.arena.ui.league.Lists;

import org.junit.Test;

/** Job 10: a game being played streams live on Wi-Fi, with its data board over the picture. */
public class LiveVideoTest extends ArenaServerTest {

    @Test
    public void liveWithDataBoard() {
        GameScreens.wifi();
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g3"));
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), LiveVideoFragment.class) != null);
        View live = Lists.find(game.getSupportFragmentManager(), LiveVideoFragment.class).getView();
        assertTrue(game.findViewById(R.id.game_live_container).getVisibility() == View.VISIBLE);
        live.findViewById(R.id.live_player_max_expand).performClick();
        live.findViewById(R.id.game_live_title_battle_info).performClick();
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), BasketballDataBoardFragment.class) != null
                && Lists.find(game.getSupportFragmentManager(), BasketballDataBoardFragment.class).getView() != null);
        View board = GameScreens.page(Lists.find(game.getSupportFragmentManager(), BasketballDataBoardFragment.class).getView());
        assertTrue(Lists.shows(board, "沪上业余篮球联赛") && Lists.shows(board, "飞鹰") && Lists.shows(board, "猛龙"));
    }
}
