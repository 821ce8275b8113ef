/*
 * Checks the player detail screen for a known player. The header shows name, number, team and rank
 * icon. The statistics reveal the share button, and the games and videos pages fill their lists.
 * The name is edited on the info page and shows in the header, and a gallery avatar is uploaded.
 * Sharing adds a share dialog fragment. A separate test checks that an unknown player id finishes
 * the screen and starts SimpleErrorActivity. The rows helper reads a page's item count from the
 * fragment manager, so waits can poll pages that are not created yet.
 */
package com.ixreren.arena.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.ui.common.SimpleErrorActivity;
import com.ixreren.arena.ui.player.game.PlayerGameListFragment;
import com.ixreren.arena.ui.player.info.PlayerInfoFragment;
import com.ixreren.arena.ui.player.video.PlayerVideoListFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A player's header, statistics, games and videos; the manager changes the avatar and
 * shares the player; an unknown player opens the error page.
 */
public class PlayerDetailTest extends ArenaServerTest {

    /**
     * Returns the item count of rv_list in the first fragment of the given type that has a view.
     * It returns 0 when no such fragment exists yet or the list has no adapter, so a wait on it
     * keeps polling instead of throwing.
     */
    private static int rows(PlayerDetailActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rv_list);
                return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            }
        }
        return 0;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void headerPagesAvatarAndShare() throws Exception {
        loginAs("13800000001");
        Player player = new Player();
        player.playerId = "p1";
        final PlayerDetailActivity activity = launch(PlayerDetailActivity.class,
                PlayerDetailActivity.createIntent(context, player, "t1", true, true));
        // The header name is awaited first, because the other header fields come from the same
        // server reply.
        waitUntil(() -> text(activity.mTvPlayerName).equals("张伟"));
        assertEquals("7号", text(activity.mTvPlayerNumber));
        assertEquals("徐汇飞鹰", text(activity.mTvPlayerTeamName));
        // level 3 shows its icon
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_rank_level).getVisibility());

        // statistics: the games played, and with them the share button
        waitUntil(() -> activity.findViewById(R.id.btn_share).getVisibility() == View.VISIBLE);
        // parseInt throws if total_count is not a plain number, so this also checks the field's
        // format.
        assertTrue(Integer.parseInt(text((TextView) activity.findViewById(R.id.total_count))) > 0);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // Each page is made current before its rows are awaited, so its fragment exists by the
        // time rows looks for it.
        waitUntil(() -> rows(activity, PlayerGameListFragment.class) > 1);
        pager.setCurrentItem(2);
        waitUntil(() -> rows(activity, PlayerVideoListFragment.class) > 1);

        // the info page: a new name, confirmed with Enter, is saved and shown in the header
        pager.setCurrentItem(3);
        // findFirst().get() throws if no PlayerInfoFragment is among the fragments, so position 3
        // must have created it.
        EditText name = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlayerInfoFragment).findFirst().get().getView().findViewById(R.id.tv_player_name);
        assertEquals("张伟", name.getText().toString());
        name.setText("张大伟");
        // A key-up of Enter is dispatched to the name field; the header's new name is awaited
        // below.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> text(activity.mTvPlayerName).equals("张大伟"));

        // a new avatar from the gallery is uploaded and saved
        File photo = File.createTempFile("avatar", ".png");
        // The decoded bytes of the embedded Base64 string go to a temp .png whose path
        // GalleryFinal returns as the picked photo.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        GalleryFinal.setPickedPhotos(Collections.singletonList(photo.getPath()));
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.iv_player_avatar).performClick();
        // Advancing the main looper by 300 ms lets the chooser fragment tagged base_bottom_dialog
        // be added before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        chooser.getDialog().findViewById(R.id.btn_gallery).performClick();
        // The new avatar counts as saved once the activity's player logoUrl contains /files/.
        waitUntil(() -> activity.player.logoUrl.contains("/files/"));

        activity.findViewById(R.id.btn_share).performClick();
        // The share dialog is added as a fragment when the looper runs, so the looper is idled
        // before the fragments are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.ixreren.arena.widget.HTShareDialog));
    }

    @Test
    public void unknownPlayerOpensTheErrorPage() {
        final PlayerDetailActivity activity = launch(PlayerDetailActivity.class,
                PlayerDetailActivity.createIntentById(context, "p99", "t1"));
        // The player id p99 is unknown to the server, so the activity must finish and start the
        // error page.
        waitUntil(activity::isFinishing);
        assertEquals(SimpleErrorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
