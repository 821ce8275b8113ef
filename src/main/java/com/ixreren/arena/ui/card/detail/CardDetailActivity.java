/*
 * Shows one check-in card: a coloured header, a join or check-in button, a status line,
 * participant counts, the latest records and a rank preview. The presenter loads the data and
 * calls back into this activity through the view methods. The activity is opened either from a
 * link, whose first path segment is read as templateId, or with a CardTemplate in the intent; the
 * card id is saved across recreation. The button's action depends on login, on join state and on
 * template.secondType, and some of those actions open other screens for a result. After a check-in
 * or record input, pendingCardRecord reloads the card detail, fetches the latest record and opens
 * the share screen for it.
 */
package com.ixreren.arena.ui.card.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.githang.statusbar.StatusBarCompat;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.card.CardRankListActivity;
import com.ixreren.arena.ui.card.CardRecordInputActivity;
import com.ixreren.arena.ui.card.CardRecordPageBean;
import com.ixreren.arena.ui.card.record.CardRecordActivity;
import com.ixreren.arena.ui.card.share.CardShareActivity;
import com.ixreren.arena.ui.card.share.CardSharePageBean;
import com.ixreren.arena.ui.card.template_detail.CardTemplateDetailActivity;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.CountGoalProgressView;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.contentwithtitle.TitledContentView;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CardDetailActivity extends ArenaMvpActivity implements View.OnClickListener, CardDetailActivityContract.View, CountCardInputFragment
        .OnFragmentInteractionListener, GameCardInputFragment.OnFragmentInteractionListener {
    /**
     * Intent extra keys shared by the static factories and restoreState; EXTRA_CARD_ID is used
     * only in the saved-state Bundle.
     */
    private static final String EXTRA_TEMPLATE = "template";
    private static final String EXTRA_CAN_MARK = "canMark";
    private static final String EXTRA_CARD_ID = "card_id";
    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screens apart
     * by these values, so they must stay distinct from each other and from
     * CardRecordInputActivity.REQUEST_CODE.
     */
    private static final int REQUEST_LOGIN = 8448;
    private static final int REQUEST_TEMPLATE_DETAIL = 514;
    private static final int REQUEST_RECORD_INPUT = 8449;
    @BindView(R.id.area_card_detail_head)
    RelativeLayout mAreaCardDetailHead;
    @BindView(R.id.area_latest_card_record)
    FrameLayout mAreaLatestCardRecord;
    @BindView(R.id.btn_card_join)
    TextView mBtnCardJoin;
    @BindView(R.id.img_card_marked)
    ImageView mImgCardMarked;
    @BindView(R.id.text_card_status)
    TextView mTextCardStatus;
    @BindView(R.id.status_for_count)
    FrameLayout statusForCountView;
    @BindView(R.id.tv_card_person_count_today)
    TextView mTvCardPersonCountToday;
    @BindView(R.id.tv_card_person_count_total)
    TextView mTvCardPersonCountTotal;
    @BindView(R.id.area_card_rank)
    FrameLayout mAreaCardRank;
    /**
     * The template drives the whole screen: every header colour and button action branches on its
     * secondType. showCardDetail fills it in when it arrived with only an id.
     */
    private CardTemplate template;
    private CardDetail cardDetail;
    /**
     * When true, a game card (secondType 1001) keeps its button active even after data.isMarked
     * says the card is marked. A link always sets this to true.
     */
    private boolean canMark;
    /**
     * Holds the photos from the most recent pick. It is cleared and refilled on each successful
     * pick before being passed to the record input screen.
     */
    private ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Created on the first invite click and reused after that, so the click listener is attached
     * only once.
     */
    private HTShareDialog shareDialog;
    private UploadImgUtil uploadImgUtil;
    /**
     * A copy of data.isJoin() from the last showCardDetail. onClick uses it to choose between
     * joining and checking in, so it stays false until the first detail arrives.
     */
    private boolean joined = false;
    private GameCardInputFragment gameCardInputFragment;
    private CountCardInputFragment countCardInputFragment;

    /**
     * 通过链接数据打开这个页面
     */
    public static Intent newIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.setData(uri);
        return intent;
    }

    /**
     * 通过模板信息开始打开这个页面
     */
    public static Intent createIntent(Context context, CardTemplate cardTemplate) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        // This factory leaves canMark unset, so restoreState reads it as false.
        intent.putExtra(EXTRA_TEMPLATE, cardTemplate);
        return intent;
    }

    /**
     * 通过模板信息打开这个页面，并指定卡片是否可以打卡
     */
    public static Intent createIntent(Context context, CardTemplate cardTemplate, boolean canMark) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtra(EXTRA_TEMPLATE, cardTemplate);
        intent.putExtra(EXTRA_CAN_MARK, canMark);
        return intent;
    }

    /**
     * Reads the template and canMark from the launching intent. After recreation it also takes
     * back the saved card id, which may have changed after the screen was first opened.
     */
    private void restoreState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            template = intent.getParcelableExtra(EXTRA_TEMPLATE);
            canMark = intent.getBooleanExtra(EXTRA_CAN_MARK, false);
        }
        if (savedInstanceState != null) {
            // getLong returns 0 when the key is absent, which happens when template was null at
            // save time. The id is pushed into the presenter and into the template so both hold
            // the same value.
            long stateCardId = savedInstanceState.getLong(EXTRA_CARD_ID);
            ((CardDetailActivityContract.CardDetailPresenter) presenter).setCardId(stateCardId);
            if (template != null) {
                template.cardId = stateCardId;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (template != null) {
            outState.putLong(EXTRA_CARD_ID, template.cardId);
        }
    }

    /**
     * Bundles the template, the current detail and the given record into a share page bean, then
     * opens the share screen with that bean's share text.
     */
    private void startShare(CardRecord cardRecord) {
        CardSharePageBean sharePageBean = new CardSharePageBean();
        sharePageBean.template = template;
        sharePageBean.detail = cardDetail;
        sharePageBean.record = cardRecord;
        startActivity(CardShareActivity.newIntent(this, sharePageBean.template, sharePageBean.record, sharePageBean.detail,
                sharePageBean.getShareText()));
    }

    /**
     * Builds the share payload for one channel code: 1 to 5, as sent by shareClickListener. The
     * inviter name in every title is the user's alias when logged in, otherwise the app name.
     * Example: user "Tom" and template "Shoot 100" give a title inviting the reader to join "Shoot
     * 100" from Tom. Any other code returns a model with only type, id and image set.
     */
    @NonNull
    private ShareToUtil.ShareModel buildShareModel(int shareType) {
        ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        shareModel.type = ShareToUtil.TYPE_RANK_CARD;
        shareModel.id = String.valueOf(template.templateId);
        shareModel.imageUrl = template.picUrl;
        // Codes 1 and 2 use the template description as content, falling back to a fixed slogan
        // when it is empty. Codes 4 and 5 use the title itself as content.
        switch (shareType) {
            case 2:
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias :
                        getString(com.ixreren.framework.R.string.app_name), template.title);

                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel model, String originTitle) {
                        return TextUtils.isEmpty(template.description) ? "全民篮球，不止是体育直播。" : template.description;
                    }
                });
                break;
            // Code 3 sets no title. Its content joins the inviter, the template title and the
            // originTitle that the splicer is given into one sentence.
            case 3:
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel model, String originTitle) {
                        return String.format("%1$s邀请你一起「%2$s」, @全民篮球助手 陪你每天坚持！%3$s", (UserDataManager
                                .hasUserInfo()) ? UserDataManager.getUserInfo().alias : getString(com.ixreren.framework.R.string.app_name),
                                template.title, originTitle);
                    }
                });
                break;
            case 5:
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias :
                        getString(com.ixreren.framework.R.string.app_name), template.title);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel model, String originTitle) {
                        return model.title;
                    }
                });
                break;
            case 4:
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias :
                        getString(com.ixreren.framework.R.string.app_name), template.title);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel model, String originTitle) {
                        return model.title;
                    }
                });
                break;
            case 1:
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias :
                        getString(com.ixreren.framework.R.string.app_name), template.title);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel model, String originTitle) {
                        return TextUtils.isEmpty(template.description) ? "全民篮球，不止是体育直播。" : template.description;
                    }
                });
                break;
            default:
                break;
        }
        return shareModel;
    }

    /**
     * The dialog is reused, so the listener set here stays attached to every later show.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.show(this);
    }

    /**
     * Both input fragments are created once and shown again on later clicks. Their results come
     * back through onGameConfirmed and onCountConfirmed.
     */
    private void showGameInput() {
        if (gameCardInputFragment == null) {
            gameCardInputFragment = GameCardInputFragment.newInstance();
        }
        gameCardInputFragment.show(this);
    }

    private void showCountInput() {
        if (countCardInputFragment == null) {
            countCardInputFragment = CountCardInputFragment.newInstance();
        }
        countCardInputFragment.show(this);
    }

    /**
     * Maps each channel button to a channel code, and the same code is passed to both shareWithLog
     * and buildShareModel. For example, share_circle uses 5 and share_weibo uses 3.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share_wechat:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 2, buildShareModel(2),
                            CardDetailActivity.this, shareDialog);
                    break;
                case R.id.share_circle:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 5, buildShareModel(5), CardDetailActivity.this, shareDialog);
                    break;
                case R.id.share_qq:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 1, buildShareModel(1),
                            CardDetailActivity.this, shareDialog);
                    break;
                case R.id.share_qzone:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 4, buildShareModel(4),
                            CardDetailActivity.this, shareDialog);
                    break;
                case R.id.share_weibo:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 3, buildShareModel(3),
                            CardDetailActivity.this, shareDialog);
                    break;
                default:
                    break;
            }
            // Runs for every click, including unknown ids, so the dialog always closes after a
            // choice.
            shareDialog.dismiss();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected Presenter createPresenter() {
        return createCardDetailPresenter();
    }

    /**
     * Called by the presenter once a mark succeeds. Only cards with firstType 50 and secondType
     * 1002 go straight to the reload-then-share path. Every other card instead closes any open
     * input fragment and opens the record input screen.
     */
    @Override
    public void showMarkId(int mark) {
        if (template.firstType == 50 && template.secondType == 1002) {
            //标记待处理，刷新卡片详情后再拉取最新记录
            pendingCardRecord = true;
            ((CardDetailActivityContract.CardDetailPresenter) presenter).loadCardDetail();
        } else {
            if (countCardInputFragment != null && countCardInputFragment.isVisible()) {
                // dismissAllowingStateLoss is used because this callback can arrive after the
                // activity state has already been saved.
                countCardInputFragment.dismissAllowingStateLoss();
            }
            if (gameCardInputFragment != null && gameCardInputFragment.isVisible()) {
                gameCardInputFragment.dismissAllowingStateLoss();
            }
            // The record input screen gets the mark value and the size of photoPaths. Its result
            // comes back as REQUEST_RECORD_INPUT, which reloads the detail and sets
            // pendingCardRecord.
            Intent intent = CardRecordInputActivity.createIntent(this, mark, photoPaths.size());
            startActivityForResult(intent, REQUEST_RECORD_INPUT);
        }
    }

    /**
     * Renders one CardDetail result. A null result shows the retry view instead, and a non-null
     * one hides it. The order matters: template fields are filled first, then the button, the
     * status line, the counts, and finally any pending record share.
     */
    @Override
    public void showCardDetail(CardDetail data) {
        if (data == null) {
            showEmptyCard();
        } else {
            findViewById(R.id.error_message_view).setVisibility(View.GONE);
            this.cardDetail = data;
            //如果为空的表单,我可以进行初始化这个表单
            if (TextUtils.isEmpty(template.title)) {
                template.title = data.title;
                template.description = data.description;
                template.firstType = data.firstType;
                template.secondType = data.secondType;
                template.picUrl = data.modelPicUrl;
                // Repaints the header now that secondType is known. Before this, showLoading ran
                // with the template as the link created it.
                showLoading();
            }

            // The button is active when the card is not yet marked, or when it is a game card
            // opened with canMark, and always when the user has not joined. Example: joined,
            // isMarked=1, secondType 1002 gives false, so the button is hidden and the marked
            // image is shown.
            boolean shouldPunchCard = data.isMarked == 0 || (template.secondType == 1001 && canMark);

            if (!data.isJoin()) {
                shouldPunchCard = true;
            }

            joined = data.isJoin();

            // A null listener makes the button inert. The count branch below can clear it again
            // even when shouldPunchCard is true.
            mBtnCardJoin.setOnClickListener(shouldPunchCard ? this : null);

            if (shouldPunchCard) {
                mBtnCardJoin.setVisibility(View.VISIBLE);
                mImgCardMarked.setVisibility(View.GONE);
            } else {
                mBtnCardJoin.setVisibility(View.GONE);
                mImgCardMarked.setVisibility(View.VISIBLE);
            }
            // Type 1001 overrides this background below, so the join background applies only to
            // the other types.
            mBtnCardJoin.setBackgroundResource(data.isJoin() ? R.drawable.shape_bg_for_card_mark : R.drawable.shape_bg_for_card_join);
            switch (template.secondType) {
            case 1002:
                mAreaCardDetailHead.setBackgroundResource(R.color.color_for_quick_card);
                mBtnCardJoin.setTextAppearance(this, R.style.BtnQuickCardJoin);
                mBtnCardJoin.setText(data.isJoin() ? getString(R.string.mark_card) : getString(R.string.join));
                break;
            case 1001:
                mBtnCardJoin.setBackgroundResource(R.drawable.shape_bg_for_card_mark);
                mAreaCardDetailHead.setBackgroundResource(R.color.color_for_game_card);
                mBtnCardJoin.setTextAppearance(this, R.style.BtnGameCardMark);
                mBtnCardJoin.setText(getString(R.string.record));
                break;
            case 1004:
                mAreaCardDetailHead.setBackgroundResource(R.color.color_for_count_card);
                mBtnCardJoin.setTextAppearance(this, R.style.BtnCountCardJoin);
                if (!data.isJoin()) {
                    mBtnCardJoin.setText(getString(R.string.join));
                } else {
                    // A joined count card that has reached its target is shown as done. Example:
                    // finishedCount 5 and target 5 dims the button, removes its listener and shows
                    // it in place of the marked image.
                    if (data.finishedCount >= data.target) {
                        mBtnCardJoin.setText("已完成");
                        mBtnCardJoin.setOnClickListener(null);
                        mBtnCardJoin.setTextColor(Color.parseColor("#FDB74B"));
                        mBtnCardJoin.setAlpha(0.6f);
                        mImgCardMarked.setVisibility(View.GONE);
                        mBtnCardJoin.setVisibility(View.VISIBLE);
                    } else {
                        mBtnCardJoin.setText(getString(R.string.mark_card));
                    }
                }
                break;
            case 1003:
                mAreaCardDetailHead.setBackgroundResource(R.color.color_for_photo_card);
                mBtnCardJoin.setTextAppearance(this, R.style.BtnPhotoCardJoin);
                mBtnCardJoin.setText(data.isJoin() ? getString(R.string.mark_card) : getString(R.string.join));
                break;
            default:
                break;
            }
            // Game cards show a status line even before joining, while the other types show one
            // only after joining. A secondType outside 1001 to 1004 leaves the status line as it
            // was.
            if (data.isJoin() || template.secondType == 1001) {
                switch (template.secondType) {
                case 1002:
                    if (data.dayTotal <= 0) {
                        mTextCardStatus.setText("快来打卡");
                    } else {
                        mTextCardStatus.setText(MessageFormat.format("我已经坚持了{0}天", data.dayTotal));
                    }
                    mTextCardStatus.setVisibility(View.VISIBLE);
                    break;
                case 1001:
                    if (data.finishedCount <= 0) {
                        mTextCardStatus.setText("快来记录一场自己的比赛吧");
                    } else {
                        mTextCardStatus.setText(MessageFormat.format("我已经记录了{0}场比赛", data.finishedCount));
                    }
                    mTextCardStatus.setVisibility(View.VISIBLE);
                    break;
                case 1004:
                    // A count card with at least one day shows a fresh progress view built from
                    // target, finishedCount and dayTotal. The old one is removed first so repeated
                    // renders never stack views.
                    if (data.dayTotal > 0) {
                        mTextCardStatus.setVisibility(View.GONE);
                        CountGoalProgressView progressView = new CountGoalProgressView(this);
                        progressView.setMaxProgress(data.target);
                        statusForCountView.removeAllViews();
                        statusForCountView.addView(progressView);
                        statusForCountView.setVisibility(View.VISIBLE);
                        progressView.setCurrentProgress(data.finishedCount);
                        progressView.setTotalDay(data.dayTotal);
                    } else {
                        mTextCardStatus.setText("快来打卡");
                        mTextCardStatus.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1003:
                    if (data.dayTotal <= 0) {
                        mTextCardStatus.setText("快来打卡");
                    } else {
                        mTextCardStatus.setText(MessageFormat.format("我已经坚持了{0}天", data.dayTotal));
                    }
                    mTextCardStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }
            }

            //setting user count
            if (data.countMarkCard <= 0) {
                // Zero or negative totals hide the total label. A zero count for today shows a
                // grey placeholder instead of hiding the label.
                mTvCardPersonCountTotal.setVisibility(View.GONE);
            } else {
                mTvCardPersonCountTotal.setVisibility(View.VISIBLE);
                mTvCardPersonCountTotal.setText(getString(R.string.card_join_count, data.getReadableCountTotal()));
            }

            if (data.countMarkCardByDay <= 0) {
                mTvCardPersonCountToday.setText("今天暂无人打卡");
                mTvCardPersonCountToday.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            } else {
                mTvCardPersonCountToday.setTextColor(getResources().getColor(R.color.color_555555));
                mTvCardPersonCountToday.setText(getString(R.string.card_mark_count_today, data.getReadableCountToday()));
            }

            // Runs last, so submitCardRecord sees the template and card id from this render. The
            // flag is cleared right after the fetch is started.
            if (pendingCardRecord) {
                submitCardRecord();
                pendingCardRecord = false;
            }
        }
    }

    /**
     * Passes the confirmed game to the presenter. Both this method and onCountConfirmed stay on
     * the presenter side and do not touch the views here.
     */
    @Override
    public void onGameConfirmed(CardDetailPageBean.Game game) {
        ((CardDetailActivityContract.CardDetailPresenter) presenter).setGameInfo(game);
    }

    /**
     * Replaces the latest-record area with a new view on each call. Tapping its title opens the
     * full record list for the current detail and template.
     */
    @Override
    public void showRecords(final ArrayList<CardRecord> records) {
        LatestCardRecordContentView cardRecordView = new LatestCardRecordContentView(this);
        cardRecordView.showRecordList(template.secondType, template.title, records, template);
        mAreaLatestCardRecord.removeAllViews();
        mAreaLatestCardRecord.addView(cardRecordView);
        cardRecordView.setOnLayoutClickListener(new TitledContentView.OnLayoutClickListener() {
            @Override
            public void onTitleClick() {
                // The record list opens in MODE_RECORD for secondType 1001 and in MODE_CHECKIN for
                // every other type.
                int viewMode = (template.secondType == 1001) ? CardRecordActivity.MODE_RECORD : CardRecordActivity.MODE_CHECKIN;
                startActivity(CardRecordActivity.createIntent(CardDetailActivity.this, cardDetail, template, template.cardId, viewMode));
            }

            @Override
            public void onArrowClick() {

            }
        });
    }

    /**
     * An empty or null list returns early and leaves the rank area as it was. Otherwise the area
     * is replaced with a new view that is bound with the user's alias and photo when logged in, or
     * with nulls when not. Tapping it opens the full rank list, flagged for game cards (secondType
     * 1001).
     */
    @Override
    public void showRanks(final ArrayList<CardRank> ranks, CardRank myRank) {
        if (ranks == null || ranks.isEmpty()) {
            return;
        }
        CardRankTitledContentView cardRecordView = new CardRankTitledContentView(this);
        cardRecordView.bindRanks(ranks, myRank, UserDataManager.hasUserInfo(), UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo()
                .alias : null, UserDataManager
                .hasUserInfo() ? UserDataManager.getUserInfo().getPhotoUrl() : null);
        mAreaCardRank.removeAllViews();
        mAreaCardRank.addView(cardRecordView);
        if (!ranks.isEmpty()) {
            cardRecordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(CardRankListActivity.createIntent(CardDetailActivity.this, template, template.title,
                            (template.secondType == 1001), ranks));
                }
            });
        }
    }

    @Override
    public void onCountConfirmed(int count) {
        ((CardDetailActivityContract.CardDetailPresenter) presenter).setMarkCount(count);
    }

    protected CardDetailActivityContract.CardDetailPresenter createCardDetailPresenter() {
        return new CardDetailActivityPresenter();
    }

    /**
     * Sets the title and the header, status bar and title bar colours for the template's
     * secondType. Game cards also get their button style and text here. It runs on every onStart
     * and again once a link's template is filled in.
     */
    @Override
    public void showLoading() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(template.title);
        switch (template.secondType) {
        case 1002:
            mAreaCardDetailHead.setBackgroundResource(R.color.color_for_quick_card);
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_for_quick_card));
            findViewById(R.id.title_view).setBackgroundResource(R.color.color_for_quick_card);
            break;
        case 1001:
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_for_game_card));
            mAreaCardDetailHead.setBackgroundResource(R.color.color_for_game_card);
            findViewById(R.id.title_view).setBackgroundResource(R.color.color_for_game_card);
            mBtnCardJoin.setTextAppearance(this, R.style.BtnGameCardMark);
            mBtnCardJoin.setText(getResources().getString(R.string.record));
            break;
        case 1004:
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_for_count_card));
            mAreaCardDetailHead.setBackgroundResource(R.color.color_for_count_card);
            findViewById(R.id.title_view).setBackgroundResource(R.color.color_for_count_card);
            break;
        case 1003:
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_for_photo_card));
            mAreaCardDetailHead.setBackgroundResource(R.color.color_for_photo_card);
            findViewById(R.id.title_view).setBackgroundResource(R.color.color_for_photo_card);
            break;
        default:
            break;
        }

        // Count cards get a header 3/5 of the screen width, while all other types get 9/16.
        // Example: a width of 1080 gives 648 or 607 pixels.
        if (mAreaCardDetailHead != null && template.secondType == 1004) {
            mAreaCardDetailHead.getLayoutParams().height = DeviceUtil.getScreenWidth(this) * 3 / 5;
        } else {
            mAreaCardDetailHead.getLayoutParams().height = DeviceUtil.getScreenWidth(this) * 9 / 16;
        }
    }

    /**
     * Shows the error view and makes a tap on it reload the card detail. showCardDetail hides the
     * view again once data arrives.
     */
    @Override
    public void showEmptyCard() {
        findViewById(R.id.error_message_view).setVisibility(View.VISIBLE);
        findViewById(R.id.error_message_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CardDetailActivityContract.CardDetailPresenter) presenter).loadCardDetail();
            }
        });
    }

    @Override
    public void showEmptyRanks() {
        LatestCardRecordContentView cardRecordView = new LatestCardRecordContentView(this);
        cardRecordView.showEmptyView(template.secondType);
        mAreaLatestCardRecord.removeAllViews();
        mAreaLatestCardRecord.addView(cardRecordView);
    }

    /**
     * Re-renders the screen from the stored cardDetail.
     */
    @Override
    public void onJoinSuccess() {
        showCardDetail(cardDetail);
    }

    /**
     * Photo cards reach this method only through the permission dispatcher. The picker helper is
     * created once and reused.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCamera() {
        if (uploadImgUtil == null) {
            uploadImgUtil = new UploadImgUtil(this);
        }
        uploadImgUtil.showPictureChooser(new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHanlderFailure(int i, String msg) {
                CommonUtil.showToast(msg);
            }

            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // A successful pick opens the record input screen with the template id, the card
                // id and the photos. Its result comes back under
                // CardRecordInputActivity.REQUEST_CODE.
                selectedPhotos.clear();
                selectedPhotos.addAll(resultList);
                Intent intent = CardRecordInputActivity.createIntent(CardDetailActivity.this, template.templateId, template.cardId,
                        selectedPhotos);
                startActivityForResult(intent, CardRecordInputActivity.REQUEST_CODE);
            }
        });
    }

    /**
     * Explains that the camera permission is needed. The positive button opens this app's system
     * settings page, and the dialog cannot be cancelled from outside its buttons.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON).setContent(getString(com.ixreren.framework.R.string.app_name) +
                "需要拍照权限")
                .setPositiveButtonName("去设置").setNegativeButtonName(getString(android.R.string.cancel))
                .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                    @Override
                    public void onNegative(HTBaseDialog dialog) {
                        dialog.safeDismiss();
                    }
                }).setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
            @Override
            public void onPositiveClick(HTBaseDialog dialog) {
                // The "package:" URI is what points the settings screen at this app's own details
                // page.
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                startActivity(intent);
                dialog.safeDismiss();
            }
        })
                .setCancelable(false).build().show(this);
    }

    /**
     * Decides, for each returning screen, whether to reload the card detail and whether to share
     * the latest record afterwards. pendingCardRecord takes effect at the end of the next
     * showCardDetail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo flow returns a card id under "result", defaulting to 0, and the presenter
        // takes it whenever data is present. Any result other than cancelled queues the share.
        if (requestCode == CardRecordInputActivity.REQUEST_CODE) {
            if (data != null) {
                ((CardDetailActivityContract.CardDetailPresenter) presenter).setCardId(data.getLongExtra("result", 0));
            }
            if (resultCode != RESULT_CANCELED) {
                pendingCardRecord = true;
            }
        }
        // A login result reloads only if the user is now logged in. A template detail result
        // reloads only on RESULT_OK. A record input result always reloads.
        if (REQUEST_LOGIN == requestCode && UserDataManager.hasUserInfo()) {
            ((CardDetailActivityContract.CardDetailPresenter) presenter).loadCardDetail();
        } else if (REQUEST_TEMPLATE_DETAIL == requestCode && resultCode == RESULT_OK) {
            ((CardDetailActivityContract.CardDetailPresenter) presenter).loadCardDetail();
        } else if (REQUEST_RECORD_INPUT == requestCode) {
            ((CardDetailActivityContract.CardDetailPresenter) presenter).loadCardDetail();
        }
        // Record input always queues the share, whatever the result code.
        if (REQUEST_RECORD_INPUT == requestCode) {
            pendingCardRecord = true;
        }
    }

    /**
     * Handles the card button, back, info and invite. Info opens the template details for a
     * result.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_card_join) {
            // A logged-out user is sent to login first. The reload after login comes back through
            // REQUEST_LOGIN.
            if (!UserDataManager.hasUserInfo()) {
                startActivityForResult(LoginActivity.createIntent(this), REQUEST_LOGIN);
                LoginActivity.overridePopupTransition(this);
            } else {
                // Any type except game cards must be joined before checking in. Game cards skip
                // joining and open the game input directly.
                if (!joined && template.secondType != 1001) {
                    ((CardDetailActivityContract.CardDetailPresenter) presenter).joinCard();
                } else {
                    switch (template.secondType) {
                    case 1002:
                        ((CardDetailActivityContract.CardDetailPresenter) presenter).markCard();
                        break;
                    case 1001:
                        showGameInput();
                        break;
                    case 1004:
                        showCountInput();
                        break;
                    case 1003:
                        // Asks for the CAMERA permission if needed, then runs openCamera or
                        // onCameraPermissionDenied.
                        CardDetailActivityPermissionsDispatcher.openCameraWithCheck(this);
                        break;
                    default:
                        break;
                    }
                }
            }
        } else if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_info) {
            startActivityForResult(CardTemplateDetailActivity.getStartIntent(this, template), REQUEST_TEMPLATE_DETAIL);
        } else if (v.getId() == R.id.btn_invite) {
            showShareDialog();
        }
    }

    /**
     * Wires the presenter to this view before anything else, because later steps pass the template
     * id and card id to it. The intent data is checked first, so a link wins over any template
     * extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CardDetailActivityContract.CardDetailPresenter) presenter).attachView(this);
        // A link uses its first path segment as templateId, and canMark is forced on. A
        // missing or non-numeric segment leaves templateId unset. Saved state is not read on this
        // path.
        if (getIntent() != null && getIntent().getData() != null) {
            // A link starts from an empty template. showCardDetail fills its title and types
            // later, and until then the card id stays at its default.
            template = new CardTemplate();
            List<String> segments = getIntent().getData().getPathSegments();
            String temp = segments.isEmpty() ? null : segments.get(0);
            if (!TextUtils.isEmpty(temp)) {
                try {
                    template.templateId = Integer.parseInt(temp);
                } catch (NumberFormatException e) {
                    // templateId stays unset.
                }
            }
            canMark = true;
        } else {
            // Takes the template and canMark from the extras, plus the saved card id after
            // recreation.
            restoreState(savedInstanceState);
        }
        ((CardDetailActivityContract.CardDetailPresenter) presenter).setCardType(template.templateId);
        ((CardDetailActivityContract.CardDetailPresenter) presenter).setCardId(template.cardId);
        // The card button is not wired here; showCardDetail attaches or clears its listener.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_info).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
    }

    /**
     * Forwards permission results to the dispatcher so that openCamera or the denial dialog runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CardDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each start repaints the header from the current template and asks the presenter to reload.
     * This also refreshes the screen on return from other activities.
     */
    @Override
    public void onStart() {
        super.onStart();
        showLoading();
        if (presenter != null) {
            ((CardDetailActivityContract.CardDetailPresenter) presenter).loadCardDetail();
        }
    }

    /**
     * Set when a check-in or record has just been saved. The next showCardDetail consumes it by
     * fetching the latest record and opening the share screen.
     */
    boolean pendingCardRecord = false;

    /**
     * Queries the card's records for page 1 with size 1. The callback reads records from the same
     * pageBean that was passed to the query. When that list holds at least one entry, the first
     * entry is passed to startShare; an empty list does nothing.
     */
    private void submitCardRecord() {
        final CardRecordPageBean pageBean = new CardRecordPageBean();
        // Page 1 with size 1 fetches only the latest record.
        pageBean.templateId = template.templateId;
        pageBean.cardId = template.cardId;
        pageBean.pageIndex = 1;
        pageBean.pageSize = 1;
        // The request is built and sent only inside onRegister, after the success callback has
        // been added to the builder.
        CardSender.getInstance().queryTemplateJoinList(this, pageBean, true, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder outModuleBuilder) {
                outModuleBuilder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        if (!CommonUtil.isEmpty(pageBean.records)) {
                            startShare(pageBean.records.get(0));
                        }
                    }
                });
                Bus.sendRequest(outModuleBuilder.build());
            }
        });
    }
}
