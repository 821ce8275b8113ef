/*
 * Covers the challenge page for card "5", first logged out and then logged in. Logged out, the
 * join button leads to the login screen. Logged in, the page shows the title, participant count,
 * rules and ranks; joining adds the user to the rank and opens the photo chooser, which starts the
 * record input screen. That screen is launched by hand and its result is fed back, after which the
 * page shows today's mark and a third record. Sharing to WeChat ends with a success toast.
 */
package com.ixreren.arena.ui.challenge_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.card.CardRecordInputActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The challenge page: records and ranks, join it and upload a photo record, share it; logged out, joining asks for login. */
public class ChallengeActivityTest extends ArenaServerTest {

    @Test
    public void joinUploadAndShare() throws Exception {
        ChallengeActivity loggedOut = open();
        final TextView button = loggedOut.findViewById(R.id.activity_btn);
        // The button text holds a line break; waiting for the exact string ensures the page has
        // loaded before the click.
        waitUntil(() -> button.getText().toString().equals("参与\n挑战"));
        button.performClick();
        assertEquals("com.ixreren.arena.ui.login.LoginActivity",
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000003", "浦东老炮");
        // Storage and the preset picked photo are set up before the join flow reaches the gallery
        // button.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(context.getCacheDir(), "training.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 8});
        }
        GalleryFinal.setPickedPhotos(Collections.singletonList(photo.getPath()));

        // A new page is opened after login so that the join button and records reflect the
        // logged-in user.
        ChallengeActivity page = open();
        View root = page.getWindow().getDecorView();
        final TextView join = page.findViewById(R.id.activity_btn);
        // Two records must be loaded here, so the later count of three shows the upload added
        // exactly one.
        waitUntil(() -> join.getText().toString().equals("参与\n挑战") && records(page).size() == 2);
        assertTrue(shows(root, "夏季21天挑战"));
        assertTrue(shows(root, "共2人参与挑战"));
        ((android.view.ViewGroup) page.findViewById(R.id.collpase_rule)).getChildAt(0).performClick();
        waitUntil(() -> shows(page.findViewById(R.id.rule_text), "每人每天限打卡一次。"));
        assertTrue(shows(page.findViewById(R.id.activity_rank_container), "天河飞人"));

        join.performClick();
        waitUntil(() -> shows(page.findViewById(R.id.activity_rank_container), "浦东老炮"));
        // The 300 ms idle lets the bottom dialog's fragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment chooser = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        chooser.getView().findViewById(R.id.btn_gallery).performClick();
        // peek leaves the started intent in place while waiting; the get on the next line then
        // takes it.
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent input = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CardRecordInputActivity.class.getName(), input.getComponent().getClassName());

        // The input screen is launched with that exact intent, and its result intent is passed
        // back through receiveResult, in place of the system's result delivery.
        CardRecordInputActivity record = launch(CardRecordInputActivity.class, input);
        record.findViewById(R.id.btn_done).performClick();
        waitUntil(record::isFinishing);
        shadowOf(page).receiveResult(input, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        waitUntil(() -> page.findViewById(R.id.card_marked_today_img).getVisibility() == View.VISIBLE && records(page).size() == 3);
        // Once the page shows today's mark, the join button is gone.
        assertEquals(View.GONE, join.getVisibility());

        page.findViewById(R.id.share).performClick();
        // Idling runs the pending transaction so the share dialog can be found by
        // HTBaseDialog.TAG.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG)).getView()
                .findViewById(R.id.share_wechat).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private ChallengeActivity open() {
        // Each call launches a new page for the same card id "5".
        return launch(ChallengeActivity.class, ChallengeActivity.createIntentByCardId(context, "5"));
    }

    private static List<?> records(ChallengeActivity page) {
        ChallengeRecordListView list = page.findViewById(R.id.benefit_listview);
        return ((BaseRecyclerViewAdapter<?>) list.getRecyclerView().getAdapter()).getData();
    }
}
