/*
 * Shows a game's basic details: start time, game type, an optional preview text, the two sides,
 * the league and the venue. The game comes in through the fragment arguments in onCreate, or later
 * through setGame. initViews is where the data is applied to the views, and it returns without
 * doing anything while the game is null. The preview, league and venue blocks live in ViewStubs
 * that are inflated on first use and cached in fields, so repeated initViews calls reuse the same
 * inflated views. Some rows get a click listener that opens a detail screen, but only when that
 * row carries an id.
 */
package com.ixreren.arena.ui.game.info;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailActivity;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.ExpandableTextView;

import java.text.MessageFormat;

/**
 * 比赛基本信息
 */

public class GameInfoFragment extends ArenaBaseFragment {

    /**
     * Bundle key that newInstance writes and onCreate reads, so both must use this same constant.
     */
    private static final String ARG_GAME = "game";

    /**
     * Null until onCreate or setGame runs; while it is null, initViews leaves every view
     * unchanged.
     */
    private Game game;

    @BindView(R.id.tv_game_start_time)
    TextView mTvGameStartTime;
    @BindView(R.id.tv_game_type)
    TextView mTvGameType;

    /**
     * Cached results of ViewStub.inflate(). A stub can be inflated only once and is then removed
     * from the hierarchy, so looking it up again would return null; these fields make a second
     * binding pass reuse the inflated view.
     */
    private View informationView;
    private View leagueView;
    private View stadiumView;

