/*
 * Exercises the city picker as the stadium list opens it. The open helper stores a located city in
 * preferences, grants location, launches and waits for the located entry. A tap helper sends a
 * real down and up pair to a row. The first test checks the list and index order and the results
 * for tapping the selected city and another city. The second test builds the activity through a
 * controller, answers the permission request with denials and checks that resuming the page asks
 * nothing more.
 */
package com.ixreren.arena.ui.city;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.IndexHTRecycleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The city picker lists the located, hot and all cities and returns the city tapped; a denied
 * location is not asked for again when the page resumes.
 */
public class CityListTest extends ArenaServerTest {

    private CityListActivity open() {
        ((Application) context).getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("city", "上海市").commit();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // as StadiumListFragment.openCityList opens it: Guangzhou selected, no located city known
        final CityListActivity activity = launch(CityListActivity.class,
                CityListActivity.newIntent(context, 440100, -1, "", false));
        // The located city is the entry this helper adds, so its name showing up means the list
        // has been built with it.
        waitUntil(() -> names(activity).contains("上海市"));
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return ((IndexHTRecycleView) activity.findViewById(R.id.list)).getRecyclerView();
    }

    private static List<String> names(Activity activity) {
        CityListAdapter adapter = (CityListAdapter) list(activity).getAdapter();
        List<String> names = new ArrayList<>();
        // While no adapter is set, the adapter check yields an empty list, so waitUntil can poll
        // names before the list is ready.
        for (int i = 0; adapter != null && i < adapter.getDataCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    /**
     * Scrolls the row into view, waits for its holder, then sends a touch down and up at the row's
     * center to the RecyclerView, so the tap goes through the list's own touch handling.
     */
    private static void tap(Activity activity, int position) {
        RecyclerView rv = list(activity);
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void locatedHotAndAllCitiesThenPickOne() {
        CityListActivity activity = open();
        // The located city comes first, then two hot cities, then the three cities under their
        // initials, which is why two cities appear twice.
        assertEquals(Arrays.asList("上海市", "广州", "上海", "广州", "上海", "深圳"), names(activity));
        // the index bar: located, hot, then the initials
        assertArrayEquals(new Object[]{"#", "*", "G", "S"}, ((CityListAdapter) list(activity).getAdapter()).getSections());

        // tapping the city already selected closes the page without a result
        tap(activity, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());

        // The first activity has finished, so a new one is opened for the second pick.
        activity = open();
        // Position 5 is the last city under S. It is not the selected one, so the result is OK and
        // carries its id and name.
        tap(activity, 5);
        shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(440300, shadow.getResultIntent().getLongExtra(CityListFragment.RESULT_SELECTED_CITY_ID, -1));
        assertEquals("深圳", shadow.getResultIntent().getStringExtra(CityListFragment.RESULT_SELECTED_CITY_NAME));
    }

    @Test
    public void deniedLocationIsNotAskedForAgainOnResume() {
        ActivityController<CityListActivity> controller = Robolectric.buildActivity(CityListActivity.class,
                CityListActivity.newIntent(context, 440100, -1, "", false)).setup();
        CityListActivity activity = controller.get();
        waitUntil(() -> names(activity).contains("深圳"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        // the system dialog pauses the page, the user denies, the page resumes
        controller.pause();
        // The result is delivered directly with two denials, one for each location permission
        // asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        controller.resume();
        waitUntil(() -> names(activity).contains("深圳"));
        // assertSame holds only if no newer request was recorded during the resume.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
