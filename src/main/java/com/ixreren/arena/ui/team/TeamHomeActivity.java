package com.ixreren.arena.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecord;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.team.manage.TeamManageActivity;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * My team home. Loads the user's teams with the record of the last viewed one ("lastViewTeamId",
 * which creating, quitting and switching teams write) and shows them in TeamHomeFragment, or an
 * empty page from which a first team is created. It reloads on coming back to the front and on
 * the TeamChangeEvent that TeamChangeDialog posts after a switch.
 */
public class TeamHomeActivity extends ArenaMvpActivity<TeamHomeActivityContract.Presenter> implements
        TeamHomeActivityContract.View {

    private static final String LAST_VIEW_TEAM_ID = "lastViewTeamId";

    private LinearLayout mAreaEmptyTeam;
    private TextView mTvEmptyTeam;

    public static Intent createIntent(Context context) {
        return new Intent(context, TeamHomeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_home;
    }

    @Override
    protected TeamHomeActivityContract.Presenter createPresenter() {
        return new TeamHomePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAreaEmptyTeam = (LinearLayout) findViewById(R.id.area_empty_team);
        mTvEmptyTeam = (TextView) findViewById(R.id.tv_empty_team);
        findViewById(R.id.btn_create_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTeam();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        loadLastViewedTeam();
    }

    private void loadLastViewedTeam() {
        presenter.loadTeam(SharedPreferencesUtils.getInstance().getString(LAST_VIEW_TEAM_ID, ""));
    }

    @Override
    public void showTeamHome(List<Team> teams, TeamRecord teamRecord) {
        mAreaEmptyTeam.setVisibility(View.GONE);
        FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, TeamHomeFragment.newInstance(teams, teamRecord));
    }

    @Override
    public void showEmptyTeam(long errorCode) {
        Fragment fragment = FragmentUtil.findFragmentById(this, R.id.fragment_container);
        if (fragment != null) {
            FragmentUtil.removeFragment(this, fragment);
        }
        mTvEmptyTeam.setText(errorCode == -1 ? R.string.error_message_network_fault_simple : R.string.team_home_empty);
        mAreaEmptyTeam.setVisibility(View.VISIBLE);
    }

    private void createTeam() {
        startActivity(TeamManageActivity.createIntent(this, TeamManageActivity.MODE_CREATE,
                new Team(SportTypeHelper.getSportType())));
    }

    /** Back from another screen: a team created, quit or managed there may have changed the last viewed one. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadLastViewedTeam();
    }

    @Subscribe
    public void onEvent(Event.TeamChangeEvent event) {
        loadLastViewedTeam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
