/*
 * Drives AchievementListActivity against the stub server for two users. For the first, who has no
 * achievements, nothing pops up and the mine tab shows its empty row. For the second, an
 * achievement gained after the stored last-browse time pops up its detail dialog. After that
 * dialog is closed, the all tab lists four achievements, tapping one not yet gained opens its
 * dialog, and the mine tab lists two. The helpers find the dialog by its class-name tag, wait for
 * a tab's fragment view before taking its rv_list, and read names from the adapter's
 * AchievementItems.
 */
package com.ixreren.arena.ui.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Achievement;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.framework.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** New achievements pop up, the tabs list all and mine, a tap opens an achievement. */
public class AchievementListTest extends ArenaServerTest {

    @Test
    public void newestPopUpThenAllAndMineTabs() throws Exception {
        // no achievement yet: nothing pops up, "mine" says so
        loginAs("13800000003");
        AchievementListActivity none = launch(AchievementListActivity.class, AchievementListActivity.newIntent(context));
        // Page 1 of the view pager is the mine tab.
        none.mViewPager.setCurrentItem(1);
        RecyclerView empty = list(none, MyAchievementListFragment.class);
        // Both the adapter count and the laid-out child count must reach 1, so the empty row's
        // text can be read from its views.
        waitUntil(() -> empty.getAdapter().getItemCount() == 1 && empty.getChildCount() == 1);
        assertTrue(shows(empty, "还没有获得成就"));
        assertNull(dialog(none));

        // gained since the last visit: 得分王 on 2024-06-01
        loginAs("13800000001");
        // A last-browse time earlier than the gain, so the activity treats the achievement as new
        // and opens its dialog.
        SharedPreferencesUtils.getInstance().putString("time_browse_achievement", "2024-05-20 00:00:00");
        AchievementListActivity activity = launch(AchievementListActivity.class, AchievementListActivity.newIntent(context));
        waitUntil(() -> dialog(activity) != null && dialog(activity).getView() != null && shows(dialog(activity).getView(), "得分王"));
        View page = dialog(activity).getView();
        assertTrue(texts(page).toString(), shows(page, "恭喜您获得") && shows(page, "2024年6月1日"));
        page.findViewById(R.id.btn_close).performClick();
        waitUntil(() -> dialog(activity) == null);

        RecyclerView all = list(activity, AchievementListFragment.class);
        // Four names means the list has loaded; names counts only AchievementItems.
        waitUntil(() -> names(all).size() == 4);
        assertEquals("[初次登场, 一周年, 得分王, 篮板怪兽]", names(all).toString());
        // tap one not gained yet: its description
        all.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitUntil(() -> dialog(activity) != null && dialog(activity).getView() != null
                && shows(dialog(activity).getView(), "篮板怪兽"));
        assertTrue(texts(dialog(activity).getView()).toString(), shows(dialog(activity).getView(), "单场10个篮板"));
        dialog(activity).getView().findViewById(R.id.btn_close).performClick();
        waitUntil(() -> dialog(activity) == null);

        // Switches to the mine tab on the same activity, still logged in as the second user.
        activity.mViewPager.setCurrentItem(1);
        RecyclerView mine = list(activity, MyAchievementListFragment.class);
        waitUntil(() -> names(mine).size() == 2);
        assertTrue(names(mine).containsAll(java.util.Arrays.asList("初次登场", "得分王")));
    }

    /**
     * Null when no dialog is shown, so waits for a closed dialog poll this until it returns null.
     */
    private static AchievementDetailDialogFragment dialog(AchievementListActivity activity) {
        return (AchievementDetailDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AchievementDetailDialogFragment.class.getSimpleName());
    }

    private static RecyclerView list(AchievementListActivity activity, Class<? extends Fragment> type) {
        // rv_list is looked up in the fragment's view, so this waits until the tab's fragment
        // exists and has a view.
        waitUntil(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type).getView().findViewById(R.id.rv_list);
    }

    private static Fragment find(AchievementListActivity activity, Class<? extends Fragment> type) {
        return Lists.find(activity.getSupportFragmentManager(), type);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        ArenaFlexibleAdapter adapter = (ArenaFlexibleAdapter) list.getAdapter();
        // With no adapter yet the result is empty instead of an exception, so the waits keep
        // polling.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof AchievementItem) {
                out.add(((Achievement) ((AchievementItem) adapter.getItem(i)).getModel()).getAchievementName());
            }
        }
        return out;
    }
}
