/*
 * Opens a game straight on its comment page and works its comment list. It waits for the existing
 * comments, praises one and checks that its count goes from 0 to 1. It then opens the input
 * dialog, has an empty send refused with a toast, and posts a new comment that shows up in the
 * list with a success toast. The Lists helpers find fragments by class and rows by their text.
 */
package com.ixreren.arena.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.widget.InputDialogFragment;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A game's comments, praising one and posting a new one (an empty one is refused). */
public class CommentTest extends ArenaServerTest {

    @Test
    public void readPraiseAndPost() throws Exception {
        loginAs("13800000002");
        GameActivity game = launch(GameActivity.class, GameActivity.newIntent(context, "g1", GameActivity.PAGE_COMMENT));
        // The comment fragment is attached after launch, so the test waits for it before reading
        // its view.
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), CommentListFragment.class) != null);
        View page = Lists.find(game.getSupportFragmentManager(), CommentListFragment.class).getView();
        RecyclerView list = ((HTRecyclerView) page.findViewById(R.id.hot_line_live_list)).getRecyclerView();
        waitUntil(() -> Lists.rows(list).contains("下次再战"));
        assertTrue(Lists.rows(list).contains("这球太准了"));

        TextView praise = Lists.row(list, "下次再战").findViewById(R.id.tv_praise_num);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        // The row is found again by its text after the click, since rebinding may replace the view
        // held in praise.
        waitUntil(() -> "1".equals(((TextView) Lists.row(list, "下次再战").findViewById(R.id.tv_praise_num)).getText().toString()));

        // The page's text1 view is the comment bar; clicking it shows the InputDialogFragment.
        page.findViewById(android.R.id.text1).performClick();
        waitUntil(() -> Lists.find(game.getSupportFragmentManager(), InputDialogFragment.class) != null);
        InputDialogFragment input = Lists.find(game.getSupportFragmentManager(), InputDialogFragment.class);
        // Sending with the field untouched is refused with a toast, and nothing is posted.
        input.getView().findViewById(R.id.btn_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) input.getView().findViewById(R.id.edit_text)).setText("防守再积极一点");
        input.getView().findViewById(R.id.btn_send).performClick();
        waitUntil(() -> Lists.rows(list).contains("防守再积极一点"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }
}
