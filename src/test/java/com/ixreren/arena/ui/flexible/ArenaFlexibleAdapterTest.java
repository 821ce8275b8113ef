/*
 * Binds two team rows through ArenaFlexibleAdapter inside a real RecyclerView under Robolectric.
 * It then checks each row's player-count text and taps the second row. The tap must reach the
 * listener with that row's position, and the adapter must map the position back to the very same
 * item.
 */
package com.ixreren.arena.ui.flexible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.team.TeamItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A list of team rows (as the team search result shows them) is bound through ArenaFlexibleAdapter
 * and a tap on a row reaches the screen's OnItemClickListener with that row's position.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaFlexibleAdapterTest {

    /**
     * Fills id, name and player count from the arguments; province and city are the same for every
     * row, so the two rows differ only in what is passed in.
     */
    private static TeamItem teamItem(String id, String name, int players) {
        Team team = new Team();
        team.teamId = id;
        team.teamName = name;
        team.playerCount = players;
        team.proName = "广东";
        team.cityName = "深圳";
        return new TeamItem(team);
    }

    @Test
    public void teamRowsAreBoundAndARowClickReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records each position the listener receives, so the assertions can check both which row
        // was tapped and that exactly one click arrived; an empty list means the tap never reached
        // the listener.
        final List<Integer> clicked = new ArrayList<>();
        List<TeamItem> items = Arrays.asList(teamItem("1", "猛虎队", 12), teamItem("2", "雄狮队", 9));
        ArenaFlexibleAdapter adapter = new ArenaFlexibleAdapter(items, new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position) {
                clicked.add(position);
                return true;
            }
        });
        // A RecyclerView lays out no children until it has a layout manager, so the manager is set
        // before the adapter and before the layout pass.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Exact 1080x1920 measure and layout make the RecyclerView create and bind its row views
        // now, instead of waiting for a frame that never comes in a test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs any work still posted to the main thread before the assertions read the rows.
        ShadowLooper.idleMainLooper();

        // Two children means both items were bound, which only holds if both short rows fit in the
        // 1920-pixel height.
        assertEquals(2, list.getChildCount());
        // The expected text is the count passed to teamItem followed by 人, so 12 becomes "12人".
        assertEquals("12人", ((TextView) list.getChildAt(0).findViewById(R.id.tv_player_count)).getText().toString());
        View second = list.getChildAt(1);
        assertEquals("9人", ((TextView) second.findViewById(R.id.tv_player_count)).getText().toString());

        second.performClick();
        // Positions are zero-based, so tapping the second row must report 1.
        assertEquals(Arrays.asList(1), clicked);
        // assertSame checks identity, not equality: the position must lead back to the exact
        // TeamItem object that was passed in.
        assertSame(items.get(1), adapter.getItem(clicked.get(0)));
    }
}
