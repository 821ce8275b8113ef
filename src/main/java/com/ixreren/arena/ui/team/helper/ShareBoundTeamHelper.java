/*
 * Shares a team in a bound-team context. The constructor copies the team's id, name and logo URL,
 * takes the sport type from SportTypeHelper and prepares a QR code image for the dialog before it
 * is shown. A tap on one of five platform buttons builds a share model for that platform code,
 * passes it to ShareToUtil.shareAndLog and closes the dialog. prepareQrCode reuses an existing
 * image file or writes a new one from buildQrUrl and the logo bitmap. It sets the path on the
 * dialog only when that file already exists or was just created.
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
 * 绑球队分享
 */

public class ShareBoundTeamHelper {
    private final String teamId;
    private final String teamName;
    private final String logoUrl;
    private final String sportType;
    /**
     * Used only in the code-3 content string.
     */
    private final String userName;
    private BaseActivity activity;
    private HTShareDialog shareDialog;


    public ShareBoundTeamHelper(Team team, String userName, Bitmap logoBitmap, BaseActivity activity) {
        this.teamId = team.teamId;
        this.teamName = team.teamName;
        this.logoUrl = team.logoUrl;
        this.sportType = SportTypeHelper.getSportType();
        this.userName = userName;
        this.activity = activity;
        shareDialog = HTShareDialog.newInstance();
        shareDialog.setShareClickListener(shareClickListener);
        // Runs after shareDialog is created because it may set the QR path on it; it does file
        // system work on the constructing thread.
        prepareQrCode(logoBitmap);
    }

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

        // 1 QQ, 2 微信, 3 微博, 4 QQ空间, 5 朋友圈
        switch (shareType) {
            // Codes 2 and 4 share a plain team-name title and a fixed content string; code 1
            // differs only in its content resource.
            case 2:
            case 4:
                shareModel.title = teamName;
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String platform) {
                        return activity.getResources().getString(R.string.share_team_for_bind_common_content);
                    }
                });
                break;
            // The code-5 title is the circle string formatted with teamName, and the splicer
            // returns the title of the model passed to splice, so the content repeats it.
            case 5:
                shareModel.title = activity.getResources().getString(R.string.share_team_for_bind_circle_content
                        , teamName);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String Platform) {

                        return shareModel.title;
                    }
                });
                break;

            case 1:
                shareModel.title = teamName;
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String platform) {
                        return activity.getResources().getString(R.string.share_team_for_bind_qq_content);
                    }
                });
                break;
            case 3:
                // Code 3 sets no title; the content formats teamName twice, userName, and the
                // platform argument supplied when splice is called.
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String platform) {
                        return String.format(activity.getResources().
                                        getString(R.string.share_team_for_bind_weibo_content)
                                , teamName, userName, teamName, platform);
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
        // The file name is keyed on team name, teamId, sportType and a bind marker, so an existing
        // file is reused only for the same link. The dir string must end with a separator: "/q" +
        // "Lions.jpg" gives "/qLions.jpg", which fails the check below.
        String path = dir + this.teamName + "_" + this.teamId + "_" + this.sportType + "_bind.jpg";
        // ShareTeamHelper writes to the same directory with the same pattern minus "_bind", so the
        // suffix keeps the two helpers from picking up each other's image.
        File file = new File(path);
        // A team name containing segments such as "../" can resolve outside dir; the method then
        // returns and the dialog gets no QR path.
        if (!isInsideDir(new File(dir), file)) {
            return;
        }
        // An existing file is reused as is, even if the logo bitmap has changed. When
        // createQRImage returns false, the dialog gets no QR path.
        if (!file.exists()) {
            if (QRCodeUtil.createQRImage(buildQrUrl(), 280, 280, bitmap, path)) {
                shareDialog.setQrCodePath(path);
            }
        } else {
            shareDialog.setQrCodePath(path);
        }
    }
    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The trailing separator stops a sibling such as /data/qr2/x from matching /data/qr. Any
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
        // Only teamId and sportType vary; team t1 in sport s gives base +
        // "team/t1?h_source=2&sportType=s&channel=qrcode&active=3".
        return UrlDomainConfig.getInstance().getH5Url() + "team/" + teamId + "?h_source=2&sportType="
                + sportType + "&channel=qrcode&active=3";
    }
    public void showDialog() {
        shareDialog.show(activity);
    }
}
