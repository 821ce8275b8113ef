/*
 * Shares a player's profile: a dialog offers five platforms, and a tap builds a share model for
 * the chosen platform code, passes it to ShareToUtil.shareAndLog and closes the dialog. The
 * constructor fixes the player, the jersey number and the bindOpen flag, and takes the sport type
 * from its argument or, when that is empty, from SportTypeHelper. buildShareModel fills the fields
 * common to all platforms, including the shareUrl field. It then hands off to fillOpenBindShare or
 * fillClosedBindShare according to bindOpen, which choose a title and a content splicer per
 * platform code. showDialog is the only public action after construction.
 */
package com.ixreren.arena.ui.team.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.base.BaseActivity;

/**
 * 运动员信息分享
 */

public class PlayerShareHelper {
    /**
     * Read on every share, not only in the constructor; player.team must be non-null, as
     * buildShareModel and both fill methods dereference it for the team id and name.
     */
    private  Player player;
    private BaseActivity activity;
    private String sportType;
    private int jerseyNumber;
    private boolean bindOpen;  // 绑球员开放
    private HTShareDialog shareDialog;
    /**
     * Passed only to the two code-3 content strings.
     */
    private final String siteUrl = "http://m.share-site.example";
    /**
     * Written by each buildShareModel call and read when the code-3 splicer of fillOpenBindShare
     * runs, so that splicer depends on buildShareModel having run first.
     */
    private String shareUrl;

    public PlayerShareHelper(@NonNull Player player, @NonNull BaseActivity activity, String sportType
            , int jerseyNumber, boolean bindOpen){
        shareDialog = new HTShareDialog();
        shareDialog.setShareClickListener(shareClickListener);
        this.player = player;
        this.activity = activity;
        // TextUtils.isEmpty covers both null and "", so callers may pass either to get the
        // app-wide sport type.
        if(!TextUtils.isEmpty(sportType)){
            this.sportType = sportType;
        }else{
            this.sportType = SportTypeHelper.getSportType();
        }
        this.jerseyNumber = jerseyNumber;
        this.bindOpen = bindOpen;
    }

    /**
     * 球员信息分享
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // bindOpen is fixed at construction, so every tap on one helper takes the same branch.
            // An unknown view id shares nothing but still closes the dialog.
            switch (view.getId()){
                case R.id.share_wechat:
                    ShareToUtil.shareAndLog(2, buildShareModel(2, bindOpen), activity, shareDialog);
                    break;

                case R.id.share_qq:
                    ShareToUtil.shareAndLog(1, buildShareModel(1, bindOpen), activity, shareDialog);
                    break;

                case R.id.share_circle:
                    ShareToUtil.shareAndLog(5, buildShareModel(5, bindOpen), activity, shareDialog);

                    break;

                case R.id.share_qzone:
                    ShareToUtil.shareAndLog(4, buildShareModel(4, bindOpen), activity, shareDialog);
                    break;

                case R.id.share_weibo:
                    ShareToUtil.shareAndLog(3, buildShareModel(3, bindOpen), activity, shareDialog);
                    break;
            }
            shareDialog.dismiss();
        }
    };

    /**
     * 开放绑,关闭绑
     */
    private ShareToUtil.ShareModel buildShareModel(int shareType, boolean isBindOpen){
        // Rebuilt on each call from the H5 base, the player id and the team id; for example player
        // 42 in team 7 gives base + "player/42?teamId=7".
        shareUrl = UrlDomainConfig.getInstance().getH5Url() + "player/" + player.playerId
                + "?teamId=" + player.team.teamId;
        final ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(sportType);
        shareModel.type = ShareToUtil.TYPE_PLAYER;
        shareModel.id = player.playerId;
        shareModel.teamId = player.team.teamId;
        // Both fill methods set fields on the model they receive and return it, so the caller gets
        // this same object back with title and splicer added.
        return isBindOpen ? fillOpenBindShare(shareModel, shareType)
                : fillClosedBindShare(shareModel, shareType);
    }

