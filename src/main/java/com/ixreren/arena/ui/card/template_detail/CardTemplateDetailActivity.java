/*
 * Shows one card template's picture, title, type, description and join button, and lets the user
 * join it, leave it or share an invitation. The template comes from the launch intent or from
 * saved state, and its id builds the presenter. The presenter reloads details on every resume and
 * calls back into showCardTemplate and finishWithResult. Joining and leaving go through
 * toggleJoin, which sends a user without account info to the login screen first. Sharing creates
 * one dialog lazily, and each of its buttons passes a share type number to buildShareModel.
 */
package com.ixreren.arena.ui.card.template_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

import icepick.State;

import java.text.MessageFormat;

/**
 * 卡片 Item 对应的 Activity
 * 1. Item可以进行参与和退出操作（这些操作要保证用户已经登录）
 */
public class CardTemplateDetailActivity extends ArenaMvpActivity implements View.OnClickListener, CardTemplateDetailContact.View {

    /**
     * Request code for the login screen; onActivityResult matches on it to refresh after a login.
     */
    private static final int REQUEST_LOGIN = 0x6923;

    private static final String EXTRA_CARD_TEMPLATE = "card_template";
    private static final String EXTRA_TEMPLATE_ID = "card_template_id";

    /**
     * Puts only the template in the intent; handleIntent then takes the id from that template, so
     * callers of this method need not pass the id extra.
     */
    public static Intent getStartIntent(Context context, CardTemplate cardTemplate) {
        Intent intent = new Intent(context, CardTemplateDetailActivity.class);
        intent.putExtra(EXTRA_CARD_TEMPLATE, cardTemplate);
        return intent;
    }

    @BindView(R.id.card_model_pic)
    SimpleDraweeView mCardModelPic;

    @BindView(R.id.card_model_name)
    TextView mCardModelName;

    @BindView(R.id.card_model_type)
    TextView mCardModelType;

    @BindView(R.id.card_model_desc_area)
    LinearLayout mCardModelDescArea;

    @BindView(R.id.card_model_desc)
    TextView mCardModelDesc;

    @BindView(R.id.card_model_join_status)
    TextView mCardModelJoinStatus;

    @BindView(R.id.card_model_count_target)
    TextView mCardModelCountTarget;

    /**
     * Template currently on screen; kept across recreation by the Icepick injector and replaced by
     * each non-null template passed to showCardTemplate. toggleJoin and buildShareModel read it.
     */
    @State
    CardTemplate mCardTemplate;

