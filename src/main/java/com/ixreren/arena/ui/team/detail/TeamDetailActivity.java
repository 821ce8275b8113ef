/*
 * Shows one team's detail screen: a header with logo, name, player count and location, three tabs
 * (games, videos and members) and back, share, favorite and join buttons. The screen opens with
 * either a Team parcelable or a team id; handleIntent resolves teamId, and the presenter and all
 * three tab fragments are built from it. The presenter sends its results back through the View
 * methods. onResume first redraws any cached team, then asks the presenter to reload the team and
 * recheck the favorite state. team and teamId are kept across recreation through @State.
 */
package com.ixreren.arena.ui.team.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.common.SimpleErrorActivity;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.team.game.TeamGameListFragment;
import com.ixreren.arena.ui.team.helper.ShareTeamHelper;
import com.ixreren.arena.ui.team.member.TeamMemberListFragment;
import com.ixreren.arena.ui.team.video.TeamVideoListFragment;
import com.ixreren.framework.mvp.Presenter;

import icepick.State;

import java.text.MessageFormat;

public class TeamDetailActivity extends ArenaMvpActivity implements TeamDetailContract.View {
    private static final String EXTRA_TEAM_ID = "team_id";
    private static final String EXTRA_TEAM = "team";
    /**
     * Request code for the login screen, so onActivityResult can continue the join request after a
     * successful login.
     */
    private static final int REQUEST_LOGIN = 1;
    @BindView(R.id.iv_team_logo)
    SimpleDraweeView mIvTeamLogo;
    @BindView(R.id.tv_team_name)
    TextView mTvTeamName;
    @BindView(R.id.tv_team_location)
    TextView mTvTeamLocation;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.btn_favorite)
    ImageView mBtnFavorite;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.btn_apply)
    View mBtnApply;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    /**
     * Last team shown; while only an id is known it stays null until the presenter delivers the
     * loaded team.
     */
    @State
    Team team;
    @State
    String teamId;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Kept so the team and record sum can be passed to the games tab after loading.
     */
    private TeamGameListFragment gameListFragment;

    /**
     * Only the team is put in the intent; handleIntent takes teamId from team.teamId.
     */
    public static Intent newIntentWithTeam(Context context, Team team) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        return intent;
    }

    public static Intent newIntentWithTeamId(Context context, String teamId) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_detail;
    }

    /**
     * -1 hides the join button (the presenter sends it when the user is already a member), 0
     * offers to join and 1 shows a disabled waiting label. For any other value the text and
     * enabled state stay as they were, but the button is still made visible.
     */
    @Override
    public void showApplyStatus(int status) {
        if (status == -1) {
            mBtnApply.setVisibility(View.GONE);
            return;
        }
        if (status == 0) {
            mTvApply.setText("加入球队");
            mBtnApply.setEnabled(true);
            mTvApply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.join_team, 0, 0, 0);
        } else if (status == 1) {
            mTvApply.setText("等待确认");
            mBtnApply.setEnabled(false);
            mTvApply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_wait_for_apply, 0, 0, 0);
        }
        mBtnApply.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTeam(Team team) {
        // onResume calls this with a possibly null cached team before any load finishes, so null
        // is ignored.
        if (team == null) return;
        this.team = team;
        mIvTeamLogo.setImageURI(team.logoUrl);
        // For example, a name "Eagles" with playerCount 12 gives "Eagles(12人)".
        mTvTeamName.setText(MessageFormat.format("{0}({1}人)", team.teamName, team.playerCount));
        mTvTitle.setText(team.teamName);
        String proName = team.proName;
        String cityName = team.cityName;
        String countyName = team.countyName;
        // The location is province plus city when they differ. When they are equal, as for a
        // directly governed city, the county follows the province instead. With no province only
        // the city is shown. Example: province "A", city "A", county "C" gives "AC". Province "A"
        // with city "B" gives "AB", and no county is added.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(proName)) {
            stringBuilder.append(proName);
            if (!TextUtils.isEmpty(cityName)) {
                // 直辖市
                if (!proName.equalsIgnoreCase(cityName)) {
                    stringBuilder.append(cityName);
                } else if (!TextUtils.isEmpty(countyName)) {
                    stringBuilder.append(countyName);
                }

            }
        } else if (!TextUtils.isEmpty(cityName)) {
            stringBuilder.append(cityName);
        }
        mTvTeamLocation.setText(stringBuilder.toString());
        // 球队简介
        if (gameListFragment != null && !TextUtils.isEmpty(team.teamBrief))
            gameListFragment.setTeam(team);
    }

    /**
     * Depends on gameListFragment, which onCreate creates, so the presenter must not report before
     * onCreate has run.
     */
    @Override
    public void showRecordSum(TeamRecordSum recordSum) {
        // 战绩统计
        gameListFragment.setTeamRecordSum(recordSum);
    }

    /**
     * Opens a separate error screen with the message and closes this one, so back navigation never
     * returns to a half-filled detail page.
     */
    @Override
    public void showError(String msg) {
        startActivitySafely(SimpleErrorActivity.newIntent(this, "球队详情", msg, R.drawable.ico_common_load_fail));
        finish();
    }

    @Override
    public void setFavorite(boolean favorite) {
        mBtnFavorite.setSelected(favorite);
    }

    /**
     * Protected so a subclass can supply a different presenter. The presenter keeps whatever
     * teamId holds at this point, so teamId must already be resolved.
     */
    protected TeamDetailContract.Presenter createTeamPresenter() {
        return new TeamDetailPresenter(teamId);
    }

    @Override
    protected Presenter createPresenter() {
        return createTeamPresenter();
    }

    /**
     * A teamId passed directly wins over the one inside a Team. If neither gives a non-empty id,
     * the activity finishes.
     */
    @Override
    protected void handleIntent() {
        if (getIntent() != null) {
            team = getIntent().getParcelableExtra(EXTRA_TEAM);
            teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
            if (TextUtils.isEmpty(teamId) && team != null)
                teamId = team.teamId;
        }
        if (TextUtils.isEmpty(teamId))
            finish();
    }

    @Override
    protected void setStatusBarColor() {
        // On API 23 and above the status bar uses the white color resource, and on older versions
        // a different color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(
                    R.color.white
            ));
        } else
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(
                    R.color.color_000000_a20
            ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled login, leaves the join request unsent.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            ((TeamDetailContract.Presenter) presenter).applyJoin();
        }
    }

    /**
     * Share builds the share helper from the current team and a bitmap of the logo. Apply runs the
     * join flow when the user is logged in, and otherwise opens login and continues in
     * onActivityResult.
     */
    @OnClick({R.id.btn_back, R.id.btn_share, R.id.btn_favorite, R.id.btn_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                // The drawing cache is turned on only long enough to capture the logo bitmap that
                // is handed to the share helper.
                mIvTeamLogo.setDrawingCacheEnabled(true);
                ShareTeamHelper helper = new ShareTeamHelper(
                        team,
                        mIvTeamLogo.getDrawingCache(),
                        this
                );
                mIvTeamLogo.setDrawingCacheEnabled(false);
                helper.showDialog();
                break;
            case R.id.btn_favorite:
                ((TeamDetailContract.Presenter) presenter).toggleFavorite();
                break;
            case R.id.btn_apply:
                if (UserDataManager.isLoggedIn()) {
                    ((TeamDetailContract.Presenter) presenter).applyJoin();
                } else {
                    startActivityForResult(LoginActivity.createIntent(this), REQUEST_LOGIN);
                }
                break;
        }
    }

    /**
     * Tabs are added in the order games, videos, members; the presenter is attached only after the
     * views and tabs are ready.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The games tab is reused if it is already set and created otherwise; the video and member
        // tabs are always created new.
        if (gameListFragment == null)
            gameListFragment = TeamGameListFragment.newInstance(teamId, 0);
        pagerAdapter.addFragment(getString(R.string.game), gameListFragment);
        pagerAdapter.addFragment(getString(R.string.video),
                TeamVideoListFragment.newInstance(teamId));
        pagerAdapter.addFragment(getString(R.string.player),
                TeamMemberListFragment.newInstance(teamId, false, false));
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The off-screen limit equals the tab count (3), so no tab fragment is torn down and
        // rebuilt while swiping between them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Shows the toolbar title only when the app bar is fully collapsed. The total scroll range
        // is cached on the first callback. verticalOffset runs from 0 down to minus that range.
        // With a range of 300, an offset of -300 gives a sum of 0 and the title appears. At -299
        // the title is hidden again, and hiding happens only when the title was visible.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean titleVisible = false;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1)
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                if (totalScrollRange + verticalOffset == 0) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    titleVisible = true;
                } else if (titleVisible) {
                    mTvTitle.setVisibility(View.GONE);
                    titleVisible = false;
                }
            }
        });
        ((TeamDetailContract.Presenter) presenter).attachView(this);
    }

    /**
     * Runs on every resume, so team data and the favorite state are refreshed each time the user
     * comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        showTeam(team);
        ((TeamDetailContract.Presenter) presenter).loadTeam();
        ((TeamDetailContract.Presenter) presenter).bindFavorite();
    }
}
