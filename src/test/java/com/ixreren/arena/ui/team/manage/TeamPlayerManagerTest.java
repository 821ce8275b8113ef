/*
 * Drives the manager's player screen for team t1. The players page lists at least three members,
 * and a member row opens PlayerDetailActivity marked for a manager. The invite button shows an
 * HTInviteDialog whose share ends in a success toast. The second pager page holds two join
 * applications; approving one shows a toast and its row then shows the approved state. The row
 * helper lays the list out each call, so it can be polled while data changes.
 */
package com.ixreren.arena.ui.team.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.ui.player.PlayerDetailActivity;
import com.ixreren.arena.ui.team.manage.apply.ApplyListFragment;
import com.ixreren.arena.ui.team.member.TeamMemberListFragment;
import com.ixreren.arena.widget.HTInviteDialog;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The manager's players (each opens for editing) with the invite share, and the join
 * applications, one of which is approved.
 */
public class TeamPlayerManagerTest extends ArenaServerTest {

    private static View page(TeamPlayerManagerActivity activity, Class<? extends Fragment> type) {
        // The view of the fragment of that type that Lists.find returns from the activity's
        // fragment manager.
        return Lists.find(activity.getSupportFragmentManager(), type).getView();
    }

    private static View row(RecyclerView rv, String text) {
        // A 2000-pixel height lets more rows be laid out as children. Laying out on each call
        // makes the children reflect the adapter's current data, and null means no row shows the
        // text.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void playersInviteAndApplications() throws Exception {
        loginAs("13800000001", "篮球小王子");
        Team team = new Team("basketball");
        team.teamId = "t1";
        team.teamName = "徐汇飞鹰";
        final TeamPlayerManagerActivity activity = launch(TeamPlayerManagerActivity.class,
                TeamPlayerManagerActivity.createIntent(context, team));

        final RecyclerView players = page(activity, TeamMemberListFragment.class).findViewById(R.id.rv_list);
        waitUntil(() -> players.getAdapter().getItemCount() >= 3);
        row(players, "李强").performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), edit.getComponent().getClassName());
        // The player page is opened with is_manager set to true.
        assertTrue(edit.getBooleanExtra("is_manager", false));

        page(activity, TeamMemberListFragment.class).findViewById(R.id.btn_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HTInviteDialog invite = null;
        // The loop keeps the last HTInviteDialog found; if none is attached, the click below
        // throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HTInviteDialog) {
                invite = (HTInviteDialog) f;
            }
        }
        invite.getDialog().findViewById(R.id.share_wechat).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Unlike the members list, the applications list sits inside an HTRecyclerView and is
        // unwrapped with getRecyclerView.
        final RecyclerView applies = ((HTRecyclerView) page(activity, ApplyListFragment.class)
                .findViewById(R.id.rv_list)).getRecyclerView();
        waitUntil(() -> applies.getAdapter().getItemCount() == 2);
        row(applies, "南山小将").findViewById(R.id.apply_result).performClick();
        waitUntil(() -> "通过成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again on every check because approval rebinds the list.
        waitUntil(() -> row(applies, "南山小将") != null && shows(row(applies, "南山小将"), "已通过"));
    }
}
