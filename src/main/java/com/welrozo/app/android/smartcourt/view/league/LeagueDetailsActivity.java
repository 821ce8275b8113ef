/*
 * Shows the game list of one league, with a league header and sticky section headers. onCreate
 * reads the league id and name from the intent and finishes when either is missing. Otherwise it
 * builds a LeaguePresenter, gives the adapter the presenter's data list and starts loading. The
 * presenter reports back through the LeagueView methods here: showLeagueInfo sets the header,
 * onDataRefreshed ends refresh and redraws, onLoadMoreDone ends paging, and scrollTo moves the
 * list.
 */
package com.welrozo.app.android.smartcourt.view.league;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.Game;
import com.welrozo.app.android.smartcourt.module.League;
import com.welrozo.app.android.smartcourt.util.DensityUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.game.GameAdapter;
import com.welrozo.app.android.smartcourt.view.league.presenter.LeaguePresenter;
import com.welrozo.app.android.smartcourt.view.league.presenter.LeagueView;
import com.welrozo.app.android.smartcourt.widget.IxrerenTitleView;
import com.welrozo.app.android.smartcourt.widget.recyclerview.HTRecyclerView;
import com.welrozo.statistics.HuPuMountInterface;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 联赛详情页
 *
 */
public class LeagueDetailsActivity extends BaseActivity implements LeagueView {
    
    /**
     * Intent extra keys; a caller must supply both, with the id as an int.
     */
    public static final String KEY_LEAGUE_ID = "key_league_id";
    public static final String KEY_LEAGUE_NAME = "key_league_name";
    // 标题
    private IxrerenTitleView titleView;

    HTRecyclerView recyclerView;

    LeaguePresenter leaguePresenter;
    private GameAdapter gameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaguedetails);
        titleView = (IxrerenTitleView) findViewById(R.id.league_details_title);
        recyclerView = (HTRecyclerView) findViewById(R.id.league_details_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Listeners are bound before the extras are checked, so they are attached even when the
        // activity finishes right after.
        bindListeners();

        leagueId = getIntent().getIntExtra(KEY_LEAGUE_ID, -1);
        leagueName = getIntent().getStringExtra(KEY_LEAGUE_NAME);

        // The id defaults to -1 when absent, so a missing id or name finishes the activity and
        // leaves the presenter and adapter null.
        if (leagueId < 0 || leagueName == null) {
            finish();
        } else {
            titleView.setCenterText(leagueName);

            leaguePresenter = new LeaguePresenter(this, leagueId);
            // The adapter is given the presenter's list, and onDataRefreshed only notifies it, so
            // list changes reach the screen through that list.
            gameAdapter = new GameAdapter(this, leaguePresenter.getData(), R.layout.item_game_content,
                    R.layout.item_game_header);
            gameAdapter.setMode(GameAdapter.GameAdapterMode.S_LEAGUE_GAME);
            // The divider decoration is added before the sticky header decoration.
            recyclerView.addItemDecoration(createHeaderDecoration());
            recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(gameAdapter));
            recyclerView.setAdapter2(gameAdapter);

            gameAdapter.setItemListener(new LeagueItemListener(this));

            leaguePresenter.loadData();
        }

    }
    private int leagueId;
    private String leagueName;


    private void bindListeners() {
        recyclerView.setOnLoadMoreListener(new DetailsLoadMoreListener(this));

        recyclerView.setOnRefreshListener(new DetailsRefreshListener(this));

        recyclerView.setOnMessageClickListener(new DetailsMessageListener(this));
    }

    private final com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration createHeaderDecoration() {
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder builder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this);
        builder.size(1);
        // Left margin of 20 dp converted to pixels, right margin 0; the divider size set above is
        // 1.
        builder.margin(DensityUtil.dpToPx(getResources(), 20.0F), 0);
        return builder.build();
    }

    @Override
    public void showLeagueInfo(League info, List<Game> toInsert) {
        // Binds the league info into the header layout; the toInsert list is not read here.
        gameAdapter.setHeader(R.layout.layout_leaguedetails_header, new LeagueHeaderBinder(this, info));
    }

    @Override
    public void onLoadMoreDone() {
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onDataRefreshed() {
        recyclerView.refreshComplete();
        recyclerView.finishLoading();
        // The adapter is null when onCreate finished early because of missing extras.
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollTo(int position) {
        recyclerView.scrollToPosition(position);
    }
    
    /**
     * One name shared by the start and end calls in onResume and onPause, so the two calls pair
     * up.
     */
    private static final String PAGE_NAME = "league_info";
    
    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }
    
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this, PAGE_NAME);
    }
}
