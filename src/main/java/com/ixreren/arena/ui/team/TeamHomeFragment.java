/*
 * Shows one team's home page from a team list and a TeamRecord passed in as fragment arguments,
 * and routes the page's buttons to other team screens. onCreate reads both arguments into fields,
 * and onViewCreated then fills the header through refreshTeamInfo and the schedule, statistics,
 * video and member rows through bindContentViews, so both fields must be set before the view
 * exists. The presenter is attached in initView and is used only for the create-team check. The
 * manage button for non-managers, or the popup's add entry, runs loadTeamHome when user info is
 * stored, and the presenter answers through openCreateTeam or showCreateLimitDialog. Editing from
 * the logo returns the changed Team through onActivityResult, which replaces teamRecord.team and
 * redraws the header.
 */
package com.ixreren.arena.ui.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecord;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.arena.ui.team.game.TeamGameListActivity;
import com.ixreren.arena.ui.team.manage.TeamManageActivity;
import com.ixreren.arena.ui.team.manage.TeamPlayerManagerActivity;
import com.ixreren.arena.ui.team.member.TeamMemberListActivity;
import com.ixreren.arena.ui.team.statistics.TeamStatisticsActivity;
import com.ixreren.arena.ui.team.video.TeamVideoListActivity;
import com.ixreren.framework.util.DialogFactory;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.widget.contentwithtitle.TitledContentView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TeamHomeFragment extends ArenaMvpFragment<TeamHomeFragmentContract.Presenter> implements
        TeamHomeFragmentContract.View {

    /**
     * Argument keys written by newInstance and read back by onCreate; the two must match.
     */
    private static final String teamDetailKey = "team_detail";
    private static final String myTeamsKey = "my_teams";
    /**
     * Sent with the logo's TeamManageActivity launch and checked again in onActivityResult.
     */
    private static final int requestCodeEditTeam = 0x12;
    /**
     * All of the user's teams. Its size decides whether the change-team link is shown, and the
     * whole list goes to TeamChangeDialog.
     */
    private ArrayList<Team> myTeams;
    /**
     * The record shown on this page. After an edit only its team field is replaced; games, counts
     * and statistics stay as they were loaded.
     */
    private TeamRecord teamRecord;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.btn_manage)
    ImageView mBtnManage;
    @BindView(R.id.iv_team_logo)
    SimpleDraweeView mIvTeamLogo;
    @BindView(R.id.tv_team_name)
    TextView mTvTeamName;
    @BindView(R.id.tv_change_team)
    TextView mTvChangeTeam;
    @BindView(R.id.tv_team_location)
    TextView mTvTeamLocation;
    @BindView(R.id.tv_team_video)
    TextView mTvTeamVideo;
    @BindView(R.id.btn_team_video)
    LinearLayout mBtnTeamVideo;
    @BindView(R.id.tv_team_member)
    TextView mTvTeamMember;
    @BindView(R.id.btn_team_member)
    LinearLayout mBtnTeamMember;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;

    /**
     * Card views whose content and click routing are set in bindContentViews.
     */
    @BindView(R.id.item_team_game_schedule_view)
    TeamGameScheduleView mItemTeamGameScheduleView;
    @BindView(R.id.item_team_statistics_view)
    TeamStatisticsView mItemTeamStatisticsView;

    /**
     * Copies the list into a new ArrayList because Bundle stores Parcelable lists only as
     * ArrayList. A null list throws NullPointerException here.
     */
    public static TeamHomeFragment newInstance(List<Team> myTeams, TeamRecord teamDetail) {
        Bundle arguments = new Bundle();
        TeamHomeFragment fragment = new TeamHomeFragment();
        arguments.putParcelableArrayList(myTeamsKey, new ArrayList<>(myTeams));
        arguments.putParcelable(teamDetailKey, teamDetail);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fills the header from teamRecord.team. Location starts with the province, then adds the city
     * when it differs ignoring case, or else the county if one is present. E.g. province A, city B
     * gives "AB"; province A, city A, county C gives "AC"; no province and city B gives "B"; a
     * county alone gives empty text.
     */
    private void refreshTeamInfo() {
        Team team = teamRecord.team;

        mIvTeamLogo.setImageURI(team.logoUrl);
        mTvTeamName.setText(team.teamName);

        // With zero or one team there is nothing to switch to, so the link is hidden.
        if (myTeams.size() > 1) {
            mTvChangeTeam.setVisibility(View.VISIBLE);
        } else {
            mTvChangeTeam.setVisibility(View.GONE);
        }

        String proName = team.proName;
        String cityName = team.cityName;
        String countyName = team.countyName;

        StringBuilder locationBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(proName)) {
            locationBuilder.append(proName);
            if (!TextUtils.isEmpty(cityName)) {
                if (!proName.equalsIgnoreCase(cityName)) {
                    //省与市名称不同时追加城市名
                    locationBuilder.append(cityName);
                } else if (!TextUtils.isEmpty(countyName)) {
                    //省与市名称相同时，如果有区县则追加区县名
                    locationBuilder.append(countyName);
                }
            }
        } else if (!TextUtils.isEmpty(cityName)) {
            //只有城市名的情况下展示城市名
            locationBuilder.append(cityName);
        }

        mTvTeamLocation.setText(locationBuilder.toString());

        if (team.isManager()) {
            //管理员显示编辑入口
            mIvEdit.setVisibility(View.VISIBLE);
        } else {
            mIvEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the lower rows. The schedule gets the game list plus the sum of unfinished and
     * finished games, e.g. 2 + 5 shows a count of 7. Title clicks on both cards, and a click
     * anywhere on the statistics card, open the matching detail screen. Arrow clicks do nothing.
     */
    private void bindContentViews() {
        mItemTeamGameScheduleView.showSchedule(teamRecord.games, teamRecord.gamesCountUnEnd + teamRecord.gamesCountEnd);
        mItemTeamGameScheduleView.setOnLayoutClickListener(new TitledContentView.OnLayoutClickListener() {
            @Override
            public void onTitleClick() {
                // The flag tells the list whether any unfinished game exists; gamesCountUnEnd 0
                // passes false.
                startActivitySafely(TeamGameListActivity.newIntent(activity, teamRecord.team.teamId, teamRecord.gamesCountUnEnd > 0));
            }

            @Override
            public void onArrowClick() {

            }
        });

        mItemTeamStatisticsView.setSummary(teamRecord.basketballCareerMax);
        mItemTeamStatisticsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivitySafely(TeamStatisticsActivity.createIntent(activity, teamRecord.team,
                        teamRecord.basketballCareerMax));
            }
        });
        mItemTeamStatisticsView.setOnLayoutClickListener(new TitledContentView.OnLayoutClickListener() {
            @Override
            public void onTitleClick() {
                startActivitySafely(TeamStatisticsActivity.createIntent(activity, teamRecord.team,
                        teamRecord.basketballCareerMax));
            }

            @Override
            public void onArrowClick() {
            }
        });

        int videoTotalCount = teamRecord.videoTotalCount;
        // MessageFormat formats the count with the default locale's number format, so large counts
        // are grouped, e.g. 1500 becomes "1,500" in an English locale.
        SpannableStringBuilder videoSSB = new SpannableStringBuilder(MessageFormat.format("{0}({1}个)", getString(R.string.video),
                videoTotalCount));
        // Grey runs from index 2 to the end; characters before index 2 keep the TextView's default
        // color.
        videoSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_888888)), 2, videoSSB.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTeamVideo.setText(videoSSB);

        int playerCount = teamRecord.team.playerCount;
        // Same label pattern as the video row, using the team's player count.
        SpannableStringBuilder memberSSB = new SpannableStringBuilder(MessageFormat.format("{0}({1}个)", getString(R.string.member),
                playerCount));
        memberSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_888888)), 2, memberSSB.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTeamMember.setText(memberSSB);
    }

    /**
     * Reached only from the manage popup, which is shown only to managers.
     */
    private void openPlayerManager() {
        startActivitySafely(TeamPlayerManagerActivity.createIntent(activity, teamRecord.team));
    }

    /**
     * Gate for the create-team flow. With stored user info it asks the presenter for the creation
     * check; otherwise it only opens login, so after logging in the user must tap again.
     */
    private void checkLoginAndManage() {
        if (UserDataManager.hasUserInfo()) {
            loadTeamData();
        } else {
            startActivity(LoginActivity.createIntent(activity));
        }
    }

    /**
     * The answer comes back later through openCreateTeam or showCreateLimitDialog.
     */
    private void loadTeamData() {
        presenter.loadTeamHome();
    }

    protected TeamHomeFragmentContract.Presenter buildPresenter() {
        return new TeamHomeFragmentPresenter();
    }

    @Override
    public void openCreateTeam() {
        // Opens team editing in create mode with a new Team for the current sport type. The logo
        // click uses edit or view mode.
        startActivity(TeamManageActivity.createIntent(activity, TeamManageActivity.MODE_CREATE,
                new Team(SportTypeHelper.getSportType())));
    }


    /**
     * Attaches this fragment as the presenter's view. The presenter's callbacks call view methods,
     * so this has to happen before loadTeamHome runs.
     */
    @Override
    protected void initView() {
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_home;
    }

    @Override
    protected TeamHomeFragmentContract.Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showCreateLimitDialog() {
        // Shown when creation is refused.
        DialogFactory.createMessageDialog(activity, "抱歉，无法继续创建，您最多可创建10个球队");
    }

    /**
     * Only a successful result for requestCodeEditTeam is handled, so a canceled edit leaves the
     * header unchanged. The Team in the "result" extra replaces the old one, and the header alone
     * is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeEditTeam && resultCode == Activity.RESULT_OK) {
            //编辑球队后更新球队信息
            teamRecord.team = data.getParcelableExtra("result");
            refreshTeamInfo();
        }
    }

    @OnClick({
            R.id.btn_back,
            R.id.iv_team_logo,
            R.id.btn_manage,
            R.id.tv_change_team,
            R.id.btn_team_video,
            R.id.btn_team_member
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.iv_team_logo:
                // isManager == 1 opens edit mode, any other value view mode. The edited team comes
                // back through onActivityResult.
                startActivityForResultSafely(TeamManageActivity.createIntent(activity, teamRecord.team.isManager == 1 ? TeamManageActivity.MODE_EDIT : TeamManageActivity.MODE_VIEW, teamRecord.team), requestCodeEditTeam);
                break;
            // Managers get the add/manage popup; everyone else goes straight to the login-gated
            // create flow.
            case R.id.btn_manage:
                //管理
                if (teamRecord.team.isManager()) {
                    new TeamManagerSelectView(activity, mBtnManage).show();
                } else {
                    checkLoginAndManage();
                }
                break;
            case R.id.tv_change_team:
                // The dialog receives every team together with the id of the team shown now.
                TeamChangeDialog.newInstance(myTeams, teamRecord.team.teamId).show(FragmentUtil.getFragmentManager(this));
                break;
            case R.id.btn_team_video:
                startActivitySafely(TeamVideoListActivity.createIntent(activity, teamRecord.team.teamId));
                break;
            case R.id.btn_team_member:
                // The member list gets the team, a fixed true flag and whether the user manages
                // this team.
                startActivity(TeamMemberListActivity.newIntent(activity, teamRecord.team, true, teamRecord.team.isManager()));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set through newInstance. Without them getArguments() returns
        // null and these reads throw.
        myTeams = getArguments().getParcelableArrayList(myTeamsKey);
        teamRecord = getArguments().getParcelable(teamDetailKey);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The header is drawn before the content rows, and both read the fields set in onCreate.
        super.onViewCreated(view, savedInstanceState);

        refreshTeamInfo();
        bindContentViews();

    }

    /**
     * Drop-down menu under the manage button, with add-team and manage-players entries. Building
     * it lowers the host window's alpha to 0.8 and adds FLAG_DIM_BEHIND, and onDismiss sets the
     * alpha back to 1.
     */
    class TeamManagerSelectView extends PopupWindow implements View.OnClickListener {
        private View anchorView;

        public TeamManagerSelectView(final Context context, View anchor) {
            this.anchorView = anchor;
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.popup_team_manage, null);

            layout.findViewById(R.id.btn_add).setOnClickListener(this);
            layout.findViewById(R.id.btn_manage).setOnClickListener(this);

            setContentView(layout);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // The context is cast to Activity, so it must be one; any other Context throws
            // ClassCastException.
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.8f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Outside touch, focus and a non-null background together let a tap outside the popup,
            // or the back key, dismiss it.
            setOutsideTouchable(true);
            setTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    Window window = ((Activity) context).getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = 1f;
                    window.setAttributes(lp);
                }
            });
        }

        public void show() {
            // Anchored directly below the manage button with no offset.
            showAsDropDown(anchorView, 0, 0);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_manage:
                    openPlayerManager();
                    break;
                case R.id.btn_add:
                    checkLoginAndManage();
                    break;
            }
            // Every click dismisses the popup afterwards, including clicks on ids that neither
            // case matches.
            this.dismiss();
        }
    }
}
