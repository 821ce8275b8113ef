/*
 * Opens ended game g1 on Wi-Fi with mounted storage, checks which clips its video tab lists, taps
 * one and launches the player to check that it shows the clip's name.
 */
package com.ixreren.arena.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.video.GameVideoListFragment;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.ui.video.vod.VodVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** An ended game's clips, one of which plays. */
public class GameVideoTest extends ArenaServerTest {

    @Test
    public void clipsPlay() {
        // Wi-Fi is marked active before launch, so network checks on the screen see a connected
        // Wi-Fi network.
        GameScreens.wifi();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000 blocks with 900 free and 900 available for the external storage
        // directory, so storage checks see free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 900, 900);
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g1"));
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), GameVideoListFragment.class) != null);
        RecyclerView list = GameScreens.tab(game, "视频", GameVideoListFragment.class).findViewById(R.id.rv_list);
        // page() measures and lays out the list so that its rows are bound before the text search.
        waitUntil(() -> Lists.shows(GameScreens.page(list), "刘洋 底角三分"));
        // The clip 张伟 三分命中 must be absent, so the list holds only the expected clips and not every
        // event.
        assertTrue(Lists.shows(list, "李强 篮下强攻") && !Lists.shows(list, "张伟 三分命中"));

        Lists.row(list, "刘洋 底角三分").performClick();
        // peek leaves the intent queued; started() then consumes it, skipping any other activity
        // started first.
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent play = GameScreens.started(game, VodVideoActivity.class);
        VodVideoActivity vod = launch(VodVideoActivity.class, play);
        waitUntil(() -> shows(vod.findViewById(R.id.vod_name), "刘洋 底角三分"));
    }
}
