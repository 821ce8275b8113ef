package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.player.GamePlayerListActivity;

import org.junit.Test;

/** The game's player list shows each team's players, one team a tab. */
public class GamePlayerListTest extends ArenaServerTest {

    @Test
    public void bothTeamsPlayers() throws Exception {
        // a user who plays for neither team is offered to bind himself to a player of the ended game
        loginAs("13800000004");
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g1"));
        waitUntil(() -> game.findViewById(R.id.btn_bind).getVisibility() == View.VISIBLE);
        game.findViewById(R.id.btn_bind).performClick();
        GamePlayerListActivity players = launch(GamePlayerListActivity.class, GameScreens.started(game, GamePlayerListActivity.class));
        View screen = players.getWindow().getDecorView();
        waitUntil(() -> GameScreens.has(screen, "张伟"));
        TabLayout tabs = players.findViewById(R.id.tab_layout);
        assertEquals("浦东火箭", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        waitUntil(() -> GameScreens.has(screen, "刘洋") && GameScreens.has(screen, "杨帆"));
    }
}
