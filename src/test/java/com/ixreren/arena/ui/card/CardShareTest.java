/*
 * Shares three kinds of card. It opens the share page from a record row, then an honor card: first
 * an unknown id that shows the retry text, then a known one. Last comes a game-statistics card.
 * Each share goes through the share helper, which clicks the share button, waits for the success
 * toast and clears toasts, so one share's toast cannot satisfy the next check.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.record.CardRecordActivity;
import com.ixreren.arena.ui.card.share.CardShareActivity;
import com.ixreren.arena.ui.card.share.HonorDetailActivity;
import com.ixreren.arena.ui.card.share.statistics.GameStatisticShareActivity;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Share a record's card image, an honor card and a game-statistics card; an unknown honor card shows the retry view. */
public class CardShareTest extends ArenaServerTest {

    @Test
    public void shareRecordHonorAndStatistics() throws Exception {
        loginAs("13800000001", "篮球小王子");
        CardTemplate template = new CardTemplate();
        template.templateId = 1;
        template.title = "每日投篮100个";
        template.firstType = 50;
        template.secondType = 1004;
        // The detail passed with the intent holds a target of 100, one finished and a total of two
        // days.
        CardDetail detail = new CardDetail();
        detail.target = 100;
        detail.finishedCount = 1;
        detail.dayTotal = 2;
        CardRecordActivity records = launch(CardRecordActivity.class,
                CardRecordActivity.createIntent(context, detail, template, 1, CardRecordActivity.MODE_MY_CHECKIN));
        RecyclerView list = ((HTRecyclerView) records.findViewById(R.id.card_record_list)).getRecyclerView();
        waitUntil(() -> list.getChildCount() > 0);
        // The share button sits inside the first record row, and the intent it starts is launched
        // by hand.
        list.getChildAt(0).findViewById(R.id.btn_share).performClick();
        Intent shareIntent = shadowOf(records).getNextStartedActivity();
        CardShareActivity card = launch(CardShareActivity.class, shareIntent);
        assertTrue(shows(root(card), "篮球小王子"));
        assertTrue(shows(root(card), "坚持「每日投篮100个」第2天"));
        assertTrue(shows(root(card), "我已经坚持了2天"));
        share(card);

        // Honor id 999 does not load, and the screen shows its tap-to-retry text.
        HonorDetailActivity unknown = launch(HonorDetailActivity.class, HonorDetailActivity.newIntent(context, 999, "单场得分王", null, true));
        waitUntil(() -> shows(root(unknown), "加载失败，点击重试"));

        HonorDetailActivity honor = launch(HonorDetailActivity.class, HonorDetailActivity.newIntent(context, 4, "单场得分王", null, true));
        waitUntil(() -> shows(root(honor), "比赛中得分最高的球员获得。"));
        // After a successful load the message overlay is gone, and the data area has more than one
        // child.
        assertEquals(View.GONE, honor.findViewById(R.id.activity_share_honor_fl_message).getVisibility());
        assertTrue(((android.view.ViewGroup) honor.findViewById(R.id.area_honor_data)).getChildCount() > 1);
        share(honor);

        GameStatisticShareActivity stats = launch(GameStatisticShareActivity.class, GameStatisticShareActivity.newIntent(context, 5));
        // The test waits for the share root to become visible, then drains the looper once more
        // before reading texts.
        waitUntil(() -> stats.findViewById(R.id.share_root).getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shows(root(stats), "篮球小王子"));
        share(stats);
    }

    private static void share(Activity activity) {
        activity.findViewById(R.id.share_weixin).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reset clears the last toast, so the next share cannot pass on this share's toast.
        ShadowToast.reset();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
