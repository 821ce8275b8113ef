/*
 * Follows a card's rank area into the rank list screen and checks the title and first row. It then
 * launches the same screen with a bare intent to see an empty board. The intent the detail screen
 * started is relaunched as it is, so every extra it carries reaches the rank screen.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;

/** The rank list a card's detail hands over; without a name or ranks it shows an empty board. */
public class CardRankListTest extends ArenaServerTest {

    @Test
    public void ranksFromCardDetail() throws Exception {
        loginAs("13800000001", "篮球小王子");
        CardTemplate template = new CardTemplate();
        template.templateId = 1;
        CardDetailActivity detail = launch(CardDetailActivity.class, CardDetailActivity.createIntent(context, template));
        final ViewGroup rankArea = detail.findViewById(R.id.area_card_rank);
        // The rank area has children only after the detail has loaded, and clicking its first
        // child opens the rank list.
        waitUntil(() -> rankArea.getChildCount() > 0);
        rankArea.getChildAt(0).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CardRankListActivity.class.getName(), intent.getComponent().getClassName());

        CardRankListActivity ranks = launch(CardRankListActivity.class, intent);
        // The title puts the card's name in corner brackets before 排行榜.
        assertTrue(shows(ranks.findViewById(R.id.tv_title), "「每日投篮100个」排行榜"));
        RecyclerView list = ((HTRecyclerView) ranks.findViewById(R.id.card_rank_list)).getRecyclerView();
        // The adapter already holds at least two items here, but the row views exist only after
        // the wait below.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        waitUntil(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertTrue(shows(first, "篮球小王子"));
        assertTrue(shows(first, "2天"));
        // The first row shows the user, a 2-day streak and the rank as two digits, 01.
        assertTrue(shows(first, "01"));

        // With no extras, the title is just 排行榜 and the adapter holds no items.
        CardRankListActivity empty = launch(CardRankListActivity.class, new Intent(context, CardRankListActivity.class));
        assertTrue(shows(empty.findViewById(R.id.tv_title), "排行榜"));
        assertEquals(0, ((HTRecyclerView) empty.findViewById(R.id.card_rank_list)).getRecyclerView().getAdapter().getItemCount());
    }
}
