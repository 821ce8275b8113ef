/*
 * Drives the create-card wizard against the test server from start to finish. The activity starts
 * with a name the server already holds, so the test first waits for the conflict message. It then
 * types a free name, adds a cover through the gallery chooser, steps through the description and
 * type pages, sets a count target and checks the intent that opens the new card. The camera grant,
 * the mounted storage state and the preset picked-photo path must all be in place before the
 * chooser's gallery button is clicked.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.create_template.CreateCustomCardTemplateActivity;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** Create a count card: next stays off until a free name and a cover are given; a taken name is refused, then name, cover picture, description, target; the card opens. */
public class CreateCustomCardTemplateTest extends ArenaServerTest {

    @Test
    public void createCountCard() throws Exception {
        loginAs("13800000004", "南山小将");
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cover = new File(context.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // The cover file only has to exist and hold a few bytes; nothing later in this test
            // reads its content.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 3, 3});
        }
        GalleryFinal.setPickedPhotos(Collections.singletonList(cover.getPath()));

        CreateCustomCardTemplateActivity create = launch(CreateCustomCardTemplateActivity.class,
                CreateCustomCardTemplateActivity.createIntentWithName(context, "晨练打卡"));
        View root = create.getWindow().getDecorView();
        View next = create.findViewById(R.id.btn_next);
        // Next starts disabled because there is neither an accepted name nor a cover yet.
        assertFalse(next.isEnabled());
        // Advancing the main looper by a second lets any delayed name check for the preset name
        // run before the test waits for the conflict text.
        settle(1000);
        waitUntil(() -> shows(root, "此打卡名称已存在"));
        // A taken name keeps next disabled even after the check has answered.
        assertFalse(next.isEnabled());

        ((EditText) create.findViewById(R.id.et_card_name)).setText("周末三分球");
        settle(1000);
        // The conflict label going to GONE shows the new name was accepted, but next stays off
        // until a cover exists, as the following assert checks.
        waitUntil(() -> create.findViewById(R.id.tv_card_name_conflict).getVisibility() == View.GONE);
        assertFalse(next.isEnabled());
        create.findViewById(R.id.btn_add_pic).performClick();
        // The 300 ms settle lets the bottom dialog's fragment transaction run, so the tag lookup
        // finds it and getView is not null.
        settle(300);
        DialogFragment chooser = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        chooser.getView().findViewById(R.id.btn_gallery).performClick();
        // Next turns on only once the picked cover has arrived, so this wait covers the gallery
        // round trip.
        waitUntil(next::isEnabled);

        // The first click leaves the name and cover page and the second leaves the description
        // page; only then is the type choice shown.
        next.performClick();
        settle(0);
        ((EditText) create.findViewById(R.id.et_card_desc)).setText("每个周末投进五十个三分");
        next.performClick();
        settle(0);
        assertTrue(shows(root, "选择打卡类型"));
        create.findViewById(R.id.btn_card_type_count).performClick();
        settle(0);
        // Choosing the count type opens a target dialog tagged "Dialog", whose number field holds
        // the goal.
        View target = ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag("Dialog")).getView();
        ((EditText) target.findViewById(R.id.edit_number)).setText("50");
        target.findViewById(R.id.btn_done).performClick();
        waitUntil(() -> shows(root, "「周末三分球」创建成功!"));

        // The lookup is scoped to content_container so that it finds the success page's button
        // rather than another view with the same id.
        create.findViewById(R.id.content_container).findViewById(R.id.btn_next).performClick();
        Intent detail = shadowOf(create).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        CardTemplate created = detail.getParcelableExtra("template");
        assertEquals("周末三分球", created.title);
        // The count type is stored as secondType 1004, the same value RecordDetailTest puts on its
        // template.
        assertEquals(1004, created.secondType);
        assertEquals(50, created.goal);
        // A positive templateId shows that the card came back carrying an id and was not left at
        // zero.
        assertTrue(created.templateId > 0);
    }

    /**
     * Moves the main looper's clock forward by millis and runs what falls due; 0 runs only the
     * tasks already due.
     */
    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
