/*
 * Drives the battle list end to end. A stored location whose city is empty makes the first fix
 * fail. A city and coordinates are then stored, and the failure text is tapped to retry. The rows
 * that load are checked for order, distance and stadium, and the first row is opened. The find
 * helper does the visible-text lookups: the test uses it to wait for the failure message and to
 * locate that message again as the retry target.
 */
package com.ixreren.arena.ui.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Battle;
import com.ixreren.arena.ui.battle.detail.BattleDetailActivity;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** Nearby battles, nearest first, after a failed location fix is retried. */
public class BattleListTest extends ArenaServerTest {

    /**
     * Searches depth-first from v in child index order and returns the first shown TextView whose
     * text contains the string, so an earlier match in the tree wins. It returns null when nothing
     * below v matches. isShown is false when the view or any ancestor is hidden, so text in hidden
     * branches never matches.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nearbyBattlesAfterRetriedLocation() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // a fix without a city does not count
        context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("city", "").commit();
        // The permissions are granted and the empty city is stored before launch, so the screen's
        // first location attempt already sees them.
        BattleListActivity activity = launch(BattleListActivity.class, BattleListActivity.createIntent(context));
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> find(root, "定位失败") != null);
        // the failed attempt's location client is stopped two seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The full fix is stored only after the failed attempt has settled, so the retry is the
        // attempt that reads it.
        context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("city", "上海市")
                .putString("latitude", "31.19").putString("longitude", "121.44").commit();
        // The failure message itself is the retry target. find runs again because the lookup
        // inside the earlier lambda kept no result.
        find(root, "定位失败").performClick();
        RecyclerView list = ((HTRecyclerView) activity.findViewById(R.id.rv_list)).getRecyclerView();
        // Rows are read only once exactly three are present, so the index checks below cannot run
        // on a half-filled list.
        waitUntil(() -> rowTexts(list).size() == 3);
        // nearest first, each with its distance and stadium
        List<String> rows = rowTexts(list);
        // The row text is passed as the assertion message so a failure prints the row. The nearest
        // row gives its distance in metres, and the last row's check expects kilometres.
        assertTrue(rows.get(0), rows.get(0).contains("(3v3)徐汇周末擂台") && rows.get(0).contains("828m")
                && rows.get(0).contains("徐汇体育馆"));
        assertTrue(rows.get(1).contains("浦东春季擂台"));
        assertTrue(rows.get(2), rows.get(2).contains("天河夜场擂台") && rows.get(2).contains("km"));

        // Clicking a row must start the detail screen and pass the battle as the mBattle
        // parcelable with a non-empty address.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BattleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((Battle) next.getParcelableExtra("mBattle")).getAddress().length() > 0);
    }
}
