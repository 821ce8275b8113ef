/*
 * Opens a game in progress from the Match tab on Wi-Fi and checks that the live container is
 * visible. It then moves the main looper forward by one 3 s polling interval and expects the
 * newest event in the events tab, with the header score at 30:9. Finally it expands the player,
 * opens the data board fragment and checks the league and team names on it.
 */
package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.event.GameEventFragment;
import com.ixreren.arena.ui.game.live.LiveVideoFragment;
import com.ixreren.arena.ui.game.paster.fragment.BasketballDataBoardFragment;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.time.Duration;

import org.junit.Test;

/** A game being played, opened from the Match tab, streams live on Wi-Fi; its events arrive by polling; its data board over the picture. */
public class LiveVideoTest extends ArenaServerTest {

    @Test
    public void liveWithDataBoard() {
        GameScreens.wifi();
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_match).performClick();
        waitUntil(() -> Lists.find(home.getSupportFragmentManager(), GameListFragment.class) != null);
        RecyclerView games = ((HTRecyclerView) Lists.find(home.getSupportFragmentManager(), GameListFragment.class).getView()
                .findViewById(R.id.rv_list)).getRecyclerView();
        // The rows are scanned for 猛龙 because the game row is located by its text, not by its
        // position.
        waitUntil(() -> Lists.rows(games).stream().anyMatch(row -> row.contains("猛龙")));
        Lists.row(games, "猛龙").performClick();
        // The game screen is launched from the intent Home queued, so it opens the same game the
        // row stood for.
        GameActivity game = launch(GameActivity.class, GameScreens.started(home, GameActivity.class));
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), LiveVideoFragment.class) != null);
        View live = Lists.find(game.getSupportFragmentManager(), LiveVideoFragment.class).getView();
        assertTrue(game.findViewById(R.id.game_live_container).getVisibility() == View.VISIBLE);

        // the events are polled every 3 s: the first poll brings the newest event, and its score stays the game's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> GameScreens.has(GameScreens.tab(game, "事件", GameEventFragment.class), "黄涛 两分命中"));
        View decor = game.getWindow().getDecorView();
        // The scores are found by view tag, home then guest, and joined as home:guest, so 30 and 9
        // read "30:9".
        assertEquals("30:9", ((TextView) decor.findViewWithTag("homeTeamScore")).getText() + ":"
                + ((TextView) decor.findViewWithTag("guestTeamScore")).getText());

        // The expand click comes before the battle-info click; the board is opened from the
        // expanded player.
        live.findViewById(R.id.live_player_max_expand).performClick();
        live.findViewById(R.id.game_live_title_battle_info).performClick();
        // The fragment is added before its view is created, so both must be non-null before the
        // board is read.
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), BasketballDataBoardFragment.class) != null
                && Lists.find(game.getSupportFragmentManager(), BasketballDataBoardFragment.class).getView() != null);
        // page() lays the board out at 720x6000 so that text below a normal screen height is laid
        // out and found.
        View board = GameScreens.page(Lists.find(game.getSupportFragmentManager(), BasketballDataBoardFragment.class).getView());
        assertTrue(Lists.shows(board, "沪上业余篮球联赛") && Lists.shows(board, "飞鹰") && Lists.shows(board, "猛龙"));
    }
}
