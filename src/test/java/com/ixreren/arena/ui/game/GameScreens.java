package com.ixreren.arena.ui.game;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.league.Lists;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/** The game screen's tabs as a user picks them, and a finger on what shows a text. */
public final class GameScreens {

    static void wifi() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** Picks the tab with this title and returns its page, laid out at full length. */
    public static View tab(GameActivity game, String title, Class<? extends Fragment> type) {
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        return page(Lists.find(game.getSupportFragmentManager(), type).getView());
    }

    static View page(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 6000);
        return v;
    }

    public static boolean has(View v, String text) {
        return Lists.shows(page(v), text);
    }

    /** The intent of the next started activity of that class, skipping others (a login page, say). */
    static android.content.Intent started(android.app.Activity from, Class<?> type) {
        for (android.content.Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Clicks the innermost view that shows the text and takes clicks. */
    static boolean click(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !Lists.shows(v, text)) {
            return false;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return v.hasOnClickListeners() && v.performClick();
    }
}
