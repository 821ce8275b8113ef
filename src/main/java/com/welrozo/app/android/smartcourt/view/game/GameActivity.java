/*
 * Shows one game: a header whose score board depends on the game's status string, a tabbed pager
 * whose fragments depend on status and sport type, a title bar with a favourite toggle, and an
 * optional live player that switches between portrait and landscape. onCreate takes the game from
 * the retained GameQuery or a new one and records a visit. It then builds the toolbar, score view
 * and tabs in that order; showLivePlayer, which setupScoreView may call, needs titleView from
 * setupToolbar. Full screen is a two-step flow: onClick or onKeyDown flips isFullScreen and
 * requests an orientation, and onConfigurationChanged then applies window flags and layout for the
 * new value.
 */
package com.welrozo.app.android.smartcourt.view.game;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.Game;
import com.welrozo.app.android.smartcourt.util.DateUtils;
import com.welrozo.app.android.smartcourt.util.DensityUtil;
import com.welrozo.app.android.smartcourt.util.NetworkUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.base.DialogUtil;
import com.welrozo.app.android.smartcourt.view.base.FragmentUtils;
import com.welrozo.app.android.smartcourt.view.base.PageExchangeDataModel;
import com.welrozo.app.android.smartcourt.view.game.hotline.HotlineFragment;
import com.welrozo.app.android.smartcourt.view.game.hotline.LiveHotlineFragment;
import com.welrozo.app.android.smartcourt.view.home.HomeFragmentAdapter;
import com.welrozo.app.android.smartcourt.view.media_player.VideoPlayerFragment;
import com.welrozo.app.android.smartcourt.view.media_player.VideoViewData;
import com.welrozo.app.android.smartcourt.widget.IxrerenTitleView;
import com.welrozo.app.android.smartcourt.widget.NoScrollViewPager;
import com.welrozo.app.android.smartcourt.widget.vpi.TabPageIndicator;

/**
 * 比分view
 */
public class GameActivity extends BaseActivity implements View.OnClickListener {
    public View.OnTouchListener touchListener = new TouchListener(this);

    public LiveStateListener liveListener;

    //region Views
    IxrerenTitleView titleView;

    private GameHeaderFactory.ScoreBoardHolder primaryScoreView;

    private GameHeaderFactory.ScoreBoardHolder secondaryScoreView;

    private NoScrollViewPager contentPager;

    private ImageView liveButton;

    private LinearLayout liveContainer;
    //endregion

    int tabCount;

    /**
     * Flipped by the collapse button, cleared by the back key, and read by onConfigurationChanged
     * to choose the full-screen or normal layout.
     */
    boolean isFullScreen;

    public int layoutState;

    int pendingState;

    /**
     * While true, toggleFavourite ignores taps, so only one add or remove request is started at a
     * time.
     */
    boolean isFavouriteBusy = false;

    boolean isLoading;


    boolean isResumed;

    //游戏状态

    public GameQuery gameViewState = new GameQuery();

    public int maxContainerHeight;

    public ViewGroup gameContainer;

    public int defaultTabLimit = 5;

