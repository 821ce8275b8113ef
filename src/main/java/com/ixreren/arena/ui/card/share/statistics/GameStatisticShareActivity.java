/*
 * Shows one player's basketball game statistics as a shareable card, loaded by card id. onCreate
 * reads the id from the launching intent and, if the id is non-zero, calls fetchCardDetail.
 * fetchCardDetail registers a request on Bus whose callback shows a waiting dialog and then routes
 * to showStatistic or showError. showStatistic puts a BasketballGameDataFragment into the
 * container and sets the text used when sharing. showError hides the card and turns the error view
 * into a retry button that calls fetchCardDetail again, and both paths work on the shared
 * cardDetailPage bean.
 */
package com.ixreren.arena.ui.card.share.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.ui.card.detail.CardDetailPageBean;
import com.ixreren.arena.ui.card.share.BaseCardShareActivity;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.FragmentUtil;

/**
 * 个人技术统计数据卡片分享界面
 */

public class GameStatisticShareActivity extends BaseCardShareActivity {
    private static String TAG = "GameStatisticShareActivity";

    /**
     * Extra key shared by newIntent, which writes the card id, and onCreate, which reads it back
     * as a long.
     */
    private static final String EXTRA_CARD_ID = "cardId";

    /*数据分享区域*/
    @BindView(R.id.root_share_statistic)
    ScrollView shareArea;
    /**
     * Shown in place of the card when loading fails or the card has no basketball statistics;
     * tapping it repeats the request.
     */
    @BindView(R.id.activity_share_person_data_fl_message)
    FrameLayout errorView;

    @BindView(R.id.share_root)
    LinearLayout mShareRoot;
    /**
     * Request bean created in onCreate; it carries the card id into getGameData, and showStatistic
     * reads its gameStatCard after the request succeeds.
     */
    protected CardDetailPageBean cardDetailPage;

    public static Intent newIntent(Context context, long cardId) {
        Intent intent = new Intent(context, GameStatisticShareActivity.class);
        intent.putExtra(EXTRA_CARD_ID, cardId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_statistic_share;
    }

    @Override
    protected Bitmap captureShareImage() {
        return UploadImgUtil.captureScrollView(shareArea);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both share settings are set before super.onCreate, so they are already in place while
        // the base class runs its own onCreate; the photo-link type is applied only if shareModel
        // already exists at this point.
        shareType = "SHARE_PERSON_GAME_DATA_CARD";
        if (shareModel != null) {
            shareModel.type = ShareToUtil.TYPE_PHOTO_LINK;
        }
        super.onCreate(savedInstanceState);
        cardDetailPage = new CardDetailPageBean();
        if (getIntent() != null) {
            cardDetailPage.cardId = getIntent().getLongExtra(EXTRA_CARD_ID, 0);
        }
        // A missing extra falls back to 0 and counts as invalid: the activity shows an error toast
        // and finishes, and the return keeps fetchCardDetail from running.
        if (cardDetailPage.cardId == 0) {
            CommonUtil.showToast("参数错误,请稍后重试!");
            finish();
            return;
        }

        fetchCardDetail();
    }

    private void fetchCardDetail() {
        // onSuccess and onFailed both dismiss the dialog shown in onStart before updating the
        // views, while onCancel leaves everything as it is.
        CardSender.getInstance().getGameData(this, cardDetailPage, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onStart(ResultModel result) {
                        HTWaitingDialog.show(GameStatisticShareActivity.this);
                    }

                    @Override
                    public void onSuccess(ResultModel result) {
                        HTWaitingDialog.dismiss(GameStatisticShareActivity.this);
                        showStatistic();
                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        HTWaitingDialog.dismiss(GameStatisticShareActivity.this);
                        showError();
                    }

                    @Override
                    public void onCancel(ResultModel result) {

                    }
                });
                // The request configured by this builder is registered on Bus together with this
                // activity.
                Bus.register(GameStatisticShareActivity.this, builder.build());
            }
        });
    }

    private void showStatistic() {
        // Only a card with basketball statistics is shown; a card that has only footballStat, or
        // no statistics at all, goes to showError.
        if (cardDetailPage.gameStatCard != null && cardDetailPage.gameStatCard.basketballStat != null) {
            // isShown is false while showError has these views hidden, so a successful retry
            // brings the card back and hides the error view.
            if (!mShareRoot.isShown()) {
                mShareRoot.setVisibility(View.VISIBLE);
                shareArea.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, BasketballGameDataFragment.newInstance(cardDetailPage.gameStatCard));
            // Replaces the share text: the incoming originContent is ignored and the text is built
            // from the two team names, so home team A and guest team B give "这是我在 A vs B
            // 的比赛中拿到的数据，欢迎围观！".
            shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel shareModel, String originContent) {
                    return "这是我在 " +
                            cardDetailPage.gameStatCard.game.homeTeam.teamName +
                            " vs " +
                            cardDetailPage.gameStatCard.game.guestTeam.teamName +
                            " 的比赛中拿到的数据，欢迎围观！";
                }
            });
        } else {
            showError();
        }
    }



    private void showError() {
        shareArea.setVisibility(View.GONE);
        mShareRoot.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // Each failure sets a new listener in place of the previous one, so one tap still triggers
        // a single fetchCardDetail.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCardDetail();
            }
        });
    }

}
