/*
 * Shows a share page for an honor card. The header is filled at once from the card picture and
 * name passed in the intent. Each time the activity starts, a statistics request is sent with a
 * bean that carries only the card id. On success, the card, player, game and statistics sections
 * are bound from cardDetail.playerStatistics and the share text is set. On failure, the content
 * and share area are hidden and a tappable error view re-sends the request. captureShareImage
 * supplies the scroll view as the picture to share.
 */
package com.ixreren.arena.ui.card.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.ui.card.detail.CardDetailPageBean;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.TimeUtils;

import java.text.MessageFormat;

/**
 * 分享页(荣誉卡)
 */

public class HonorDetailActivity extends BaseCardShareActivity {

    /**
     * Intent extra keys: newIntent writes them and onCreate reads them back, so both sides must
     * use these same constants.
     */
    private static final String KEY_CARD_ID = "card_id";
    private static final String KEY_CARD_PIC = "card_pic";
    private static final String KEY_CARD_NAME = "card_name";
    private static final String KEY_IS_ME = "is_me";

    /**
     * cardName and cardPic only fill the header until the request returns; fromMe is stored under
     * is_me and later lets the avatar fall back to the signed-in user's photo.
     */
    public static Intent newIntent(Context context, long cardId, String cardName, String cardPic, boolean fromMe) {
        Intent intent = new Intent(context, HonorDetailActivity.class);
        intent.putExtra(KEY_CARD_ID, cardId);
        intent.putExtra(KEY_CARD_NAME, cardName);
        intent.putExtra(KEY_CARD_PIC, cardPic);
        intent.putExtra(KEY_IS_ME, fromMe);
        return intent;
    }

    @BindView(R.id.share_root) View shareArea;

    // 卡牌
    @BindView(R.id.share_honor_flag)
    SimpleDraweeView mFlag;
    @BindView(R.id.share_honor_name)
    TextView mName;
    @BindView(R.id.share_honor_description)
    TextView mDescription;
    // 用户
    @BindView(R.id.share_honor_avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.share_honor_user_name)
    TextView mUserName;
    @BindView(R.id.share_honor_team_name)
    TextView mTeamName;
    // 数据
    @BindView(R.id.area_honor_data)
    LinearLayout mAreaHonorData;
    // 赛事信息
    @BindView(R.id.share_honor_home_team_score)
    TTFTextView mHomeTeamScore;
    @BindView(R.id.share_honor_guest_team_score)
    TTFTextView mGuestTeamScore;
    @BindView(R.id.share_honor_home_team_name)
    TextView mHomeTeamName;
    @BindView(R.id.share_honor_guest_team_name)
    TextView mGuestTeamName;
    @BindView(R.id.share_honor_location)
    TextView mLocation;
    @BindView(R.id.share_honor_time)
    TextView mTime;

    @BindView(R.id.root_share_honor)
    ScrollView mRoot;
    /**
     * Visible only in the error state, where the whole view also acts as the retry button.
     */
    @BindView(R.id.activity_share_honor_fl_message) View errorView;

    /**
     * Stays false when the extra is absent, so the fallback to the signed-in user's avatar is off
     * by default.
     */
    private boolean isMe = false;   //是否为当前用户

