/*
 * Follows a single record from the user's own check-in list into its detail page. There the test
 * checks the header, has an empty comment refused, posts a comment, replies to it with a quote,
 * praises the record, deletes its note through a confirm dialog and starts sharing. Row 0 of the
 * detail list is the record header and the comments follow it, which is why the data indices and
 * child indices differ by one. The send and type helpers drive the InputDialogFragment and idle
 * the main looper around it.
 */
package com.ixreren.arena.ui.challenge_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.record.CardRecordActivity;
import com.ixreren.arena.ui.card.share.CardShareActivity;
import com.ixreren.arena.ui.challenge_activity.record.RecordDetailActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A record's detail from my records: comment (an empty one is refused), reply with a quote, praise, delete its note, share it. */
public class RecordDetailTest extends ArenaServerTest {

    @Test
    public void commentPraiseDeleteShare() throws Exception {
        loginAs("13800000002", "天河飞人");
        // The template is built by hand; its title is the one the header line quotes in the wait
        // further down.
        CardTemplate template = new CardTemplate();
        template.templateId = 1;
        template.title = "每日投篮100个";
        template.firstType = 50;
        template.secondType = 1004;
        CardRecordActivity records = launch(CardRecordActivity.class,
                CardRecordActivity.createIntent(context, new CardDetail(), template, 1, CardRecordActivity.MODE_MY_CHECKIN));
        RecyclerView list = ((HTRecyclerView) records.findViewById(R.id.card_record_list)).getRecyclerView();
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The click only records the intent, so the detail activity is launched with it on the
        // next step.
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), intent.getComponent().getClassName());

        RecordDetailActivity detail = launch(RecordDetailActivity.class, intent);
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        // The wait checks the header's text and not just the row count, to be sure the header is
        // bound before its fields are read.
        waitUntil(() -> comments.getChildCount() > 0 && shows(comments.getChildAt(0), "坚持「每日投篮100个」第1天"));
        View header = comments.getChildAt(0);
        assertTrue(shows(header, "超额完成"));
        assertTrue(shows(header, "本次完成：120"));

        // An empty text is refused with a toast, and no comment is added.
        send(detail, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(detail, "明天继续");
        waitUntil(() -> data(comments).size() == 1);
        assertEquals("明天继续", ((Comment) data(comments).get(0)).content);
        rowTexts(comments);
        // Child 1 is the first comment under the header; clicking it opens the input as a reply,
        // so type is called directly here instead of send.
        comments.getChildAt(1).performClick();
        type(detail, "一起加油");
        // The reply row carries a quote line naming the author and the quoted text.
        waitUntil(() -> data(comments).size() == 2 && String.join("/", rowTexts(comments)).contains("引用 天河飞人 发表的\n明天继续"));

        header.findViewById(R.id.tv_praise_num).performClick();
        // Row 0 is looked up again after the click because the list may rebind the header and
        // replace the view held in header.
        waitUntil(() -> "1".equals(((TextView) comments.getChildAt(0).findViewById(R.id.tv_praise_num)).getText().toString()));

        // Deleting goes through a two-button confirm dialog; its right button confirms.
        comments.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG)).getView()
                .findViewById(R.id.dialog_two_button_right_click).performClick();
        // After the delete the header hides both its note and its delete button.
        waitUntil(() -> comments.getChildAt(0).findViewById(R.id.tv_desc).getVisibility() == View.GONE
                && comments.getChildAt(0).findViewById(R.id.btn_delete).getVisibility() == View.GONE);

        comments.getChildAt(0).findViewById(R.id.btn_share).performClick();
        assertEquals(CardShareActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getData();
    }

    private static void send(RecordDetailActivity detail, String text) {
        // The comment bar's text1 child opens the input dialog, which type then fills.
        detail.findViewById(R.id.center_et_comment).findViewById(android.R.id.text1).performClick();
        type(detail, text);
    }

    /**
     * Idles so the InputDialogFragment exists, sets the text and clicks send, then idles again so
     * the send and any toast have run before the caller checks.
     */
    private static void type(RecordDetailActivity detail, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View input = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("InputDialogFragment")).getView();
        ((EditText) input.findViewById(R.id.edit_text)).setText(text);
        input.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
