/*
 * Searches the card templates three times through the search box. The first keyword's first hit is
 * checked, the second keyword with no hits offers to create a card by that name, and the third
 * keyword's first hit is opened. The adapter is read once and reused, so each search's results
 * appear in the same adapter.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.arena.ui.card.search_template.CardTemplateSearchActivity;
import com.ixreren.arena.ui.discover.CardTemplateAdapter;

import org.junit.Test;

/** Search the card templates by keyword, open a hit; a keyword without hits offers to create it. */
public class CardTemplateSearchTest extends ArenaServerTest {

    @Test
    public void searchShowsHitsAndOpensDetail() {
        CardTemplateSearchActivity activity = launch(CardTemplateSearchActivity.class, CardTemplateSearchActivity.newIntent(context));
        RecyclerView list = activity.findViewById(R.id.rv_search_result);
        final CardTemplateAdapter adapter = (CardTemplateAdapter) list.getAdapter();

        search(activity, "打卡");
        waitUntil(() -> adapter.getData().size() > 0);
        // Hits are in the adapter's order, and the first one for this keyword is checked by title.
        assertEquals("晨练打卡", adapter.getData().get(0).title);

        search(activity, "排球");
        waitUntil(() -> adapter.getData().isEmpty());
        // With no hits, the list is empty and the screen offers to create a card named after the
        // keyword.
        assertTrue(shows(activity.getWindow().getDecorView(), "立即创建卡片「排球」"));

        search(activity, "投篮");
        waitUntil(() -> adapter.getData().size() > 0);
        // The list is measured and laid out by hand at 1080 x 1920 so a child view exists to be
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), next.getComponent().getClassName());
        // The hit is passed to the detail screen as the template parcelable.
        assertEquals("每日投篮100个", ((CardTemplate) next.getParcelableExtra("template")).title);
    }

    private static void search(CardTemplateSearchActivity activity, String keyword) {
        EditText input = activity.findViewById(R.id.search_input);
        input.setText(keyword);
        // The keyword is submitted with a single Enter key-up event, with no key-down before it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
