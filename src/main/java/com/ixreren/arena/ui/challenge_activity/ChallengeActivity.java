/*
 * Hosts a challenge detail screen. onCreate reads the card id, creates the presenter, asks it to
 * refresh and then builds the views. The presenter calls back through the view interface: showPage
 * fills the title and header and requests the first page of records, showRecords replaces the
 * list, and appendRecords passes on each further page when the list loads more. The share button
 * opens a dialog whose buttons each build a share model from the presenter's page data, and
 * returning from certain screens triggers a full refresh.
 */
package com.ixreren.arena.ui.challenge_activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Activity;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.RecycleViewGoTop;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class ChallengeActivity extends ArenaBaseActivity implements ChallengeActivityView {

    /**
     * Request code whose result triggers a refresh whatever the result code is.
     */
    public static final int REQUEST_REFRESH = 12825;
    private TextView challengeName;
    private ChallengeHeaderView headerView;
    private ChallengeRecordListView recordList;
    private HTShareDialog shareDialog;
    private String cardId;
    private ChallengePresenter presenter;
    /**
     * Guards the enter-detail analytics event so it is sent once per activity instance, even
     * though showPage runs on every refresh.
     */
    private boolean firstEnter = true;

    /**
     * onCreate reads the card id from the URI's first path segment.
     */
    public static Intent newIntent(Context context, Uri uri) {
        final Intent intent = new Intent(context, ChallengeActivity.class);
        intent.setData(uri);
        return intent;
    }

    public static Intent createIntentByCardId(Context context, String cardId) {
        final Intent intent = new Intent(context, ChallengeActivity.class);
        intent.putExtra("cardId", cardId);
        return intent;
    }


    /**
     * Reads the activity from the presenter's page bean each time a share button is tapped; type
     * 19 and the card id identify what is shared.
     */
    @NonNull
    private ShareToUtil.ShareModel buildShareModel(int shareType) {
        ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel();
        shareModel.type = 19;
        shareModel.id = cardId;
        final Activity activity = presenter.getPageBean().activity;
        shareModel.imageUrl = activity.activePicUrl;
        // The share type picks the wording. Type 3 puts the inviter, the activity name and the
        // shared content into one body. Types 1 and 2 set the invite as the title and use the
        // description as the body, falling back to a fixed line when the description is empty or
        // bannerActiveStatus is 3. Types 4 and 5 use the same title and fallback but ignore that
        // status. Any other type gets only the image and the id.
        switch (shareType) {
            case 3:
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String shareContent) {
                        // The inviter is the logged-in user's alias, or the app name when nobody
                        // is logged in.
                        return String.format("%1$s邀请你一起「%2$s」, @全民篮球助手 陪你每天坚持！%3$s", UserDataManager.isLogin() ? UserDataManager.getUser().alias : getString(com.ixreren.framework.R.string.app_name),
                                activity.activeName, shareContent);
                    }
                });
                break;
            case 2:
            case 1:
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.isLogin() ? UserDataManager.getUser().alias : getString(com.ixreren.framework.R.string.app_name), activity.activeName);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String shareContent) {
                        return activity.bannerActiveStatus == 3 ? "全民篮球，不止是体育直播。" : TextUtils.isEmpty(activity.activeDesc) ? "全民篮球，不止是体育直播。" : activity.activeDesc;
                    }
                });
                break;
            case 5:
            case 4:
                shareModel.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.isLogin() ? UserDataManager.getUser().alias : getString(com.ixreren.framework.R.string.app_name), activity.activeName);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String shareContent) {
                        return TextUtils.isEmpty(activity.activeDesc) ? "全民篮球，不止是体育直播。" : activity.activeDesc;
                    }
                });
                break;

        }
        return shareModel;
    }


    private void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        challengeName = (TextView) findViewById(R.id.challenge_name);
        headerView = new ChallengeHeaderView(this, cardId, presenter);

        recordList = (ChallengeRecordListView) findViewById(R.id.benefit_listview);
        recordList.addHeaderView(headerView);
        // Pull-to-refresh does nothing here; only load-more reaches the presenter, which fetches
        // the next page for this card.
        recordList.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                presenter.loadNextPage(cardId);
            }
        });
        // Ties the go-to-top behaviour of the fab view to the list's scrolling.
        recordList.setExternalOnScrollListener(new RecycleViewGoTop(recordList.getRecyclerView(), findViewById(R.id.fab)));
    }

    private void showShareDialog() {
        // Created once on first tap and reused on later taps.
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.show(this);
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button id passes one share type both to the logger and to buildShareModel, so
            // the type decides the wording. The dialog is dismissed after any tap, including ids
            // not listed here.
            switch (v.getId()) {
                case R.id.share_wechat:
                    ShareToUtil.shareWithLog("SHARE_INVITE_ACTIVITY", 2, buildShareModel(2), ChallengeActivity.this, shareDialog);
                    break;
                case R.id.share_circle:
                    ShareToUtil.shareWithLog("SHARE_INVITE_ACTIVITY", 5, buildShareModel(5), ChallengeActivity.this, shareDialog);
                    break;
                case R.id.share_qq:
                    ShareToUtil.shareWithLog("SHARE_INVITE_ACTIVITY", 1, buildShareModel(1), ChallengeActivity.this, shareDialog);
                    break;
                case R.id.share_qzone:
                    ShareToUtil.shareWithLog("SHARE_INVITE_ACTIVITY", 4, buildShareModel(4), ChallengeActivity.this, shareDialog);
                    break;
                case R.id.share_weibo:
                    ShareToUtil.shareWithLog("SHARE_INVITE_ACTIVITY", 3, buildShareModel(3), ChallengeActivity.this, shareDialog);
                    break;
            }
            shareDialog.dismiss();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_challeng_layout;
    }

    /**
     * Every page load also reloads the first page of records, so a refresh from onActivityResult
     * resets the list as well.
     */
    @Override
    public void showPage(ActivityPageBean pageBean) {
        challengeName.setText(pageBean.activity.activeName);
        headerView.bindActivity(pageBean);
        presenter.loadFirstPage(cardId);
        if(firstEnter){
            firstEnter = false;
            HashMap<String,String> value = new HashMap<String,String>();
            value.put("ACTIVITY_NAME",pageBean.activity.activeName);
            MobclickAgent.onEvent(this, "ENTER_ACTIVITY_DETAIL", value);
        }
    }

    @Override
    public void showRecords(List<CardRecord> records) {
        // The first argument is whether the list is empty, and the second is false only when
        // bannerActiveStatus is 1.
        headerView.setRecordVisibility(CommonUtil.isEmpty(records), presenter.getPageBean().activity.bannerActiveStatus != 1);
        recordList.clearRecords();
        recordList.setRecords(records, presenter.getPageBean().activity);
        recordList.refreshComplete(true);
        // A page of 20 or more records enables load-more, e.g. 20 keeps it on while 13 turns it
        // off.
        recordList.setCanLoadMore(records.size() >= 20);
    }

    /**
     * Unlike showRecords, this skips clearRecords, so existing rows are not cleared before the new
     * page is passed on.
     */
    @Override
    public void appendRecords(List<CardRecord> records) {
        recordList.setCanLoadMore(records.size() >= 20);
        recordList.refreshComplete(true);
        recordList.setRecords(records, presenter.getPageBean().activity);
    }

    @Override
    public void updateLoadMore(boolean canLoadMore) {
        recordList.setCanLoadMore(canLoadMore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 refreshes only on RESULT_OK, while REQUEST_REFRESH refreshes on any
        // result.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            presenter.refresh(cardId);
        } else if (requestCode == REQUEST_REFRESH) {
            presenter.refresh(cardId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A data URI takes precedence over the extra, and a URI with an empty path leaves the id
        // null.
        if (getIntent() != null) {
            if (getIntent().getData() != null) {
                List<String> segments = getIntent().getData().getPathSegments();
                cardId = segments.isEmpty() ? null : segments.get(0);
            } else {
                cardId = getIntent().getStringExtra("cardId");
            }

        }
        if (TextUtils.isEmpty(cardId)) {
            CommonUtil.showToast("活动参数错误");
            finish();
        }
        // The presenter must exist before initViews because the header view is constructed with
        // it.
        presenter = new ChallengePresenter(this);
        presenter.refresh(cardId);
        initViews();
    }
}
