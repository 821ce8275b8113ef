/*
 * Switches the home screen to the discover tab and checks what it loads while nobody is logged in.
 * The tab shows at least five hot templates including two known titles, a check-in count, a
 * visible banner, and the login prompt in place of the user's own cards. The stadium shortcut
 * opens the stadium list, and the create shortcut goes to login. The helpers read template titles
 * from the adapter, find a banner anywhere in the view tree and take the next started activity.
 */
package com.ixreren.arena.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.stadium.StadiumListActivity;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The discover tab shows banners, the hot card templates, the check-in count and its shortcuts. */
public class DiscoverTest extends ArenaServerTest {

    private static List<String> titles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        HTRecyclerView list = home.findViewById(R.id.recycle_view);
        // The null checks let titles be polled before the tab's list or adapter exists; until then
        // it returns an empty list.
        if (list != null && list.getRecyclerView().getAdapter() != null) {
            for (CardTemplate t : ((CardTemplateAdapter) list.getRecyclerView().getAdapter()).getData()) {
                titles.add(t.title);
            }
        }
        return titles;
    }

    private static String started(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when nothing has been started; each call takes one intent from the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Searches depth-first and returns the first ConvenientBanner found, or null if the tree has
     * none.
     */
    private static ConvenientBanner banner(View v) {
        if (v instanceof ConvenientBanner) {
            return (ConvenientBanner) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ConvenientBanner found = banner(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hotTemplatesBannersAndShortcuts() {
        final HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(context));
        home.findViewById(R.id.btn_home_discover).performClick();
        waitUntil(() -> titles(home).size() >= 5);
        assertTrue(titles(home).contains("每日投篮100个"));
        assertTrue(titles(home).contains("夏季21天挑战"));

        // The root view of to_stadium is the whole window, so the text and banner searches cover
        // everything on screen.
        View header = home.findViewById(R.id.to_stadium).getRootView();
        waitUntil(() -> shows(header, "人已打卡") && banner(header) != null);
        assertEquals(View.VISIBLE, banner(header).getVisibility());
        // nobody logged in: the own-card grid asks to log in
        assertEquals(View.VISIBLE, home.findViewById(R.id.un_loginin_parent).getVisibility());

        // Each call takes one intent, so the loop ends once the queue is empty, and the asserts
        // below see only the intents their clicks start.
        while (started(home) != null) {
            // drop what the home screen started by itself
        }
        home.findViewById(R.id.to_stadium).performClick();
        assertEquals(StadiumListActivity.class.getName(), started(home));
        // creating a card needs a login first
        home.findViewById(R.id.to_create_card_template).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
    }
}
