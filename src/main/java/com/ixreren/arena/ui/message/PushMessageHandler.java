/*
 * Turns a clicked push message into navigation. dispatchPushMessage reads the JSON string stored
 * under EXTRA_MESSAGE_KEY and picks a destination by its bizId and the keys that bizId needs. It
 * then builds an Intent for the matching screen and starts it. Video comment messages open through
 * ToVodActivityUtils instead and need an Activity context. A missing or malformed JSON field ends
 * the dispatch silently, and an unknown bizId opens nothing.
 */
package com.ixreren.arena.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.battle.detail.BattleDetailActivity;
import com.ixreren.arena.ui.challenge_activity.ChallengeActivity;
import com.ixreren.arena.ui.challenge_activity.record.RecordDetailActivity;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.home.HomeActivity;
import com.ixreren.arena.ui.player.PlayerDetailActivity;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.arena.ui.team.manage.TeamPlayerManagerActivity;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.arena.ui.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 消息跳转转发器
 */
public class PushMessageHandler {
    /**
     * 比赛开始
     */
    public static final String GAME_START = "gameStart";

    /**
     * 视频上架
     */
    public static final String VIDEO_ON_SHELF = "videoOnShelf";

    /**
     * 新增比赛
     */
    public static final String GAME_ADD = "gameAdd";
    /**
     * 编辑比赛
     */
    public static final String GAME_EDIT = "gameEdit";

    /**
     * 球员加入一个球队成功
     */
    public static final String JOIN_TEAM = "joinTeam";

    /**
     * 球员退出一个球队
     */
    public static final String QUIT_TEAM = "quitTeam";

    /**
     * 申请加入球队
     */
    public static final String APPLY_FOR_ADD_TEAM = "applyForAddTeam";

    /**
     * 队长同意球员加入球队
     */
    public static final String AGREE_FOR_ADD_TEAM = "agreeForAddTeam";

    /**
     * 队长拒绝球员加入球队
     */
    public static final String REFUSE_FOR_ADD_TEAM = "refuseForAddTeam";

    /**
     * 跳转到统计页
     */
    public static final String OVER_PUSH = "overPush";
    /**
     * 打开一个活动页
     */
    public static final String SYSTEM_ACTIVITY = "systemActivity";

    /**
     * 抽奖消息
     */
    public static final String RAFFLE_MESSAGE = "raffleMessage";

    /**
     * 被追评
     */
    public static final String APPEND_COMMENT = "appendComment";
    /**
     * 被点赞
     */
    public static final String ADD_BIZ_PRAISE = "addBizPraise";

    /**
     * 打开微信的活动页面
     */
    public static final String WECHAT_ACTIVITY = "wechatActivity";

    /**
     * 比赛结束，由Arena建立
     */
    public static final String GAME_END_WITH_ARENA = "gameEndWithArena";

    /**
     * Garena结束，由Arena建立
     */
    public static final String GARENA_END_WITH_ARENA = "garenaEndWithArena";

    /**
     * The message list stores the message's raw extras JSON under this bundle key, and
     * dispatchPushMessage reads the same key.
     */
    public static final String EXTRA_MESSAGE_KEY = "extra_message";

