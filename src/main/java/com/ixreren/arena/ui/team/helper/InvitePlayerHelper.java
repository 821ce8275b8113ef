/*
 * Shows an invite dialog for a team. When one of its five share buttons is tapped, it builds a
 * share model for that platform code, passes it to ShareToUtil.share and then closes the dialog.
 * The constructor stores the team and inviter data and wires the click listener into the dialog,
 * and showDialog then displays it. Every model carries the team type, the logo URL, the team id
 * and an isinvite=1 parameter; only the text varies by platform.
 */
package com.ixreren.arena.ui.team.helper;

import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.widget.HTInviteDialog;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.base.BaseActivity;

/**
 * 邀新球员
 */
public class InvitePlayerHelper {

    private String teamId;
    private BaseActivity activity;
    private HTShareDialog shareDialog;
    private String inviterName;
    private String teamName;
    private String logoUrl;

    public InvitePlayerHelper(String teamId, String inviterName, String teamLogoUrl, String teamName, BaseActivity activity) {
        this.teamId = teamId;
        this.inviterName = inviterName;
        this.logoUrl = teamLogoUrl;
        this.activity = activity;
        this.teamName = teamName;

        // shareClickListener is an instance field initializer, so it has already run when the
        // constructor body reaches this line and the listener passed here is not null.
        shareDialog = HTInviteDialog.newInstance();
        shareDialog.setShareClickListener(shareClickListener);
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A view id outside the five cases shares nothing but still closes the dialog below.
            switch (view.getId()) {
                case R.id.share_wechat:
                    ShareToUtil.share(2, buildShareModel(2), activity, shareDialog);
                    break;

                case R.id.share_circle:
                    ShareToUtil.share(5, buildShareModel(5), activity, shareDialog);
                    break;

                case R.id.share_weibo:
                    ShareToUtil.share(3, buildShareModel(3), activity, shareDialog);
                    break;

                case R.id.share_qq:
                    ShareToUtil.share(1, buildShareModel(1), activity, shareDialog);
                    break;

                case R.id.share_qzone:
                    ShareToUtil.share(4, buildShareModel(4), activity, shareDialog);
                    break;
            }
            shareDialog.dismiss();
        }
    };

    /**
     * 创建分享内容
     */
    private ShareToUtil.ShareModel buildShareModel(int shareType) {
        final ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        shareModel.addParam("isinvite", "1");
        shareModel.type = ShareToUtil.TYPE_TEAM;
        shareModel.imageUrl = logoUrl;
        shareModel.id = teamId;

        // inviterName is copied into a final local when the model is built, while teamName is read
        // from the field each time splice runs.
        final String name = inviterName; // 邀请人名称
        // 1 QQ, 2 微信, 3 微博, 4 QQ空间, 5 朋友圈
        switch (shareType) {
            // Codes 5, 2, 1 and 4 get a title formatted with teamName and the same content. Code 3
            // gets content only. A code outside 1 to 5 returns the model with neither title nor
            // splicer.
            case 5:
            case 2:
            case 1:
            case 4:
                shareModel.title = activity.getString(R.string.invite_to_join_team_title, teamName);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String platform) {
                        return activity.getString(R.string.invite_to_join_team_content, name, teamName);
                    }
                });
                break;
            case 3:
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String platform) {
                        return activity.getString(R.string.invite_to_join_team_content, name, teamName);
                    }
                });
                break;
        }
        return shareModel;
    }

    public void showDialog() {
        shareDialog.show(activity);
    }

}
