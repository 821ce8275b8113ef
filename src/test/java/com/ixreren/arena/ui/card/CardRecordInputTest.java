/*
 * Marks a photo card from its detail screen. A small file is set as the gallery's picked photo,
 * and the gallery button in the bottom chooser starts the record input for a result. That input
 * screen is then launched by hand with the same intent. The 200-character note limit is tried with
 * one character too many, then a short note is saved and the result extra of the finished screen
 * is checked.
 */
package com.ixreren.arena.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A photo card's mark: pick a photo from the gallery, write a note, upload, mark and save the note. */
public class CardRecordInputTest extends ArenaServerTest {

    @Test
    public void markPhotoCardWithNote() throws Exception {
        loginAs("13800000003", "浦东老炮");
        // Camera permission and mounted external storage are both set before the chooser is
        // opened.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(context.getCacheDir(), "court.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few bytes are enough to create a real file at the path handed to the gallery.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The path is registered as the gallery's picked list before the gallery button is
        // pressed.
        GalleryFinal.setPickedPhotos(Collections.singletonList(photo.getPath()));

        CardTemplate template = new CardTemplate();
        template.templateId = 3;
        CardDetailActivity detail = launch(CardDetailActivity.class, CardDetailActivity.createIntent(context, template));
        final TextView mark = detail.findViewById(R.id.btn_card_join);
        waitUntil(() -> "打卡".equals(mark.getText().toString()));
        mark.performClick();
        // 300 ms of main-looper time lets the bottom chooser show before it is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment chooser = detail.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        chooser.getView().findViewById(R.id.btn_gallery).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        // The input is started for a result, so it is read from the for-result queue, not the
        // plain started-activity queue.
        Intent input = shadowOf(detail).getNextStartedActivityForResult().intent;

        CardRecordInputActivity activity = launch(CardRecordInputActivity.class, input);
        // The one picked photo gives exactly one child in the photo area.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.area_photo)).getChildCount());
        EditText note = activity.findViewById(R.id.edit_card_record);
        // new char[201] is filled with '\0', and replace turns each of them into the same
        // character. That gives 201 characters, and the counter shows 200 - 201 = -1.
        note.setText(new String(new char[201]).replace('\0', '球'));
        assertTrue(((TextView) activity.findViewById(R.id.text_word_count)).getText().toString().contains("-1"));
        activity.findViewById(R.id.btn_done).performClick();
        // Done with an over-long note is refused with a toast and the screen stays open.
        assertEquals("请输入不超过200字", ShadowToast.getTextOfLatestToast());

        note.setText("浦东夜场第二次");
        // The note has 7 characters, so 200 - 7 = 193 are left.
        assertEquals("还可输入193字", ((TextView) activity.findViewById(R.id.text_word_count)).getText().toString());
        activity.findViewById(R.id.btn_done).performClick();
        // Saving finishes the screen with RESULT_OK and a long 6 under the key result.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(6L, shadowOf(activity).getResultIntent().getLongExtra("result", 0));
    }
}
