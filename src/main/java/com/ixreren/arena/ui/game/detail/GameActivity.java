/*
 * Shows one game's detail screen: a collapsible header holding the head layout or live video, a
 * score strip, and a five-tab pager. The screen opens from either a Game or an id; onCreate first
 * shows the intent's Game as local data, then the presenter calls showGame again with server data,
 * which builds the header and tabs, picks the starting tab and may start live playback. For a live
 * game an EventService polls for updates; its listener writes score and status into the shared
 * game object and redraws the strip and header. Child fragments reach that service through the
 * register, add, remove and getEventModel methods. Polling restarts in onPostResume and stops in
 * onStop and onDestroy.
 */
package com.ixreren.arena.ui.game.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.action.VisitRecordUploadMgr;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.MobileNetOpenChecker;
import com.ixreren.arena.tools.QRCodeUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.comment.CommentListFragment;
import com.ixreren.arena.ui.common.SimpleErrorActivity;
import com.ixreren.arena.ui.game.GameShareUtil;
import com.ixreren.arena.ui.game.event.BasketballEventService;
import com.ixreren.arena.ui.game.event.EventService;
import com.ixreren.arena.ui.game.event.EventServiceModel;
import com.ixreren.arena.ui.game.event.GameEventFragment;
import com.ixreren.arena.ui.game.info.GameInfoFragment;
import com.ixreren.arena.ui.game.live.LiveVideoFragment;
import com.ixreren.arena.ui.game.player.GamePlayerListActivity;
import com.ixreren.arena.ui.game.statistics.GameStatisticsFragment;
import com.ixreren.arena.ui.game.video.GameVideoListFragment;
import com.ixreren.arena.ui.video.vod.GuideHelper;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.arena.util.HTStorageUtil;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.util.Logger;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.NoScrollViewPager;
import com.ixreren.framework.widget.dragtoplayout.DragTopLayout;
import com.ixreren.framework.widget.stateview.ArenaStateView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 比赛详情页
 */