    /**
     * With a null game the argument is simply left out, so onCreate reads null and the fragment
     * shows nothing until setGame supplies a game.
     */
    public static GameInfoFragment newInstance(Game game) {
        GameInfoFragment fragment = new GameInfoFragment();
        Bundle args = new Bundle();
        if (game != null) {
            args.putParcelable(ARG_GAME, game);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The start time is rewritten from the "yyyy-MM-dd HH:mm:ss" pattern to a Chinese date
        // pattern that drops leading zeros from month and day (a stored month of 03 prints as 3).
        if (game != null) {

            // 初始化参赛信息
            mTvGameStartTime.setText(TimeUtils.reformatDate(game.getStartTime(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm"));
            mTvGameType.setText(game.getFriendlyGameType());

            //赛况简介
            if (!TextUtils.isEmpty(game.getGameForesight())) {
                // Inflate only on the first pass; later passes, such as those started by setGame,
                // take this branch only if the cached view is still null.
                if (informationView == null) {
                    final ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.game_intro_information);
                    informationView = viewStub.inflate();
                    viewStub.setVisibility(View.VISIBLE);
                }
                ExpandableTextView btnContent =
                        (ExpandableTextView) informationView.findViewById(R.id.game_intro_expand_text_view);

                btnContent.setText(game.getGameForesight());

            }

            // 出场队伍 或个人
            bindTeams(game.gameModel, game.getHomeTeam(), game.getGuestTeam());

            //赛事信息
            bindLeague();

            //场地信息
            bindStadium();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_info;
    }

    /**
     * 参赛队伍或个人
     */
    private void bindTeams(int gameModel, final Team teamA, final Team teamB) {
        // Both teams must be present and the mode must not be MODE_BATTLE; otherwise the whole
        // game_intro_team section is hidden and neither side is bound.
        if (teamA != null && teamB != null && gameModel != Game.MODE_BATTLE) {
            // 球队1
            View teamAView = rootView.findViewById(R.id.game_team_a);

            final TextView teamName = (TextView) teamAView.findViewById(R.id.team_name);
            final TextView teamPlayerCount = (TextView) teamAView.findViewById(R.id.team_player_count);
            teamName.setText(teamA.getTeamName(Team.HOME_TEAM));


            // The player count, the arrow and the link to team details appear only in MODE_NORMAL
            // when the team has a non-empty teamId. For example, a team with teamId "t1" and
            // playerCount 12 shows "12人" and can be tapped.
            if (gameModel == Game.MODE_NORMAL && !TextUtils.isEmpty(teamA.teamId)) {
                teamPlayerCount.setText(MessageFormat.format("{0}人", teamA.playerCount));
                teamAView.findViewById(R.id.team_player_count).setVisibility(View.VISIBLE);
                teamAView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);

                teamAView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivitySafely(TeamDetailActivity.newIntentWithTeam(activity, teamA));
                    }
                });
            } else {
                // Hide the extras and clear the listener explicitly, so that a view bound earlier
                // in MODE_NORMAL does not keep a stale link after rebinding.
                teamAView.findViewById(R.id.team_player_count).setVisibility(View.GONE);
                teamAView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);

                teamAView.setOnClickListener(null);
            }

            SimpleDraweeView teamALogo = (SimpleDraweeView) teamAView.findViewById(R.id.team_image);
            // Each side has its own fallback logo (1 for side A, 2 for side B), shown when its
            // image fails to load.
            teamALogo.getHierarchy().setFailureImage(getResources().getDrawable(R.drawable.team_logo_1_80x80));
            final boolean is3x3TeamA = gameModel == Game.MODE_BATTLE;
            TeamLogoMap.loadLogoForBattle(teamA.logoUrl, false, true, is3x3TeamA, teamALogo);

            // 球队2
            View teamBView = rootView.findViewById(R.id.game_team_b);

            final TextView teamNameB = (TextView) teamBView.findViewById(R.id.team_name);
            final TextView teamPlayerCountB = (TextView) teamBView.findViewById(R.id.team_player_count);

            // Side B mirrors side A, but uses GUEST_TEAM for the name, the second fallback logo
            // and false as the third loader argument.
            teamNameB.setText(teamB.getTeamName(Team.GUEST_TEAM));
            if (gameModel == Game.MODE_NORMAL && !TextUtils.isEmpty(teamB.teamId)) {
                teamPlayerCountB.setText(MessageFormat.format("{0}人", teamB.playerCount));
                teamBView.findViewById(R.id.team_player_count).setVisibility(View.VISIBLE);
                teamBView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);

                teamBView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivitySafely(TeamDetailActivity.newIntentWithTeam(activity, teamB));
                    }
                });
            } else {
                teamBView.findViewById(R.id.team_player_count).setVisibility(View.GONE);
                teamBView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);

                teamBView.setOnClickListener(null);
            }

            SimpleDraweeView teamBLogo = (SimpleDraweeView) teamBView.findViewById(R.id.team_image);
            teamBLogo.getHierarchy().setFailureImage(getResources().getDrawable(R.drawable.team_logo_2_80x80));
            final boolean is3x3TeamB = gameModel == Game.MODE_BATTLE;
            TeamLogoMap.loadLogoForBattle(teamB.logoUrl, false, false, is3x3TeamB, teamBLogo);

        } else {
            rootView.findViewById(R.id.game_intro_team).setVisibility(View.GONE);
        }
    }

    /**
     * 场地
     */
    private void bindStadium() {
        // Without stadiumInfo the stub is never inflated, so the venue block stays absent.
        if (game.stadiumInfo != null) {
            final Stadium stadium = game.stadiumInfo;

            if (stadiumView == null) {
                final ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.game_intro_stadium);
                stadiumView = viewStub.inflate();
                viewStub.setVisibility(View.VISIBLE);
            }

            SimpleDraweeView stadiumImage = (SimpleDraweeView) rootView.findViewById(R.id.stadium_image);
            View vipFlag = rootView.findViewById(R.id.vip_flag);
            TextView stadiumName = (TextView) rootView.findViewById(R.id.stadium_name);
            TextView stadiumAddress = (TextView) rootView.findViewById(R.id.stadium_address);
            TextView stadiumExtraInfo = (TextView) stadiumView.findViewById(R.id.stadium_extra_info);
            stadiumName.setText(stadium.getName());
            String images = stadium.getImages();
            // The image is loaded only when the stadium has image data; it is passed through
            // ImageUtil.getScaledImageUrl to get a scaled variant, and an empty value leaves the
            // image view untouched.
            if (!TextUtils.isEmpty(images)) {
                stadiumImage.setImageURI(Uri.parse(ImageUtil.getScaledImageUrl(images, 150, 85, 90)));
            }
            stadiumAddress.setText(stadium.getAddress());
            stadiumExtraInfo.setText(stadium.receiverPhone);

            // The flag is shown when isSupportGameLive returns true for the localized "live"
            // string.
            vipFlag.setVisibility(stadium.isSupportGameLive(getString(R.string.live)) ? View.VISIBLE : View.GONE);

            // Venues without an id get no arrow and no click handler, because the details screen
            // is opened with the stadium object.
            if (!TextUtils.isEmpty(stadium.getId())) {
                stadiumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivitySafely(StadiumDetailActivity.newIntent(activity, stadium));
                    }
                });
                stadiumView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);

            } else {
                stadiumView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
                stadiumView.setOnClickListener(null);
            }

        }
    }

    /**
     * 赛事信息
     */
    private void bindLeague() {
        // The league block is inflated and filled only when the game has a league.
        if (game.getLeague() != null) {
            final League league = game.getLeague();

            if (leagueView == null) {
                final ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.game_intro_league);
                leagueView = viewStub.inflate();
                viewStub.setVisibility(View.VISIBLE);
            }

            SimpleDraweeView leagueLogo = (SimpleDraweeView) rootView.findViewById(R.id.league_logo);
            TextView leaguePeriod = (TextView) rootView.findViewById(R.id.league_period);
            TextView leagueName = (TextView) rootView.findViewById(R.id.league_name);
            TextView leagueType = (TextView) rootView.findViewById(R.id.league_type);
            leagueView.setVisibility(View.VISIBLE);

            String imageUrl = league.getLogoUrl();

            // A null logo URL skips loading, so whatever the view already shows stays in place.
            if (imageUrl != null) {
                leagueLogo.setImageURI(Uri.parse(imageUrl));
            }

            // The start and end dates are joined by "至", the word for "to".
            leaguePeriod.setText(league.getDate("至"));

            leagueName.setText(league.getLeagueName());

            // 赛制
            if (!TextUtils.isEmpty(game.gameType)) {
                // A game type of X is shown as "(X)"; when the type is empty, the text keeps its
                // earlier value.
                leagueType.setText(MessageFormat.format("({0})", game.gameType));
            }

            TextView leagueState = (TextView) leagueView.findViewById(R.id.league_state);
            // The in-progress count is always written into the text, but the label is visible only
            // when gamesGoingCount is above zero.
            leagueState.setVisibility(league.gamesGoingCount > 0 ? View.VISIBLE : View.GONE);
            leagueState.setText(getString(R.string.league_gaming_count, league.gamesGoingCount));

            // A leagueId of 0 means there is no league to open, so the arrow is hidden.
            if (league.leagueId != 0) {
                leagueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(LeagueDetailActivity.createIntent(activity, league));
                    }
                });
                leagueView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
            } else {
                leagueView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the game and runs the whole binding pass again right away, reusing any stub views
     * that were inflated earlier.
     */
    public void setGame(Game game) {
        this.game = game;

        initViews();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the game stored by newInstance; the result is null if newInstance was given
        // no game.
        game = getArguments().getParcelable(ARG_GAME);

    }

}
