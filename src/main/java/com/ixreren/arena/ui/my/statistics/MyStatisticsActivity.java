/*
 * Hosts the personal basketball statistics fragment and lets the user share a summary of it to
 * five social platforms. The share button becomes visible only after an EventBus
 * StatisticsCanShareEvent arrives, which also stores the count used in the share text. Tapping
 * share lazily creates one HTShareDialog whose buttons map to platform codes. buildShareModel then
 * builds a platform-specific ShareModel whose content splicer produces the text. EventBus
 * registration is done in onCreate and undone in onDestroy, and an open share dialog is dismissed
 * on pause.
 */
package com.ixreren.arena.ui.my.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.util.FragmentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人篮球统计列表页
 */

public class MyStatisticsActivity extends ArenaBaseActivity {

    MyStatisticsFragment fragment;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_share)
    ImageView mBtnShare;

    /**
     * Count from the latest StatisticsCanShareEvent; it stays 0 until one arrives.
     */
    private int shareCount = 0;
    private HTShareDialog shareDialog;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyStatisticsActivity.class);
    }

    /**
     * Maps each share button id to a platform code that is passed to both ShareToUtil and
     * buildShareModel: WeChat 2, friends circle 5, QZone 4, QQ 1, Weibo 3.
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_wechat:
                    ShareToUtil.share(2, buildShareModel(2), MyStatisticsActivity.this,
                            shareDialog);
                    break;
                case R.id.share_circle:
                    ShareToUtil.share(5, buildShareModel(5), MyStatisticsActivity.this,
                            shareDialog);
                    break;
                case R.id.share_qzone:
                    ShareToUtil.share(4, buildShareModel(4), MyStatisticsActivity.this,
                            shareDialog);
                    break;
                case R.id.share_qq:
                    ShareToUtil.share(1, buildShareModel(1), MyStatisticsActivity.this,
                            shareDialog);
                    break;
                case R.id.share_weibo:
                    ShareToUtil.share(3, buildShareModel(3), MyStatisticsActivity.this,
                            shareDialog);
                    break;
            }
            // The dialog closes after any click, including ids that match no case.
            shareDialog.dismiss();

        }
    };


    @NonNull
    private ShareToUtil.ShareModel buildShareModel(int plateForm) {
        final String title = getResources().getString(R.string.share_my_data_title, UserDataManager.getUserInfo().alias);
        ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        shareModel.type = 4;
        shareModel.id = UserDataManager.getUserId();
        shareModel.imageUrl = "";
        // Copies shareCount into a final local, so every splicer created below uses the count as
        // it was when the model was built, even if a later event changes shareCount.
        final int count = shareCount;
        switch (plateForm) {
            // QQ uses the same content string as the friends circle, built again on each splice.
            case 1: // QQ
                shareModel.title = title;
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String shareUrl) {
                        return getResources().getString(R.string.share_my_data_circle_content, UserDataManager.getUserInfo().alias, count);
                    }
                });
                break;
            case 2: // WeChat
            // WeChat and QZone share one branch.
            case 4: // QZone
                shareModel.title = title;
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String shareUrl) {
                        return getResources().getString(R.string.share_my_data_wechat_content, UserDataManager.getUserInfo().alias,count);
                    }
                });
                break;
            case 3: //WeiBo
                // Weibo sets no title. Its text is the title, then the first Weibo string with the
                // share URL, alias and count, then the second Weibo string.
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String shareUrl) {
                        String content = title + getResources().getString(R.string.share_my_data_weibo_content_1, shareUrl, UserDataManager.getUserInfo().alias, count);
                        String content02 = getResources().getString(R.string.share_my_data_weibo_content_2);
                        content += content02;
                        return content;
                    }
                });
                break;

            case 5: // friends circle
                // Computed once here and used as both content and title; it reads shareCount
                // directly, which equals count at this point.
                final String shortContent = getResources().getString(R.string.share_my_data_circle_content, UserDataManager.getUserInfo().alias, shareCount);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String shareUrl) {
                        return shortContent;
                    }
                });
                shareModel.title = shortContent;
                break;
        }

        return shareModel;
    }

    private void showShareDialog() {
        // Created on first use and reused afterwards, so the click listener is attached only once.
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareListener);
        }
        shareDialog.show(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_statistics;
    }

    @OnClick({R.id.btn_back, R.id.btn_share})
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {
            finish();
        } else if (R.id.btn_share == v.getId()) {
            showShareDialog();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTvTitle is used straight after super.onCreate, so the views must be bound by then.
        mTvTitle.setText(R.string.title_my_statistics);
        fragment = (MyStatisticsFragment) FragmentUtil.findFragmentById(this,R.id.fragment_container);
        // A fragment the system restored after recreation is reused, so only a missing one is
        // created and added, avoiding a second copy in the container.
        if(fragment==null) {
            fragment = MyStatisticsFragment.newInstance();
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, fragment);
        }
        // Checked first so that a repeated registration cannot happen, because EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe
    public void onEvent(Event.StatisticsCanShareEvent event) {
        shareCount = event.getCount();
        // Sharing is offered only once a count is known.
        mBtnShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open share dialog whenever the activity leaves the foreground; isVisible keeps
        // dismiss from being called on a dialog that is not showing.
        if (shareDialog != null && shareDialog.isVisible()) {
            shareDialog.dismiss();
        }
    }
}
