/*
 * Opens game g1 and waits for its events tab to list play-by-play lines, then opens game g5 and
 * waits for the empty-state text instead.
 */
package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertTrue;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.event.GameEventFragment;
import com.ixreren.arena.ui.league.Lists;

import org.junit.Test;

/** The events page lists a game's play by play; a game not yet played has none. */
public class GameEventTest extends ArenaServerTest {

    @Test
    public void playByPlay() {
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g1"));
        // The null check comes first because tab() calls getView on whatever Lists.find returns;
        // the && keeps tab() from running before the fragment exists.
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), GameEventFragment.class) != null
                && GameScreens.has(GameScreens.tab(game, "事件", GameEventFragment.class), "陈杰 三分命中"));
        assertTrue(GameScreens.has(GameScreens.tab(game, "事件", GameEventFragment.class), "张伟 两分命中"));

        // g5 is expected to have no events, so its tab shows the placeholder text rather than an
        // empty list.
        GameActivity later = launch(GameActivity.class, GameActivity.newIntent(context, "g5"));
        waitUntil(() -> Lists.find(later.getSupportFragmentManager(), GameEventFragment.class) != null
                && GameScreens.has(GameScreens.tab(later, "事件", GameEventFragment.class), "暂无比赛事件"));
    }
}
