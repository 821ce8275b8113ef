/*
 * Covers the main button of the card detail screen for three kinds of card. On a quick card, one
 * tap joins and a second marks the day, after which the share page opens. On a count card, marking
 * asks for a number and then opens the record input with a mark id. On a game card not yet joined,
 * the button reads 记录 and its dialog leads to the same record input. Each step is told apart by
 * the button's label, read from the same view.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.arena.ui.card.share.CardShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A card's detail; join a quick card and mark it (then its share page opens); join and mark a count card; record a game. */
public class CardDetailTest extends ArenaServerTest {

    @Test
    public void joinAndMarkQuickCardThenCountCard() throws Exception {
        loginAs("13800000004", "南山小将");

        // Template 4 is a quick card. Its label 参加 means this user has not joined it yet.
        CardDetailActivity quick = open(4);
        final TextView join = quick.findViewById(R.id.btn_card_join);
        waitUntil(() -> "参加".equals(join.getText().toString()));
        // Nobody has marked this card today before this user.
        assertTrue(shows(root(quick), "今天暂无人打卡"));
        join.performClick();
        // Joining turns the label into 打卡, so the second tap marks the day.
        waitUntil(() -> "打卡".equals(join.getText().toString()));
        join.performClick();
        // The test waits for both the streak text and the started share activity. peek leaves the
        // intent queued for the check below.
        waitUntil(() -> shows(root(quick), "我已经坚持了1天") && shadowOf(quick).peekNextStartedActivity() != null);
        assertEquals(View.VISIBLE, quick.findViewById(R.id.img_card_marked).getVisibility());
        assertTrue(shows(root(quick), "今日1人打卡"));
        assertEquals(CardShareActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());

        // Template 1 is a count card, already joined by two other players.
        CardDetailActivity count = open(1);
        final TextView mark = count.findViewById(R.id.btn_card_join);
        waitUntil(() -> "参加".equals(mark.getText().toString()));
        assertTrue(shows(root(count), "2人参加"));
        assertTrue(shows(root(count), "天河飞人"));
        assertTrue(shows(root(count), "篮球小王子"));
        mark.performClick();
        waitUntil(() -> "打卡".equals(mark.getText().toString()));
        mark.performClick();
        // Draining the main looper lets the number dialog commit before it is looked up by its
        // Dialog tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) count.getSupportFragmentManager().findFragmentByTag("Dialog");
        View dialog = input.getView();
        dialog.findViewById(R.id.btn_done).performClick();
        // Done with an empty number is refused with a toast, and no screen opens.
        assertEquals("请输入目标值", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("50");
        dialog.findViewById(R.id.btn_done).performClick();
        waitUntil(() -> shadowOf(count).peekNextStartedActivity() != null);
        Intent next = shadowOf(count).getNextStartedActivity();
        assertEquals(CardRecordInputActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to 0 when absent, so a value above 0 shows a mark was created.
        assertTrue(next.getIntExtra("markId", 0) > 0);
    }

    /** A game card goes straight to the game input: recording a game joins a card not yet joined. */
    @Test
    public void recordGameOnGameCardNotJoined() throws Exception {
        loginAs("13800000004", "南山小将");
        CardDetailActivity game = open(2);
        final TextView record = game.findViewById(R.id.btn_card_join);
        // The label 记录 marks a game card that this user has not joined.
        waitUntil(() -> "记录".equals(record.getText().toString()));
        record.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("Dialog")).getView();
        // A win is picked and a location typed before Done; recording also joins the card.
        dialog.findViewById(R.id.btn_win).performClick();
        ((EditText) dialog.findViewById(R.id.edit_game_location)).setText("南山体育馆");
        dialog.findViewById(R.id.btn_done).performClick();
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(CardRecordInputActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra("markId", 0) > 0);
    }

    /**
     * Only the id is set on the template passed to the detail screen.
     */
    private CardDetailActivity open(int templateId) {
        CardTemplate template = new CardTemplate();
        template.templateId = templateId;
        return launch(CardDetailActivity.class, CardDetailActivity.createIntent(context, template));
    }

    private static View root(CardDetailActivity activity) {
        return activity.getWindow().getDecorView();
    }
}
