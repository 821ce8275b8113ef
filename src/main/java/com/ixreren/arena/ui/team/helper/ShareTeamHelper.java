/*
 * Shares a team: the constructor copies the team's id, name and logo URL, takes the sport type
 * from SportTypeHelper and prepares a QR code image for the share dialog. Each tap on a platform
 * button builds a share model for that platform code, passes it to ShareToUtil.shareAndLog and
 * closes the dialog. All platforms draw their text from one content string formatted with the team
 * name. prepareQrCode reuses or writes an image built from buildQrUrl before the dialog is shown.
 */
package com.ixreren.arena.ui.team.helper;

import android.graphics.Bitmap;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.QRCodeUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.util.HTStorageUtil;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.base.BaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * 球队分享
 */
public class ShareTeamHelper {

    private String teamId;
    private String teamName;
    private String logoUrl;
    private BaseActivity activity;
    private HTShareDialog shareDialog;
    private String sportType;

    public ShareTeamHelper(Team team, Bitmap logoBitmap, BaseActivity activity) {
        this.teamId = team.teamId;
        this.teamName = team.teamName;
        this.logoUrl = team.logoUrl;
        this.sportType = SportTypeHelper.getSportType();
        this.activity = activity;
        shareDialog = HTShareDialog.newInstance();
        shareDialog.setShareClickListener(shareClickListener);
        prepareQrCode(logoBitmap);
    }

    /**
     * Passes a null logo bitmap through prepareQrCode to QRCodeUtil.createQRImage.
     */
    public ShareTeamHelper(Team team, BaseActivity activity){
        this(team, null, activity);
    }

    /**
     * Declared after the constructors but initialized before their bodies run, as instance field
     * initializers are, so setShareClickListener receives a non-null listener.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share_wechat:
                    ShareToUtil.shareAndLog(2, buildShareModel(2), activity, shareDialog);
                    break;

                case R.id.share_circle:
                    ShareToUtil.shareAndLog(5, buildShareModel(5), activity, shareDialog);
                    break;

                case R.id.share_weibo:
                    ShareToUtil.shareAndLog(3, buildShareModel(3), activity, shareDialog);
                    break;

                case R.id.share_qq:
                    ShareToUtil.shareAndLog(1, buildShareModel(1), activity, shareDialog);
                    break;

                case R.id.share_qzone:
                    ShareToUtil.shareAndLog(4, buildShareModel(4), activity, shareDialog);
                    break;


            }
            shareDialog.dismiss();
        }
    };

    /**
     * 创建分享内容
     */
    private ShareToUtil.ShareModel buildShareModel(int shareType) {
        final ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(sportType);
        shareModel.type = ShareToUtil.TYPE_TEAM;
        shareModel.imageUrl = logoUrl;
        shareModel.id = teamId;

        // Formatted once per build and captured by every splicer below, so all platforms carry the
        // same base text.
        final String content = String.format(activity.getResources().getString(R.string.share_team_content_common)
                , teamName);

        // 1 QQ, 2 微信, 3 微博, 4 QQ空间, 5 朋友圈
        switch (shareType) {
            // Codes 2, 4 and 1 all use teamName as the title and the plain content.
            case 2:
            case 4:
            case 1:
                shareModel.title = teamName;
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                        return content;
                    }
                });
                break;
            // Code 3 sets no title; its content is the common text followed by the weibo suffix,
            // formatted with the platform argument given to splice.
            case 3:
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String platform) {
                            return content + String.format(activity.getResources().getString(R.string.share_team_content_weibo),
                                    platform);
                    }
                });
                break;
            // Code 5 puts the full content into the title as well.
            case 5:
                shareModel.title = content;
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {
                        return content;
                    }
                });
                break;
        }
        return shareModel;
    }

    /**
     * 球队二维码
     */
    private void prepareQrCode(Bitmap bitmap) {
        String dir = HTStorageUtil.getQrCodeTeamDir();
        // The file is keyed on team name, teamId and sportType, so an existing file is reused only
        // for the same link. dir must end with a separator, or the path falls outside it and the
        // check below rejects it.
        String path = dir + this.teamName + "_" + this.teamId + "_" + this.sportType + ".jpg";
        File file = new File(path);
        // A team name that resolves outside dir leaves the dialog without a QR path.
        if (!isInsideDir(new File(dir), file)) {
            return;
        }
        // A cached file is reused without regenerating; a failed createQRImage leaves no QR path
        // set.
        if (!file.exists()) {
            if (QRCodeUtil.createQRImage(buildQrUrl(), 280, 280, bitmap, path)) {
                shareDialog.setQrCodePath(path);
            }
        } else {
            shareDialog.setQrCodePath(path);
        }
    }

    /**
     * Same check as in ShareBoundTeamHelper: canonical paths with a trailing separator, and an
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 构建 qr 链接
     */
    private String buildQrUrl() {
        // Unlike the bound-team link, this one adds sourceFrom=6 and omits active=3; team t1 in
        // sport s gives base + "team/t1?sourceFrom=6&h_source=2&sportType=s&channel=qrcode".
        return UrlDomainConfig.getInstance().getH5Url() + "team/" + teamId + "?sourceFrom=6&h_source=2&sportType=" + sportType + "&channel=qrcode";
    }

    /**
     * Only shows the dialog; the QR path was settled in the constructor.
     */
    public void showDialog() {
        shareDialog.show(activity);
    }

}
