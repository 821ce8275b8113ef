/*
 * Covers creating, editing and leaving a team through TeamManageActivity in its three modes.
 * Create needs a stored location, permissions and mounted storage. Saving first without a logo
 * must show the refusal dialog. A gallery pick then succeeds, and the activity finishes with
 * RESULT_OK and the Team in its "result" extra. That Team is launched again in edit mode, where
 * TeamLogoSelectorActivity's result is fed back by hand with receiveResult. In view mode the quit
 * button asks for confirmation and finishes with a toast.
 */
package com.ixreren.arena.ui.team.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Create a team (name, logo from the gallery, place from the location), then edit it; a
 * member quits a team. Saving without a logo is refused.
 */
public class TeamManageTest extends ArenaServerTest {

    /**
     * Idles first so a dialog shown by the previous click is attached. It returns null when no
     * fragment has the tag, and the cast fails if that fragment is not a DialogFragment.
     */
    private static DialogFragment dialog(TeamManageActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void createThenEditATeam() throws Exception {
        loginAs("13800000004");
        context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("province", "上海市").putString("city", "上海市").putString("district", "徐汇区").commit();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final TeamManageActivity create = launch(TeamManageActivity.class,
                TeamManageActivity.createIntent(context, TeamManageActivity.MODE_CREATE, new Team("basketball")));
        final TextView place = create.findViewById(R.id.tv_team_location);
        // The place field must take its text from the location stored above.
        waitUntil(() -> "上海徐汇区".equals(place.getText().toString()));
        ((EditText) create.findViewById(R.id.tv_team_name)).setText("徐汇新星");

        create.findViewById(R.id.btn_done).performClick();
        DialogFragment refused = dialog(create, HTBaseDialog.TAG);
        assertTrue(shows(refused.getDialog().getWindow().getDecorView(), "请设置球队Logo"));
        // Dismissed so the refusal dialog does not stay over the next steps.
        refused.dismiss();

        File logo = File.createTempFile("logo", ".png");
        // The Base64 text is decoded and written as the temporary logo file's contents.
        Files.write(logo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        GalleryFinal.setPickedPhotos(Collections.singletonList(logo.getPath()));
        create.findViewById(R.id.area_team_logo).performClick();
        dialog(create, "base_bottom_dialog").getDialog().findViewById(R.id.btn_gallery).performClick();
        // Idling lets the gallery pick be handled before saving.
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btn_done).performClick();
        waitUntil(create::isFinishing);
        assertEquals("球队创建成功", ShadowToast.getTextOfLatestToast());
        Team created = shadowOf(create).getResultIntent().getParcelableExtra("result");
        // The created logo URL must contain /files/ rather than be the local file path.
        assertTrue(created.logoUrl.contains("/files/"));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // the manager edits it from its home page
        final TeamManageActivity edit = launch(TeamManageActivity.class,
                TeamManageActivity.createIntent(context, TeamManageActivity.MODE_EDIT, created));
        EditText name = edit.findViewById(R.id.tv_team_name);
        assertEquals("徐汇新星", name.getText().toString());
        name.setText("徐汇新星队");
        // a built-in logo, from the list the start loads
        BaseDataHelper.getInstance().requestTeamLogos();
        waitUntil(() -> !BaseDataHelper.getDefaultTeamLogos().isEmpty());
        edit.findViewById(R.id.area_team_logo).performClick();
        dialog(edit, "base_bottom_dialog").getDialog().findViewById(R.id.btn_custom).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // launch does not link the selector to the edit screen, so receiveResult passes its result
        // code and intent back by hand.
        TeamLogoSelectorActivity logos = launch(TeamLogoSelectorActivity.class, pick);
        RecyclerView grid = logos.findViewById(R.id.rv_list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // Child 2 is the third entry of the grid, which must yield a logo URL ending in
        // img/logo2.png.
        grid.getChildAt(2).performClick();
        shadowOf(edit).receiveResult(pick, shadowOf(logos).getResultCode(), shadowOf(logos).getResultIntent());
        // In edit mode this click saves: the update toast and the edited name and logo are
        // expected in the result.
        edit.findViewById(R.id.tv_quit_team).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("球队资料更新成功", ShadowToast.getTextOfLatestToast());
        Team saved = shadowOf(edit).getResultIntent().getParcelableExtra("result");
        assertEquals("徐汇新星队", saved.teamName);
        assertTrue(saved.logoUrl.endsWith("img/logo2.png"));
    }

    @Test
    public void uploadEntryOfTheLogoListStillPicksAfterARotation() throws Exception {
        loginAs("13800000004");
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final TeamManageActivity create = launch(TeamManageActivity.class,
                TeamManageActivity.createIntent(context, TeamManageActivity.MODE_CREATE, new Team("basketball")));
        create.findViewById(R.id.area_team_logo).performClick();
        dialog(create, "base_bottom_dialog").getDialog().findViewById(R.id.btn_custom).performClick();
        // the device turns while the logo list is open
        TeamLogoSelectorActivity logos = Robolectric.buildActivity(TeamLogoSelectorActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().recreate().get();
        File logo = File.createTempFile("logo", ".png");
        // The file stays empty; only its path is compared.
        GalleryFinal.setPickedPhotos(Collections.singletonList(logo.getPath()));
        RecyclerView grid = logos.findViewById(R.id.rv_list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // Child 0 is the upload entry; the picked path must still reach the creating activity
        // after the selector was recreated.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(logo.getPath(), create.selectedLocalLogo);
    }

    @Test
    public void memberQuitsTheTeam() throws Exception {
        loginAs("13800000001");
        Team team = new Team("basketball");
        team.teamId = "t3";
        team.teamName = "黄浦猛龙";
        final TeamManageActivity view = launch(TeamManageActivity.class,
                TeamManageActivity.createIntent(context, TeamManageActivity.MODE_VIEW, team));
        // In view mode the name field is disabled.
        assertFalse(view.findViewById(R.id.tv_team_name).isEnabled());
        view.findViewById(R.id.tv_quit_team).performClick();
        // Quitting asks first; the dialog's right button confirms.
        dialog(view, HTBaseDialog.TAG).getDialog().findViewById(R.id.dialog_two_button_right_click).performClick();
        waitUntil(view::isFinishing);
        assertEquals("已退出\"黄浦猛龙\"", ShadowToast.getTextOfLatestToast());
    }
}
