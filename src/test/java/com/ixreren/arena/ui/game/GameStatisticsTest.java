package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.ui.card.share.HonorDetailActivity;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.statistics.GameStatisticsFragment;
import com.ixreren.arena.ui.league.Lists;

import org.junit.Test;

/** The box score of a game with its players' lines, and the honor card it gave. */
public class GameStatisticsTest extends ArenaServerTest {

    @Test
    public void boxScoreAndHonorCard() {
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g1"));
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), GameStatisticsFragment.class) != null
                && GameScreens.has(GameScreens.tab(game, "统计", GameStatisticsFragment.class), "杨帆(24号)"));
        View stats = GameScreens.tab(game, "统计", GameStatisticsFragment.class);
        assertTrue(GameScreens.has(stats, "张伟(7号)") && GameScreens.has(stats, "2-9") && GameScreens.has(stats, "篮球小王子"));

        assertTrue(GameScreens.click(stats, "篮球小王子"));
        Intent card = GameScreens.started(game, HonorDetailActivity.class);
        assertEquals("单场得分王", card.getStringExtra("card_name"));
    }
}
