/*
 * Exercises HomeActivity in three tests. The first covers tab switching, a statistics tab that
 * sends a logged-out user to login, and the second back press finishing the screen. The second
 * joins a battle by a scanned QR code: the scanner's output is fed from a shared-preferences
 * setting and its result is handed back to Home by hand. The third follows smartcourt deep links,
 * both at launch and through newIntent while Home runs. Started activities are read from
 * Robolectric's queue, and each read consumes one intent.
 */
package com.ixreren.arena.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.tools.barcode.BarCodeScannerActivity;
import com.ixreren.arena.ui.battle.BattleListActivity;
import com.ixreren.arena.ui.battle.detail.BattleDetailActivity;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.arena.ui.challenge_activity.ChallengeActivity;
import com.ixreren.arena.ui.discover.DiscoverFragment;
import com.ixreren.arena.ui.game.GameChannelFragment;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.my.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home tabs and exit, joining a battle by its QR code, the deep links. */
public class HomeActivityTest extends ArenaServerTest {

    /**
     * Hidden fragments stay in the manager, so isVisible is what tells the current tab apart.
     */
    private static boolean shown(HomeActivity home, Class<?> fragment) {
        return home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> fragment.isInstance(f) && f.isVisible());
    }

    /**
     * Returns null when nothing was started, which lets assertNull check that a step caused no
     * navigation.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void fourTabsStatisticsNeedsLoginDoubleBackExits() {
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        // no one logged in: Discover first
        assertTrue(home.findViewById(R.id.btn_home_discover).isSelected());
        // The discover button is checked at once, but its fragment appears only after a wait.
        waitUntil(() -> shown(home, DiscoverFragment.class));

        home.findViewById(R.id.btn_home_match).performClick();
        waitUntil(() -> shown(home, GameChannelFragment.class) && !shown(home, DiscoverFragment.class));
        home.findViewById(R.id.btn_home_statistics).performClick();
        // With no one logged in, the statistics tab starts LoginActivity instead of switching
        // tabs.
        assertEquals(LoginActivity.class.getName(), next(home));
        // The tab selection stays on Match because the statistics tab never opened.
        assertTrue(home.findViewById(R.id.btn_home_match).isSelected());
        // Lets pending main-thread work finish before the next tab click.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.btn_home_my).performClick();
        waitUntil(() -> shown(home, MyFragment.class) && !shown(home, GameChannelFragment.class));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly; the first back press only shows the exit hint.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press right after the first finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    /** Scans (the scanner hands back the setting's text) and returns what Home makes of it. */
    private String scan(HomeActivity home, String text) {
        // commit writes the setting synchronously, so the scanner reads this text when it starts.
        context.getSharedPreferences("lib_zxing", Context.MODE_PRIVATE).edit().putString("scan_text", text).commit();
        home.findViewById(R.id.btn_home_join_match).performClick();
        // joinBattleDialog has no view until it is shown, so the test waits before reaching into
        // it.
        waitUntil(() -> home.joinBattleDialog.getView() != null);
        home.joinBattleDialog.getView().findViewById(R.id.tv_scan).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(BarCodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        BarCodeScannerActivity scanner = launch(BarCodeScannerActivity.class, scan);
        // The scanner finishes itself once it has read the text, and its result is set by then.
        waitUntil(scanner::isFinishing);
        // Delivers the scanner's result to Home as the answer to the scan intent, as the system
        // would on return.
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Joins the class name and the battle_id extra, using -1 when the extra is absent, for
        // example BattleDetailActivity#2; null means nothing was opened.
        return opened == null ? null : opened.getComponent().getClassName() + "#" + opened.getIntExtra("battle_id", -1);
    }

    @Test
    public void joinBattleByScanOrNearby() {
        // The camera permission is granted before launching, so the scanner is not stopped by a
        // permission check.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        // A link on the test server's base URL with path h5/garena/2 must open battle 2.
        assertEquals(BattleDetailActivity.class.getName() + "#2", scan(home, server.baseUrl() + "h5/garena/2?from=qr"));
        // a code that is no battle's
        assertNull(scan(home, "https://example.org/team/7"));
        // A code that is no battle's opens nothing and shows this toast instead.
        assertEquals("该二维码不支持", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.btn_home_join_match).performClick();
        waitUntil(() -> home.joinBattleDialog.getView() != null);
        // The nearby option leaves the scanner out and opens the battle list directly.
        home.joinBattleDialog.getView().findViewById(R.id.tv_browse_nearby).performClick();
        assertEquals(BattleListActivity.class.getName(), next(home));
    }

    @Test
    public void deepLinksOpenCardAndActivity() {
        // setPackage limits the lookup to this app's own activities.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("smartcourt://card/1")).setPackage(context.getPackageName());
        // the system finds Home by its intent filter
        assertEquals(HomeActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Making the intent explicit lets buildActivity start Home with the link's data still
        // attached.
        link.setClassName(context, HomeActivity.class.getName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, link).setup();
        // On setup Home turns the card link into a start of CardDetailActivity.
        Intent card = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), card.getComponent().getClassName());
        CardDetailActivity detail = launch(CardDetailActivity.class, card);
        // The card screen loads its content, and the test waits for the card's title text.
        waitUntil(() -> shows(detail.getWindow().getDecorView(), "每日投篮100个"));

        // while Home runs: an activity link, then a link Home does not know
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smartcourt://activity/5")));
        // newIntent reaches the running Home, which starts ChallengeActivity for an activity link.
        Intent activity = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), activity.getComponent().getClassName());
        // The link's data is passed on, so its last segment keeps the id 5.
        assertEquals("5", activity.getData().getLastPathSegment());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smartcourt://game/1")));
        // A game link is not handled, so nothing is queued and next returns null.
        assertNull(next(controller.get()));
    }
}
