package com.ixreren.arena.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.GameScreens;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.event.GameEventFragment;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.webview.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A tapped push notification reaches Home through the receiver, running or started afresh, and opens its page. */
public class PushMessageHandlerTest extends ArenaServerTest {

    private ActivityController<HomeActivity> home;

    /** The push service's broadcast for a tapped notification; returns the intent it starts Home with. */
    private Intent toHome(String message) {
        context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(context.getPackageName()).putExtra("cn.jpush.android.EXTRA", message));
        ShadowLooper.idleMainLooper();
        Intent toHome = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        return toHome;
    }

    /** A tapped notification while Home runs; returns what Home opens. */
    private Intent tap(String message) {
        home.newIntent(toHome(message));
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void pushOpensGameStatisticsAndWebPage() {
        // the app is closed: the notification starts Home afresh, which opens the game
        HomeActivity fresh = launch(HomeActivity.class, toHome("{\"bizId\":\"gameStart\",\"gameId\":\"g3\"}"));
        Intent g3 = shadowOf(fresh).getNextStartedActivity();
        assertEquals("g3", g3.getStringExtra("game_id"));
        // opened by its id alone, the live game's events page gets the first poll's events
        GameActivity live = launch(GameActivity.class, g3);
        waitUntil(() -> ((TabLayout) live.findViewById(R.id.tabLayout)).getTabCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> GameScreens.has(GameScreens.tab(live, "事件", GameEventFragment.class), "黄涛 两分命中"));

        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(context)).setup();

        Intent game = tap("{\"bizId\":\"gameStart\",\"gameId\":\"g1\"}");
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("g1", game.getStringExtra("game_id"));
        Intent comments = tap("{\"bizId\":\"appendComment\",\"commentBizId\":\"g2\",\"commentType\":3}");
        assertEquals("comment", comments.getStringExtra("page"));

        Intent statistics = tap("{\"bizId\":\"overPush\"}");
        assertEquals(HomeActivity.class.getName(), statistics.getComponent().getClassName());
        assertEquals(R.id.btn_home_statistics, statistics.getIntExtra("checked_ids", 0));

        Intent web = tap("{\"bizId\":\"wechatActivity\",\"contentUrl\":\"" + server.baseUrl() + "h5/activity/5\",\"title\":\"夏季21天挑战\"}");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("h5/activity/5"));

        // a game message without its game opens nothing
        assertNull(tap("{\"bizId\":\"gameStart\"}"));
    }
}
