/*
 * Drives StadiumListActivity against the test server in two cases: location granted with a saved
 * Shanghai fix, and location denied. Before launch, the first case seeds the location preferences,
 * resets LocationMgr's update time and loads the city list into HTSession. The screen first asks
 * to confirm the located city. The test then filters by district through the popup with
 * filterByDistrict and opens a stadium. names reads the adapter's data instead of views, so list
 * checks do not depend on which rows are laid out; list unwraps the RecyclerView inside the
 * HTRecyclerView.
 */
package com.ixreren.arena.ui.stadium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.arena.tools.HTSession;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailActivity;
import com.ixreren.arena.util.LocationMgr;
import com.ixreren.arena.widget.SwitchButton;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Stadiums near me in the located city, then of one district, then one opened. */
public class StadiumListTest extends ArenaServerTest {

    private static RecyclerView list(StadiumListActivity activity) {
        return ((HTRecyclerView) activity.findViewById(R.id.htrecyclerview)).getRecyclerView();
    }

    private static List<String> names(StadiumListActivity activity) {
        List<String> names = new ArrayList<>();
        for (Stadium stadium : ((StadiumListRecyclerViewAdapter) list(activity).getAdapter()).getData()) {
            names.add(stadium.getName());
        }
        return names;
    }

    /** Opens the filter, taps the district with this name and confirms. */
    private void filterByDistrict(StadiumListActivity activity, String district) {
        // The filter popup is not found by id. Its content comes from the latest popup window
        // Robolectric tracked for the application.
        activity.findViewById(R.id.filter_stadium_btn).performClick();
        View content = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        ViewGroup grid = content.findViewById(R.id.container_district);
        // The district grid fills asynchronously, so the test waits for the name before scanning.
        // Every cell for which shows is true gets clicked.
        waitUntil(() -> shows(grid, district));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shows(grid.getChildAt(i), district)) {
                grid.getChildAt(i).performClick();
            }
        }
        content.findViewById(R.id.finsh_filter).performClick();
    }

    @Test
    public void nearMeThenDistrictThenDetail() {
        // Writes the city and coordinates under the baidu_location preferences. commit writes
        // synchronously, so the values exist before the screen reads them.
        context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("city", "上海市")
                .putString("latitude", "31.19").putString("longitude", "121.44").commit();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationMgr.setLastUpdateTime(0);
        // the start of the program has loaded the city list
        BaseDataHelper.getInstance().loadCities(null);
        // The test waits until HTSession holds the city list before launching the screen.
        waitUntil(() -> HTSession.contains(HTSession.cityListKey));

        final StadiumListActivity activity = launch(StadiumListActivity.class, StadiumListActivity.newIntent(context));
        // The screen shows an AlertDialog naming the located city. Confirming it with the positive
        // button loads that city's stadiums.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("上海"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Shanghai's stadiums, nearest first, with their distance
        waitUntil(() -> names(activity).size() == 2);
        // With the saved coordinates, the expected order is the nearest stadium first.
        assertEquals(Arrays.asList("徐汇体育馆", "浦东篮球公园"), names(activity));
        waitUntil(() -> list(activity).findViewHolderForAdapterPosition(0) != null);
        // The first row's text containing "m" shows that a distance is displayed.
        assertTrue(shows(list(activity).findViewHolderForAdapterPosition(0).itemView, "m"));

        filterByDistrict(activity, "浦东新区");
        waitUntil(() -> names(activity).equals(Arrays.asList("浦东篮球公园")));

        // a district without stadiums empties the list
        filterByDistrict(activity, "黄浦区");
        // A district with no stadium must empty the list, not keep the previous rows.
        waitUntil(() -> names(activity).isEmpty());

        filterByDistrict(activity, "全部");
        waitUntil(() -> names(activity).size() == 2);

        // finishing the filter without a change keeps the list as it is
        Stadium shown = ((StadiumListRecyclerViewAdapter) list(activity).getAdapter()).getData().get(0);
        activity.findViewById(R.id.filter_stadium_btn).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.finsh_filter).performClick();
        // Nothing signals that no reload happened, so the test waits one second of wall-clock
        // time. assertSame then proves the adapter still holds the same Stadium object.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertSame(shown, ((StadiumListRecyclerViewAdapter) list(activity).getAdapter()).getData().get(0));
        waitUntil(() -> list(activity).findViewHolderForAdapterPosition(1) != null);
        // A tap on the second row must start StadiumDetailActivity.
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(StadiumDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedLocationStillListsStadiums() {
        LocationMgr.setLastUpdateTime(0);
        final StadiumListActivity activity = launch(StadiumListActivity.class, StadiumListActivity.newIntent(context));
        // The denial is delivered straight to the fragment, found by its tag, with request code 10
        // and two denied results. The list must still fill afterwards.
        StadiumListFragment fragment = (StadiumListFragment) activity.getSupportFragmentManager().findFragmentByTag("StadiumListFragment");
        fragment.onRequestPermissionsResult(10, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitUntil(() -> !names(activity).isEmpty());

        // picking another city resets the filter, the live switch included
        activity.findViewById(R.id.filter_stadium_btn).performClick();
        View content = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        SwitchButton live = content.findViewById(R.id.filter_switch_btn);
        // Turns the live switch on in the popup. Picking the current-city row must turn it off
        // again.
        live.performClick();
        assertTrue(live.isSwithOn());
        content.findViewById(R.id.city_current_parent).performClick();
        assertFalse(live.isSwithOn());
    }
}