    /**
     * Created in onCreate holding just the card id, then passed to the statistics request; every
     * bind method reads its playerStatistics, so they rely on the request having filled that
     * field.
     */
    private CardDetailPageBean cardDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_honor;
    }

    @Override
    protected Bitmap captureShareImage() {
        // The share image is taken from mRoot, the scroll view that holds all of the card, player,
        // game and statistics content.
        return UploadImgUtil.captureScrollViewWithBackground(mRoot);
    }

    /**
     * Each cell gets width 0 and weight 1 inside the horizontal data row, so n statistics split
     * the row evenly (three cells take a third each). Inside the cell, the title has height weight
     * 2 and the value weight 3, so the key takes 2/5 of the height and the value 3/5. Both text
     * sizes are set in pixels straight from dimension resources.
     */
    private View createStatView(String key, String value) {
        LinearLayout stateContain = new LinearLayout(this);
        LinearLayout.LayoutParams iLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        iLayoutParams.gravity = Gravity.CENTER;
        stateContain.setLayoutParams(iLayoutParams);
        stateContain.setOrientation(LinearLayout.VERTICAL);
        stateContain.setGravity(Gravity.CENTER);
        TextView titleTextView = new TextView(this);
        titleTextView.setTextColor(getResources().getColor(R.color.color_555555));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_13));
        titleTextView.setText(key);
        titleTextView.setGravity(Gravity.CENTER);
        iLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
        titleTextView.setLayoutParams(iLayoutParams);
        stateContain.addView(titleTextView);
        TTFTextView valueTextView = new TTFTextView(this);
        valueTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3));
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_25));
        valueTextView.setTextColor(getResources().getColor(R.color.f6a623));
        valueTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        valueTextView.setTypeface(2);
        valueTextView.setText(value);
        stateContain.addView(valueTextView);
        return stateContain;
    }

    private void setHeader(String flagUrl, String name, String description) {
        // An empty URL leaves the flag image as it already is rather than clearing it.
        if (!TextUtils.isEmpty(flagUrl)) {
            mFlag.setImageURI(Uri.parse(flagUrl));
        }

        mName.setText(name);
        mDescription.setText(description);
    }

    private void loadCardDetail() {
        // The callback is registered on the Bus with this activity. Only success and failure
        // change the screen; start and cancel are ignored.
        CardSender.getInstance().getCardPlayerStatistics(this, cardDetail, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onStart(ResultModel rm) {

                    }

                    @Override
                    public void onSuccess(ResultModel rm) {
                        showContent();
                    }

                    @Override
                    public void onFailed(ResultModel rm) {
                        showError();
                    }

                    @Override
                    public void onCancel(ResultModel rm) {

                    }
                });
                Bus.register(HonorDetailActivity.this, builder.build());
            }
        });
    }

    /**
     * The click listener is replaced on every call, and a tap simply re-sends the same request
     * with the same bean.
     */
    private void showError() {
        mRoot.setVisibility(View.GONE);
        shareArea.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCardDetail();
            }
        });
    }

    private void showContent() {
        // isShown is false when mRoot or any of its ancestors is hidden, so this restores the
        // content only after an earlier error or while the view is still hidden.
        if (!mRoot.isShown()) {
            mRoot.setVisibility(View.VISIBLE);
            shareArea.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }

        bindCardInfo();

        bindPlayerInfo();

        bindGameInfo();

        bindStatistics();

        // The share text is built wholly from the game's versus name and the card title; the
        // incoming shareText argument is ignored.
        shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
            @Override
            public String splice(ShareToUtil.ShareModel shareModel, String shareText) {
                return "我在【" + cardDetail.playerStatistics.game.getVsName() + "】的比赛中拿到了【" + cardDetail.playerStatistics.card.title + "】,欢迎围观!";
            }
        });
    }

    private void bindCardInfo() {

        // Falls back to the error screen when the response lacks statistics or card data, leaving
        // the header from the intent untouched.
        if (cardDetail.playerStatistics == null || cardDetail.playerStatistics.card == null) {
            showError();
            return;
        }

        if (!TextUtils.isEmpty(cardDetail.playerStatistics.card.picUrl)) {
            mFlag.setImageURI(Uri.parse(cardDetail.playerStatistics.card.picUrl));
        }

        mName.setText(cardDetail.playerStatistics.card.title);
        mDescription.setText(cardDetail.playerStatistics.card.description);
    }

    private void bindPlayerInfo() {
        if (cardDetail.playerStatistics == null) {
            showError();
        } else {
            // The player picture from the response wins. The current user's photo is used only
            // when this page was opened as "me" and the response has no picture; otherwise the
            // avatar keeps its layout image.
            if (!TextUtils.isEmpty(cardDetail.playerStatistics.playerPic)) {
                mAvatar.setImageURI(Uri.parse(cardDetail.playerStatistics.playerPic));
            } else if (isMe && !TextUtils.isEmpty(UserDataManager.getUserInfo().photoUrl)) {
                mAvatar.setImageURI(Uri.parse(UserDataManager.getUserInfo().photoUrl));
            }

            mUserName.setText(cardDetail.playerStatistics.playerName);
            // Produces the team name followed by the shirt number in brackets, e.g. team "Tigers"
            // with number 23 gives "Tigers(23号)".
            mTeamName.setText(MessageFormat.format("{0}({1}号)", cardDetail.playerStatistics.playerTeamName, cardDetail.playerStatistics.playerNumber));
        }
    }

    private void bindGameInfo() {
        if (cardDetail.playerStatistics == null || cardDetail.playerStatistics.game == null) {
            showError();
        } else {
            mHomeTeamName.setText(cardDetail.playerStatistics.game.getHomeTeamName());
            mHomeTeamScore.setText(String.valueOf(cardDetail.playerStatistics.game.teamAScore));
            mGuestTeamName.setText(cardDetail.playerStatistics.game.getGuestTeamName());
            mGuestTeamScore.setText(String.valueOf(cardDetail.playerStatistics.game.teamBScore));
            mLocation.setText(cardDetail.playerStatistics.game.getStadiumName());
            // The start time must arrive as "yyyy-MM-dd HH:mm:ss"; the time of day is dropped and
            // the month and day are shown without leading zeros.
            mTime.setText(TimeUtils.reformatDate(cardDetail.playerStatistics.game.startTime, "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日"));
        }
    }

    private void bindStatistics() {
        if (cardDetail.playerStatistics == null || cardDetail.playerStatistics.columnList == null) {
            showError();
        } else {
            // Clearing first matters because the load runs on every onStart; without it, each
            // return to the page would append another copy of the statistic cells. An empty list
            // leaves the row blank.
            mAreaHonorData.removeAllViews();
            for (CardStatisticsItem item : cardDetail.playerStatistics.columnList) {
                View stat = createStatView(item.key, item.value);
                mAreaHonorData.addView(stat);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // shareModel comes from the base class and may still be null here, hence the guard before
        // switching it to photo-card sharing.
        shareType = "SHARE_HONOR_CARD";
        if (shareModel != null) {
            shareModel.type = ShareToUtil.TYPE_PHOTO_CARD;
        }

        if (getIntent() != null) {
            //先用传入的卡牌信息设置页面头部 其他信息重新获取
            cardDetail = new CardDetailPageBean();
            // A missing extra yields card id 0, which is still sent in the request.
            cardDetail.cardId = getIntent().getLongExtra(KEY_CARD_ID, 0);
            isMe = getIntent().getBooleanExtra(KEY_IS_ME, false);
            String oldCardPic = getIntent().getStringExtra(KEY_CARD_PIC);
            String oldCardName = getIntent().getStringExtra(KEY_CARD_NAME);
            // Null extras are turned into empty strings so setHeader skips the image and shows
            // blank text; the description stays empty until the response arrives.
            setHeader(oldCardPic == null ? "" : oldCardPic, oldCardName == null ? "" : oldCardName, "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, not only the first, so coming back to this screen always re-fetches
        // and rebinds.
        loadCardDetail();
    }
}
