/*
 * Static helpers that launch VodVideoActivity from each place a video can be opened. Each open
 * method puts the wrapped video under CURRENT_VIDEO and a TYPE_* constant under
 * CURRENT_VIDEO_TYPE. Depending on the entry point, it also adds a type id string, a related video
 * list, a team id or the my-video flag. Every opener except openLocalVideo goes through
 * startWithNetworkCheck, which starts the activity at once on Wi-Fi and otherwise asks
 * MobileNetOpenChecker first. loadAndOpenVideo first fetches a clip behind a waiting dialog and
 * then opens it through openDefaultVideo. Each open method returns without doing anything when its
 * activity or its video or wrapper is null.
 */
package com.ixreren.arena.ui.video.vod;

import android.app.Activity;
import android.content.Intent;

import com.ixreren.arena.data.local.LocalVideo;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.data.sender.VideoSender;
import com.ixreren.arena.tools.MobileNetOpenChecker;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleSenderCallBack;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ToVodActivityUtils {

    /**
     * Source codes stored under CURRENT_VIDEO_TYPE. The values are not contiguous: 10 to 15 are
     * not used here, so a new type must not reuse an existing number.
     */
    static final int TYPE_GAME = 1;
    static final int TYPE_STADIUM = 2;
    static final int TYPE_FAVORITE = 3;
    static final int TYPE_LEAGUE = 4;
    static final int TYPE_CACHE = 5;
    static final int TYPE_RANK = 6;
    static final int TYPE_PACKAGE = 7;
    static final int TYPE_TEAM = 8;
    static final int TYPE_PLAYBACK = 9;
    static final int TYPE_SEARCH = 16;
    static final int TYPE_MY_VIDEO = 17;
    static final int TYPE_PLAYER = 18;

    static final int TYPE_CARD = 19;

    /**
     * Intent extra keys; the activity reading these extras has to use the same strings.
     */
    static final String CURRENT_VIDEO = "current_video";
    static final String CURRENT_VIDEO_TYPE = "current_video_type";
    static final String CURRENT_VIDEO_TYPE_ID = "current_video_type_id";
    static final String RELATED_VIDEO_LIST = "related_video_list";
    static final String RELATED_TEAM_ID = "related_team_id";
    static final String FROM_MY_VIDEO = "from_my_video";


    // moreTypeIds is not used
    static public void openVideoWithTypeIds(final Activity activity, Video video, String typeId, String moreTypeIds) {
        // A null activity or video makes the call a no-op, so callers get no error and nothing
        // opens.
        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        intent.putExtra(CURRENT_VIDEO_TYPE_ID, typeId);
        // Shares TYPE_GAME with openDefaultVideo. The two differ only in whether a type id extra is
        // present.
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_GAME);
        startWithNetworkCheck(activity, intent);
    }


    static public void openDefaultVideo(final Activity activity, Video video) {
        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_GAME);
        startWithNetworkCheck(activity, intent);
    }

    static public void openVideoWithStringTypeId(final Activity activity, Video video, String typeId) {

        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        intent.putExtra(CURRENT_VIDEO_TYPE_ID, typeId);
        // The same type id extra as the game opener, but tagged TYPE_STADIUM so the receiver can
        // tell the two apart.
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_STADIUM);
        startWithNetworkCheck(activity, intent);
    }

    static public void openVideo(final Activity activity, Video video) {
        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        // No type id is added, so only the type itself describes the source.
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_FAVORITE);
        startWithNetworkCheck(activity, intent);
    }

    static public void openVideoByTypeId(final Activity activity, Video video, int typeId) {
        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_LEAGUE);
        // Appending "" stores the int id as a String, the same extra type the other openers use;
        // for example, 12 becomes "12".
        intent.putExtra(CURRENT_VIDEO_TYPE_ID, typeId + "");
        startWithNetworkCheck(activity, intent);
    }

    // 本地视频播放
    static public void openLocalVideo(final Activity activity, LocalVideo video) {
        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Cache(video));
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_CACHE);
        // Unlike the other openers, this one skips startWithNetworkCheck. The VodVideo4Cache it
        // passes holds the local file path as its stream.
        activity.startActivity(intent);
    }

    static public void openVideoWithRelatedList(final Activity activity, Video video, List<Video> videoList) {
        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        ArrayList<VodVideo4Video> list = new ArrayList<>();
        // Each Video is wrapped in list order. An empty list still adds an empty
        // RELATED_VIDEO_LIST, and the current video need not be in the list.
        for (Video temp : videoList) {
            list.add(new VodVideo4Video(temp));
        }
        intent.putParcelableArrayListExtra(RELATED_VIDEO_LIST, list);
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_RANK);
        startWithNetworkCheck(activity, intent);
    }

    // 我的视频
    static public void openMyVideo(final Activity activity, VideoWrapper wrapper) {
        if (activity == null || wrapper == null) return;
        Intent intent = VodVideoActivity.createIntent(activity);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(wrapper.video));
        // A wrapper with isPack above 0 opens as a package, keyed by its gameId. Otherwise it
        // opens as a personal video.
        if (wrapper.isPack > 0) {
            intent.putExtra(CURRENT_VIDEO_TYPE_ID, wrapper.gameId);
            intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_PACKAGE);
        } else {
            intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_MY_VIDEO);
            // TYPE_MY_VIDEO ignores the type id, but the related list is loaded only when it is
            // not empty, so a single video carries "any".
            intent.putExtra(CURRENT_VIDEO_TYPE_ID, "any");
        }
        // Set in both branches, so the receiver knows the video came from the user's own list even
        // in package mode.
        intent.putExtra(FROM_MY_VIDEO, true);
        startWithNetworkCheck(activity, intent);
    }

    static public void openWrappedVideoWithTeam(final Activity activity, VideoWrapper wrapper, String organizationId) {
        if (activity == null || wrapper == null) return;
        Intent intent = VodVideoActivity.createIntent(activity);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(wrapper.video));
        // In package mode the team id moves to RELATED_TEAM_ID and gameId becomes the type id. A
        // single video instead uses the organizationId itself as the TYPE_TEAM type id.
        if (wrapper.isPack > 0) {
            intent.putExtra(CURRENT_VIDEO_TYPE_ID, wrapper.gameId);
            intent.putExtra(RELATED_TEAM_ID, organizationId);
            intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_PACKAGE);
        } else {
            intent.putExtra(CURRENT_VIDEO_TYPE_ID, organizationId);
            intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_TEAM);
        }
        startWithNetworkCheck(activity, intent);
    }

    static public void openSearchVideo(final Activity activity, Video video) {
        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_SEARCH);
        startWithNetworkCheck(activity, intent);
    }


    public static void openPlaybackVideo(Activity activity, Video video, String vodTypeId) {
        if (activity == null || video == null) return;
        Intent intent = new Intent(activity, VodVideoActivity.class);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        intent.putExtra(CURRENT_VIDEO_TYPE_ID, vodTypeId);
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_PLAYBACK);
        startWithNetworkCheck(activity, intent);
    }

    public static void openPlayerVideo(Activity activity, Video video, String teamId, String playerId) {
        if (activity == null || video == null) return;
        Intent intent = VodVideoActivity.createIntent(activity);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        // The team id goes in its own extra, and the player id is the type id for TYPE_PLAYER.
        intent.putExtra(RELATED_TEAM_ID, teamId);
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_PLAYER);
        intent.putExtra(CURRENT_VIDEO_TYPE_ID, playerId);
        startWithNetworkCheck(activity, intent);
    }

    public static void openCardVideo(Activity activity, Video video, String vodId) {
        if (activity == null || video == null) return;
        Intent intent = VodVideoActivity.createIntent(activity);
        intent.putExtra(CURRENT_VIDEO, new VodVideo4Video(video));
        intent.putExtra(CURRENT_VIDEO_TYPE, TYPE_CARD);
        // The vodId string is passed unchanged as the type id for TYPE_CARD.
        intent.putExtra(CURRENT_VIDEO_TYPE_ID, vodId);
        startWithNetworkCheck(activity, intent);
    }


    /**
     * requests the video and opens it once it is loaded
     */
    public static void loadAndOpenVideo(final Activity activity, String gameId, int videoId) {

        // The dialog is shown before the request, and both callbacks dismiss it, so it closes on
        // success and on failure.
        HTWaitingDialog.show(activity);
        ResultModel model = VideoSender.getInstance().requestClipInfo(activity, gameId, videoId, new SimpleSenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                HTWaitingDialog.dismiss(activity);
                try {
                    // A missing "data" object or a parse error only closes the dialog and opens
                    // nothing. A found video opens through openDefaultVideo, so it arrives as
                    // TYPE_GAME with no type id.
                    Video video = JSONUtil.getObject(resultModel.response, "data", Video.class);
                    if (video != null) {
                        ToVodActivityUtils.openDefaultVideo(activity, video);
                    }

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                // Both callbacks return false once the dialog is closed and the video, if any, is
                // opened.
                return false;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                HTWaitingDialog.dismiss(activity);
                return false;
            }
        });

        // The ResultModel returned by requestClipInfo is wrapped with a SimpleViewCallback and
        // registered on Bus against the activity.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        builder.addCallback(new SimpleViewCallback());
        Bus.register(activity, builder.build());


    }


    static public void startWithNetworkCheck(final Activity activity, final Intent intent) {
        // On Wi-Fi the activity starts immediately. On any other connection, starting is handed to
        // the checker, which runs the task below only if it lets the launch go ahead.
        if (NetworkUtil.isWifiConnected()) {
            activity.startActivity(intent);
        } else {
            // This cast needs an ArenaBaseActivity. Another Activity type throws
            // ClassCastException here, but only when Wi-Fi is not connected.
            MobileNetOpenChecker checker = new MobileNetOpenChecker((ArenaBaseActivity) activity);
            checker.checkAndRunFinishOnCancel(new MobileNetOpenChecker.RunTaskOnMobileNetImpl() {
                @Override
                public void runTask() {
                    activity.startActivity(intent);
                }
            }, false);
        }
    }
}
