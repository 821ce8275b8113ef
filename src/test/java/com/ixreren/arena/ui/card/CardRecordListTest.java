/*
 * Opens every user's records of a card, checks that another player's records are among them, and
 * follows the entrance to the current user's own records. On the first own record, a second praise
 * must leave the count at 1, and deleting the note must keep the record with empty content and no
 * delete button. The list and data helpers reach the inner RecyclerView and the adapter's backing
 * list.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.record.CardRecordActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;

/** Everyone's records of a card, then mine: praise one (once only) and delete a note. */
public class CardRecordListTest extends ArenaServerTest {

    @Test
    public void browsePraiseAndDelete() throws Exception {
        loginAs("13800000001", "篮球小王子");
        CardTemplate template = new CardTemplate();
        template.templateId = 1;
        template.title = "每日投篮100个";
        // The type fields travel with the template in the intent, so the record screens get them
        // from the intent.
        template.firstType = 50;
        template.secondType = 1004;

        // A null detail in check-in mode lists everyone's records for the card.
        CardRecordActivity all = launch(CardRecordActivity.class,
                CardRecordActivity.createIntent(context, null, template, 1, CardRecordActivity.MODE_CHECKIN));
        RecyclerView allList = list(all);
        waitUntil(() -> data(allList).size() >= 3);
        boolean others = false;
        for (Object r : data(allList)) {
            // |= keeps the flag true once any record belongs to the other player.
            others |= "天河飞人".equals(((CardRecord) r).userName);
        }
        assertTrue(others);
        assertEquals(View.VISIBLE, all.findViewById(R.id.my_entrance).getVisibility());
        all.findViewById(R.id.my_entrance).performClick();
        Intent mine = shadowOf(all).getNextStartedActivity();
        // The own-records intent is told apart only by its view_mode extra.
        assertEquals(CardRecordActivity.MODE_MY_CHECKIN, mine.getIntExtra("view_mode", 0));

        CardRecordActivity my = launch(CardRecordActivity.class, mine);
        RecyclerView myList = list(my);
        // Both conditions are needed: the data holds two records, and a row view exists to be
        // read.
        waitUntil(() -> data(myList).size() == 2 && myList.getChildCount() > 0);
        View row = myList.getChildAt(0);
        assertTrue(shows(row, "坚持「每日投篮100个」第2天"));
        assertTrue(shows(row, "本次完成：80"));
        TextView praise = row.findViewById(R.id.tv_praise_num);
        praise.performClick();
        waitUntil(() -> "1".equals(praise.getText().toString()));
        // The second tap is drained and the count stays 1, so a record can be praised once only.
        praise.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", praise.getText().toString());

        row.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) my.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG);
        // The right button of the two-button dialog confirms the delete.
        confirm.getView().findViewById(R.id.dialog_two_button_right_click).performClick();
        // Deleting clears only the note. The record stays first with empty content, its delete
        // button is gone, and its title text is unchanged.
        waitUntil(() -> ((CardRecord) data(myList).get(0)).content.isEmpty()
                && myList.getChildAt(0).findViewById(R.id.btn_delete).getVisibility() == View.GONE);
        assertTrue(shows(myList.getChildAt(0), "坚持「每日投篮100个」第2天"));
    }

    private static RecyclerView list(CardRecordActivity activity) {
        return ((HTRecyclerView) activity.findViewById(R.id.card_record_list)).getRecyclerView();
    }

    /**
     * The adapter is cast to the framework base adapter to read its backing list, which holds the
     * records rather than the row views.
     */
    private static java.util.List<?> data(RecyclerView list) {
        return ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getData();
    }
}
