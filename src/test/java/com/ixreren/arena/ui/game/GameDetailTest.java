/*
 * Logs in, opens game g1 and waits for its header to load, then checks the team names and scores.
 * It turns the favourite on and confirms that a second launch of the same game also shows it
 * selected. Finally it shares to WeChat through the share dialog, waiting for the success toast
 * and for the dialog's removal.
 */
package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.widget.HTShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A game's page shows both teams and the score; favourite and share. */
public class GameDetailTest extends ArenaServerTest {

    @Test
    public void headerFavouriteAndShare() throws Exception {
        loginAs("13800000002");
        // External storage is reported as mounted before the screen starts, so anything that
        // checks it during this test sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g1"));
        View screen = game.getWindow().getDecorView();
        // The team names and score are asserted only after both the score and the replay label
        // appear, since the page fills in asynchronously.
        waitUntil(() -> GameScreens.has(screen, "29") && GameScreens.has(screen, "全场回放"));
        assertTrue(GameScreens.has(screen, "飞鹰") && GameScreens.has(screen, "火箭") && GameScreens.has(screen, "12"));

        View favourite = game.findViewById(R.id.btn_favorite);
        assertFalse(favourite.isSelected());
        favourite.performClick();
        // The selected state changes after the favourite request completes, so the test waits for
        // it rather than asserting at once.
        waitUntil(favourite::isSelected);
        // a second visit finds the game among the favourites
        GameActivity again = launch(GameActivity.class, GameActivity.newIntent(context, "g1"));
        // A fresh GameActivity must show the favourite selected, so the state has to come from a
        // reload and not from the first screen's button.
        waitUntil(() -> again.findViewById(R.id.btn_favorite).isSelected());

        game.findViewById(R.id.btn_share).performClick();
        // The dialog is added to the fragment manager after the click, so the test polls for it
        // before looking it up.
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), HTShareDialog.class) != null);
        HTShareDialog share = Lists.find(game.getSupportFragmentManager(), HTShareDialog.class);
        share.getView().findViewById(R.id.share_wechat).performClick();
        // Both conditions are needed: the toast alone would not show that the dialog closed itself
        // after sharing.
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()) && !share.isAdded());
    }
}
