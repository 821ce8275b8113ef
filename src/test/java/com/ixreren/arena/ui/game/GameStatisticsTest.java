/*
 * Checks the statistics tab of a game screen in two cases. For ended game g1, the box score shows
 * player lines and an honor card, and clicking the card starts HonorDetailActivity with the card's
 * name. For game g3, built through an ActivityController so its lifecycle can be driven, the
 * number of column views in the statistics header must stay the same after two pause-to-resume
 * cycles. Main-looper time is moved forward in 3 s steps so that delayed work runs.
 */
package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.card.share.HonorDetailActivity;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.statistics.GameStatisticsFragment;
import com.ixreren.arena.ui.league.Lists;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The box score of a game with its players' lines, and the honor card it gave. */
public class GameStatisticsTest extends ArenaServerTest {

    @Test
    public void boxScoreAndHonorCard() {
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g1"));
        // The fragment check comes first so that tab() is only called once the fragment exists.
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), GameStatisticsFragment.class) != null
                && GameScreens.has(GameScreens.tab(game, "统计", GameStatisticsFragment.class), "杨帆(24号)"));
        View stats = GameScreens.tab(game, "统计", GameStatisticsFragment.class);
        assertTrue(GameScreens.has(stats, "张伟(7号)") && GameScreens.has(stats, "2-9") && GameScreens.has(stats, "篮球小王子"));

        assertTrue(GameScreens.click(stats, "篮球小王子"));
        Intent card = GameScreens.started(game, HonorDetailActivity.class);
        // The card's name travels as the card_name string extra.
        assertEquals("单场得分王", card.getStringExtra("card_name"));
    }

    @Test
    public void liveBoxScoreKeepsOneColumnRowAcrossResumes() {
        // setup runs create, start and resume, and the controller is kept so the lifecycle can be
        // driven again later.
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class,
                GameActivity.newIntent(context, "g3")).setup();
        GameActivity game = screen.get();
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), GameStatisticsFragment.class) != null);
        // Runs main-thread tasks due within the next 3 s before waiting for the player line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> GameScreens.has(GameScreens.tab(game, "统计", GameStatisticsFragment.class), "李强(23号)"));
        ViewGroup columns = GameScreens.tab(game, "统计", GameStatisticsFragment.class).findViewById(R.id.head)
                .findViewById(R.id.layout_statistics_area);
        // The count is recorded once the data has shown, and it is the baseline for the later
        // cycles.
        int shown = columns.getChildCount();

        // the stored statistics are drawn again on each return to the screen
        screen.pause().stop().restart().start().resume();
        // A second cycle makes any columns added per resume show up as a larger count, not only a
        // single redraw.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Equal counts mean redrawing replaced the header columns instead of appending more.
        assertEquals(shown, columns.getChildCount());
    }
}
