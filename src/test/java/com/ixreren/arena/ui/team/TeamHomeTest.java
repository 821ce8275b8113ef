/*
 * Exercises the team home screen: each test logs in, launches TeamHomeActivity and waits for its
 * fragment to show a team before clicking through it. Assertions mostly read which activity was
 * started next, or which popup, dialog or toast appeared. The static helpers share one pattern:
 * look up the current home fragment view afresh each time, because switching teams can replace it.
 * The creation test keeps an ActivityController so the home can be stopped while
 * TeamManageActivity runs and then restarted. This checks that the new team appears on return.
 */
package com.ixreren.arena.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.ui.team.game.TeamGameListActivity;
import com.ixreren.arena.ui.team.manage.TeamManageActivity;
import com.ixreren.arena.ui.team.manage.TeamPlayerManagerActivity;
import com.ixreren.arena.ui.team.member.TeamMemberListActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My team home shows the last viewed team (place, schedule, members, videos), switches to
 * my other team, and opens the team tools; a team created from it shows there on return; without a
 * team it offers to create one.
 */
public class TeamHomeTest extends ArenaServerTest {

    /**
     * Yields the view only while the container holds a TeamHomeFragment, otherwise null, so wait
     * conditions test for null before searching its text.
     */
    private static View home(TeamHomeActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return f instanceof TeamHomeFragment ? f.getView() : null;
    }

    /**
     * Idles the main looper first so a click's posted work, including its startActivity, has run.
     * If nothing was started, getComponent on a null intent throws and the test fails.
     */
    private static String next(TeamHomeActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeSwitchAndTools() throws Exception {
        loginAs("13800000001");
        UserDataManager.saveUserInfo(new UserInfo());
        final TeamHomeActivity activity = launch(TeamHomeActivity.class, TeamHomeActivity.createIntent(context));
        // The team name appearing is the sign that the first team's data has loaded; later lookups
        // rely on it.
        waitUntil(() -> home(activity) != null && shows(home(activity), "徐汇飞鹰"));
        View page = home(activity);
        // The texts of the page are the failure message, so a mismatch shows what was actually on
        // screen.
        assertTrue(texts(page).toString(), shows(page, "上海徐汇区") && shows(page, "视频(5个)"));
        View schedule = page.findViewById(R.id.item_team_game_schedule_view);
        // Both strings are searched only inside the schedule item, so matches elsewhere on the
        // page do not count.
        assertTrue(texts(schedule).toString(), shows(schedule, "4场") && shows(schedule, "火箭"));

        // my other team, where I am a player: its members, its games, and creating a team
        switchTeam(activity);
        waitUntil(() -> home(activity) != null && shows(home(activity), "黄浦猛龙"));
        page = home(activity);
        assertTrue(shows(page, "上海黄浦区"));
        page.findViewById(R.id.btn_team_member).performClick();
        assertEquals(TeamMemberListActivity.class.getName(), next(activity));
        page.findViewById(R.id.title_parent).performClick();
        assertEquals(TeamGameListActivity.class.getName(), next(activity));
        page.findViewById(R.id.btn_manage).performClick();
        // The intent is polled for with waitForNext instead of being read once after idling, as
        // next does.
        assertEquals(TeamManageActivity.class.getName(), waitForNext(activity).getComponent().getClassName());

        // back to the team I manage: its manager menu opens the player manager
        switchTeam(activity);
        waitUntil(() -> home(activity) != null && shows(home(activity), "徐汇飞鹰"));
        // On the team this user manages, the manage button opens a popup rather than starting an
        // activity; the popup's own btn_manage entry starts the player manager.
        home(activity).findViewById(R.id.btn_manage).performClick();
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_manage).performClick();
        assertEquals(TeamPlayerManagerActivity.class.getName(), next(activity));
    }

    /** Picks the one other team in the switch dialog. */
    private static void switchTeam(TeamHomeActivity activity) {
        home(activity).findViewById(R.id.tv_change_team).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        RecyclerView teams = dialog.getDialog().findViewById(R.id.rv_list);
        // Exactly one row is expected, the team not currently shown, so clicking child 0 always
        // switches to the other team.
        assertEquals(1, teams.getAdapter().getItemCount());
        // A RecyclerView creates no children until measured and laid out; without this,
        // getChildAt(0) would be null.
        teams.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        teams.layout(0, 0, 480, 800);
        teams.getChildAt(0).performClick();
    }

