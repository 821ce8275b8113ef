/*
 * Shows the signed-in user's games as a paged list with sticky section headers, driven by
 * MyGamePresenter through the MyGameView callbacks. onCreate first checks the cached user info: if
 * it exists and says the user is not a player, only the empty view is shown, and the presenter,
 * list and adapter are never created. Otherwise the adapter is built over the presenter's game
 * list, the refresh indicator is started and the presenter is asked to load. The presenter then
 * reports back through onDataLoaded, showPage, showEmptyView, finishRefresh and showToast. On
 * stop, any loaded games are handed to DialogUtil and HomeActivity.openedFromMe is raised.
 */
package com.welrozo.app.android.smartcourt.view.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.Game;
import com.welrozo.app.android.smartcourt.module.UserInfo;
import com.welrozo.app.android.smartcourt.util.DensityUtil;
import com.welrozo.app.android.smartcourt.util.PreferenceUtil;
import com.welrozo.app.android.smartcourt.util.StringUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.base.DialogUtil;
import com.welrozo.app.android.smartcourt.view.game.GameAdapter;
import com.welrozo.app.android.smartcourt.view.home.HomeActivity;
import com.welrozo.app.android.smartcourt.view.my.presenter.MyGamePresenter;
import com.welrozo.app.android.smartcourt.view.my.presenter.MyGameView;
import com.welrozo.app.android.smartcourt.view.my.view.HTMyInfoEmptyTextView;
import com.welrozo.app.android.smartcourt.widget.recyclerview.HTRecyclerView;
import com.welrozo.statistics.HuPuMountInterface;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的比赛
 */
public class MyGameActivity extends BaseActivity implements MyGameView {

    /**
     * Set only in onDestroy; isAlive combines it with isFinishing so callbacks can tell whether
     * the screen is still usable.
     */
    private boolean destroyed;

    /**
     * These three stay null in the non-player branch of onCreate.
     */
    HTRecyclerView recyclerView;
    private GameAdapter adapter;
    MyGamePresenter presenter;
    private View emptyView;

    /**
     * One name is used for both the start and end analytics calls, so onResume and onPause report
     * a matching pair.
     */
    private static final String PAGE_NAME = "my_match";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygame);
        // The stored user id is what the presenter loads games for.
        String id = PreferenceUtil.getInstance().getString("user_id");

        UserInfo userInfo = IxrerenApplication.getInstance().getUserInfo();
        emptyView = findViewById(R.id.my_game_empty);
        HTMyInfoEmptyTextView hTMyInfoEmptyTextView = (HTMyInfoEmptyTextView) findViewById(R.id.my_game_empty_mie_tv);
        hTMyInfoEmptyTextView.setClickableSpan(new EmptyTextClickListener(MyGameActivity.this));
        // A null user info falls through to loading; only a user known not to be a player gets the
        // empty view.
        if (userInfo != null && !userInfo.isPlayer()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            presenter = new MyGamePresenter(this, id);
            recyclerView = (HTRecyclerView) findViewById(R.id.fragment_subgame);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(llm);
            // The adapter is built over the list the presenter returns, and onDataLoaded only
            // calls notifyDataSetChanged on it.
            adapter = new GameAdapter(this, presenter.getGames(), R.layout.item_game_content, R.layout.item_game_header);
            adapter.setMode(GameAdapter.GameAdapterMode.S_HAS_SPORTTYPE);
            recyclerView.setAdapter2(adapter);
            // The divider is added before the sticky header decoration, and both are tied to this
            // adapter.
            recyclerView.addDecoration(buildDivider());
            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addDecoration(headersDecor);
            recyclerView.setOnLoadMoreListener(new LoadMoreListener(MyGameActivity.this));
            recyclerView.setOnRefreshListener(new RefreshListener(MyGameActivity.this));
            recyclerView.setOnMessageClickListener(new MessageClickListener(MyGameActivity.this));
            adapter.setOnItemClickListener(new GameItemClickListener(MyGameActivity.this));
            // The refresh indicator is started before the load, and finishRefresh or onDataLoaded
            // stops it.
            recyclerView.refresh();
            presenter.loadGames();
        }
    }

    /**
     * 构建分割线
     */
    private final com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration buildDivider() {
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder builder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this);
        builder.color(getResources().getColor(R.color.color_f0f0f0));
        builder.size(2);
        // Left inset is 20dp converted to pixels, right inset is 0, and thickness is 2.
        builder.margin(DensityUtil.dp2px(getResources(), 20.0F), 0);
        return builder.build();
    }

    @Override
    public boolean isAlive() {
        // False once finishing has begun or onDestroy has run.
        return !(isFinishing() || destroyed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void finishRefresh() {
        recyclerView.refreshComplete();
    }

    @Override
    public void onDataLoaded() {
        // Both the refresh and load-more states are ended because one data callback answers either
        // kind of request.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPage(int page) {
        // The page value is passed unchanged to the list's load state.
        recyclerView.setLoadState(page);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        // Null messages are dropped without a toast.
        if (msg != null) {
            StringUtil.showToast(msg);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        cacheGames();
    }

    /**
     * 比赛详情存入缓存
     */
    private void cacheGames() {
        // The presenter is null for non-players, so nothing is cached for them.
        if (presenter != null) {
            List<Game> games = presenter.getGames();
            // A null or empty list leaves both the cache and the HomeActivity flag untouched.
            if (games != null && !games.isEmpty()) {
                DialogUtil.saveGames(presenter.getGames());
                HomeActivity.openedFromMe = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this, PAGE_NAME);
    }

}