    //live 播放器
    private VideoPlayerFragment livePlayerFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);

        gameContainer = (ViewGroup) findViewById(R.id.layout_game);
        // Sets the header to full width and a height from DensityUtil.heightForWidthRatio with
        // ratio 0.5625 (9/16); this needs gameContainer to be found first.
        adjustContainerHeight();

        // Queued with post, so ContainerHeightRunnable runs after onCreate returns instead of
        // during it.
        gameContainer.post(new ContainerHeightRunnable(this));
        liveButton = (ImageView) findViewById(R.id.game_live_play);
        liveButton.setOnClickListener(this);

        contentPager = (NoScrollViewPager) findViewById(R.id.game_content);
        contentPager.setNoScroll(true);

        if (retained != null) {
            // A non-null retained value has to be a GameQuery, or this cast throws
            // ClassCastException.
            gameViewState = (GameQuery) retained;
        } else {
            gameViewState = new GameQuery();
        }

        IxrerenApplication.getInstance().recordVisit("game", gameViewState.game.getId());

        setupToolbar();
        setupScoreView();
        setupTabs();

    }

    private void setupTabs() {
        Game game = gameViewState.game;
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.view_game_tab);
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        // The start time is parsed with the "yy-MM-dd HH:mm:ss" pattern and compared with the
        // device clock just below.
        long startTime = DateUtils.parseToMillis(gameViewState.game.getStartTime(), "yy-MM-dd HH:mm:ss");
        String status = game.getStatus();
        indicator.setOnPageChangeListener(new TabChangeListener(this, adapter, status));

        // First tab: status "0" before start time gives IntroduceFragment; status "1" or "4" gives
        // LiveHotlineFragment; everything else, including "0" after the start time, gives
        // HotlineFragment.
        if (game.getStatus().equals("0") && System.currentTimeMillis() < startTime) {
            adapter.addFragment(getResources().getString(R.string.introduce), IntroduceFragment.newInstance(context));
        } else if (game.getStatus().equals("1") || game.getStatus().equals("4")) {
            adapter.addFragment(getResources().getString(R.string.hotline), LiveHotlineFragment.newInstance(context));
        } else {
            adapter.addFragment(getResources().getString(R.string.hotline), HotlineFragment.newInstance(context));
        }

        adapter.addFragment(getResources().getString(R.string.video), VideoFragment.newInstance(context));

        // The data tab exists only for "basketball" and "football". Other sports get three tabs
        // (first, video, event); these two get four.
        if (gameViewState.game.getSportType().equals("basketball")) {
            adapter.addFragment(getString(R.string.data), BasketballDataFragment.newInstance(context));
        } else if (gameViewState.game.getSportType().equals("football")) {
            adapter.addFragment(getString(R.string.data), FootballDataFragment.newInstance(context));
        }

        String tabEvent = getResources().getString(R.string.event);
        adapter.addFragment(tabEvent, EventFragment.newInstance(context));

        // A limit equal to the tab count keeps every tab's fragment alive instead of rebuilding it
        // on switch.
        contentPager.setOffscreenPageLimit(adapter.getCount());
        contentPager.setAdapter(adapter);
        indicator.setViewPager(contentPager);

        // The opening tab depends on status: "3" opens index 1 (video). "2" opens index 2, which
        // is the data tab for basketball or football and the event tab for other sports. Any other
        // status opens index 0.
        if (game.getStatus().equals("3")) {
            contentPager.setCurrentItem(1);
        } else if (game.getStatus().equals("2")) {
            contentPager.setCurrentItem(2);
        } else {
            contentPager.setCurrentItem(0);
        }
    }

    /**
     * Three header layouts. Status "0" gets a centred pre-game board. A status other than "1" or
     * "4" gets a centred live board, bound with false. Status "1" or "4" gets a floating score
     * view and a visible live button. Only "1" may start the player at once, when NetworkUtil
     * reports type 1; "4" always waits for a tap. Only the board for the chosen branch is created,
     * so the other holder field stays null.
     */
    private void setupScoreView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GameHeaderFactory factory = new GameHeaderFactory(this, gameContainer);
        String status = gameViewState.game.getStatus();

        if ("0".equals(status)) {
            primaryScoreView = factory.createPreGameBoard();
            primaryScoreView.bind(gameViewState, true);
            layoutParams.gravity = Gravity.CENTER;
            gameContainer.addView(primaryScoreView.getView(), layoutParams);
        } else if (!"1".equals(status) && !"4".equals(status)) {
            secondaryScoreView = factory.createLiveBoard();
            secondaryScoreView.bind(gameViewState, false);
            layoutParams.gravity = Gravity.CENTER;
            gameContainer.addView(secondaryScoreView.getRootView(), layoutParams);
        } else {
            liveButton.setVisibility(View.VISIBLE);
            // Inflated against gameContainer without attaching, so the container's layout params
            // apply before the explicit addView below.
            View normalView = LayoutInflater.from(this).inflate(R.layout.view_game_team_float_score_1, gameContainer, false);
            GameHeaderFactory.ScoreViewHolder normalHolder = factory.createScoreViewHolder();
            normalHolder.setView(normalView);
            normalHolder.bind(gameViewState.game);
            gameContainer.addView(normalView);

            if ("1".equals(status)) {
                int networkType = NetworkUtil.getNetworkType();
                //直播中
                if (networkType == 1) {
                    liveButton.setVisibility(View.GONE);
                    showLivePlayer();
                } else {
                    liveButton.setVisibility(View.VISIBLE);
                }
            }



        }

    }

    private void setupToolbar()//设置toolbar
    {
        titleView = (IxrerenTitleView) findViewById(R.id.toolbar);
        gameViewState.game.getSportType();

        gameContainer.setBackgroundColor(Color.parseColor("#222222"));

        setupTitleView();
        // The centre title starts fully transparent, though it still takes its place in the
        // layout.
        titleView.getCenterLayout().setAlpha(0);
        // The right icon shows the game's current favourite state at the time the toolbar is
        // built.
        titleView.setRightImageView(gameViewState.game.isFavourite() ? R.drawable.favorite : R.drawable.unfavorite);
        titleView.setOnTitleClickListener(new ToolbarClickListener(this));
    }

    private void setupTitleView() {
        ViewGroup titleLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.game_center_title_layout, null);
        TextView score = (TextView) titleLayout.findViewById(R.id.score);
        TextView leftName = (TextView) titleLayout.findViewById(R.id.left_team);
        TextView rightName = (TextView) titleLayout.findViewById(R.id.right_team);
        SimpleDraweeView leftImage = (SimpleDraweeView) titleLayout.findViewById(R.id.left_logo);
        SimpleDraweeView rightImage = (SimpleDraweeView) titleLayout.findViewById(R.id.right_logo);
        // Example: scores 3 and 1 show as "3  :  1", with two spaces on each side of the colon.
        score.setText(gameViewState.game.getTeamAScore() + "  :  " + gameViewState.game.getTeamBScore());
        leftName.setText(gameViewState.game.getHomeTeamName());
        rightName.setText(gameViewState.game.getGuestTeamName());

        Game game = gameViewState.game;
        //刷新图
        DialogUtil.loadTeamLogo(game.getHomeTeamLogoUrl(), game.getHomeTeamLogoId(), true, leftImage);
        DialogUtil.loadTeamLogo(game.getGuestTeamLogoUrl(), game.getGuestTeamLogoId(), false, rightImage);

        //设定layout
        titleView.setCenterLayout(titleLayout);
    }

    private void toggleFavourite(IxrerenTitleView titleView)//点击喜欢
    {
        // The busy flag is set before either request starts. The branch removes a game already
        // marked favourite and adds one that is not; both callbacks get this activity and the
        // title view.
        if (!isFavouriteBusy) {
            isFavouriteBusy = true;
            if (gameViewState.game.isFavourite())//点击已有的
            {
                RemoveFavouriteCallback callback = new RemoveFavouriteCallback(this, titleView);
                GameRepository.getInstance().removeFavourite(gameViewState, callback);
            } else {
                AddFavouriteCallback callback = new AddFavouriteCallback(this, titleView);
                GameRepository.getInstance().addFavourite(gameViewState, callback);
            }
        }

    }

    /**
     * Uses the same status branches as setupScoreView, so it touches only the view that method
     * created for this status; this keeps the null holder out of reach.
     */
    final void setControlsVisibility(int visibility) {
        String status = gameViewState.game.getStatus();
        if ("0".equals(status)) {
            primaryScoreView.getView().setVisibility(visibility);
        } else if ("1".equals(status) || "4".equals(status)) {
            liveButton.setVisibility(visibility);
        } else {
            secondaryScoreView.getRootView().setVisibility(visibility);
        }


    }

    public void setLiveListener(LiveStateListener listener)
    {
        liveListener = listener;
    }



    private void animateContainerHeight(int from, int end) {
        if (gameContainer.getHeight() == maxContainerHeight) {
        }
        // The animator yields integers 1 through 10 over 300 ms; HeightUpdateListener is given
        // from and end along with each step value.
        ValueAnimator animator = ValueAnimator.ofInt(1, 10);
        animator.addUpdateListener(new HeightUpdateListener(this, from, end));
        animator.addListener(new HeightAnimatorListener(this));
        animator.setDuration(300).start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //播放
            case R.id.game_live_play:
                int netWorkType = NetworkUtil.getNetworkType();
                // Network type 1 starts the player directly; any other type shows the network
                // dialog with a LoginCallback instead.
                if (netWorkType == 1) {
                    showLivePlayer();
                } else {
                    LoginCallback callback = new LoginCallback(this);
                    DialogUtil.showNetworkDialog(this, callback, false);
                }
                break;
            case R.id.live_collapse:
                // The button only acts once a player has been shown. It flips the flag and
                // requests an orientation; the layout change itself happens in
                // onConfigurationChanged.
                if (livePlayerFragment != null) {
                    isFullScreen = !isFullScreen;
                    if (isFullScreen) {
                        setRequestedOrientation(ActivityInfo.
                                SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo
                                .SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
        }
    }

    final void showLivePlayer()
    {
        // The container fills its parent and is raised. titleView is raised after it, so the title
        // bar stays above the player.
        prepareForPlayer();
        liveContainer = (LinearLayout) findViewById(R.id.live_container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.MATCH_PARENT);
        liveContainer.setLayoutParams(layoutParams);
        liveContainer.bringToFront();
        titleView.bringToFront();
        liveContainer.setVisibility(View.VISIBLE);

        Bundle b = new Bundle();
        PageExchangeDataModel pageExchangeDataModel = new PageExchangeDataModel();
        VideoViewData videoViewData = new VideoViewData();
        videoViewData.game = gameViewState.game;
        pageExchangeDataModel.setViewData(videoViewData);
        // The game reaches the player as a PageExchangeDataModel holding VideoViewData, stored
        // under the "ixrerenBaseFragmentKey" key. Each call makes a new fragment and replaces the
        // field.
        b.putParcelable("ixrerenBaseFragmentKey", pageExchangeDataModel);
        livePlayerFragment = VideoPlayerFragment.newInstance(b);
        FragmentUtils.showFragment(getSupportFragmentManager(), livePlayerFragment,
                livePlayerFragment.getTag(), R.id.live_container);
        livePlayerFragment.setFullScreen(false);
        livePlayerFragment.setHostActivity(this);
        livePlayerFragment.setFullScreenListener(new PlayerFullScreenListener(this));
        livePlayerFragment.setCloseListener(new PlayerCloseListener(this));
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Full screen swaps FLAG_FORCE_NOT_FULLSCREEN for FLAG_FULLSCREEN, stretches the header to
        // fill the parent and hides the title. The else branch undoes each step and restores the
        // 9/16 height through adjustContainerHeight.
        if (isFullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gameContainer.setLayoutParams(layoutParams);
            livePlayerFragment.setFullScreen(true);
            titleView.setVisibility(View.GONE);

        } else {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            titleView.setVisibility(View.VISIBLE);
            adjustContainerHeight();
            livePlayerFragment.setFullScreen(false);
        }
    }

    private void adjustContainerHeight() {
        int height = DensityUtil.heightForWidthRatio(this, 0.5625f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        gameContainer.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        // In full screen, Back is consumed: portrait is requested and the flag cleared, so the
        // activity is not closed. The later configuration change then takes the normal-layout
        // branch. Other keys go to the default handling.
        if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    /**
     * Callback with isLive and onStateChanged, registered through setLiveListener and kept in the
     * public liveListener field.
     */
    public interface LiveStateListener {
        boolean isLive();

        void onStateChanged();
    }
}
