package com.ixreren.arena.ui.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.LocalVideoManager;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.ui.my.video.MyVideoListActivity;
import com.ixreren.arena.ui.my.video.MyVideoListFragment;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** A clip of my videos plays with my other clips beside it; a tap shows its controls; praise, unfavourite and quality. */
public class VodTest extends ArenaServerTest {

    @Test
    public void clipPlaysAndTakesPraiseFavouriteAndQuality() throws Exception {
        // the downloads' singleton would keep the database of an earlier test's application
        ReflectionHelpers.setStaticField(LocalVideoManager.class, "instance", null);
        loginAs("13800000001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 900, 900);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MyVideoListActivity mine = launch(MyVideoListActivity.class, MyVideoListActivity.createIntent(context));
        MyVideoListFragment cloud = Lists.find(mine.getSupportFragmentManager(), MyVideoListFragment.class);
        RecyclerView clips = ((HTRecyclerView) cloud.getView().findViewById(R.id.rv_list)).getRecyclerView();
        waitUntil(() -> Lists.rows(clips).size() > 0);
        Lists.row(clips, "张伟 三分命中").performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        VodVideoActivity vod = launch(VodVideoActivity.class, open);

        // my other clips are offered beside it; praise and favourite go to the server
        ListView related = vod.findViewById(R.id.vod_video_list);
        waitUntil(() -> related.getAdapter().getCount() > 1 && ((TextView) vod.findViewById(R.id.vod_praise)).length() > 0);
        assertTrue(shows(vod.findViewById(R.id.vod_name), "张伟 三分命中"));
        // the strip of clips was filled twice, with the clip alone and then with the others; it keeps one gap
        RecyclerView strip = vod.findViewById(R.id.vod_relative_recycleview);
        assertEquals(1, strip.getItemDecorationCount());
        // a tap on the video hides its controls, the next shows them
        View controls = vod.findViewById(R.id.activity_vod_controller_panel);
        tapVideo(vod);
        assertFalse(controls.isShown());
        tapVideo(vod);
        assertTrue(controls.isShown());
        TextView praise = vod.findViewById(R.id.vod_praise);
        int before = Integer.parseInt(praise.getText().toString());
        praise.performClick();
        waitUntil(() -> praise.isSelected());
        assertEquals(String.valueOf(before + 1), praise.getText().toString());
        // the clip is one of my favourites; a tap takes it out
        waitUntil(() -> vod.findViewById(R.id.portrait_vod_favorite).isSelected());
        vod.findViewById(R.id.vod_favorite).performClick();
        waitUntil(() -> !vod.findViewById(R.id.portrait_vod_favorite).isSelected());

        // the best quality plays first; the lower one is picked from the list
        Button quality = vod.findViewById(R.id.vod_video_change_codestream);
        assertEquals("超清", quality.getText().toString());
        quality.performClick();
        ListView streams = vod.findViewById(R.id.vod_codestream_list);
        streams.performItemClick(null, 1, 1);
        assertEquals("高清", quality.getText().toString());
    }

    /** A finger down and up on the player, the 16:9 strip at the top of the screen. */
    private static void tapVideo(VodVideoActivity vod) {
        long t = SystemClock.uptimeMillis();
        vod.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
        vod.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 60, 0));
        // a next tap within the double-tap timeout after this up would make a double tap, which the player
        // takes for no tap; the clock moves past it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50 + ViewConfiguration.getDoubleTapTimeout()));
    }
}