    private static Intent waitForNext(TeamHomeActivity activity) {
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final. getNextStartedActivity removes the intent from Robolectric's queue,
        // so it is kept here rather than read a second time.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void failedCreateCheckShowsItsFailureNotTheLimit() throws Exception {
        loginAs("13800000001");
        UserDataManager.saveUserInfo(new UserInfo());
        final TeamHomeActivity activity = launch(TeamHomeActivity.class, TeamHomeActivity.createIntent(context));
        waitUntil(() -> home(activity) != null && shows(home(activity), "徐汇飞鹰"));
        // Replacing the token makes the next server call fail as not logged in.
        UserDataManager.setToken("expired"); // the server no longer knows this login
        home(activity).findViewById(R.id.btn_manage).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.btn_add).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed check, neither an HTBaseDialog nor a started activity may appear: only
        // the login toast.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void teamCreatedFromTheHomeShowsThereOnReturn() throws Exception {
        loginAs("13800000001");
        UserDataManager.saveUserInfo(new UserInfo());
        // A stored location and granted location and storage permissions let TeamManageActivity
        // fill its place field and read the picked logo.
        context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("province", "上海市").putString("city", "上海市").putString("district", "徐汇区").commit();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A controller, unlike launch, keeps hold of the lifecycle so the home can later be
        // paused, stopped, restarted and resumed.
        ActivityController<TeamHomeActivity> controller = Robolectric.buildActivity(TeamHomeActivity.class,
                TeamHomeActivity.createIntent(context)).setup();
        final TeamHomeActivity activity = controller.get();
        waitUntil(() -> home(activity) != null && shows(home(activity), "徐汇飞鹰"));
        home(activity).findViewById(R.id.btn_manage).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.btn_add).performClick();
        // The intent the home sent is reused to launch TeamManageActivity, so the manage screen
        // gets exactly the extras the home chose.
        Intent create = waitForNext(activity);
        controller.pause().stop();

        final TeamManageActivity manage = launch(TeamManageActivity.class, create);
        waitUntil(() -> ((TextView) manage.findViewById(R.id.tv_team_location)).length() > 0);
        ((EditText) manage.findViewById(R.id.tv_team_name)).setText("徐汇新星");
        File logo = new File(context.getCacheDir(), "logo.png");
        // A few bytes written to a cache file stand as the logo that GalleryFinal reports as
        // picked when the gallery button is clicked.
        Files.write(logo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        GalleryFinal.setPickedPhotos(Collections.singletonList(logo.getPath()));
        manage.findViewById(R.id.area_team_logo).performClick();
        // Idling lets the logo click show its bottom dialog before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((DialogFragment) manage.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog")).getDialog()
                .findViewById(R.id.btn_gallery).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        manage.findViewById(R.id.btn_done).performClick();
        waitUntil(manage::isFinishing);

        // Restarting and resuming the home is the return from the create screen; the new team's
        // name must then appear on the home page.
        controller.restart().resume();
        waitUntil(() -> home(activity) != null && shows(home(activity), "徐汇新星"));
    }

    @Test
    public void withoutTeamOffersToCreateOne() throws Exception {
        loginAs("13800000005");
        final TeamHomeActivity activity = launch(TeamHomeActivity.class, TeamHomeActivity.createIntent(context));
        // This login has no team, so the empty-team area shows instead of the home fragment.
        waitUntil(() -> shows(activity.findViewById(R.id.area_empty_team), "你还没有加入球队"));
        activity.findViewById(R.id.btn_create_team).performClick();
        // Read without idling, so the create button starts its activity synchronously on click.
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamManageActivity.class.getName(), create.getComponent().getClassName());
        // The default -1 makes a missing mode extra fail the comparison.
        assertEquals(TeamManageActivity.MODE_CREATE, create.getIntExtra(TeamManageActivity.EXTRA_ACTION_MODE, -1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