    /**
     * 点击消息后的消息跳转
     * @param bundle
     */
    public static void dispatchPushMessage(Context context, Bundle bundle) {
        String objString = bundle.getString(EXTRA_MESSAGE_KEY);
        try {
            JSONObject object = new JSONObject(objString);
            // getString throws JSONException when a key is absent, so a message without bizId, or
            // without a key its branch needs, is dropped by the catch below and no screen opens.
            String bizId = object.getString("bizId");
            Intent intent = null;
            // Game start, add and edit, video on shelf and Arena game end all open the same game
            // screen by gameId. Of these, only the Arena game-end check ignores case, so
            // "GAMEENDWITHARENA" also matches; the others need the exact spelling.
            if(GAME_START.equals(bizId) || GAME_ADD.equals(bizId) || GAME_EDIT.equals(bizId)) {
                //比赛开始
                String gameId = object.getString("gameId");
                intent = GameActivity.newIntent(context, gameId);
            } else if(VIDEO_ON_SHELF.equals(bizId)) {
                //视频上架
                String gameId = object.getString("gameId");
                intent = GameActivity.newIntent(context, gameId);
            } else if(GAME_END_WITH_ARENA.equalsIgnoreCase(bizId)) {
                // 比赛结束，由Arena创建，跳转到比赛页
                String gameId = object.getString("gameId");
                intent = GameActivity.newIntent(context, gameId);
            } else if(JOIN_TEAM.equals(bizId)) {
                //球员加入一个球队成功
                String teamId = object.getString("teamId");
                String playerId = object.getString("playerId");
                intent = PlayerDetailActivity.createIntentById(context, playerId, teamId);
            } else if (QUIT_TEAM.equals(bizId)) {
                //球员退出球队
                String teamId = object.getString("teamId");
                // Only teamId is filled in, so the manager screen gets a Team that carries nothing
                // else from the message.
                Team team = new Team();
                team.teamId = teamId;
                intent = TeamPlayerManagerActivity.createIntent(context, team);
            } else if (APPLY_FOR_ADD_TEAM.equals(bizId)) {
                // 队长审核球员加队
                String teamId = object.getString("teamId");
                Team team = new Team();
                team.teamId = teamId;
                // This opens the same screen as the quit case above and differs from it only by
                // the extra true argument.
                intent = TeamPlayerManagerActivity.createIntent(context, team, true);
            } else if (AGREE_FOR_ADD_TEAM.equals(bizId) || REFUSE_FOR_ADD_TEAM.equals(bizId)) {
                //队长审核完成，球员收到消息
                String teamId = object.getString("teamId");
                intent = TeamDetailActivity.newIntentWithTeamId(context, teamId);
            } else if (OVER_PUSH.equals(bizId)) {
                //跳转到统计页
                intent = HomeActivity.createIntentWithChecked(context, R.id.btn_home_statistics);
            } else if (SYSTEM_ACTIVITY.equals(bizId) || RAFFLE_MESSAGE.equalsIgnoreCase(bizId)) {
                //跳转到活动页
                String cardModelId = object.getString("cardModelId");
                // The event is logged after cardModelId is read, so a message missing that key is
                // neither counted nor opened. Raffle messages match case-insensitively, while
                // system activity messages match only by exact text.
                MobclickAgent.onEvent(context, "ACTIVITY_MESSAGE_CLICK");
                intent = ChallengeActivity.createIntentByCardId(context, cardModelId);
            } else if (WECHAT_ACTIVITY.equals(bizId)) {
                //微信的活动相关
                String contentUrl = object.getString("contentUrl");
                String title = object.getString("title");
                intent = WebViewActivity.createIntent(context, contentUrl, title);
            } else if (GARENA_END_WITH_ARENA.equals(bizId)) {
                // Garena结束，由Arena创建
                String garenaId = object.getString("garenaId");
                // garenaId arrives as a string and must be a decimal integer, so "305" becomes
                // 305. This parse is not covered by the JSONException catch.
                intent = BattleDetailActivity.newIntentById(context, Integer.valueOf(garenaId));
            } else if (APPEND_COMMENT.equals(bizId) || ADD_BIZ_PRAISE.equals(bizId)) {
                //被追评或被点赞
                String commentBizId = object.getString("commentBizId");
                // commentType picks the target: 3 opens the game with a "comment" extra, 4 and 7
                // open video and 8 opens a record. Types 1, 2, 5, 6 and any other value leave
                // intent null, so nothing starts. Both keys are read before the switch, so even
                // types that open nothing need them present.
                int type = object.getInt("commentType");
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        //比赛
                        intent = GameActivity.newIntent(context, commentBizId, "comment");
                        break;
                    case 4:
                    case 7:
                        //视频：只能从Activity中打开点播页
                        int tabIndex = type == 4 ? 0 : 3;
                        if (context instanceof Activity) {
                            ToVodActivityUtils.loadAndOpenVideo((Activity) context, commentBizId, tabIndex);
                        }
                        break;
                    case 5:
                        break;
                    case 6:
                        break;
                    case 8:
                        // 记录
                        intent = RecordDetailActivity.createIntentByMarkId(context, commentBizId);
                        break;
                }
            }
            if (intent != null) {
                // Starting from a non-Activity context such as an application or service context
                // requires FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP also removes activities above an
                // existing instance of the target. Activity contexts start the intent unchanged.
                if (!(context instanceof Activity)) {
                    // 非Activity上下文启动时需要新任务栈
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            // 一个非法的JSON
        }
    }
}
