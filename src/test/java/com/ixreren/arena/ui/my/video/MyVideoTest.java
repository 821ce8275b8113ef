/*
 * Exercises the my-videos screen, whose ViewPager holds the cloud clips at position 0, local
 * downloads at 1 and favourites at 2. The first test checks the cloud and favourite pages,
 * downloads a clip from the player, and finds it on the local page of a fresh screen. It then
 * deletes the clip through row selection and a confirm dialog. The second starts a download
 * against a local socket that never answers and checks that the row's status button pauses it.
 * Both reset the LocalVideoManager singleton and set up mounted external storage with registered
 * free space before anything runs.
 */
package com.ixreren.arena.ui.my.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.LocalVideoManager;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.local.LocalVideo;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.ui.favorite.FavoriteVideoFragment;
import com.ixreren.arena.ui.league.Lists;
import com.ixreren.arena.ui.video.vod.VodVideoActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.lzy.okserver.download.DownloadManager;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** My clips, my favourite clips, and a clip downloaded in the player, then deleted. */
public class MyVideoTest extends ArenaServerTest {

    /**
     * Finds the fragment of the given type with Lists.find, takes the HTRecyclerView with the
     * given id from that fragment's view, and returns the RecyclerView inside it. The fragment
     * must already have a view, so each call comes after its page has been made current.
     */
    private static RecyclerView list(MyVideoListActivity a, Class<? extends android.support.v4.app.Fragment> type, int id) {
        return ((HTRecyclerView) Lists.find(a.getSupportFragmentManager(), type).getView().findViewById(id)).getRecyclerView();
    }

    @Test
    public void cloudFavouriteAndLocalClips() throws Exception {
        // the downloads' singleton would keep the database of an earlier test's application
        ReflectionHelpers.setStaticField(LocalVideoManager.class, "instance", null);
        loginAs("13800000001");
        // An empty UserInfo is saved so user info is present for the screens below.
        UserDataManager.saveUserInfo(new UserInfo());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The external storage directory is registered with 1000 blocks, of which 900 are free and
        // 900 are available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 900, 900);
        // An active connected Wi-Fi network is reported for the download step later in the test.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MyVideoListActivity mine = launch(MyVideoListActivity.class, MyVideoListActivity.createIntent(context));
        RecyclerView cloud = list(mine, MyVideoListFragment.class, R.id.rv_list);
        waitUntil(() -> Lists.rows(cloud).size() > 0);
        assertTrue(String.join(",", Lists.rows(cloud)).contains("我的训练视频"));
        ViewPager pager = mine.findViewById(R.id.view_pager);
        // Position 2 is the favourites page, whose list has the id htrecyclerview rather than
        // rv_list.
        pager.setCurrentItem(2);
        RecyclerView liked = list(mine, FavoriteVideoFragment.class, R.id.htrecyclerview);
        waitUntil(() -> String.join(",", Lists.rows(liked)).contains("赵鹏 绝杀"));

        // a clip is downloaded in the player and shows under local videos
        pager.setCurrentItem(0);
        // Lists.row picks the cloud row showing that title; clicking it starts VodVideoActivity,
        // which is then launched from the recorded intent.
        Lists.row(cloud, "张伟 三分命中").performClick();
        VodVideoActivity vod = launch(VodVideoActivity.class, shadowOf(mine).getNextStartedActivity());
        vod.findViewById(R.id.vod_play_down).performClick();
        // The download choice sits in a popup window, reached through the application's shadow
        // rather than the activity.
        shadowOf(vod.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.down).performClick();
        // loadVideos is called again on each poll, so the condition reads the manager's current
        // records rather than a snapshot.
        waitUntil(() -> LocalVideoManager.getInstance().loadVideos().size() == 1
                && LocalVideoManager.getInstance().loadVideos().get(0).getStatus() == 4);
        // A new screen is launched so the local page is built from the manager's records, which
        // now include the downloaded clip.
        mine.finish();
        MyVideoListActivity again = launch(MyVideoListActivity.class, MyVideoListActivity.createIntent(context));
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView local = list(again, MyLocalVideoFragment.class, R.id.rv_list);
        waitUntil(() -> String.join(",", Lists.rows(local)).contains("张伟 三分命中"));

        // deleting needs a selection; the confirmed delete empties the list
        TextView edit = again.findViewById(R.id.btn_edit);
        edit.performClick();
        // The returned rows are discarded; the row reads below rely on the local list already
        // having children.
        Lists.rows(local);
        local.getChildAt(0).findViewById(R.id.iv_check).performClick();
        // Two taps select and then deselect the row, leaving nothing selected, so the edit button
        // is disabled.
        local.getChildAt(0).findViewById(R.id.iv_check).performClick();
        assertFalse(edit.isEnabled());
        // A third tap selects the row again, and the button label carries the selection count of
        // 1.
        local.getChildAt(0).findViewById(R.id.iv_check).performClick();
        assertEquals("删除(1)", edit.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        edit.performClick();
        // Idling after the click lets the confirm dialog fragment tagged HTBaseDialog.TAG be added
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG)).getDialog()
                .findViewById(R.id.dialog_two_button_right_click).performClick();
        // The confirmed delete removes both the stored record and the row showing the clip.
        assertTrue(LocalVideoManager.getInstance().loadVideos().isEmpty());
        assertFalse(String.join(",", Lists.rows(local)).contains("张伟 三分命中"));
    }

    @Test
    public void pauseButtonPausesADownloadingClip() throws Exception {
        ReflectionHelpers.setStaticField(LocalVideoManager.class, "instance", null);
        loginAs("13800000001");
        UserDataManager.saveUserInfo(new UserInfo());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 900, 900);
        // a server that takes the request and never answers keeps the clip downloading
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            LocalVideo video = new LocalVideo();
            video.setId(9001);
            video.setTitle("慢速下载");
            video.setRemoteUrl("http://127.0.0.1:" + silent.getLocalPort() + "/video/slow.mp4");
            LocalVideoManager.getInstance().addDownloadTask(video, null);
            // The task is registered directly with the manager, and the wait lasts until it
            // reports DOWNLOADING, before any screen opens.
            waitUntil(() -> video.getStatus() == DownloadManager.DOWNLOADING);
            MyVideoListActivity mine = launch(MyVideoListActivity.class, MyVideoListActivity.createIntent(context));
            ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
            RecyclerView local = list(mine, MyLocalVideoFragment.class, R.id.rv_list);
            waitUntil(() -> String.join(",", Lists.rows(local)).contains("慢速下载"));
            Lists.row(local, "慢速下载").findViewById(R.id.btn_download_status).performClick();
            // The state is read straight after the click with no wait, so the status button must
            // switch the task to PAUSE synchronously.
            assertEquals(DownloadManager.PAUSE, LocalVideoManager.getInstance().getTaskInfo(video).getState());
        }
    }
}
