/*
 * Shows one league's detail screen. The league arrives as a Parcelable intent extra, and the
 * header and tabs are drawn straight away from that copy. The presenter then fetches the league
 * again by id and calls back into showLeague or showError. showLeague fills the pager with tab
 * fragments looked up by tag, so repeated calls reuse existing pages instead of adding duplicates.
 * The activity also drives a favorite toggle through FavoriteHelper, a lazily built share dialog
 * whose buttons map to platform codes for buildShareModel, and a Back key that first closes the
 * schedule filter.
 */
package com.ixreren.arena.ui.league.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.common.SimpleErrorActivity;
import com.ixreren.arena.ui.favorite.FavoriteHelper;
import com.ixreren.arena.ui.favorite.FavoritePageBean;
import com.ixreren.arena.ui.league.detail.schedule.LeagueScheduleFragment;
import com.ixreren.arena.ui.league.detail.statistics.LeagueStatisticsFragment;
import com.ixreren.arena.ui.league.detail.team.LeagueTeamFragment;
import com.ixreren.arena.ui.league.detail.video.LeagueVideoFragment;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.NoScrollViewPager;
import com.ixreren.framework.widget.dragtoplayout.DragTopLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class LeagueDetailActivity extends ArenaMvpActivity implements LeagueDetailContract.View {
    /**
     * Intent extra key under which createIntent stores the League and handleIntent reads it back.
     */
    public static final String EXTRA_LEAGUE = "league";

    /**
     * These tags are the keys passed to adapter.addFragment and getItemByTag. showLeague looks
     * each fragment up by its tag before creating one, so every tag must stay distinct.
     */
    public static final String TAG_SCHEDULE = "赛程";

    public static final String TAG_TEAM = "参赛球队";

    public static final String TAG_STATISTICS = "统计";

    public static final String TAG_VIDEO = "视频";

    public static Intent createIntent(Context context, League league) {

        Intent intent = new Intent(context, LeagueDetailActivity.class);
        intent.putExtra(EXTRA_LEAGUE,league);
        return intent;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_favorite)
    ImageView btnFavorite;
    @BindView(R.id.league_details_title)
    LinearLayout leagueDetailsTitle;
    @BindView(R.id.iv_league)
    SimpleDraweeView ivLeague;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.drag_top_layout)
    DragTopLayout dragTopLayout;

    private ViewPagerAdapter adapter;
    /**
     * Kept as a field because onKeyDown asks it whether its filter popup is open. It stays null
     * until showLeague first runs.
     */
    private LeagueScheduleFragment scheduleFragment;

    /**
     * Copied from the intent league in handleIntent. The presenter, the team, statistics and video
     * tabs, the favorite helper and the share model all use it.
     */
    private int leagueId;
    private League league;
    private HTShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_league_detail;
    }

    /**
     * Runs once from onCreate with the intent copy and again when the presenter delivers the
     * fetched league. The first call creates the fragments; later calls find them by tag and only
     * refresh the schedule tab's league, so the pager never gains duplicate pages. The header
     * image is requested at full screen width and 4/9 of that in height, e.g. 1080 by 480 pixels.
     */
    @Override
    public void showLeague(final League league) {
        this.league.setLeague(league);
        tvTitle.setText(league.getLeagueName());
        ivLeague.setImageURI(ImageUtil.getResizedImageUrl(league.getLogoUrl(), DeviceUtil.getScreenWidth(this), DeviceUtil.getScreenWidth(this) * 4 / 9, 90));

        scheduleFragment = (LeagueScheduleFragment) adapter.getItemByTag(TAG_SCHEDULE);
        if (scheduleFragment == null) {
            scheduleFragment = LeagueScheduleFragment.newInstance(league);
            adapter.addFragment(TAG_SCHEDULE, scheduleFragment);
        }
        scheduleFragment.setLeague(league);
        LeagueTeamFragment teamFragment = (LeagueTeamFragment) adapter.getItemByTag(TAG_TEAM);
        if (teamFragment == null) {
            teamFragment = LeagueTeamFragment.newInstance(leagueId);
            adapter.addFragment(TAG_TEAM, teamFragment);
        }
        LeagueStatisticsFragment statisticsFragment = (LeagueStatisticsFragment) adapter.getItemByTag(TAG_STATISTICS);

        if (statisticsFragment == null) {
            statisticsFragment = LeagueStatisticsFragment.newInstance(leagueId);
            adapter.addFragment(TAG_STATISTICS, statisticsFragment);
        }

        // The video tab is added only when videoIsOnShelf is 1. Because lookups are by tag, a
        // later call that sees 1 can still add it after the other tabs already exist.
        if (league.videoIsOnShelf == 1) {
            LeagueVideoFragment videoFragment = (LeagueVideoFragment) adapter.getItemByTag(TAG_VIDEO);
            if (videoFragment == null) {
                videoFragment = LeagueVideoFragment.newInstance(leagueId);
                adapter.addFragment(TAG_VIDEO, videoFragment);
            }
        }

        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every tab stays alive once created instead
        // of being rebuilt when the user swipes away and back.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // Each call resets the pager to the first page, which is the schedule tab because that is
        // always added first.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showError(String errorMsg) {
        String desc = "联赛详情";
        int errorPicID = R.drawable.ico_common_load_fail;
        startActivitySafely(SimpleErrorActivity.newIntent(this, desc, errorMsg, errorPicID));
        finish();
    }

    /**
     * Builds the presenter from leagueId, so it gets the right id only after handleIntent has run.
     * A subclass can override this to supply a different presenter.
     */
    protected LeagueDetailContract.ILeagueDetailPresenter createDetailPresenter() {
        return new LeagueDetailPresenter(leagueId);
    }

    @Override
    protected Presenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected void handleIntent() {
        // Reads the league passed in by createIntent. leagueId is taken from it here because
        // createDetailPresenter and onCreate both use the id.
        league = getIntent().getParcelableExtra(EXTRA_LEAGUE);
        leagueId = league.leagueId;
    }

    // 顶部面板展开时将其收起
    public void collapseDragLayout() {
        if (dragTopLayout.getState() == DragTopLayout.PanelState.EXPANDED) {
            dragTopLayout.closeTopView(true);
        }
    }

    public View getTitleView() {
        return leagueDetailsTitle;
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_favorite)
    public void onBtnFavoriteClicked() {
        // The button stays disabled until FavoriteHelper reports onAdded, onRemoved or
        // onRequestFailed, each of which re-enables it. This means a second tap cannot start an
        // overlapping toggle.
        favoriteHelper.toggleFavorite();
        btnFavorite.setEnabled(false);
    }

    private FavoriteHelper favoriteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, String> map = new ArrayMap<>();
        map.put("LEAGUE_NAME", league.getLeagueName());
        MobclickAgent.onEvent(this, "ENTER_LEAGUE_COUNT", map);

        // The adapter must exist before showLeague runs at the end of onCreate, since that method
        // adds the tab fragments to it.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Favorite state is keyed by the league id as a string. The callbacks below keep the icon
        // and the button's enabled state in step with each result.
        favoriteHelper = new FavoriteHelper(new FavoritePageBean(
                FavoritePageBean.TYPE_LEAGUE), String.valueOf
                (leagueId), this, new FavoriteHelper.FavoriteCallBack() {
            @Override
            public void onFavoriteChanged(boolean favorite) {
                btnFavorite.setImageResource(favorite ? R.drawable
                        .ico_favorite_on : R.drawable.ico_favorite_off_grey);
            }

            @Override
            public void onAdded() {
                CommonUtil.showToast("收藏成功");
                btnFavorite.setEnabled(true);
                btnFavorite.setImageResource(R.drawable.ico_favorite_on);
            }

            @Override
            public void onRemoved() {
                btnFavorite.setEnabled(true);
                btnFavorite.setImageResource(R.drawable.ico_favorite_off_grey);
                CommonUtil.showToast("取消收藏成功");
            }

            // A failed initial check leaves the icon and the button as they are.
            @Override
            public void onCheckFailed() {

            }

            @Override
            public void onRequestFailed() {
                CommonUtil.showToast("操作失败");
                btnFavorite.setEnabled(true);
            }
        });
        // Queries the current favorite state. The outcome comes back through the callbacks above.
        favoriteHelper.checkFavorite();
        ((LeagueDetailContract.ILeagueDetailPresenter) presenter).attachView(this);

        // Draws the header and tabs from the intent copy right away, rather than waiting for the
        // presenter's response.
        if (league != null) {
            showLeague(league);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // scheduleFragment is null until showLeague has run. In that case Back always falls
        // through to the default handling.
        boolean handled;
        // Back is consumed and the filter popup dismissed whenever
        // scheduleFragment.isFilterShowing() returns true. Otherwise the default handling, such
        // as closing, applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && scheduleFragment != null && scheduleFragment
                .isFilterShowing()) {
            scheduleFragment.dismissFilter();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @OnClick({R.id.btn_share})
    void shareLeague() {
        // The dialog and its listener are built on the first tap and reused on later taps.
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.show(this);
    }

    /**
     * Each button passes the same platform code to shareAndLog and to buildShareModel, so the
     * model's wording matches the target. The dialog is dismissed after any click, including ids
     * not listed in the switch.
     */
    private View.OnClickListener shareClickListener = new View
            .OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.share_wechat:
                ShareToUtil.shareAndLog(2, buildShareModel(2),
                        LeagueDetailActivity.this, shareDialog);
                break;
            case R.id.share_circle:
                ShareToUtil.shareAndLog(5, buildShareModel(5),
                        LeagueDetailActivity.this, shareDialog);
                break;
            case R.id.share_qq:
                ShareToUtil.shareAndLog(1, buildShareModel(1),
                        LeagueDetailActivity.this, shareDialog);
                break;
            case R.id.share_qzone:
                ShareToUtil.shareAndLog(4, buildShareModel(4),
                        LeagueDetailActivity.this, shareDialog);
                break;
            case R.id.share_weibo:
                ShareToUtil.shareAndLog(3, buildShareModel(3),
                        LeagueDetailActivity.this, shareDialog);
                break;
            }
            shareDialog.dismiss();
        }
    };

    @NonNull
    private ShareToUtil.ShareModel buildShareModel(int platform) {
        ShareToUtil.ShareModel model = new ShareToUtil.ShareModel
                (SportTypeHelper.getSportType());
        model.type = ShareToUtil.TYPE_LEAGUE;
        model.imageUrl = league.getLogoUrl();
        model.id = String.valueOf(leagueId);

        switch (platform) {
        // Code 2 comes from share_wechat. Its title is the formatted date and name, and its
        // content is replaced by the league description plus a trailing space, ignoring the
        // incoming content.
        case 2:
            model.title = String.format(getString(R.string
                    .share_league_content_wechat), league.getDateForShare
                    ("-"), league.getLeagueName());
            model.setContentSplicer(new ShareToUtil.ShareModel
                    .OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel shareModel,
                                     String content) {
                    return league.getLeagueDesc() + " ";
                }
            });
            break;
        // Code 5 comes from share_circle. Its content is the same formatted string as its title.
        case 5:
            model.title = String.format(getString(R.string
                    .share_league_content_wechat), league.getDateForShare
                    ("-"), league.getLeagueName());
            model.setContentSplicer(new ShareToUtil.ShareModel
                    .OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel shareModel,
                                     String content) {
                    return String.format(
                            getString(R.string.share_league_content_wechat),
                            league.getDateForShare("-"),
                            league.getLeagueName());
                }
            });
            break;
        // Codes 1 and 4 come from share_qq and share_qzone and share this branch. The title is the
        // plain league name, and the content is the qq template filled with only the date.
        case 1:
        case 4:
            model.title = league.getLeagueName();
            model.setContentSplicer(new ShareToUtil.ShareModel
                    .OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel shareModel,
                                     String content) {
                    return String.format(
                            getString(R.string.share_league_content_qq),
                            league.getDateForShare("-"));
                }
            });
            break;
        // Code 3 comes from share_weibo and sets no title. Its content is the weibo template
        // filled with the date, the name and the incoming content, so that content is kept rather
        // than replaced.
        case 3:
            model.setContentSplicer(new ShareToUtil.ShareModel
                    .OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel shareModel,
                                     String content) {
                    return String.format(
                            getString(R.string.share_league_content_weibo),
                            league.getDateForShare("-"),
                            league.getLeagueName(), content);
                }
            });
            break;
        }
        return model;
    }
}
