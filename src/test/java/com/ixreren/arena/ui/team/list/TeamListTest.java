/*
 * Drives the team list's city filter. The list loads five teams. Picking a city in the filter
 * popup narrows it to that city's single team, and picking the nationwide entry restores all five.
 * Rows are located by their shown text; a city is picked by a tap dispatched to the popup's list.
 * Tapping a team row then starts TeamDetailActivity.
 */
package com.ixreren.arena.ui.team.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.framework.widget.IndexHTRecycleView;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The team list, narrowed to one city through the city filter, opens a team. */
public class TeamListTest extends ArenaServerTest {

    /**
     * Names come from the adapter's data, not its views, so the count does not depend on layout.
     * Each item is cast to Team.
     */
    private static List<String> teamNames(Activity activity) {
        RecyclerView rv = ((HTRecyclerView) activity.findViewById(R.id.htrecyclerview)).getRecyclerView();
        List<String> names = new ArrayList<>();
        for (Object team : ((BaseRecyclerViewAdapter<?>) rv.getAdapter()).getData()) {
            names.add(((com.ixreren.arena.data.model.Team) team).teamName);
        }
        return names;
    }

    /** Picks the city with this name in the filter popup's list. */
    private void pickCity(Activity activity, String name) {
        activity.findViewById(R.id.filter_team_btn).performClick();
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        RecyclerView rv = ((IndexHTRecycleView) popup.getContentView().findViewById(R.id.list)).getRecyclerView();
        // The city list fills asynchronously, so layout waits for at least one item.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Measuring and laying out the popup content gives the rows positions. Only rows within
        // these 800 pixels exist as children, so a city further down is not found and the
        // AssertionError below is thrown.
        popup.getContentView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        popup.getContentView().layout(0, 0, 480, 800);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (shows(row, name)) {
                // The tap point is the row's centre in the RecyclerView's coordinates, e.g. a row
                // at y 120 with height 60 gives y 150.
                float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                // A down, then an up at the same point 50 ms later, forms a tap delivered to the
                // RecyclerView itself rather than a click on the row view.
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no city " + name);
    }

    @Test
    public void teamsByCityThenOpenOne() {
        final TeamListActivity activity = launch(TeamListActivity.class, TeamListActivity.createIntent(context));
        waitUntil(() -> teamNames(activity).size() == 5);

        pickCity(activity, "广州");
        waitUntil(() -> teamNames(activity).size() == 1);
        assertEquals(Arrays.asList("天河雄狮"), teamNames(activity));

        // back to the whole country
        pickCity(activity, "全国");
        // Picking the nationwide entry must bring back the full list of five.
        waitUntil(() -> teamNames(activity).size() == 5);

        RecyclerView rv = ((HTRecyclerView) activity.findViewById(R.id.htrecyclerview)).getRecyclerView();
        Lists.row(rv, "徐汇飞鹰").performClick();
        assertEquals(TeamDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
