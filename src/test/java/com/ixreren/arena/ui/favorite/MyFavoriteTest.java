/*
 * Checks the favourites screen for a user who is logged in. The first test reads the game and team
 * pages, deletes one team in edit mode and opens the screen again to see the deletion kept by the
 * server. The second test removes both favourite leagues through FavoriteSender, outside the list,
 * then refreshes the league list and expects it empty. The list helper finds a page's fragment by
 * class and returns its inner RecyclerView.
 */
package com.ixreren.arena.ui.favorite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;

/** My favourite games and teams; a team taken out stays out. */
public class MyFavoriteTest extends ArenaServerTest {

    /**
     * The fragment must already be attached when this runs, or the lookup fails before any wait.
     */
    private static RecyclerView list(MyFavoriteActivity a, Class<? extends BaseFavoriteFragment> type) {
        return ((HTRecyclerView) Lists.find(a.getSupportFragmentManager(), type).getView()
                .findViewById(R.id.htrecyclerview)).getRecyclerView();
    }

    @Test
    public void favouritesListedAndOneDeleted() throws Exception {
        loginAs("13800000001");
        MyFavoriteActivity a = launch(MyFavoriteActivity.class, MyFavoriteActivity.newIntent(context));
        RecyclerView games = list(a, FavoriteGameFragment.class);
        waitUntil(() -> Lists.rows(games).size() > 0);
        // The row list is given as the failure message, so a miss shows what was listed.
        assertTrue(Lists.rows(games).toString(), Lists.rows(games).containsAll(java.util.List.of("火箭", "雄狮")));

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
        RecyclerView teams = list(a, FavoriteTeamFragment.class);
        waitUntil(() -> Lists.rows(teams).contains("天河雄狮"));
        // Edit is clicked before the row's delete button is used.
        a.findViewById(R.id.edit).performClick();
        Lists.row(teams, "浦东火箭").findViewById(R.id.delete_favorite_item).performClick();
        // A count of 1 means only the team that was not deleted is left.
        waitUntil(() -> teams.getAdapter().getItemCount() == 1);
        assertFalse(Lists.rows(teams).contains("浦东火箭"));

        // a new visit asks the server again: the team stays out, the other stays in
        a.finish();
        MyFavoriteActivity again = launch(MyFavoriteActivity.class, MyFavoriteActivity.newIntent(context));
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(3);
        RecyclerView after = list(again, FavoriteTeamFragment.class);
        waitUntil(() -> Lists.rows(after).contains("天河雄狮"));
        assertFalse(Lists.rows(after).contains("浦东火箭"));
    }

    @Test
    public void leaguesTakenOutElsewhereLeaveTheListOnRefresh() throws Exception {
        loginAs("13800000001");
        MyFavoriteActivity a = launch(MyFavoriteActivity.class, MyFavoriteActivity.newIntent(context));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView leagues = list(a, FavoriteLeagueFragment.class);
        waitUntil(() -> leagues.getAdapter().getItemCount() == 2);

        // both are taken out on another screen, then the list is pulled down
        for (String league : new String[] {"1", "2"}) {
            FavoritePageBean gone = new FavoritePageBean(FavoritePageBean.TYPE_LEAGUE);
            gone.setTargetId(league);
            FavoriteSender.getInstance().removeBizFavorite(this, gone);
            // Each removal finishes before the next starts and before the refresh, so the server
            // has dropped both when the list reloads.
            waitUntil(gone::isRequestSuccess);
        }
        ((HTRecyclerView) Lists.find(a.getSupportFragmentManager(), FavoriteLeagueFragment.class).getView()
                .findViewById(R.id.htrecyclerview)).refresh();
        waitUntil(() -> leagues.getAdapter().getItemCount() == 0);
    }
}
