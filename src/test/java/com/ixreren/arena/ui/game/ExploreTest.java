package com.ixreren.arena.ui.game;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.league.Lists;

import org.junit.Test;

public class ExploreTest extends ArenaServerTest {
    @Test
    public void explore() throws Exception {
        loginAs("13800000001");
        for (String id : new String[]{"g1", "g3"}) {
            GameActivity a = launch(GameActivity.class, GameActivity.newIntent(context, id));
            long end = System.currentTimeMillis() + 6000;
            try { waitUntil(() -> System.currentTimeMillis() > end); } catch (Throwable t) { }
            System.out.println("XX " + id + " ALL " + Lists.texts(a.getWindow().getDecorView()));
            System.out.println("XX fav " + a.findViewById(R.id.btn_favorite).isSelected());
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null) {
                    f.getView().measure(android.view.View.MeasureSpec.makeMeasureSpec(720, 1 << 30), android.view.View.MeasureSpec.makeMeasureSpec(4000, 1 << 30));
                    f.getView().layout(0, 0, 720, 4000);
                    try { waitUntil(() -> false); } catch (Throwable t) { }
                    f.getView().measure(android.view.View.MeasureSpec.makeMeasureSpec(720, 1 << 30), android.view.View.MeasureSpec.makeMeasureSpec(4000, 1 << 30));
                    f.getView().layout(0, 0, 720, 4000);
                    System.out.println("XX " + id + " " + f.getClass().getSimpleName() + " " + Lists.texts(f.getView()));
                }
            }
        }
    }
}
