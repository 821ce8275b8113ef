/*
 * Shows a team's statistics screen and lets the user share it. createIntent puts the Team and
 * TeamRecordSum into the intent, handleIntent reads them, and they go to a TeamStatisticsFragment
 * placed in fragment_container unless one is already there. The share button opens one reused
 * dialog; a target click builds a ShareModel for that target and passes it to ShareToUtil. The
 * share button is made visible when a StatisticsCanShareEvent is posted, through the EventBus
 * registration held from onCreate to onDestroy.
 */
package com.ixreren.arena.ui.team.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.util.FragmentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamStatisticsActivity extends ArenaBaseActivity {

    /**
     * Found in or added to fragment_container in onCreate.
     */
    TeamStatisticsFragment fragment;
    private static final String RECORD_SUM_EXTRA = "record_sum";
    private static final String TEAM_EXTRA = "team";
    private TeamRecordSum recordSum;
    private Team team;
    /**
     * Null until the first share click; after that, shareClickListener dismisses this same
     * instance.
     */
    private HTShareDialog shareDialog;

    @BindView(R.id.btn_share)
    ImageView mBtnShare;

    public static Intent createIntent(Context context, Team team, TeamRecordSum teamRecordSum) {
        Intent intent = new Intent(context, TeamStatisticsActivity.class);
        intent.putExtra(TEAM_EXTRA, team);
        intent.putExtra(RECORD_SUM_EXTRA, teamRecordSum);
        return intent;
    }

    // share targets: 1 QQ, 2 WeChat, 3 Weibo, 4 QZone, 5 WeChat moments
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Always empty; being non-null, it is still reported to analytics as the event id.
            String eventId = "";
            switch (v.getId()) {
                case R.id.share_wechat:
                    ShareToUtil.shareWithLog(eventId, 2,
                            buildShareModel(2), TeamStatisticsActivity.this, shareDialog);
                    break;
                case R.id.share_circle:
                    ShareToUtil.shareWithLog(eventId, 5,
                            buildShareModel(5), TeamStatisticsActivity.this, shareDialog);
                    break;
                case R.id.share_qq:
                    ShareToUtil.shareWithLog(eventId, 1,
                            buildShareModel(1), TeamStatisticsActivity.this, shareDialog);
                    break;
                case R.id.share_qzone:
                    ShareToUtil.shareWithLog(eventId, 4,
                            buildShareModel(4), TeamStatisticsActivity.this, shareDialog);
                    break;
                case R.id.share_weibo:
                    ShareToUtil.shareWithLog(eventId, 3,
                            buildShareModel(3), TeamStatisticsActivity.this, shareDialog);
                    break;
            }
            shareDialog.dismiss();
        }
    };

    /**
     * Fills the fields common to all targets (type, id from teamId, image from logoUrl), then sets
     * a title and a content splicer for each target. team and recordSum are dereferenced
     * unconditionally, so both must be non-null when sharing starts. A type other than 1 to 5 gets
     * no title or splicer set here.
     */
    private ShareToUtil.ShareModel buildShareModel(int shareType) {
        // Used as the model title for 1, 2 and 4 and as the start of the Weibo content for 3; 5
        // does not use it.
        final String title = getResources().getString(R.string.share_my_data_title, team.teamName);
        // Copied into a final local so that the anonymous splicers can capture it; they format it
        // with the team name into the share texts.
        final int ronda = recordSum.totalRonda;
        ShareToUtil.ShareModel model = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        model.type = ShareToUtil.TYPE_TEAM_STATS;
        model.id = team.teamId;
        model.imageUrl = team.logoUrl;
        switch (shareType) {
            // For 5, the title and the spliced content are the same circle text, and the token is
            // ignored.
            case 5:
                final String circleText = getResources().getString(R.string.share_my_data_circle_content,
                        team.teamName, ronda);
                model.title = circleText;
                model.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel contentModel, String token) {
                        return circleText;
                    }
                });
                break;
            // For 2 and 4, the model title is the title and the content holds the WeChat text.
            case 2:
            case 4:
                model.title = title;
                model.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel contentModel, String token) {
                        return getResources().getString(R.string.share_my_data_wechat_content,
                                team.teamName, ronda);
                    }
                });
                break;

            // For 3, the model title stays unset and the content is the title, the first Weibo part with the
            // token, then the second part.
            case 3:
                model.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel contentModel, String token) {
                        String desc = getResources().getString(R.string.share_my_data_weibo_content_1, token,
                                team.teamName, ronda)
                                + getResources().getString(R.string.share_my_data_weibo_content_2);
                        return title + desc;
                    }
                });
                break;
            // For 1, the model title is the title and the content reuses the circle text; the token is
            // ignored.
            case 1:
                model.title = title;
                model.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel contentModel, String token) {
                        return getResources().getString(R.string.share_my_data_circle_content, team.teamName,
                                ronda);
                    }
                });
                break;
        }
        return model;
    }

    /**
     * Creates the dialog only on the first call, so the listener is attached once; later calls
     * show the same instance.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.show(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_statistics;
    }

    @Override
    protected void handleIntent() {
        // Reads both extras; onCreate checks team for null, and buildShareModel needs both.
        recordSum = getIntent().getParcelableExtra(RECORD_SUM_EXTRA);
        team = getIntent().getParcelableExtra(TEAM_EXTRA);
    }

    @OnClick({R.id.btn_back, R.id.btn_share})
    public void onClick(View view) {
        // Back and share both route here, and the view id picks the action.
        if (R.id.btn_back == view.getId()) {
            onBackPressed();
        } else if (R.id.btn_share == view.getId()) {
            showShareDialog();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (team == null) {
            finish();
        }
        // Looking in the container first keeps an existing fragment, for example after recreation,
        // instead of adding a second one.
        fragment = (TeamStatisticsFragment) FragmentUtil
                .findFragmentById(this, R.id.fragment_container);
        if (fragment == null) {
            fragment = TeamStatisticsFragment.newInstance(team, recordSum);
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, fragment);
        }
        // Registered only if not already registered and removed in onDestroy, so onEvent receives
        // events while the activity exists.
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
        // Within this class, the share button's visibility is only ever set here.
        mBtnShare.setVisibility(View.VISIBLE);
    }
}
