/*
 * Opens game g4 on its info tab and checks that the league, stadium and team names show. It then
 * clicks each name in turn and checks which detail activity each click starts.
 */
package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.info.GameInfoFragment;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailActivity;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;

import org.junit.Test;

/** The game's info page shows its league, stadium and teams, and opens each. */
public class GameInfoTest extends ArenaServerTest {

    @Test
    public void leagueStadiumAndTeamsOpen() {
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g4"));
        // The fragment must exist before tab() looks it up; the league name appearing marks the
        // info as loaded.
        waitUntil(() -> com.ixreren.arena.ui.league.Lists.find(game.getSupportFragmentManager(), GameInfoFragment.class) != null && GameScreens.has(GameScreens.tab(game, "简介", GameInfoFragment.class), "羊城杯"));
        View info = GameScreens.tab(game, "简介", GameInfoFragment.class);
        assertTrue(GameScreens.has(info, "天河体育中心篮球馆") && GameScreens.has(info, "雄狮") && GameScreens.has(info, "闪电"));

        // click returns false when no visible view with a click listener shows the text, so the
        // assertTrue fails if the link is missing.
        assertTrue(GameScreens.click(info, "羊城杯"));
        // started() consumes queued intents up to the first one for the given class, so each later
        // check sees only what the following click started.
        assertEquals(LeagueDetailActivity.class.getName(), GameScreens.started(game, LeagueDetailActivity.class).getComponent().getClassName());
        assertTrue(GameScreens.click(info, "天河体育中心篮球馆"));
        assertEquals(StadiumDetailActivity.class.getName(), GameScreens.started(game, StadiumDetailActivity.class).getComponent().getClassName());
        // Only the team named 闪电 is clicked; the other team's link is not exercised here.
        assertTrue(GameScreens.click(info, "闪电"));
        assertEquals(TeamDetailActivity.class.getName(), GameScreens.started(game, TeamDetailActivity.class).getComponent().getClassName());
    }
}
