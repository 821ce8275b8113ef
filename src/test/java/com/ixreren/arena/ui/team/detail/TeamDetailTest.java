/*
 * Checks the team detail screen for team t2 and the error path for unknown team t99. The header is
 * read first. Then the ViewPager is moved page by page, waiting until each page's fragment has
 * created its list and filled it. The favourite toggle, the join request with a message and the
 * share dialog are then driven from the activity's buttons. All three lookup helpers scan the
 * fragment manager anew on every call, so they can be used inside waits while pages are still
 * being created.
 */
package com.ixreren.arena.ui.team.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.common.SimpleErrorActivity;
import com.ixreren.arena.ui.team.game.TeamGameListFragment;
import com.ixreren.arena.ui.team.member.TeamMemberListFragment;
import com.ixreren.arena.ui.team.video.TeamVideoListFragment;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.arena.widget.InputDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A team's name, place, record, games, videos and members; favourite it, ask to join it with
 * a message and share it; an unknown team opens the error page.
 */
public class TeamDetailTest extends ArenaServerTest {

    /**
     * Counts rows in the first fragment of the given type that has a view. It returns 0 when none
     * exists yet or its list has no adapter, so waits keep retrying.
     */
    private static int rows(TeamDetailActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rv_list);
                return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            }
        }
        return 0;
    }

    private static String text(TeamDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the type, or null when none is attached.
     */
    private static <T extends Fragment> T find(TeamDetailActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void pagesFavouriteJoinAndShare() throws Exception {
        loginAs("13800000001");
        final TeamDetailActivity activity = launch(TeamDetailActivity.class,
                TeamDetailActivity.newIntentWithTeamId(context, "t2"));
        waitUntil(() -> text(activity, R.id.tv_team_name).equals("浦东火箭(3人)"));
        assertEquals("上海浦东新区", text(activity, R.id.tv_team_location));
        // games: the record row, the team's brief and its two games
        waitUntil(() -> rows(activity, TeamGameListFragment.class) >= 4);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Selecting each page lets its fragment be created and attached before its rows are
        // counted.
        pager.setCurrentItem(1);
        waitUntil(() -> rows(activity, TeamVideoListFragment.class) >= 2);
        pager.setCurrentItem(2);
        waitUntil(() -> rows(activity, TeamMemberListFragment.class) == 3);

        // a favourite of this user: unmark it, then mark it again
        waitUntil(() -> activity.findViewById(R.id.btn_favorite).isSelected());
        activity.findViewById(R.id.btn_favorite).performClick();
        waitUntil(() -> !activity.findViewById(R.id.btn_favorite).isSelected());
        activity.findViewById(R.id.btn_favorite).performClick();
        waitUntil(() -> activity.findViewById(R.id.btn_favorite).isSelected());

        assertEquals("加入球队", text(activity, R.id.tv_apply));
        activity.findViewById(R.id.btn_apply).performClick();
        // Idling lets the apply click show the input dialog before it is searched for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        InputDialogFragment input = find(activity, InputDialogFragment.class);
        ((EditText) input.getView().findViewById(R.id.edit_text)).setText("周末能来");
        input.getView().findViewById(R.id.btn_send).performClick();
        waitUntil(() -> "请求发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the request is sent, the button's label changes from the join text to the waiting
        // text.
        assertEquals("等待确认", text(activity, R.id.tv_apply));

        // Storage is reported as mounted before the share click.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(find(activity, HTShareDialog.class) != null);
    }

    @Test
    public void unknownTeamOpensTheErrorPage() {
        final TeamDetailActivity activity = launch(TeamDetailActivity.class,
                TeamDetailActivity.newIntentWithTeamId(context, "t99"));
        // An unknown id makes the activity finish and start SimpleErrorActivity, read as the next
        // started intent.
        waitUntil(activity::isFinishing);
        assertEquals(SimpleErrorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
