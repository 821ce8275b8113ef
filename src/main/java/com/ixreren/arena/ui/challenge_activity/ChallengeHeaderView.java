/*
 * Builds the header shown above a challenge or activity's record list. It holds the cover image,
 * the rules panel, the award image, the rank list and an action button whose text, background and
 * click handler depend on the activity's second type, banner status, join flag and mark flag.
 * bindActivity stores the activity data and then drives setActivityView, the rules panel state and
 * the rank view, and the rules rich text is rendered lazily the first time the panel expands.
 * Every click goes through checkLogin first. Joining sends a CardSender request and then shows a
 * join dialog or refreshes through the presenter, while marking opens a photo picker that forwards
 * the chosen photos to the card record input screen.
 */
package com.ixreren.arena.ui.challenge_activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Activity;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.ui.card.CardRecordInputActivity;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.CollapseView;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class ChallengeHeaderView extends LinearLayout {


    /**
     * The inflating context cast to ChallengeActivity. It is used for dialogs, requests, bus
     * registration and starting other screens, so this view can only be hosted by a
     * ChallengeActivity.
     */
    private ChallengeActivity activity;
    /**
     * Created on the first pickPhotos call and reused on later ones.
     */
    private UploadImgUtil uploadUtil;
    private SimpleDraweeView topImage;
    private static final boolean debugMode = false;
    /**
     * Set only by the three-argument constructor and null otherwise. It is parsed to int and long
     * for join and record requests.
     */
    private String challengeId;
    private CollapseView ruleCollapseView;
    /**
     * Set only by the three-argument constructor. Successful joins use it to reload the page.
     */
    private ChallengePresenter presenter;
    private TextView ruleNameView;
    /**
     * Null until bindActivity runs. The collapse listener checks for null because the panel can be
     * expanded before data arrives.
     */
    private Activity activityData;
    private ActivityRankView rankView;
    /**
     * Stays true until the rules text has been rendered once, so later expansions do not parse the
     * rich text again.
     */
    private boolean rulesNotRendered = true;
    private LinearLayout awardParent;


    public ChallengeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChallengeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * challengeId and presenter are assigned only after the chained constructor has already
     * inflated the views, so initViews cannot use them.
     */
    public ChallengeHeaderView(Context context, String challengeId, ChallengePresenter presenter) {
        this(context, null, 0);
        this.challengeId = challengeId;
        this.presenter = presenter;
    }


    /**
     * Inflates the header layout into this view, wires the rules panel listener and builds the
     * rank view over its container. The cast of the context throws if the host is not a
     * ChallengeActivity.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.challenge_header_layout, this);
        activity = (ChallengeActivity) getContext();
        topImage = (SimpleDraweeView) findViewById(R.id.top_img);
        ruleCollapseView = (CollapseView) findViewById(R.id.collpase_rule);
        ruleCollapseView.setListener(new MyCollapseViewListener());
        ruleNameView = (TextView) findViewById(R.id.rule_name);
        awardParent = (LinearLayout) findViewById(R.id.award_parent);
        rankView = new ActivityRankView(activity,
                ((ViewGroup) findViewById(R.id.activity_rank_container)));
        rankView.initViews();
    }

    /**
     * Serves as both the join button's click handler and the callback of the join request it
     * sends. The bannerStatus captured at bind time decides what a successful join does next.
     */
    private class IWantJointListener implements OnClickListener, ViewCallback {
        private int bannerStatus;

        public IWantJointListener(int bannerStatus) {
            this.bannerStatus = bannerStatus;
        }

        @Override
        public void onClick(View v) {
            // A false result has already started the login screen, so nothing else happens on this
            // click.
            if (!checkLogin()) {
                return;
            }
            // The join request is registered on the Bus with this listener as its callback, so
            // onStart, onSuccess, onFailed and onCancel below receive its results.
            CardSender.getInstance().joinTemplate(
                    activity,
                    SafeUtil.tryParseToInt(challengeId),
                    new OnBusRegister() {
                        @Override
                        public void onRegister(BusinessExchangeModel.Builder builder) {
                            builder.addCallback(IWantJointListener.this);
                            Bus.register(activity, builder.build());
                        }
                    });

        }

        @Override
        public void onStart(ResultModel rm) {
            HTWaitingDialog.show(activity);
        }

        @Override
        public void onSuccess(ResultModel rm) {
            HTWaitingDialog.dismiss(activity);
            int rankApplyCount = 0;
            try {
                // Reads data.rankApplyCount from the response. This value is shown only in the
                // status 1 dialog.
                rankApplyCount = JSONUtil.getInt(rm.response, "data", "rankApplyCount");
                // For status 1 (sign-up), the page is refreshed only when the join dialog closes,
                // and the method returns early. Any other status refreshes at once.
                if (bannerStatus == 1) {
                    JoinDialog dialog = new JoinDialog(activity);
                    dialog.setRank(String.valueOf(rankApplyCount));
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            presenter.refresh(challengeId);
                        }
                    });
                    CommonUtil.showToast("报名成功");
                    return;
                } else {
                    presenter.refresh(challengeId);
                }
            } catch (JSONException e) {
                // On a parse failure, status 1 stops here without a refresh. Other statuses fall
                // through, so status 2 still reaches the photo picker.
                if(bannerStatus==1){
                    return;
                }

            }
            // For status 2, the picker opens right after joining so the user can mark the same day
            // without a second tap.
            if (bannerStatus == 2) {
                pickPhotos();
            }
        }

        @Override
        public void onFailed(ResultModel rm) {
            // Failure and cancel only close the waiting dialog. The button keeps its join handler
            // so the user can retry.
            HTWaitingDialog.dismiss(activity);
        }

        @Override
        public void onCancel(ResultModel rm) {
            HTWaitingDialog.dismiss(activity);
        }


    }


    /**
     * Swaps the arrow icon and lazily renders the rules. The panel's title view must have an
     * ImageView as its child at index 1, or the cast fails.
     */
    private class MyCollapseViewListener implements CollapseView.CollapseViewListener {


        @Override
        public void onStateChanged(CollapseView.State state, View titleView, View contentView) {
            if (state == CollapseView.State.Collapse) {
                ViewGroup parent = (ViewGroup) titleView;
                ImageView arrowImg = (ImageView) parent.getChildAt(1);
                arrowImg.setImageResource(R.drawable.ico_arrow_down);

            } else {
                ViewGroup parent = (ViewGroup) titleView;
                ImageView arrowImg = (ImageView) parent.getChildAt(1);
                arrowImg.setImageResource(R.drawable.ico_arrow_up);
                // Renders only once, and only when data with non-empty rules is bound. An
                // expansion before bindActivity renders nothing, and a later expansion will try
                // again.
                if (activityData != null && !TextUtils.isEmpty(activityData.activeRulesDesc) && rulesNotRendered) {
                    TextView ruleTextView = (TextView) findViewById(R.id.rule_text);
                    RichText.from(activityData.activeRulesDesc).
                            imageGetter(new FrescoImageGetter()).into(ruleTextView);
                    rulesNotRendered = false;
                }

            }

        }

    }

    /**
     * Checks login, then opens the picture chooser. On success, the chosen photos and the
     * challenge id, parsed both as int and as long, go to CardRecordInputActivity with request
     * code 100.
     */
    private void pickPhotos() {
        if (checkLogin()) {
            if (uploadUtil == null) {
                uploadUtil = new UploadImgUtil(activity);
            }
            uploadUtil.showPictureChooser(new GalleryFinal.OnHandlerResultCallback() {

                @Override
                public void onHanlderFailure(int reqeustCode, String errorMsg) {
                    CommonUtil.showToast(errorMsg);
                }

                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    List<PhotoInfo> froms = resultList;
                    ArrayList<PhotoInfo> tos = new ArrayList<PhotoInfo>();
                    // The result list is copied into a new ArrayList, which is the type passed to
                    // createIntent.
                    tos.addAll(froms);
                    Intent intent = CardRecordInputActivity.createIntent(activity, SafeUtil.tryParseToInt(challengeId),
                            SafeUtil.tryParseToLong(challengeId), tos);
                    activity.startActivityForResult(intent, 100);
                }
            });
        }
    }

    /**
     * Opens the photo picker directly, with no join request. It is used once the user has already
     * joined.
     */
    private class MarkCardClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            pickPhotos();
        }
    }

    /**
     * A null or empty user id counts as logged out. In that case login is started with request
     * code ChallengeActivity.REQUEST_REFRESH and false is returned, so callers must stop.
     */
    private boolean checkLogin() {
        boolean isLogin = !TextUtils.isEmpty(UserDataManager.getUserId());
        if (!isLogin) {
            activity.startActivityForResult(LoginActivity.createIntent(activity), ChallengeActivity.REQUEST_REFRESH);
            LoginActivity.overridePopupTransition(activity);
        }
        return isLogin;
    }

    /**
     * Requires activityData to be set, which bindActivity does before calling this. marked is true
     * only when isMark equals 1.
     */
    private void setActivityView(ActivityPageBean pageBean) {
        // The status comes from activityData while the types come from pageBean.activity. Both are
        // the same object, because bindActivity assigns activityData from pageBean.activity first.
        int status = activityData.bannerActiveStatus;
        boolean joined = pageBean.isJoin == 1;
        int totalDay = pageBean.totalDay;
        boolean marked = pageBean.isMark == 1;
        int firstType = pageBean.activity.firstType;
        int secondType = pageBean.activity.secondType;
        TextView leftText = (TextView) findViewById(R.id.left_text);
        TextView rightText = (TextView) findViewById(R.id.right_text);
        TextView activityBtn = (TextView) findViewById(R.id.activity_btn);
        activityBtn.setVisibility(View.VISIBLE);
        TextView activityText = (TextView) findViewById(R.id.activity_text);
        ImageView markedTodayImg = (ImageView) findViewById(R.id.card_marked_today_img);
        // Second type 1003 uses the challenge labels and the join flow. Every other type uses the
        // activity labels in the else branch.
        if (secondType == 1003) {
            if (status == 1) {
                // For status 1, isJoin 1 shows a disabled "已报名"; any other isJoin offers the join
                // button.
                if (joined) {
                    activityBtn.setText("已报名");
                    activityBtn.setOnClickListener(null);
                    activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_disabled);
                } else {
                    activityBtn.setText("我要\n报名");
                    activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_mark);
                    activityBtn.setOnClickListener(new IWantJointListener(status));
                }
            } else {
                // For status 2, a user who has not joined gets a join button. A joined user who
                // already marked today sees the marked image instead of the button. A joined user
                // who has not marked gets a mark button.
                if (status == 2) {
                    if (!joined) {
                        activityBtn.setText("参与\n挑战");
                        activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_mark);
                        activityBtn.setOnClickListener(new IWantJointListener(status));
                    } else {
                        if (marked) {
                            activityBtn.setVisibility(View.GONE);
                            markedTodayImg.setVisibility(View.VISIBLE);

                        } else {
                            activityBtn.setVisibility(View.VISIBLE);
                            markedTodayImg.setVisibility(View.GONE);
                            // totalDay only changes the label; both branches open the photo
                            // picker.
                            if (totalDay > 0) {
                                activityBtn.setText("打卡");
                                activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_mark);
                                activityBtn.setOnClickListener(new MarkCardClickListener());
                            } else {
                                activityBtn.setText("参与\n挑战");
                                activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_mark);
                                activityBtn.setOnClickListener(new MarkCardClickListener());
                            }

                        }
                    }
                } else {
                    // For statuses other than 1, 2 and 3, the button stays visible with whatever
                    // text and handler it already had.
                    if (status == 3) {
                        activityBtn.setText("已结束");
                        activityBtn.setOnClickListener(null);
                        activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_disabled);
                    }
                }
            }
            // Status 1 shows the sign-up count, hidden when it is zero or below. The right text
            // uses leftStartDays: for example, 3 gives "挑战还有3天开始" and 0 gives "挑战即将开始".
            if (status == 1) {
                leftText.setText(String.format("已有%s人报名", pageBean.activity.applyCount));
                if (pageBean.activity.applyCount <= 0) {
                    leftText.setVisibility(View.GONE);
                } else {
                    leftText.setVisibility(View.VISIBLE);
                }
                if (pageBean.activity.leftStartDays < 1) {
                    rightText.setText("挑战即将开始");
                } else {
                    rightText.setText(String.format("挑战还有%s天开始", pageBean.activity.leftStartDays));

                }

            } else if (status == 2) {
                // A personCount of 0 leaves the left text as it was. A leftDays of 2 gives
                // "挑战剩余2天", and 0 gives the ending-soon text.
                if (pageBean.activity.personCount > 0) {
                    leftText.setText(String.format("共%s人参与挑战", pageBean.activity.personCount));
                }

                if (pageBean.activity.leftDays >= 1) {
                    rightText.setText(String.format("挑战剩余%s天", pageBean.activity.leftDays));
                } else {
                    rightText.setText("挑战即将结束");
                }

            } else {
                leftText.setText(String.format("共%s人参与挑战", pageBean.activity.personCount));
                // Begin and end times are parsed with the pattern "yyyy-MM-dd HH:mm:ss" and
                // reformatted as month and day, joined by a hyphen.
                long beginDate = TimeUtils.parseTime(activityData.beginTime, "yyyy-MM-dd HH:mm:ss");
                String beginStr = TimeUtils.formatDate(beginDate, "M月d日");
                long endDate = TimeUtils.parseTime(activityData.endTime, "yyyy-MM-dd HH:mm:ss");
                String endStr = TimeUtils.formatDate(endDate, "M月d日");
                rightText.setText(beginStr + "-" + endStr);
            }
            activityText.setText(activityData.activeContentDesc);
        } else {
            // Non-1003 types: statuses outside 1 to 3 leave the button untouched. The right text
            // is set only for statuses 2 and 3.
            switch (status) {
                case 1:
                    activityBtn.setText("未开始");
                    activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_disabled);
                    activityBtn.setOnClickListener(null);
                    break;
                case 2:
                    String leftDays;
                    if (activityData.leftDays > 0) {
                        leftDays = String.format("活动剩余%s天", activityData.leftDays);
                    } else {
                        leftDays = "活动即将结束";
                    }
                    rightText.setText(leftDays);
                    activityBtn.setText("参与\n活动");
                    activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_mark);
                    // The type is checked at click time. Only 1006 can take part, through the
                    // photo picker, and any other type gets an upgrade toast.
                    activityBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activityData.secondType == 1006) {
                                pickPhotos();
                            } else {
                                CommonUtil.showToast("当前版本不支持参与该种类型的活动，请升级");
                            }
                        }
                    });
                    break;
                case 3:
                    String startTime = TimeUtils.formatDate(TimeUtils.parseTime(activityData.beginTime, "yyyy-MM-dd HH:mm:ss"), "M月d日");
                    String endTime = TimeUtils.formatDate(TimeUtils.parseTime(activityData.endTime, "yyyy-MM-dd HH:mm:ss"), "M月d日");
                    String wholeTime = startTime + "-" + endTime;
                    rightText.setText(wholeTime);
                    activityBtn.setText("已结束");
                    activityBtn.setBackgroundResource(R.drawable.shape_bg_for_challenge_disabled);
                    activityBtn.setOnClickListener(null);
                    break;

            }
            // As in the challenge branch, a zero count leaves the left text unchanged.
            if (activityData.personCount > 0) {
                String partInitiatives = String.format("共%s人参与活动", activityData.personCount);
                leftText.setText(partInitiatives);
            }
            activityText.setText(activityData.activeContentDesc);

        }
    }

    /**
     * Entry point for page data. activityData must be assigned before setActivityView, which reads
     * it, and before the rules panel can render its text.
     */
    public void bindActivity(ActivityPageBean pageBean) {
        activityData = pageBean.activity;
        setActivityView(pageBean);
        if (!TextUtils.isEmpty(activityData.activePicUrl)) {
            // The image is requested at half the screen width by a quarter of it: for example, a
            // 1080 pixel screen asks for 540 by 270. The value 90 is also passed to ImageUtil.
            int screenWidth = DeviceUtil.getScreenWidth(activity);
            if (!TextUtils.isEmpty(activityData.activePicUrl)) {
                topImage.setImageURI(ImageUtil.getResizedImageUrl(activityData.activePicUrl, screenWidth / 2, screenWidth / 4, 90));
            }
        }
        int activityType = activityData.secondType;
        // For 1006, the rules panel is hidden when there are no rules. Otherwise it is expanded
        // only for status 2 with isJoin 0, and in every other case it keeps its current state.
        if(activityType==1006){
            ruleNameView.setText("活动规则");
            if (!TextUtils.isEmpty(activityData.activeRulesDesc)) {
                // For 1006, rules start expanded only when status is 2 and isJoin is 0.
                if (activityData.bannerActiveStatus == 2 &&
                        pageBean.isJoin == 0) {
                    ruleCollapseView.setState(CollapseView.State.Expand, false);
                }

            } else {
                ruleCollapseView.setVisibility(View.GONE);
            }
        }else if (activityType == 1003) {
            ruleNameView.setText("挑战规则");
            int status = activityData.bannerActiveStatus;
            if (!TextUtils.isEmpty(activityData.activeRulesDesc)) {
                if (status == 1) {
                    ruleCollapseView.setState(CollapseView.State.Expand, false);
                } else {
                    ruleCollapseView.setState(CollapseView.State.Collapse, false);
                }

            } else {
                ruleCollapseView.setVisibility(View.GONE);
            }

        }
        // The award section is only ever shown here, never hidden, so a later bind without an
        // award URL keeps the earlier image visible.
        if (!TextUtils.isEmpty(activityData.activeAwardsUrl)) {
            awardParent.setVisibility(View.VISIBLE);
            SimpleDraweeView awardImg= (SimpleDraweeView) findViewById(R.id.award_img);
            awardImg.setImageURI(activityData.activeAwardsUrl);

        }
        // Only 1003 has a rank list; isJoin 1 is passed as the joined flag.
        if(activityType==1003){
            rankView.bindRanks(pageBean.myRank, pageBean.rankList,
                    (pageBean.isJoin==1 ? true : false),activityData.bannerActiveStatus,activityData.activeName);

        }


    }

    /**
     * Toggles the empty-records tip and the records title independently. It is called by code
     * outside this view once it knows how many records exist.
     */
    public void setRecordVisibility(boolean emptyVisible, boolean recordTitleVisible) {
        findViewById(R.id.no_record_tips).setVisibility(emptyVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.records_title).setVisibility(recordTitleVisible ? View.VISIBLE : View.GONE);
    }
}
