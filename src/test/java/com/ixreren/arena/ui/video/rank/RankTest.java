/*
 * Puts the device on a connected Wi-Fi network, opens home, goes to the match page and then to its
 * video tab. It then waits for RankFragment's list to show rows. The first three laid-out rows are
 * checked for their rank label and title, and one title must not appear anywhere in the list. A
 * click on the second row must request VodVideoActivity.
 */
package com.ixreren.arena.ui.video.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.ui.video.vod.VodVideoActivity;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The Match tab's video page ranks the week's clips by views; a clip opens the player. */
public class RankTest extends ArenaServerTest {

    /**
     * Depends on the server's data for the week's clips and their view counts.
     */
    @Test
    public void mostViewedClipsFirstAndOpenInThePlayer() {
        // on Wi-Fi a clip opens at once
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_match).performClick();
        // The video tab exists only once the match page has been built, so it is polled before it
        // is clicked.
        waitUntil(() -> home.findViewById(R.id.btn_tab_video) != null);
        home.findViewById(R.id.btn_tab_video).performClick();
        RankFragment page = Lists.find(home.getSupportFragmentManager(), RankFragment.class);
        // HTRecyclerView wraps the RecyclerView that actually holds the rows.
        RecyclerView list = ((HTRecyclerView) page.getView().findViewById(R.id.htrecyclerview)).getRecyclerView();
        waitUntil(() -> Lists.rows(list).size() > 0);

        // 642 views before 410 before 356; a full-game playback is no clip and stays out
        Lists.rows(list);
        // getChildAt counts laid-out children. These match rank positions only while the list sits
        // at its top, as it does right after loading.
        assertTrue(shows(list.getChildAt(0), "01") && shows(list.getChildAt(0), "赵鹏 绝杀"));
        assertTrue(shows(list.getChildAt(1), "02") && shows(list.getChildAt(1), "周斌 暴扣"));
        assertTrue(shows(list.getChildAt(2), "03") && shows(list.getChildAt(2), "张伟 三分命中"));
        // This check runs over the whole list, not over a single row.
        assertFalse(shows(list, "全场回放"));

        // The click goes to the row's video_rank_item_root view.
        list.getChildAt(1).findViewById(R.id.video_rank_item_root).performClick();
        // The started intent is only recorded, so this checks which screen was asked for.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VodVideoActivity.class.getName(), next.getComponent().getClassName());
    }
}
