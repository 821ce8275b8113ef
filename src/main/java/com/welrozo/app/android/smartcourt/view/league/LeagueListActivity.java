/*
 * Lists leagues with pull-to-refresh and load-more. The adapter starts with an empty list. Each
 * onResume requests the league list through LeagueManager, passing the presenter and a
 * LeagueListCallback bound to this activity, so the list is requested again whenever the screen
 * returns. Item clicks, refresh and load-more go to small listener classes that each receive this
 * activity. The analytics page opened in onResume is closed in onPause under the same PAGE_NAME.
 */
package com.welrozo.app.android.smartcourt.view.league;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.League;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.widget.recyclerview.BaseRecyclerAdapter;
import com.welrozo.app.android.smartcourt.widget.recyclerview.HTRecyclerView;
import com.welrozo.statistics.HuPuMountInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LeagueListActivity extends BaseActivity {

    HTRecyclerView recyclerView;

    LeagueListPresenter listPresenter;
    LeagueAdapter leagueAdapter;
    int position;
    
    /**
     * Created in the field initializer, before onCreate runs, and attached to the adapter in
     * onCreate.
     */
    private BaseRecyclerAdapter.OnItemClickListener<League> leagueClickListener = new LeagueClickCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.league_list_layout);

        listPresenter = new LeagueListPresenter();
        
        recyclerView = (HTRecyclerView) findViewById(R.id.league_list_layout);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        leagueAdapter = new LeagueAdapter(this, new ArrayList<League>(),
                R.layout.league_item);
        leagueAdapter.setClickListener(leagueClickListener);
        recyclerView.setAdapter(leagueAdapter);

        bindListeners();

    }

    private void bindListeners() {
        recyclerView.setOnLoadMoreListener(new LeagueLoadMoreListener(this));
        recyclerView.setOnRefreshListener(new LeagueRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the list each time the activity resumes.
        loadLeagues();
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }

    /**
     * Package-private, so classes in this package can trigger a reload too.
     */
    final void loadLeagues() {
        LeagueManager.getInstance().requestLeagueList(listPresenter,
                new LeagueListCallback(this));
    }
    
    private static final String PAGE_NAME = "league_list";
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this, PAGE_NAME);
    }
}
