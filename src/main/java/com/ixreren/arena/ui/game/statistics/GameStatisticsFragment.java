/*
 * Shows one game's statistics: team names and total scores, a per-period score table, a player
 * statistics list with a sideways-scrolling column header, and honor cards. The Game comes from
 * the fragment arguments and is read in onCreate before super.onCreate, because createPresenter
 * and initViews both use it. For a game where isGaming() is true, data arrives through
 * GameActivity listeners for events -5 and -2, and from the activity's stored model in onResume.
 * Otherwise initViews calls presenter.selectPage(0), whose callback calls showPage, or calls
 * showNodeScores and then showStatistics. onLazyLoad asks the presenter for cards, which come back
 * through showCards.
 */
package com.ixreren.arena.ui.game.statistics;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.BasketballShowColumn;
import com.ixreren.arena.data.model.BasketballStatistics;
import com.ixreren.arena.data.model.CardForGame;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.NodeScore;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.card.share.HonorDetailActivity;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.event.EventService;
import com.ixreren.arena.ui.game.event.EventServiceModel;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.arena.widget.FontWidthTextView;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.util.ViewUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameStatisticsFragment extends ArenaMvpFragment implements GameStatisticsContract.View {

    /**
     * Arguments key under which newInstance stores the Game parcelable and onCreate reads it back.
     */
    private static final String GAME_KEY = "game";

    @BindView(R.id.tv_team_home_name)
    FontWidthTextView mTvTeamHomeName;
    @BindView(R.id.tv_team_guest_name)
    FontWidthTextView mTvTeamGuestName;
    @BindView(R.id.container_score_title)
    LinearLayout mContainerScoreTitle;
    @BindView(R.id.container_teamA)
    LinearLayout mContainerTeamA;
    @BindView(R.id.container_teamB)
    LinearLayout mContainerTeamB;
    @BindView(R.id.teamA_score_total)
    TTFTextView mTeamAScoreTotal;
    @BindView(R.id.teamB_score_total)
    TTFTextView mTeamBScoreTotal;
    @BindView(R.id.layout_game_score)
    LinearLayout mLayoutGameScore;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.area_content)
    LinearLayout mAreaContent;
    @BindView(com.ixreren.framework.R.id.tv_state)
    TextView mTvState;
    /**
     * Not bound through BindView. initViews looks it up by R.id.scroll_root, and both scrollToTop
     * and the touch listener depend on that having run.
     */
    NestedScrollView scrollView;

    /**
     * Pixel width from R.dimen.item_team_score_width, set in initViews. Column cells, period
     * titles and score cells all use it as their width.
     */
    private int columnWidth;
    /**
     * Header row holding layout_statistics_area, which addColumns fills, and horizontalScrollView,
     * which the list's touch listener drives. It is also handed to the adapter.
     */
    private View headView;
    private BasketballStatisticsAdapter adapter;
    private Game game;
    /**
     * Parent of mTvState. showPage caches it the first time it gets a viewType other than 1.
     * showStatistics hides it only once it has been cached.
     */
    private View stateContainer;
    /**
     * The -5 listener, set only for a live game and null otherwise. onResume passes it to
     * getEventModel, and onStop passes it to removeEventListener.
     */
    private EventService.EventArriveImpl eventListener;

    /**
     * Each cell is columnWidth wide, fills the row height and is tagged with keyEnName. A head
     * cell shows keyCnName in the 10/888888 style. A non-head cell has no text but gets the
     * font_size_18 size and colour 555555.
     */
    private View createColumnView(BasketballShowColumn column, boolean head) {
        TextView textView = new TextView(activity);
        textView.setTextAppearance(activity, R.style.text_10_888888);
        textView.setGravity(Gravity.CENTER);
        textView.setTag(column.keyEnName);
        if (head) {
            textView.setText(column.keyCnName);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        if (!head) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_18));
            textView.setTextColor(getResources().getColor(R.color.color_555555));
        }
        return textView;
    }

    /**
     * Factory that puts the Game into the arguments, so onCreate can read it back once the
     * fragment is created.
     */
    public static GameStatisticsFragment newInstance(Game game) {
        Bundle args = new Bundle();
        args.putParcelable(GAME_KEY, game);

        GameStatisticsFragment fragment = new GameStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early when the fragment is not added, because getResources() would fail on a
     * detached fragment. The higher score is drawn in 555555 and the lower in 888888, and a tie
     * draws both in 555555. Example: 98–102 gives home 888888 and guest 555555.
     */
    private void setScoreTotals(int homeScore, int guestScore) {
        if (!this.isAdded()) {
            return;
        }

        mTeamAScoreTotal.setText(String.valueOf(homeScore));
        mTeamBScoreTotal.setText(String.valueOf(guestScore));
        if (homeScore > guestScore) {
            mTeamAScoreTotal.setTextColor(getResources().getColor(R.color.color_555555));
            mTeamBScoreTotal.setTextColor(getResources().getColor(R.color.color_888888));
        } else if (homeScore < guestScore) {
            mTeamAScoreTotal.setTextColor(getResources().getColor(R.color.color_888888));
            mTeamBScoreTotal.setTextColor(getResources().getColor(R.color.color_555555));
        } else {
            mTeamAScoreTotal.setTextColor(getResources().getColor(R.color.color_555555));
            mTeamBScoreTotal.setTextColor(getResources().getColor(R.color.color_555555));
        }
    }

    /**
     * Replaces the cells with one for each column whose isShown() is true. Returns false when none
     * is shown, and the caller then leaves the rows unchanged.
     */
    private boolean addColumns(List<BasketballShowColumn> columnList, boolean head) {
        // Cells go into layout_statistics_area inside headView. It is cleared first so that
        // repeated calls replace the cells instead of adding more.
        LinearLayout container = (LinearLayout) headView.findViewById(R.id.layout_statistics_area);
        container.removeAllViews();
        boolean hasColumn = false;
        for (BasketballShowColumn column : columnList) {
            if (!column.isShown()) {
                continue;
            }
            hasColumn = true;
            container.addView(createColumnView(column, head));
        }
        return hasColumn;
    }

    /**
     * Blank period-title cell of columnWidth. showNodeScores sets its text for real periods and
     * leaves it empty when used as padding.
     */
    private TextView createTitleView() {
        TextView textView = new TextView(getActivity());
        textView.setTextAppearance(getActivity(), R.style.text_10_888888);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * A null or empty list returns at once and leaves the honor section untouched, so it stays
     * hidden unless an earlier call made it visible.
     */
    private void showHonors(List<CardForGame> cards) {
        if (CommonUtil.isEmpty(cards)) {
            return;
        }
        LinearLayout honorContainer = (LinearLayout) rootView.findViewById(R.id.honor_container);
        // Cleared so a repeated load replaces the cards instead of duplicating them.
        honorContainer.removeAllViews();
        int margin = DeviceUtil.dpToPxValue(5.0F);
        int paddingTop = DeviceUtil.dpToPxValue(15.0F);
        for (int i = 0; i < cards.size(); i++) {
            final CardForGame card = cards.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.game_stat_honor_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(card.alias);
            SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.img);
            if (!TextUtils.isEmpty(card.picUrl)) {
                // Only a non-empty picUrl sets an image, using the scaled URL that ImageUtil
                // builds from it.
                img.setImageURI(Uri.parse(ImageUtil.getScaledImageUrl(card.picUrl, 50, 50, 90)));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.dpToPxValue(100.0F), DeviceUtil.dpToPxValue(90.0F));
            // The first card's left margin is the 15dp top padding and later cards use 5dp.
            // Example: with three cards the left margins are 15dp, 5dp and 5dp, and each card has
            // 5dp on its right and 15dp above and below.
            layoutParams.setMargins(i == 0 ? paddingTop : margin, paddingTop, margin, paddingTop);
            view.setLayoutParams(layoutParams);
            honorContainer.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click opens HonorDetailActivity with this card's id, title and picUrl,
                    // and false as the last argument.
                    activity.startActivity(HonorDetailActivity.newIntent(activity, card.id, card.title, card.picUrl, false));
                }
            });
        }
        // The section is made visible only after at least one card has been added.
        rootView.findViewById(R.id.game_stat_honor_root).setVisibility(View.VISIBLE);
    }

    /**
     * Score cell drawn as a TTFTextView at font_size_18 in 888888, with typeface 4. showNodeScores
     * then recolours it when it shows a real score.
     */
    private TextView createScoreView() {
        TTFTextView textView = new TTFTextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_18));
        textView.setTextColor(getResources().getColor(R.color.color_888888));
        textView.setTypeface(4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        return textView;
    }

    private void scrollToTop() {
        // Posted rather than called directly, so the scroll runs after the UI work in progress,
        // which includes the content that showStatistics has just made visible.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void showPage(int viewType) {
        // Every viewType first shows the state text and hides the content. viewType 1 stops there
        // and leaves the state text's icon and message as they were.
        mTvState.setVisibility(View.VISIBLE);
        mAreaContent.setVisibility(View.GONE);
        if (viewType == 1) {
            return;
        }

        if (stateContainer == null) {
            stateContainer = (View) mTvState.getParent();
        }

        // 2 is the value the presenter passes when the statistics list is null or empty. It shows
        // the no-data icon and message.
        if (viewType == 2) {
            mTvState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_no_data, 0, 0);
            mTvState.setText(R.string.message_data_empty_type_game_statistics);
        } else {
            // Any other viewType is an error. With a network it shows the service-fault message.
            // Without one it shows the network-fault message and makes the text reload page 0 when
            // clicked.
            boolean isNetworkConnected = NetworkUtil.isNetworkAvailable();
            if (isNetworkConnected) {
                mTvState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_net_error, 0, 0);
                mTvState.setText(R.string.error_message_service_fault_normal);
            } else {
                mTvState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_load_fail, 0, 0);
                mTvState.setText(R.string.error_message_network_fault);

                // The listener is set only in the offline case and stays attached after later
                // calls.
                mTvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GameStatisticsContract.Presenter) presenter).selectPage(0);
                    }
                });
            }
        }
    }

    @Override
    public void showNodeScores(List<NodeScore> scores) {
        // The three rows are cleared and rebuilt together, so title i and both team cells i stay
        // in the same column.
        mLayoutGameScore.setVisibility(View.VISIBLE);
        mContainerScoreTitle.removeAllViews();
        mContainerTeamA.removeAllViews();
        mContainerTeamB.removeAllViews();

        if (scores != null) {
            int size = scores.size();
            for (int i = 0; i < size; i++) {
                NodeScore score = scores.get(i);

                TextView title = createTitleView();
                // Indexes 0–3 are labelled "1" to "4", and later ones "OT" plus (i - 3). Example:
                // with six nodes the titles are 1, 2, 3, 4, OT1, OT2.
                if (i <= 3) {
                    title.setText(String.valueOf(i + 1));
                } else {
                    title.setText("OT" + (i - 3));
                }

                mContainerScoreTitle.addView(title);

                int teamAScore = score.teamAScore;
                int teamBScore = score.teamBScore;

                TextView teamA = createScoreView();
                teamA.setText(String.valueOf(teamAScore));
                TextView teamB = createScoreView();
                teamB.setText(String.valueOf(teamBScore));

                // The same winner colouring as setScoreTotals, applied to each period: the higher
                // score in 555555, the lower in 888888, and both in 555555 on a tie.
                if (teamAScore > teamBScore) {
                    teamA.setTextColor(getResources().getColor(R.color.color_555555));
                    teamB.setTextColor(getResources().getColor(R.color.color_888888));
                } else if (teamAScore < teamBScore) {
                    teamA.setTextColor(getResources().getColor(R.color.color_888888));
                    teamB.setTextColor(getResources().getColor(R.color.color_555555));
                } else {
                    teamA.setTextColor(getResources().getColor(R.color.color_555555));
                    teamB.setTextColor(getResources().getColor(R.color.color_555555));
                }

                mContainerTeamA.addView(teamA);
                mContainerTeamB.addView(teamB);
            }
        }

        // Each row is padded with blank cells to at least four columns, and a null list gets four
        // blanks per row. Example: two periods add two empty titles and two empty score cells for
        // each team. Five or more periods add nothing.
        if (mContainerScoreTitle.getChildCount() < 4) {
            int gap = 4 - mContainerScoreTitle.getChildCount();
            for (int i = 0; i < gap; i++) {
                mContainerScoreTitle.addView(createTitleView());
            }
        }

        if (mContainerTeamA.getChildCount() < 4) {
            int gap = 4 - mContainerTeamA.getChildCount();
            for (int i = 0; i < gap; i++) {
                mContainerTeamA.addView(createScoreView());
            }
        }

        if (mContainerTeamB.getChildCount() < 4) {
            int gap = 4 - mContainerTeamB.getChildCount();
            for (int i = 0; i < gap; i++) {
                mContainerTeamB.addView(createScoreView());
            }
        }

        // The totals come from the Game given at creation. Live callers call setScoreTotals again
        // afterwards with the current score.
        setScoreTotals(game.teamAScore, game.teamBScore);
    }

    @Override
    public void showStatistics(List<BasketballStatistics> statistics, List<BasketballShowColumn> columns) {
        // If either list is null, the method returns before touching any view.
        if (statistics == null || columns == null) {
            return;
        }

        mList.setVisibility(View.VISIBLE);
        // Puts a "level" column first, once. This changes the caller's list, so a list shown before
        // already starts with it, and both the adapter and the header row see the extra column.
        if (columns.isEmpty() || !"level".equals(columns.get(0).keyEnName)) {
            columns.add(0, new BasketballShowColumn("level", "段位", 1));
        }
        // The adapter gets the columns even when addColumns finds none shown. In that case the
        // rows stay as they were.
        adapter.setColumns(columns);
        boolean success = addColumns(columns, false);
        if (success) {
            adapter.replaceAll(statistics);
        }

        // stateContainer is still null if showPage never ran past viewType 1. Then only the
        // content area is switched on.
        if (stateContainer != null) {
            stateContainer.setVisibility(View.GONE);
        }
        mAreaContent.setVisibility(View.VISIBLE);
        scrollToTop();
    }

    @Override
    protected void onLazyLoad(boolean isFirst) {
        // Runs on every lazy load, not only the first. The cards reach the screen through
        // showCards.
        super.onLazyLoad(isFirst);
        ((GameStatisticsContract.Presenter) presenter).loadCards(game.gameId);
    }

    protected GameStatisticsContract.Presenter createGamePresenter() {
        // The presenter is keyed by this game's id, which it keeps in its page bean.
        return new GameStatisticsPresenter(game.getGameId());
    }

    @Override
    public void showCards(List<CardForGame> cardList) {
        showHonors(cardList);
    }

    @Override
    protected void initViews() {
        columnWidth = getResources().getDimensionPixelSize(R.dimen.item_team_score_width);
        headView = rootView.findViewById(R.id.head);
        // The header starts invisible. Being clickable and focusable makes it consume the touches
        // that land on it.
        headView.setVisibility(View.INVISIBLE);
        headView.setFocusable(true);
        headView.setClickable(true);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_root);
        // Runs for every touch on the outer scroll view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the scroll view still handles the touch. The Boolean from
                // ViewUtil.isViewAtTop is posted on the default EventBus for every touch event.
                EventBus.getDefault().post(Boolean.valueOf(ViewUtil.isViewAtTop(scrollView)));
                return false;
            }
        });

        mList.setLayoutManager(new AutoLinearLayoutManager(activity));
        // Nested scrolling is turned off, so vertical scrolling is done by the enclosing
        // NestedScrollView.
        mList.setNestedScrollingEnabled(false);

        adapter = new BasketballStatisticsAdapter(activity);

        adapter.putTeamNames(game.homeTeam, game.guestTeam);
        // Sticky header decoration built from the adapter, which is also bound to headView just
        // below.
        mList.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));

        adapter.bindHeaderScrollView(headView);

        adapter.setFooterHeight(getResources().getDimensionPixelSize(R.dimen.x130));
        mList.setAdapter(adapter);
        // Touches on the list are also fed to the header's horizontal scroller. See
        // ListViewAndHeadViewTouchListener.
        mList.setOnTouchListener(new ListViewAndHeadViewTouchListener());

        mTvTeamHomeName.setText(game.getHomeTeamName());
        mTvTeamGuestName.setText(game.getGuestTeamName());
        // The initial totals come from the Game. For a live game, -5 and -2 events overwrite them
        // later.
        mTeamAScoreTotal.setText(String.valueOf(game.getTeamAScore()));
        mTeamBScoreTotal.setText(String.valueOf(game.getTeamBScore()));

        // A live game takes its data from GameActivity listeners instead of asking the presenter.
        // The -5 listener is kept in a field, and the -2 listener only updates the totals.
        if (game.isGaming()) {
            // The host activity must be a GameActivity, or this cast throws.
            final GameActivity activity = (GameActivity) getActivity();

            eventListener = new EventService.EventArriveImpl() {
                @Override
                public void onEventArrive(int event, EventServiceModel data) {
                    // Statistics are replaced only when both lists are non-empty, but node scores
                    // are redrawn on every -5 event. The totals then take the live score, because
                    // showNodeScores draws them from the Game given at creation.
                    if (event == -5) {
                        if (!CommonUtil.isEmpty(data.statistics) && !CommonUtil.isEmpty(data.showColumns)) {
                            showStatistics(data.statistics, data.showColumns);
                        }
                        showNodeScores(data.nodeScores);
                        setScoreTotals(data.score.homeScore, data.score.awayScore);
                    }
                }
            };

            // Registered under -5. The same object is later the key in onResume and onStop.
            activity.registerEventListener(-5, eventListener);

            activity.registerEventListener(-2, new EventService.EventArriveImpl() {
                @Override
                public void onEventArrive(int event, EventServiceModel data) {
                    if (event == -2) {
                        setScoreTotals(data.score.homeScore, data.score.awayScore);
                    }
                }
            });
        } else {
            // 从服务端获取数据
            ((GameStatisticsContract.Presenter) presenter).selectPage(0);
        }
    }

    @Override
    protected void initView() {
        ((GameStatisticsContract.Presenter) presenter).attachView(GameStatisticsFragment.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_statistics;
    }

    @Override
    protected Presenter createPresenter() {
        // Delegates to createGamePresenter, which needs game already set by onCreate.
        return createGamePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so game is set before any base-class setup that runs inside
        // it.
        game = getArguments().getParcelable(GAME_KEY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be a GameActivity. For a game that is not live, eventListener is
        // null, and a null data result skips the redraw.
        GameActivity activity = (GameActivity) getActivity();
        EventServiceModel data = activity.getEventModel(eventListener);

        // Redraws from the activity's stored model, but only when it has both statistics and
        // columns. showStatistics puts the level column first. The totals take the model's live
        // score, as on a -5 event.
        if (data != null && !CommonUtil.isEmpty(data.statistics) && !CommonUtil.isEmpty(data.showColumns)) {
            showStatistics(data.statistics, data.showColumns);
            showNodeScores(data.nodeScores);
            setScoreTotals(data.score.homeScore, data.score.awayScore);
            // Passes the same list showStatistics has just set, which now starts with the level
            // column.
            adapter.setColumns(data.showColumns);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        GameActivity activity = (GameActivity) getActivity();
        // Removes the -5 listener when the fragment stops. onResume then redraws from the
        // activity's stored model.
        activity.removeEventListener(eventListener);
    }

    /**
     * Passes each touch on the list to the header's HorizontalScrollView and then invalidates the
     * list so it redraws. Returning false leaves the list to handle the touch as usual.
     */
    class ListViewAndHeadViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            HorizontalScrollView headScrollView = (HorizontalScrollView) headView.findViewById(R.id.horizontalScrollView);
            headScrollView.onTouchEvent(event);
            v.invalidate();
            return false;
        }
    }
}