    @State
    int templateId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_model_detail;
    }

    @Override
    public void showCardTemplate(CardTemplate cardTemplate) {
        if (cardTemplate != null) {
            mCardTemplate = cardTemplate;
            if (!TextUtils.isEmpty(cardTemplate.picUrl)) {
                // 调整图片的大小
                mCardModelPic.setImageURI(Uri.parse(cardTemplate.picUrl));
                // Once the final image is decoded, the view height is reset so the image keeps its
                // aspect ratio at full screen width. For example, a 600x400 image on a
                // 1080-pixel-wide screen gives 1080 * 400 / 600 = 720 pixels, and integer division
                // drops any fraction.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(new BaseControllerListener() {
                    int screenWidth = DeviceUtil.getScreenWidth(CardTemplateDetailActivity.this);

                    public void adjustPicHeight(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (imageInfo != null) {
                            int height = screenWidth * imageInfo.getHeight() / imageInfo.getWidth();
                            mCardModelPic.getLayoutParams().height = height;
                            mCardModelPic.requestLayout();
                        }
                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        adjustPicHeight(id, (ImageInfo) imageInfo, animatable);
                    }
                }).setUri(cardTemplate.picUrl).build();

                mCardModelPic.setController(controller);
            }

            mCardModelName.setText(cardTemplate.title);
            mCardModelType.setText(cardTemplate.getReadableType());
            mCardModelType.setCompoundDrawablesWithIntrinsicBounds(cardTemplate.getReadableTypeIcon(1), 0, 0, 0);

            mCardTemplate.isAdded = cardTemplate.isAdded;

            // An empty or null description hides the whole description area rather than showing an
            // empty text.
            if (TextUtils.isEmpty(cardTemplate.description)) {
                mCardModelDescArea.setVisibility(View.GONE);
            } else {
                mCardModelDescArea.setVisibility(View.VISIBLE);
                mCardModelDesc.setText(cardTemplate.description);
            }

            // The goal line shows only for this one first-type and second-type pair and is hidden
            // for every other template.
            if (cardTemplate.firstType == 50 && cardTemplate.secondType == 1004) {
                mCardModelCountTarget.setText(MessageFormat.format("目标值:{0}", cardTemplate.goal));
                mCardModelCountTarget.setVisibility(View.VISIBLE);
            } else {
                mCardModelCountTarget.setVisibility(View.GONE);
            }

            if (cardTemplate.allowExit == -1) {
                // 不允许退出
                mCardModelJoinStatus.setVisibility(View.GONE);
            } else {
                // The button follows isAdded(): an added template shows the leave label with the
                // first color pair, any other shows the join label with the second. The same
                // button then toggles the state in toggleJoin.
                mCardModelJoinStatus.setVisibility(View.VISIBLE);
                mCardModelJoinStatus.setText(cardTemplate.isAdded() ? "退出打卡" : "参加打卡");
                mCardModelJoinStatus.setTextColor(cardTemplate.isAdded() ? getResources().getColor(R.color.color_888888) : getResources().getColor(R.color.white));
                mCardModelJoinStatus.setBackgroundColor(cardTemplate.isAdded() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_69bb0e));
            }

        }
    }

    /**
     * Uses whatever templateId holds when the presenter is created, which is 0 until handleIntent
     * or restored state sets it.
     */
    protected CardTemplateDetailContact.ICardTemplateDetailPresenter newPresenter() {
        return new CardTemplateDetailPresenter(templateId);
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void handleIntent() {
        // The id extra defaults to 0 when absent; when the intent carries a template, that
        // template's own templateId wins.
        mCardTemplate = getIntent().getParcelableExtra(EXTRA_CARD_TEMPLATE);
        templateId = getIntent().getIntExtra(EXTRA_TEMPLATE_ID, 0);
        if (mCardTemplate != null) {
            templateId = mCardTemplate.templateId;
        }
    }

    private void toggleJoin() {
        // Joining or leaving needs account info; without it the login screen is opened for a
        // result instead.
        if (UserDataManager.hasUserInfo()) {
            // Leaving asks for confirmation and calls exit only on the positive button; joining
            // calls join at once with no dialog.
            if (mCardTemplate.isAdded()) {
                new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON).setContent("确定要退出这个打卡吗?").setNegativeButtonName("取消").setPositiveButtonName("确定").setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                    @Override
                    public void onNegative(HTBaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                    @Override
                    public void onPositiveClick(HTBaseDialog dialog) {
                        ((CardTemplateDetailContact.ICardTemplateDetailPresenter) presenter).exit();
                        dialog.dismiss();
                    }
                }).build().show(this);
            } else {
                ((CardTemplateDetailContact.ICardTemplateDetailPresenter) presenter).join();
            }
        } else {

            startActivityForResult(LoginActivity.createIntent(this), REQUEST_LOGIN);
            LoginActivity.overridePopupTransition(this);
        }
    }

    @Override
    public void finishWithResult() {
        // The presenter calls this only after a successful join or exit, so the starting screen
        // gets RESULT_OK only in those cases; the back button finishes without a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked: a refresh runs whenever the login request returns,
        // account info now exists and a presenter is present.
        if (REQUEST_LOGIN == requestCode && UserDataManager.hasUserInfo() && presenter != null) {
            ((CardTemplateDetailContact.ICardTemplateDetailPresenter) presenter).refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_model_join_status:
                toggleJoin();
                break;
        }
    }

    private HTShareDialog shareDialog;

    private void showShareDialog() {
        // The dialog is built and wired to the share listener on first use, then reused for later
        // shows.
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.show(this);
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each button passes the same number both as the share channel and as the argument to
            // buildShareModel, so the model's title and text match the channel chosen.
            switch (v.getId()) {
                case R.id.share_wechat: // 微信
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 2, buildShareModel(2), CardTemplateDetailActivity.this, shareDialog);
                    break;
                case R.id.share_circle: // 朋友圈
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 5, buildShareModel(5), CardTemplateDetailActivity.this, shareDialog);
                    break;
                case R.id.share_qq: // QQ
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 1, buildShareModel(1), CardTemplateDetailActivity.this, shareDialog);
                    break;
                case R.id.share_qzone: // QQ空间
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 4, buildShareModel(4), CardTemplateDetailActivity.this, shareDialog);
                    break;
                case R.id.share_weibo: // 微博
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 3, buildShareModel(3), CardTemplateDetailActivity.this, shareDialog);
                    break;

            }
            // Runs after every click, including ids with no case, so the dialog closes either way.
            shareDialog.dismiss();
        }
    };

    @NonNull
    private ShareToUtil.ShareModel buildShareModel(int shareType) {
        ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        shareModel.type = ShareToUtil.TYPE_RANK_CARD;
        shareModel.id = String.valueOf(mCardTemplate.templateId);
        shareModel.imageUrl = mCardTemplate.picUrl;

        switch (shareType) {
            case 1: // QQ
                // The inviter shown is the user's alias when account info exists, otherwise the
                // app name string.
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias : getString(com.ixreren.framework.R.string.app_name), mCardTemplate.title);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String defaultContent) {
                        // The splicer reads mCardTemplate when sharing runs, not when the model is
                        // built, and ignores the default content.
                        return TextUtils.isEmpty(mCardTemplate.description) ? "星火运动，不止是体育直播。" : mCardTemplate.description;
                    }
                });
                break;
            case 2: // 微信
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias : getString(com.ixreren.framework.R.string.app_name), mCardTemplate.title);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String defaultContent) {
                        return TextUtils.isEmpty(mCardTemplate.description) ? "星火运动，不止是体育直播。" : mCardTemplate.description;
                    }
                });
                break;
            case 4: // QQ空间
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias : getString(com.ixreren.framework.R.string.app_name), mCardTemplate.title);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String defaultContent) {
                        return shareModel.title;
                    }
                });
                break;
            case 5: // 朋友圈
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias : getString(com.ixreren.framework.R.string.app_name), mCardTemplate.title);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String defaultContent) {
                        return shareModel.title;
                    }
                });
                break;
            case 3: // 微博
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String defaultContent) {
                        // %3$s appends the content that the share utility passes in as its
                        // default.
                        return String.format("%1$s邀请你一起「%2$s」, @星火运动官方 陪你每天坚持！%3$s", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias : getString(com.ixreren.framework.R.string.app_name), mCardTemplate.title, defaultContent);
                    }
                });
                break;
        }

        return shareModel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter and the bound views are used directly after this call, so both must be
        // ready once the base onCreate returns.
        super.onCreate(savedInstanceState);
        ((CardTemplateDetailContact.ICardTemplateDetailPresenter) presenter).attachView(this);
        mCardModelJoinStatus.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // Shows the intent or restored template at once, before any refresh completes; null is
        // ignored.
        showCardTemplate(mCardTemplate);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the template each time the screen resumes, as long as a presenter exists.
        if (presenter != null) {
            ((CardTemplateDetailContact.ICardTemplateDetailPresenter) presenter).refresh();
        }
    }
}
