/*
 * Opens a team's member, game and video lists as standalone activities and waits for expected row
 * text in each. With its last flag false the members page hides the invite button; with it true a
 * manager's click shows an HTInviteDialog. The game list has two pager pages, reached by position
 * in the fragment manager. An empty team id makes the game list finish at once.
 */
package com.ixreren.arena.ui.team.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.team.game.TeamGameListActivity;
import com.ixreren.arena.ui.team.game.TeamGameListFragment;
import com.ixreren.arena.ui.team.video.TeamVideoListActivity;
import com.ixreren.arena.widget.HTInviteDialog;

import java.util.List;

import org.junit.Test;

/**
 * A team's members, games (unfinished and finished) and videos as pages of their own; a
 * manager invites from the members page opened by team id; the games page without a team closes.
 */
public class TeamPagesTest extends ArenaServerTest {

    private static RecyclerView games(TeamGameListActivity activity, int page) {
        // The page is taken by its position in the fragment manager's list, so this relies on that
        // order matching the pager. It is null until the fragment's view exists.
        Fragment f = activity.getSupportFragmentManager().getFragments().get(page);
        return f.getView() == null ? null : f.getView().findViewById(R.id.rv_list);
    }

    @Test
    public void membersGamesAndVideos() throws Exception {
        loginAs("13800000001");
        final TeamMemberListActivity members = launch(TeamMemberListActivity.class,
                TeamMemberListActivity.newIntent(context, "t1", true, false));
        assertEquals("球队成员", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView memberList = members.findViewById(R.id.rv_list);
        waitUntil(() -> rowTexts(memberList).toString().contains("王磊"));
        assertTrue(rowTexts(memberList).toString().contains("7号"));
        assertEquals(View.GONE, members.findViewById(R.id.btn_invite).getVisibility());

        final TeamGameListActivity games = launch(TeamGameListActivity.class,
                TeamGameListActivity.newIntent(context, "t1", true));
        waitUntil(() -> games(games, 0) != null && rowTexts(games(games, 0)).toString().contains("猛龙"));
        ((ViewPager) games.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitUntil(() -> games(games, 1) != null && rowTexts(games(games, 1)).toString().contains("雄狮"));
        assertTrue(games.getSupportFragmentManager().getFragments().get(1) instanceof TeamGameListFragment);

        final TeamVideoListActivity videos = launch(TeamVideoListActivity.class,
                TeamVideoListActivity.createIntent(context, "t1"));
        final RecyclerView videoList = videos.findViewById(R.id.rv_list);
        waitUntil(() -> rowTexts(videoList).toString().contains("张伟 快攻上篮"));
    }

    @Test
    public void managerInvitesFromMembersOpenedByTeamId() throws Exception {
        loginAs("13800000001", "篮球小王子");
        final TeamMemberListActivity members = launch(TeamMemberListActivity.class,
                TeamMemberListActivity.newIntent(context, "t1", true, true));
        final RecyclerView memberList = members.findViewById(R.id.rv_list);
        waitUntil(() -> rowTexts(memberList).toString().contains("王磊"));
        members.findViewById(R.id.btn_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean invite = false;
        for (Fragment f : members.getSupportFragmentManager().getFragments()) {
            invite |= f instanceof HTInviteDialog;
        }
        assertTrue(invite);
    }

    @Test
    public void gamesPageWithoutTeamCloses() {
        // With an empty team id the activity is already finishing right after launch.
        TeamGameListActivity games = launch(TeamGameListActivity.class, TeamGameListActivity.newIntent(context, "", true));
        assertTrue(games.isFinishing());
    }
}
