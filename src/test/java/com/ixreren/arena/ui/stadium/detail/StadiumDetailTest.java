/*
 * Opens StadiumDetailActivity for a known and an unknown stadium id. It checks the header, the
 * pager pages, the favourite toggle, the call dialog and the share panel. listed counts the rows
 * of the first fragment of a given class that has a view. It returns 0 when no such fragment or
 * adapter exists yet, so waits can poll it before a page is created. The known-id test logs in
 * before launch; the unknown-id test does not.
 */
package com.ixreren.arena.ui.stadium.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A stadium's intro, games and videos; favourite it, call it; an unknown id shows nothing. */
public class StadiumDetailTest extends ArenaServerTest {

    private static String name(StadiumDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.stadium_detail_name)).getText().toString();
    }

    private static int listed(StadiumDetailActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rv_list);
                return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            }
        }
        return 0;
    }

    @Test
    public void introGamesVideosFavouriteAndCall() throws Exception {
        loginAs("13800000002");
        final StadiumDetailActivity activity = launch(StadiumDetailActivity.class,
                StadiumDetailActivity.newIntent(context, "101"));
        waitUntil(() -> name(activity).equals("徐汇体育馆"));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertTrue(shows(pager, "上海市徐汇区漕溪北路1111号"));
        assertTrue(shows(pager, "篮球"));

        // A page's list may not exist until the page is selected. Waiting for more than one row
        // tells real content apart from the single-row failed state seen with the unknown id.
        pager.setCurrentItem(1);
        waitUntil(() -> listed(activity, StadiumVideoFragment.class) > 1);
        pager.setCurrentItem(2);
        waitUntil(() -> listed(activity, StadiumGameFragment.class) > 1);

        // The two clicks toggle the favourite. The latest toast text tells adding and removing
        // apart, so each wait matches only its own step.
        activity.findViewById(R.id.favorite_btn).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.favorite_btn).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.phone).performClick();
        // The call button opens a two-button dialog fragment under HTBaseDialog.TAG. Its right
        // button starts an ACTION_DIAL intent with the stadium's number, not a direct call.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG);
        dialog.getDialog().findViewById(R.id.dialog_two_button_right_click).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-64380000", dial.getDataString());
    }

    @Test
    public void unknownStadiumShowsNoDetail() {
        final StadiumDetailActivity activity = launch(StadiumDetailActivity.class,
                StadiumDetailActivity.newIntent(context, "999"));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // the video tab shows its failed state (one row), the header and intro stay empty
        waitUntil(() -> listed(activity, StadiumVideoFragment.class) == 1 && !HTWaitingDialog.isShowing(activity));
        // With no stadium loaded, the name stays empty and the address block stays hidden.
        assertEquals("", name(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.addr_parent).getVisibility());

        // a share channel picked for the stadium that did not load only closes the panel
        activity.findViewById(R.id.btn_share).performClick();
        // Idling the main looper commits the dialog fragment's transaction, so the share panel can
        // be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG);
        share.getDialog().findViewById(R.id.share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the channel tap and another idle, no dialog is left under the tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG));
    }
}
