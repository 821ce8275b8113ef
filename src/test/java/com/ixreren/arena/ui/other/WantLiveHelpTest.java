/*
 * Checks that the game tab's want-live button starts WantLiveHelpActivity. The help page must show
 * its title and device text, and its back button must finish it.
 */
package com.ixreren.arena.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The game list's "want live" button opens the help page, whose back button closes it. */
public class WantLiveHelpTest extends ArenaServerTest {

    @Test
    public void gameListOpensLiveHelp() {
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_match).performClick();
        // Idling the main looper after switching tabs lets the match tab's views, including
        // btn_want_live, be created.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.btn_want_live).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(WantLiveHelpActivity.class.getName(), help.getComponent().getClassName());

        WantLiveHelpActivity activity = launch(WantLiveHelpActivity.class, help);
        // android.R.id.content is the root of the activity's own layout, so texts and shows search
        // only the page's content.
        View root = activity.findViewById(android.R.id.content);
        assertTrue(texts(root).toString(), shows(root, "我要直播") && shows(root, "直播设备"));
        activity.findViewById(R.id.btn_back).performClick();
        // The back button finishes the activity directly, so no looper idle or wait is needed
        // before this check.
        assertTrue(activity.isFinishing());
    }
}
