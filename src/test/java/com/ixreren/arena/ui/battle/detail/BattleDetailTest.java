/*
 * Exercises the battle detail screen opened by id. In the first test, one player signs someone
 * else up through the registration form and the join confirmation counts tickets; a second player
 * with no ticket is sent to buy one. In the second test, an ended battle shows its games list, a
 * share flow and a score ranking. Every screen built by open is kept in opened so closeScreens can
 * tear it down after the test. The helpers wrap three common steps: finding a dialog's view by its
 * class's simple name, clicking and then draining the main looper, and filling an EditText.
 */
package com.ixreren.arena.ui.battle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.order.GoodsDetailActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A battle's detail: sign others up with tickets, run short and buy one; an ended battle's games and ranking. */
public class BattleDetailTest extends ArenaServerTest {

    private final List<ActivityController<BattleDetailActivity>> opened = new ArrayList<>();

    /** Opens a battle as a scanned QR code does; the screens are closed after the test. */
    private BattleDetailActivity open(int battleId) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // when the caller reads them.
        opened.add(Robolectric.buildActivity(BattleDetailActivity.class,
                BattleDetailActivity.newIntentById(context, battleId)).setup());
        // The last element is the controller just added.
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<BattleDetailActivity> c : opened) {
            // Each lifecycle call returns the same controller, so the steps chain in the required
            // order.
            c.pause().stop().destroy();
        }
    }

    /**
     * Logs in through loginAs, then saves a profile with the same phone and alias, so screens that
     * read the stored user see that person.
     */
    private void logIn(String phone, String alias) throws Exception {
        loginAs(phone);
        UserInfo info = new UserInfo();
        info.phone = phone;
        info.alias = alias;
        UserDataManager.saveUserInfo(info);
    }

    /**
     * Waits until the fragment tagged with the dialog class's simple name exists and also has a
     * view. A fragment can be added before its view is created, so checking only for the fragment
     * could return null.
     */
    private static View dialog(BattleDetailActivity a, Class<? extends DialogFragment> type) {
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null
                && a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView() != null);
        // The lookup repeats because the wait's lambda keeps no result.
        return a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView();
    }

    /** A tap, then the main looper runs (a button takes no second tap before that). */
    private static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        // idle runs the tasks already queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    @Test
    public void signUpOthersThenTicketsRunShort() throws Exception {
        // 13800000001 is in battle 1 already and holds 2 tickets for it
        logIn("13800000001", "篮球小王子");
        BattleDetailActivity a = open(1);
        View root = a.getWindow().getDecorView();
        // The signed-up count in the header shows the detail has loaded. It starts at 2 and rises
        // to 3 after the join.
        waitUntil(() -> shows(root, "已报名球员（2人）"));
        assertTrue(shows(root, "(3v3)徐汇周末擂台") && shows(root, "帮他人加入战局"));

        tap(root, R.id.btn_join);
        View form = dialog(a, BattleRegistrationDialog.class);
        View row = ((ViewGroup) form.findViewById(R.id.area_player_list)).getChildAt(0);
        type(row, R.id.et_phone, "13800000009");
        tap(form, R.id.btn_ok);
        // A phone with no name is refused at once with a toast, before anything is sent.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(row, R.id.et_user_name, "路人");
        tap(form, R.id.btn_ok);
        // With a name filled in but an unregistered phone, the refusal arrives later, hence the
        // wait instead of a direct check.
        waitUntil(() -> "以下手机号还没有注册".equals(ShadowToast.getTextOfLatestToast()));

        // a registered phone brings its name; the list goes through and the tickets are counted
        type(row, R.id.et_phone, "13800000002");
        // Typing a registered phone fills the name field by itself. The test waits for that name
        // before submitting.
        waitUntil(() -> "天河飞人".equals(((EditText) row.findViewById(R.id.et_user_name)).getText().toString()));
        tap(form, R.id.btn_ok);
        View confirm = dialog(a, BattleJoinDialog.class);
        // The confirmation shows the figure 2 and a cost of 1 ticket for the single person being
        // added.
        assertTrue(shows(confirm, "2") && shows(confirm, "1张"));
        tap(confirm, R.id.btn_join);
        waitUntil(() -> shows(root, "已报名球员（3人）"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        // 13800000004 has no ticket: joining leads to buying one
        logIn("13800000004", "南山小将");
        BattleDetailActivity b = open(1);
        View bRoot = b.getWindow().getDecorView();
        waitUntil(() -> shows(bRoot, "已报名球员（3人）"));
        assertTrue(!shows(bRoot, "帮他人加入战局") && shows(bRoot, "加入战局"));
        tap(bRoot, R.id.btn_join);
        // The form is sent without edits. Its confirmation shows 0, and joining then opens the
        // goods screen instead of signing up.
        tap(dialog(b, BattleRegistrationDialog.class), R.id.btn_ok);
        View shortConfirm = dialog(b, BattleJoinDialog.class);
        assertTrue(shows(shortConfirm, "0"));
        tap(shortConfirm, R.id.btn_join);
        Intent buy = shadowOf(b).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), buy.getComponent().getClassName());
        // The product is passed as a string extra, not an int.
        assertEquals("1", buy.getStringExtra("product_id"));
    }

    @Test
    public void endedBattleShowsGamesAndRanking() {
        // Battle 3 has ended. The ranking tab title appears once the tabs are built, which is the
        // signal that the pager fragments exist.
        BattleDetailActivity a = open(3);
        waitUntil(() -> shows(a.findViewById(R.id.tab_layout), "上分榜"));
        RecyclerView games = null;
        RecyclerView ranking = null;
        // The games list and the ranking each sit in their own pager fragment, and each fragment's
        // own rv_list is taken.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BattleGameListFragment) {
                games = f.getView().findViewById(R.id.rv_list);
            } else if (f instanceof BattleUserSortListFragment) {
                ranking = f.getView().findViewById(R.id.rv_list);
            }
        }
        // Copied into final locals so the lambdas below can capture them.
        RecyclerView gameList = games;
        RecyclerView rankList = ranking;
        waitUntil(() -> rowTexts(gameList).size() == 2);
        // The first row must list both teams and both scores of the first game.
        assertTrue(rowTexts(gameList).get(0).contains("飞鹰三人组|21|火箭三人组|17"));
        gameList.getChildAt(0).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // shared to WeChat through the share stand-in
        tap(a.getWindow().getDecorView(), R.id.btn_share);
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG) != null);
        // The share panel is a framework dialog found by its common tag, and its share button is
        // tapped inside it.
        tap(a.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG).getView(), R.id.share_wechat);
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // the login row, then the players by score
        waitUntil(() -> String.join("\n", rowTexts(rankList)).contains("浦东老炮"));
        String ranks = String.join("\n", rowTexts(rankList));
        // Order is checked by position in the joined text. The login row comes first, then players
        // by falling score with the change in brackets: 40(+12) before 31(+6) before 12(-4).
        assertTrue(ranks, ranks.indexOf("登录") >= 0 && ranks.indexOf("登录") < ranks.indexOf("天河飞人|40(+12)")
                && ranks.indexOf("天河飞人") < ranks.indexOf("篮球小王子|31(+6)")
                && ranks.indexOf("篮球小王子") < ranks.indexOf("浦东老炮|12(-4)"));
    }
}