public class GameActivity extends ArenaMvpActivity implements GameActivityContract.View,
        GameHeadLayout.OnGameStatusClickListener {

    /**
     * Extra naming the tab to open; showGame acts only on PAGE_COMMENT.
     */
    private static final String PAGE_EXTRA = "page";
    private static final String GAME_ID_EXTRA = "game_id";
    private static final String GAME_EXTRA = "game";
    /**
     * Bundle key for the GameActivityState written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String GAME_STATE_KEY = "game_state";
    /**
     * Passed only to the share model built for share code 3.
     */
    private static final String DOWNLOAD_URL = "http://m.sports.example/download";

    /**
     * With this page extra, showGame moves the pager to index 4, which is the comment tab because
     * setupViewPager adds it fifth.
     */
    public static final String PAGE_COMMENT = "comment";

    /**
     * The Game is shown at once by onCreate as local data, and its game id becomes gameId.
     */
    public static Intent newIntent(Context context, Game game) {
        Intent i = new Intent(context, GameActivity.class);
        i.putExtra(GAME_EXTRA, game);
        return i;
    }

    /**
     * With only an id, game stays null until the presenter delivers it, so the first local
     * showGame call does nothing.
     */
    public static Intent newIntent(Context context, String game_id) {
        Intent i = new Intent(context, GameActivity.class);
        i.putExtra(GAME_ID_EXTRA, game_id);
        return i;
    }

    /**
     * Same as the id-only intent, plus the tab name that showGame honours once server data
     * arrives.
     */
    public static Intent newIntent(Context context, String game_id, String page) {
        Intent i = new Intent(context, GameActivity.class);
        i.putExtra(GAME_ID_EXTRA, game_id);
        i.putExtra(PAGE_EXTRA, page);
        return i;
    }

    /**
     * Hidden while live video is shown, and made visible again by exitLive.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    //自定义的3状态，拖拽布局
    @BindView(R.id.game_drag)
    DragTopLayout dragLayout;

    /**
     * Header area whose height switches between the full window in full screen and width times
     * 0.5625 otherwise.
     */
    @BindView(R.id.game_drag_head)
    FrameLayout dragHeadView;

    /**
     * Holds the tabs and pager; hidden in full screen so the header takes the whole window.
     */
    @BindView(R.id.game_drag_body)
    LinearLayout dragBodyView;

    /**
     * Hosts the live video fragment and is the parent given to GameHeadLayout.
     */
    @BindView(R.id.game_live_container)
    RelativeLayout mLiveContainer;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    /**
     * Score strip rebuilt by addScoreViews; its alpha follows the drag panel.
     */
    @BindView(R.id.area_title)
    LinearLayout mAreaTitle;

    // 绑定入口
    @BindView(R.id.btn_bind)
    LinearLayout mBtnBind;

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.btn_favorite)
    ImageView mBtnFavorite;
    @BindView(R.id.btn_share)
    ImageView mBtnShare;

    /**
     * Non-null only when the activity was recreated from a saved bundle; updateDragState and
     * startLive use it to restore full screen and reuse the live fragment.
     */
    GameActivityState state;

    /**
     * Created once and reused by later setupViewPager calls.
     */
    private ViewPagerAdapter pagerAdapter;

    /**
     * Each tab fragment is created lazily once, so later server refreshes keep the instance built
     * from the first game.
     */
    private GameStatisticsFragment statisticsFragment;

    private GameEventFragment eventFragment;

    private CommentListFragment commentFragment;

    private GameVideoListFragment videoListFragment;

    private GameInfoFragment infoFragment;

    /**
     * Taken from the Game extra when present, otherwise from the id extra.
     */
    private String gameId;

    private Game game; //当前展示的Game

    private String pageName;

    /**
     * Created only in showGame for a live game; while it is null, the listener-forwarding methods
     * do nothing and getEventModel returns null.
     */
    private EventService eventService;

    /**
     * Created lazily by shareGame; shareClickListener dismisses it after any click.
     */
    private HTShareDialog shareDialog;

    // 控制头部绑定入口的显隐状态
    private boolean bindEnabled;

    private GameHeadLayout headLayout;

    /**
     * Null when no live video is playing; set by startLive and cleared by exitLive or when server
     * data has no live video.
     */
    private LiveVideoFragment liveFragment = null;

    /**
     * Each of the five share buttons maps to a numeric code from 1 to 5, which is used both to
     * build the model and as the channel passed to shareWithLog; any other id just closes the
     * dialog.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareToUtil.ShareModel shareModel;
            switch (v.getId()) {
                case R.id.share_wechat:
                    shareModel = buildShareModel(2);
                    ShareToUtil.shareWithLog(getShareType(), 2, shareModel, GameActivity.this, shareDialog);
                    break;
                case R.id.share_circle:
                    shareModel = buildShareModel(5);
                    ShareToUtil.shareWithLog(getShareType(), 5, shareModel, GameActivity.this, shareDialog);
                    break;
                case R.id.share_qq:
                    shareModel = buildShareModel(1);
                    ShareToUtil.shareWithLog(getShareType(), 1, shareModel, GameActivity.this, shareDialog);
                    break;
                case R.id.share_qzone:
                    shareModel = buildShareModel(4);
                    ShareToUtil.shareWithLog(getShareType(), 4, shareModel, GameActivity.this, shareDialog);
                    break;
                case R.id.share_weibo:
                    shareModel = buildShareModel(3);
                    ShareToUtil.shareWithLog(getShareType(), 3, shareModel, GameActivity.this, shareDialog);
                    break;
                default:
                    break;
            }

            //关闭分享弹窗
            shareDialog.dismiss();
        }
    };

    /**
     * Fills a base model with sport type, game id and TYPE_GAME, then lets the GameShareUtil
     * method for the code add the content. A code outside 1 to 5 returns the base model unchanged.
     * game must be non-null.
     */
    private ShareToUtil.ShareModel buildShareModel(int shareType) {
        ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        shareModel.id = game.getId();
        shareModel.type = ShareToUtil.TYPE_GAME;
        switch (shareType) {
            case 2:
                GameShareUtil.shareWechat(shareModel, game, getResources());
                break;
            case 5:
                GameShareUtil.shareCircle(shareModel, game, getResources());
                break;
            case 3:
                // The list is empty when the game has no playback video, otherwise it holds
                // exactly that one video.
                List<Video> videos = new ArrayList<>();
                if (game.playbackVideo != null) {
                    videos.add(game.playbackVideo);
                }
                GameShareUtil.shareWeibo(shareModel, game, getResources(), DOWNLOAD_URL, videos);
                break;
            case 4:
                GameShareUtil.shareQzone(shareModel, game, getResources());
                break;
            case 1:
                GameShareUtil.shareQq(shareModel, game, getResources());
                break;
        }
        return shareModel;
    }

    /**
     * Makes the container fill its parent and raises it above its siblings so the video covers the
     * header. It then hides the toolbar and puts the fragment into the container, replacing or
     * adding it.
     */
    private void showLiveFragment(LiveVideoFragment fragment) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLiveContainer.setLayoutParams(params);
        mLiveContainer.bringToFront();
        mLiveContainer.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.GONE);
        FragmentUtil.replaceOrAddFragment(GameActivity.this, R.id.game_live_container, fragment);
    }

    /**
     * isClickShare is true only from onNewIntent, which forces the panel open. A visit is recorded
     * with the game's mixed status, or with the fixed status 21 when only an id is known.
     */
    private void updateDragState(boolean isClickShare) {

        if (isClickShare && dragLayout != null) {
            dragLayout.setStatus(DragTopLayout.PanelState.EXPANDED);
        }

        if (game != null) {
            VisitRecordUploadMgr.getInstance().addRecordWithStatus("game", game.getId(), game.getGameMixStatus());
        } else {
            VisitRecordUploadMgr.getInstance().addRecordWithStatus("game", gameId, 21);
        }

        // 恢复保存的全屏状态
        if (this.state != null) {
            if (this.state.fullScreen) {
                enterFullScreen();
            } else {
                exitFullScreen();
            }

            dragLayout.setMode(1);
        }
    }

    /**
     * Builds one of two layouts from game.isNotStart. A game that has not started gets a single
     * centred text with its start time. Otherwise it gets a home score, a vs icon and a guest
     * score; the two scores carry tags that updateScores looks up.
     */
    private void addScoreViews() {
        if (game.isNotStart()) {
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_16));
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setGravity(Gravity.CENTER);
            // A game starting today at 19:30 shows "19:30"; on another day it shows the relative
            // day name, a space, then "19:30".
            if (TimeUtils.isDateToday(game.getStartTime())) {
                tv.setText(TimeUtils.reformatDate(game.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            } else {
                tv.setText(TimeUtils.formatRelativeDayName(TimeUtils.parseTime(game.getStartTime(), "yyyy-MM-dd")) + " " +
                        TimeUtils.reformatDate(game.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            tv.setLayoutParams(params);
            mAreaTitle.addView(tv);
        } else {
            TTFTextView homeScore = new TTFTextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            homeScore.setLayoutParams(params);
            homeScore.setTypeface(3);
            homeScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_22));
            homeScore.setTextColor(getResources().getColor(R.color.white));
            // updateScores checks for this tag to decide whether the strip must be rebuilt.
            homeScore.setTag("homeTeamScore");
            homeScore.setText(String.valueOf(game.getTeamAScore()));
            homeScore.setGravity(Gravity.CENTER);
            mAreaTitle.addView(homeScore);

            ImageView vsView = new ImageView(this);
            LinearLayout.LayoutParams vsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vsParams.setMargins(getResources().getDimensionPixelSize(R.dimen.x30), 0, getResources().getDimensionPixelSize(R.dimen.x30), 0);
            vsView.setLayoutParams(vsParams);
            vsView.setImageResource(R.drawable.ico_score_vs_white);
            mAreaTitle.addView(vsView);

            TTFTextView guestScore = new TTFTextView(this);
            // Reuses the home score's params object, so both scores share the same wrap-width,
            // full-height sizing.
            guestScore.setLayoutParams(params);
            guestScore.setTypeface(3);
            guestScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_22));
            guestScore.setTextColor(getResources().getColor(R.color.white));
            guestScore.setTag("guestTeamScore");
            guestScore.setGravity(Gravity.CENTER);
            guestScore.setText(String.valueOf(game.getTeamBScore()));
            mAreaTitle.addView(guestScore);
        }
    }

    private void openPlayback() {
        ToVodActivityUtils.openPlaybackVideo(this, game.playbackVideo, game.gameId);
    }

    /**
     * Hides the keyboard before showing video. After recreation it first looks up the live
     * fragment by its class-name tag, and builds a new one only if none is found. On Wi-Fi it
     * shows and plays at once and locks dragging. On mobile data the first call only clears
     * isFirstLoad; later calls run the same steps through MobileNetOpenChecker. With neither
     * connection it does nothing.
     */
    private void startLive() {
        CommonUtil.hideKeyboard(this, getCurrentFocus());
        // 从保存的状态中恢复已有的直播Fragment
        if (this.state != null) {
            this.liveFragment = (LiveVideoFragment) getSupportFragmentManager()
                    .findFragmentByTag(LiveVideoFragment.class.getSimpleName());
        }

        if (this.liveFragment == null) {
            this.liveFragment = LiveVideoFragment.newInstance(game);
        }


        // 根据网络的类型来决定是否播放
        if (NetworkUtil.isWifiConnected()) {
            showLiveFragment(liveFragment);
            this.liveFragment.play();
            dragLayout.setDragEnable(false);
        } else if (NetworkUtil.isMobileConnected()) {

            if (!isFirstLoad) {
                //检查移动网络，并处理
                MobileNetOpenChecker checker = new MobileNetOpenChecker(this);

                checker.checkAndRunFinishOnCancel(new MobileNetOpenChecker.RunTaskOnMobileNetImpl() {
                    @Override
                    public void runTask() {

                        showLiveFragment(liveFragment);
                        liveFragment.play();
                        dragLayout.setDragEnable(false);
                    }
                }, false);
            } else {
                isFirstLoad = false;
            }
        }
    }


    /**
     * Cleared only inside startLive on a mobile connection, so the first mobile-data attempt skips
     * playback and prompting.
     */
    private boolean isFirstLoad = true;

    /**
     * Registered at index -1 in showGame. It copies a changed score or status into the shared game
     * object in place and redraws only when something changed. For example, at 50-48 an arrival of
     * 52-48 sets teamAScore to 52 and refreshes; an identical score and status does nothing.
     */
    private EventService.EventArriveImpl eventArriveListener = new EventService.EventArriveImpl() {
        @Override
        public void onEventArrive(int pollEventIndex, EventServiceModel eventServiceModel) {
            boolean needRefreshScore = false;
            EventServiceModel.GameScore score = eventServiceModel.score;

            if (score != null) {
                // A null score skips this block, so only the status is compared.
                if (game.teamAScore != score.homeScore || game.teamBScore != score.awayScore) {
                    game.teamAScore = score.homeScore;
                    game.teamBScore = score.awayScore;
                    needRefreshScore = true;
                }
            }
            if (game.gameMixStatus != eventServiceModel.eventState) {
                game.gameMixStatus = eventServiceModel.eventState;
                needRefreshScore = true;
            }

            if (needRefreshScore) {
                updateScores();
            }
        }
    };


    private void setupDragLayout() {

        // Touch is disabled, so the panel moves only through setStatus, setExpanded and the event
        // handlers below.
        dragLayout.setTouchEnabled(false);

        // The collapsed panel still leaves a strip one title bar high.
        dragLayout.setCollapseOffset(getResources().getDimensionPixelSize(R.dimen.common_title_height));

        //控制默认处于缩闭状态
        dragLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that the collapse runs after the layout has been measured.
                dragLayout.setExpanded(false);

                dragLayout.setMode(1);
            }
        });

        setupDragListener();
    }

    /**
     * Fades the score strip opposite to the panel: a drag of 0.25 gives alpha 0.75. The final
     * states pin the alpha to exactly 1 when collapsed and 0 when expanded.
     */
    private void setupDragListener() {
        dragLayout.setPanelListener(new DragTopLayout.SimplePanelListener() {
            @Override
            public void onSlide(float drag) {
                if (mAreaTitle != null) {
                    mAreaTitle.setAlpha(1 - drag);
                }
            }

            @Override
            public void onStateChanged(DragTopLayout.PanelState panelState) {
                if (panelState == DragTopLayout.PanelState.COLLAPSED) {
                    mAreaTitle.setAlpha(1);
                } else if (panelState == DragTopLayout.PanelState.EXPANDED) {
                    mAreaTitle.setAlpha(0);
                }
            }
        });
    }


    /**
     * If the tagged home score is missing, the strip is rebuilt; addScoreViews then picks the
     * layout from the current status. The texts are set in a runnable posted to the strip's
     * message queue, and the header is refreshed with the updated game.
     */
    private void updateScores() {
        if (mAreaTitle.findViewWithTag("homeTeamScore") == null) {
            mAreaTitle.removeAllViews();
            addScoreViews();
        }

        mAreaTitle.post(new Runnable() {
            @Override
            public void run() {
                TextView homeTeamScore = (TextView) mAreaTitle.findViewWithTag("homeTeamScore");
                homeTeamScore.setText(String.valueOf(game.teamAScore));
                TextView guestTeamScore = (TextView) mAreaTitle.findViewWithTag("guestTeamScore");
                guestTeamScore.setText(String.valueOf(game.teamBScore));

            }
        });

        headLayout.refresh(game);
    }

    /**
     * Sets dragLayout.fullScreen, which shareGame and onSaveInstanceState read. It swaps the
     * window flags and makes the header fill the window. It also hides the body and, if enabled,
     * the bind entry.
     */
    private void enterFullScreen() {
        dragLayout.fullScreen = true;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 将头部布局调整为全屏态
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dragHeadView.setLayoutParams(viewParams);
        dragBodyView.setVisibility(View.GONE);

        if (this.bindEnabled) {
            this.mBtnBind.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses enterFullScreen. The null checks allow this to run whatever the bound views' state.
     * The header returns to width times 0.5625, for example about 607 pixels on a 1080-pixel-wide
     * screen.
     */
    private void exitFullScreen() {
        if (this.dragLayout != null) {
            this.dragLayout.fullScreen = false;
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // 恢复头部布局为非全屏态
        if (this.dragHeadView != null) {
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtil.getScaledWidth(this, 0.5625F));
            this.dragHeadView.setLayoutParams(viewParams);
        }

        if (this.dragBodyView != null) {
            this.dragBodyView.setVisibility(View.VISIBLE);
        }

        if (this.bindEnabled) {
            this.mBtnBind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds tabs in a fixed order: introduction 0, events 1, statistics 2, videos 3, comments 4.
     * showGame's tab choice and PAGE_COMMENT rely on these indices.
     */
    private void setupViewPager() {
        /**
         * 赛事介绍
         */
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        }
        if (infoFragment == null) {
            infoFragment = GameInfoFragment.newInstance(game);
        }
        pagerAdapter.addFragment(getString(R.string.introduction), infoFragment);
        /**
         * 赛事事件
         */
        if (eventFragment == null) {
            eventFragment = GameEventFragment.newInstance(game);
        }
        pagerAdapter.addFragment(getString(R.string.game_event), eventFragment);
        /**
         * 赛事统计
         */
        if (statisticsFragment == null) {
            statisticsFragment = GameStatisticsFragment.newInstance(game);
        }
        pagerAdapter.addFragment(getString(R.string.game_statistics), statisticsFragment);
        /**
         * 视频
         */
        if (videoListFragment == null) {
            // The video list gets gameId and whether the game is live at the time it is first
            // created.
            videoListFragment = GameVideoListFragment.newInstance(gameId, game != null && game.isGaming());
        }
        pagerAdapter.addFragment(getString(R.string.video), videoListFragment);
        /**
         * 评论
         */
        if (commentFragment == null) {
            // Receives the game name, or an empty string, and the live-video flag as they stand at
            // first creation.
            commentFragment = CommentListFragment.newInstance(gameId, game != null ? game.gameName : "", game != null && game.hasLiveVideo(), 3);
        }
        pagerAdapter.addFragment(getString(R.string.game_comment), commentFragment);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With five tabs, a limit of five keeps every tab's fragment alive while switching.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (bindEnabled) {
                    // The bind entry is hidden on the comment tab and shown elsewhere, but only
                    // while bindEnabled is true.
                    if (position == pagerAdapter.indexOfTitle(getString(R.string.game_comment))) {
                        // 评论页隐藏绑定入口
                        mBtnBind.setVisibility(View.GONE);
                    } else {
                        mBtnBind.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) mViewPager.getLayoutParams());
        // Clears any margins on the pager, then the score strip is emptied and rebuilt from the
        // current game.
        layoutParams.setMargins(0, 0, 0, 0);
        //添加比分视图
        mAreaTitle.removeAllViews();
        addScoreViews();
    }


    private void showBindGuide() {
        // The guide view is added as the root layout's last child, so it draws above the rest of
        // the screen.
        RelativeLayout mRootLayout = findViewById(R.id.root_layout);
        BindUserGuideView bindUserGuideView = new BindUserGuideView(this);
        mRootLayout.addView(bindUserGuideView);
    }

    /**
     * 生成二维码
     */
    private void generateQrCode() {
        // The QR image is cached per game's vs name. It is generated at 280 by 280 from the H5
        // address with the game id, fixed query parameters and the sport type. The dialog gets the
        // path only if the file already exists or was just created.
        String filePath = HTStorageUtil.getQrCodeGameDir() + game.getVsName() + ".jpg";
        File qrCodeFile = new File(filePath);
        if (!qrCodeFile.exists()) {
            String path = UrlDomainConfig.getInstance().getH5Url() + "game/" + game.gameId + "?h_source=2&channel=qrcode&sportType=" + game.sportType;
            boolean isCreateSuccess = QRCodeUtil.createQRImage(path, 280, 280, null, filePath);
            if (isCreateSuccess) {
                shareDialog.setQrCodePath(filePath);
            }
        } else {
            shareDialog.setQrCodePath(filePath);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_detail;
    }

    @Override
    protected Presenter createPresenter() {
        return createGamePresenter();
    }

    /**
     * Protected so a subclass can supply another presenter. It passes whatever gameId holds when
     * the base class asks; handleIntent is what fills gameId.
     */
    protected GameActivityContract.Presenter createGamePresenter() {
        return new GameDetailPresenter(gameId);
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        // A Game extra takes priority, and its id overrides any id extra.
        game = getIntent().getParcelableExtra(GAME_EXTRA);
        if (game != null) {
            gameId = game.getGameId();
        } else {
            gameId = getIntent().getStringExtra(GAME_ID_EXTRA);
        }
        pageName = getIntent().getStringExtra(PAGE_EXTRA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            this.state = savedInstanceState.getParcelable(GAME_STATE_KEY);
        }

        ((GameActivityContract.Presenter) presenter).attachView(this);
        // The order matters: the drag layout is set up first, then the game load and favorite
        // lookup start. updateDragState then records the visit and restores full screen, and
        // finally the intent's game is shown as local data.
        setupDragLayout();
        //加载数据
        ((GameActivityContract.Presenter) presenter).loadGame();
        ((GameActivityContract.Presenter) presenter).startFavorite();

        // 根据Intent进来的状态更新拖拽布局的状态
        updateDragState(false);

        // isFirstLoad is cleared only inside startLive on mobile data, so this normally runs.
        if (isFirstLoad) {
            // 展示初始数据
            showGame(game, false);
        }
    }


    /**
     * 更新界面赛事状态
     *
     * @param game
     * @param isRemoteData 是否是服务器返回的数据
     */
    @Override
    public void showGame(Game game, boolean isRemoteData) {
        // A null game from the server opens an error screen with fixed texts and the load-fail
        // icon, then closes this one. A null local game, as with an id-only intent, is ignored.
        if (game == null) {
            if (isRemoteData) {
                openActivity(SimpleErrorActivity.newIntent(this, "\u6bd4\u8d5b\u8be6\u60c5", "\u672c\u573a\u6bd4\u8d5b\u5df2\u4e0b\u67b6",
                        R.drawable.ico_common_load_fail));
                finish();
            }
        } else {
            this.game = game;
            // The event service is created once, on the first showGame with a live game, before
            // the remote branch builds the pager, so the event and statistics pages register on
            // it. It registers this activity's listener at index -1 and starts polling. Later
            // calls only hand the same service to the live fragment.
            if (game.isGaming() && eventService == null) {
                eventService = new BasketballEventService(game, this);
                eventService.registerArriveListener(-1, this.eventArriveListener);
                // 开启轮询
                eventService.restartPolling();
            }
            if (isRemoteData) {
                // 展示头部视图,刷新头部统计数据
                if (headLayout == null) {
                    // Built once with the live container as parent; later server updates only
                    // refresh it.
                    headLayout = new GameHeadLayout.Builder(this)
                            .setGame(game)
                            .setParent(mLiveContainer)
                            .build();
                } else {
                    headLayout.refresh(game);
                }

                // 展示ViewPager并刷新
                setupViewPager();
                // 根据比赛状态切换到默认页index
                if (game.isGaming()) {
                    //直播中
                    mViewPager.setCurrentItem(pagerAdapter.indexOfTitle(getString(R.string.game_comment)), false);
                } else if (game.getGameMixStatus() == Game.GameStatus.END_REGULAR) {
                    // The starting tab depends on status: a live game opens comments (4),
                    // END_REGULAR opens videos (3), END_EXTRA or END_FINAL opens statistics (2),
                    // and anything else opens the introduction (0). The false argument switches
                    // without animation.
                    mViewPager.setCurrentItem(pagerAdapter.indexOfTitle(getString(R.string.video)), false);
                } else if (game.getGameMixStatus() == Game.GameStatus.END_EXTRA || game.getGameMixStatus() == Game.GameStatus.END_FINAL) {
                    mViewPager.setCurrentItem(pagerAdapter.indexOfTitle(getString(R.string.game_statistics)), false);
                } else {
                    mViewPager.setCurrentItem(pagerAdapter.indexOfTitle(getString(R.string.introduction)), false);
                }

                // 如果指定了跳转page，跳转到指定的Tab页
                if (!TextUtils.isEmpty(pageName)) {
                    // A requested page overrides the status-based tab; this call uses the default
                    // smooth-scroll setting.
                    switch (pageName) {
                        case PAGE_COMMENT:
                            // 切换到评论页
                            mViewPager.setCurrentItem(4);
                            break;
                    }
                }

                //根据网络类型，决定是否自动播放视频
                if (NetworkUtil.isWifiConnected()) {

                    // 有直播视频且尚未播放时开始直播
                    if (liveFragment == null && game.hasLiveVideo()) {
                        // Auto-play happens only on Wi-Fi. A live video with no fragment starts
                        // playback; a game without live video releases any fragment; a running
                        // fragment just receives the new game.
                        startLive();
                        // 没有直播视频时释放播放
                    } else if (!game.hasLiveVideo()) {
                        if (liveFragment != null) {
                            // Nulling the fragment makes a later live game start a fresh one.
                            liveFragment.releasePlayback();
                            liveFragment = null;
                        }
                    } else if (game.hasLiveVideo() && liveFragment != null) {
                        liveFragment.updateGame(game);
                    }
                }

                // The bind check is skipped for MODE_BATTLE games; the presenter answers through
                // showBindingEntrance.
                if (game.gameModel != Game.MODE_BATTLE) {
                    // 检查是否需要显示绑定入口
                    ((GameActivityContract.Presenter) this.presenter).checkBindingStatus();
                }
            } else {
                // Local data comes only from onCreate. Playback starts only on Wi-Fi with live
                // video and a non-empty getLivePullUrlHi.
                headLayout = new GameHeadLayout.Builder(this)
                        .setGame(game)
                        .setParent(mLiveContainer)
                        .build();
                if (NetworkUtil.isWifiConnected() && game.hasLiveVideo() && !TextUtils.isEmpty(game.getLivePullUrlHi())) {
                    //初始数据，如果正在直播就播放
                    startLive();
                }
            }

            // 正在比赛中，设置640x360比例尺寸
            if (game.isGaming()) {

                // 0.5625 is 360 divided by 640, which gives the 640x360 header size.
                int viewHeight = DeviceUtil.getScaledWidth(this, 0.5625F);
                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
                dragHeadView.setLayoutParams(viewParams);

                if (liveFragment != null) {
                    liveFragment.setEventService(eventService);
                }

            }
        }
    }

    /**
     * 设置是否需要展示绑定入口
     *
     * @param enabled true代表需要显示绑定入口
     */
    @Override
    public void showBindingEntrance(boolean enabled) {
        // bindEnabled is remembered so that full screen, exiting it, and tab changes can hide or
        // restore the entry consistently.
        this.bindEnabled = enabled;
        mBtnBind.setVisibility(enabled ? View.VISIBLE : View.GONE);

        // 首次访问比赛详情页，展示引导页
        if (enabled && GuideHelper.isFirstInVod()) {
            // The visited flag is marked right after, so GuideHelper's flag lets the guide appear
            // only once.
            showBindGuide();
            GuideHelper.markVodVisited();
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Pairs with onStop, which pauses polling.
        if (eventService != null) {
            // 重新开启轮询
            eventService.restartPolling();
        }

        // greenrobot EventBus throws if a subscriber registers twice, and this runs on every
        // resume. Registration stays until onDestroy, so events still arrive while the activity is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (eventService != null) {
            // Polling pauses while the activity is not visible.
            eventService.stopPolling();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (eventService != null) {
            eventService.stopPolling();
        }
    }

    @Subscribe
    public void onEvent(Boolean isOpen) {
        dragLayout.setTouchMode(isOpen);
    }

    @Subscribe
    public void onEvent(Event.DragTopLayoutChange dragTopLayoutChange) {
        // Only an expanded change resets the drag helper to idle; other changes are ignored.
        if (dragTopLayoutChange.expanded) {
            dragLayout.setDragHelperState(ViewDragHelper.STATE_IDLE);
        }
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    @OnClick(R.id.btn_favorite)
    public void handleFavorite() {
        ((GameActivityContract.Presenter) this.presenter).stopFavorite();
    }

    @Override
    @OnClick(R.id.btn_share)
    public void shareGame() {
        // The dialog and its click listener are created once. Each share mirrors the current
        // full-screen flag and generates the QR image before showing, so the path is set in time.
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.setNeedFullScreen(dragLayout.fullScreen);
        //生成二维码
        generateQrCode();
        shareDialog.show(GameActivity.this);
    }

    @Override
    public void showFavoriteState(boolean isFavorite) {
        // The toolbar button and any live fragment show the same favorite state.
        mBtnFavorite.setSelected(isFavorite);

        if (this.liveFragment != null) {
            this.liveFragment.setFavoriteState(isFavorite);
        }

    }

    @Override
    public void showGameUnavailable() {
        // stateView is inherited. Its empty layout has its own back button that closes the
        // activity.
        stateView = ArenaStateView.inject(this);
        stateView.setEmptyResource(R.layout.activity_game_detail_empty);
        stateView.getEmptyView().findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onGameStatusClick(View view) {
        // Live video takes priority over playback; with neither, the click does nothing.
        if (this.game.hasLiveVideo()) {
            // 有直播，展开直播
            startLive();
        } else if (this.game.playbackVideo != null) {
            openPlayback();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read here; it only expands the panel, records a visit
        // and re-applies any saved full-screen flag.
        updateDragState(true);
    }

    /**
     * Only the full screen flag is saved, under fullScreen, which updateDragState reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            GameActivityState state = new GameActivityState();
            // fullScreen is read from dragLayout, so it reflects the last enterFullScreen or
            // exitFullScreen call.
            state.fullScreen = this.dragLayout.fullScreen;

            outState.putParcelable(GAME_STATE_KEY, state);
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Android calls this only for configuration changes the activity handles itself. Landscape
        // means full screen; any other orientation leaves it.
        if (DeviceUtil.isLandscape(newConfig)) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of any key goes to the live fragment's onBackKey before the default
        // handling. Repeated presses are consumed without any handling.
        if (event.getRepeatCount() == 0) {
            if (liveFragment != null) {
                return liveFragment.onBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
            }
            return super.onKeyDown(keyCode, event);
        }

        // 重复按键直接消费
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Default handling runs first and its result is returned. After any volume key, the live
        // fragment resyncs its volume UI.
        boolean retValue = super.onKeyUp(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                if (liveFragment != null) {
                    liveFragment.syncVolumeUi();
                }
                break;
        }
        return retValue;
    }

    @OnClick(R.id.game_players)
    void openGamePlayerList() {
        // Needs a loaded game, because it reads both teams from it.
        startActivity(GamePlayerListActivity.createIntent(this, game.getHomeTeam(), game.getGuestTeam()));
    }


    /**
     * Registration methods for child fragments; each does nothing while eventService is null.
     */
    public void registerEventListener(int pollEventIndex, EventService.EventArriveImpl eventArriveImpl) {
        if (eventService != null) {
            eventService.registerArriveListener(pollEventIndex, eventArriveImpl);
        }
    }

    public void removeEventListener(EventService.EventArriveImpl eventArriveImpl) {
        if (eventService != null) {
            // Unregistration goes through unbindStatistics, the counterpart of the bindStatistics
            // call in getEventModel.
            eventService.unbindStatistics(eventArriveImpl);
        }
    }


    public void addEventListener(EventService.EventArriveImpl eventArriveImpl) {
        if (eventService != null) {
            eventService.registerListener(eventArriveImpl);
        }
    }


    /**
     * Returns null when no service exists, for example for a game that was not live when shown.
     */
    public EventServiceModel getEventModel(EventService.EventArriveImpl eventArriveImpl) {
        if (eventService != null) {
            return eventService.bindStatistics(eventArriveImpl);
        }
        return null;
    }


    /**
     * Last orientation requested through this class, starting as portrait. It is updated only by
     * setRequestedOrientation, not by system rotation.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Forwards only a change, so repeated requests such as exitLive asking for portrait while
        // already portrait are skipped. Each forwarded value is logged by name.
        if (orientation != requestedOrientation) {
            super.setRequestedOrientation(requestedOrientation);
            orientation = requestedOrientation;
            switch (requestedOrientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    Logger.debug("screen", "SCREEN_ORIENTATION_LANDSCAPE");
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    Logger.debug("screen", "SCREEN_ORIENTATION_PORTRAIT");
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    Logger.debug("screen", "SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    Logger.debug("screen", "SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                    Logger.debug("screen", "SCREEN_ORIENTATION_SENSOR");
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    Logger.debug("screen", "SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    Logger.debug("screen", "SCREEN_ORIENTATION_SENSOR_PORTRAIT");
                    break;
            }
        }
    }

    public int getOrientation() {
        return orientation;
    }


    /**
     * Undoes startLive and showLiveFragment: it removes and forgets the fragment, asks for
     * portrait, restores and raises the toolbar, and re-enables dragging.
     */
    public void exitLive() {
        if (this.liveFragment != null) {
            FragmentUtil.removeFragment(this, this.liveFragment);
            this.liveFragment = null;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.bringToFront();
        dragLayout.setDragEnable(true);
    }

    public EventService getEventService() {
        return eventService;
    }

    /**
     * 获取分享类型
     */
    private String getShareType() {
        String type = null;
        // An ended game maps to SHARE_END_GAME and a live game to SHARE_LIVE. isEnd is checked
        // first. Any other status, such as not started, yields null.
        if (game.isEnd()) {
            type = "SHARE_END_GAME";
        } else if (game.isGaming()) {
            type = "SHARE_LIVE";
        }
        return type;
    }
}