    /**
     * 关闭绑分享
     */
    private ShareToUtil.ShareModel fillClosedBindShare(ShareToUtil.ShareModel shareModel, int type){
        // 1 QQ, 2 微信, 3 微博, 4 QQ空间, 5 朋友圈
        switch (type){
            // With binding closed, codes 1 and 4 produce the same title and the same content: the
            // content holds the player name and jersey number but no team name. Code 2 adds the
            // team name to the content.
            case 1:
                shareModel.title = activity.getString(R.string.wechat_title_for_share_player, player.team.teamName,
                        player.playerName);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                        return activity.getString(R.string.qq_content_for_share_player_BindClose, player.playerName
                                , jerseyNumber);
                    }
                });
                break;
            case 2:
                shareModel.title = activity.getString(R.string.wechat_title_for_share_player, player.team.teamName,
                        player.playerName);

                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                            return activity.getString(R.string.wechar_content_for_share_player_bindClose,
                                    player.team.teamName, player.playerName, jerseyNumber);
                    }
                });
                break;
            // For code 5 the title and the content are the same string, formatted from team name,
            // player name and jersey number.
            case 5:
                shareModel.title = activity.getString(R.string.wCircle_content_for_share_player, player.team.teamName,
                        player.playerName, jerseyNumber);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {

                        return activity.getString(R.string.wCircle_content_for_share_player,
                                player.team.teamName, player.playerName, jerseyNumber);
                    }
                });
                break;
            case 4:
                shareModel.title = activity.getString(R.string.wechat_title_for_share_player, player.team.teamName,
                        player.playerName);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {

                        return activity.getString(R.string.qq_content_for_share_player_BindClose, player.playerName
                                , jerseyNumber);
                    }
                });
                break;
            // Code 3 sets no title and builds its own local shareUrl from the same expression as
            // the field. Its content passes the player name twice, together with the link and
            // siteUrl.
            case 3:
                final String shareUrl = UrlDomainConfig.getInstance().getH5Url() + "player/" + player.playerId
                        + "?teamId=" + player.team.teamId;
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                        return activity.getString(R.string.weibo_content_for_share_player_bindClose,
                                player.team.teamName, player.playerName, jerseyNumber, shareUrl, player.playerName, siteUrl);
                    }
                });
        }
        return shareModel;
    }

    /**
     * With binding open, fills title and splicer per platform code as fillClosedBindShare does,
     * but from the bindOpen strings. Code 1 content carries only the player name, while codes 2, 4
     * and 5 add the jersey number. An unknown code returns the model with neither title nor
     * splicer.
     */
    private ShareToUtil.ShareModel fillOpenBindShare(ShareToUtil.ShareModel shareModel, int type){
        // 1 QQ, 2 微信, 3 微博, 4 QQ空间, 5 朋友圈
        switch (type){
            case 1:
                shareModel.title = activity.getString(R.string.wechat_title_for_share_player, player.team.teamName,
                        player.playerName);

                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                        return activity.getString(R.string.qq_content_for_share_player_bindOpen, player.playerName);
                    }
                });
                break;
            case 2:
                shareModel.title = activity.getString(R.string.wechat_title_for_share_player, player.team.teamName,
                        player.playerName);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String platform) {
                        return activity.getString(R.string.wechat_content_for_share_player_bindOpen,
                                player.playerName, jerseyNumber);
                    }
                });
                break;
            case 5:
                // Code 5 reuses the code-2 content string as its title, and the splicer below
                // returns the title of the model passed to splice instead of formatting again.
                shareModel.title = activity.getString(R.string.wechat_content_for_share_player_bindOpen,
                        player.playerName, jerseyNumber);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                        return shareModel.title;
                    }
                });
                break;
            case 4:
                shareModel.title = activity.getString(R.string.wechat_title_for_share_player, player.team.teamName,
                        player.playerName);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                        return activity.getString(R.string.qqZone_content_for_share_player_bindOpen, player.playerName,
                                jerseyNumber);
                    }
                });
                break;
            case 3:
                // Unlike the closed branch, this splicer reads the shareUrl field when splice
                // runs, so it sees the value from the latest buildShareModel call.
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                        return activity.getString(R.string.weibo_content_for_share_player_bindOpen,
                                player.team.teamName, player.playerName, jerseyNumber, shareUrl,
                                siteUrl);
                    }
                });
        }
        return shareModel;
    }

    /**
     * Only displays the dialog; models are built later, one per tap.
     */
    public void showDialog() {
        shareDialog.show(activity);
    }
}
