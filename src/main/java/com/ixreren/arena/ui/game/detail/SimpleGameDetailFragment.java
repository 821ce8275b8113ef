/*
 * Shows the details of one Game taken from the fragment arguments: start time, an optional preview
 * text, both teams, league, stadium, videos and a comment preview. initView runs each section in
 * turn, and each section returns early or hides itself when its data is missing. Optional sections
 * live in ViewStubs that are inflated on first use and then kept in fields. Tapping the comment
 * preview opens SimpleGameCommentFragment as a child fragment. That child later receives reply
 * targets and refresh calls through this fragment.
 */
package com.ixreren.arena.ui.game.detail;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.comment.CommentTitledContentView;
import com.ixreren.arena.ui.game.video.VideoListActivity;
import com.ixreren.arena.ui.game.video.VideoTitledContentView;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailActivity;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.arena.util.ImageUtil;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.ExpandableTextView;
import com.ixreren.framework.widget.contentwithtitle.TitledContentView;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.UnknownFormatConversionException;

public class SimpleGameDetailFragment extends ArenaBaseFragment {

    /**
     * Read in initArguments; it is null when no game was stored, and initView then draws nothing.
     */
    private Game game;

    /**
     * Hold the contents of inflated stubs. A non-null value means the stub has already been
     * replaced, and a ViewStub can only be inflated once.
     */
    private View leagueView;
    private View stadiumView;
    private View introView;

    /**
     * Set by showCommentDrawer. It stays null until the drawer is first opened, so refreshComments
     * does nothing before then.
     */
    private SimpleGameCommentFragment commentFragment;
    @BindView(R.id.tv_game_start_time)
    TextView mTvGameStartTime;

    private static final String ARG_GAME = "game";

    public static SimpleGameDetailFragment newInstance(Game game) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GAME, game);
        SimpleGameDetailFragment fragment = new SimpleGameDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        Bundle args = getArguments();
        // Assumes an arguments bundle exists, as it does when the fragment comes from newInstance.
        game = args.getParcelable(ARG_GAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_game_detail;
    }

    @Override
    protected void initView() {
        if (game != null) {
            // Reparses the start time from a year-month-day, 24-hour text into year, month, day,
            // hour and minute with Chinese date markers. Month and day lose their leading zeros.
            mTvGameStartTime.setText(TimeUtils.reformatDate(game.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm"));

            if (!TextUtils.isEmpty(game.getGameForesight())) {
                // Inflating only when the field is null keeps the stub from being inflated twice,
                // which ViewStub rejects once it has left its parent.
                if (introView == null) {
                    ViewStub stub = (ViewStub) rootView.findViewById(R.id.game_intro_information);
                    introView = stub.inflate();
                    stub.setVisibility(View.VISIBLE);
                }
                ExpandableTextView expand = (ExpandableTextView) introView.findViewById(R.id.game_intro_expand_text_view);
                expand.setText(game.getGameForesight());
            }
            // The section calls below do not depend on each other; each returns or hides its own
            // area when its part of the game is absent.
            showTeams(game.gameModel, game.getHomeTeam(), game.getGuestTeam());
            showLeague();
            showStadium();
            showVideos();
            showComments(game.comments);
        }
    }

    public void showComments(ArrayList<Comment> comments) {
        // Missing or empty comments leave the container as it is, so the drawer cannot be opened
        // from this preview.
        if (comments == null || comments.isEmpty()) {
            return;
        }

        CommentTitledContentView commentView = new CommentTitledContentView(getActivity(), "热线");
        FrameLayout commentContainer = (FrameLayout) rootView.findViewById(R.id.game_comment_container);
        // Clearing first keeps repeated calls from stacking several previews.
        commentContainer.removeAllViews();
        commentView.setComments(comments);
        commentView.setCountView("展开");
        // Always true at this point, because empty lists have already returned.
        commentView.setTitleClickable(!comments.isEmpty());
        commentView.setTitleBackground(R.color.color_fafafa);
        commentView.setArrowDrawables(0, 0, R.drawable.ico_arrow_down_game, 0);
        commentView.setOnLayoutClickListener(new TitledContentView.OnLayoutClickListener() {
            @Override
            public void onTitleClick() {
                showCommentDrawer();
            }

            @Override
            public void onArrowClick() {

            }
        });
        commentView.setOnCommentClickListener(new CommentTitledContentView.OnCommentClickListener() {
            @Override
            public void onCommentClick(Comment comment) {
                // Opening the drawer first makes sure commentFragment is set before the tapped
                // comment is passed on as the reply target.
                if (commentFragment == null) {
                    showCommentDrawer();
                }
                commentFragment.selectComment(comment);
            }
        });
        commentContainer.addView(commentView);
    }

    void showCommentDrawer() {
        // Looks for an existing comment fragment tagged with its class's simple name. Only if none
        // is found does it build a new one from the game's id, name and live flag.
        commentFragment = (SimpleGameCommentFragment) FragmentUtil
                .findFragmentByTag(SimpleGameDetailFragment.this, SimpleGameCommentFragment.class.getSimpleName());
        if (commentFragment == null) {
            commentFragment = SimpleGameCommentFragment.
                    newInstance(game.gameId, game.getGameName(), game.isGaming());
        }
        // Places the comment fragment in game_drag_body as a child of this fragment.
        FragmentUtil.replaceChildFragment(SimpleGameDetailFragment.this, R.id.game_drag_body, commentFragment);
    }

    private void showVideos() {
        // 集锦
        if (game.videoList == null || game.videoList.isEmpty()) {
            return;
        }
        VideoTitledContentView videoView = new VideoTitledContentView(getActivity(), "视频");
        FrameLayout videoContainer = (FrameLayout) rootView.findViewById(R.id.game_video_container);
        videoContainer.removeAllViews();
        videoView.setVideos(game.videoList);
        // The label uses the game's videoCount, not the size of the list. For example, a
        // videoCount of 12 with 3 listed videos shows "12个".
        videoView.setCountView(game.videoCount + "个");
        videoView.setTitleClickable(true);
        videoView.setOnVideoClickListener(new VideoTitledContentView.OnVideoClickListener() {
            @Override
            public void onVideoClick(Video video) {
                // A tapped video plays on its own, tagged with this game's id and sport type; a
                // title tap opens the full video list instead.
                ToVodActivityUtils.openVideoWithTypeIds(getActivity(), video, game.gameId, game.sportType);
            }
        });
        videoView.setOnLayoutClickListener(new TitledContentView.OnLayoutClickListener() {
            @Override
            public void onTitleClick() {
                startActivity(VideoListActivity.createIntent(getContext(), game.gameId, game.isGaming()));
            }

            @Override
            public void onArrowClick() {
            }
        });

        videoContainer.addView(videoView);
    }

    private void showTeams(int gameModel, final Team homeTeam, final Team guestTeam) {
        // Battle-mode games and games missing either team hide the whole team section.
        if (homeTeam == null || guestTeam == null || gameModel == Game.MODE_BATTLE) {
            rootView.findViewById(R.id.game_intro_team).setVisibility(View.GONE);
            return;
        }
        View teamAView = rootView.findViewById(R.id.game_team_a);
        ((TextView)teamAView.findViewById(R.id.team_name)).setText(homeTeam.getTeamName(Team.HOME_TEAM));
        // Only a team with players gets a count, an arrow and a click through to its detail page;
        // a playerCount of 5 shows "5人". Otherwise the listener is cleared so no earlier handler
        // stays attached.
        if (homeTeam.playerCount > 0) {
            ((TextView)teamAView.findViewById(R.id.team_player_count)).setText(MessageFormat.format("{0}人", homeTeam.playerCount));
            teamAView.findViewById(R.id.team_player_count).setVisibility(View.VISIBLE);
            teamAView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
            teamAView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(TeamDetailActivity.newIntentWithTeam(context, homeTeam));
                }
            });
        }
        else {
            teamAView.findViewById(R.id.team_player_count).setVisibility(View.GONE);
            teamAView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            teamAView.setOnClickListener(null);
        }
        SimpleDraweeView teamALogo = (SimpleDraweeView) teamAView.findViewById(R.id.team_image);
        // Each side has its own fallback logo, shown when loading fails.
        teamALogo.getHierarchy().setFailureImage(getResources().getDrawable(R.drawable.team_logo_1_80x80));
        // The home and guest calls differ only in the third argument, which is true here and false
        // for the guest.
        TeamLogoMap.loadLogoForBattle(homeTeam.logoUrl, false, true, false, teamALogo);

        View teamBView = rootView.findViewById(R.id.game_team_b);
        ((TextView)teamBView.findViewById(R.id.team_name)).setText(guestTeam.getTeamName(Team.GUEST_TEAM));
        // Applies the same rules as the home team to the guest row.
        if (guestTeam.playerCount > 0) {
            ((TextView)teamBView.findViewById(R.id.team_player_count)).setText(MessageFormat.format("{0}人", guestTeam.playerCount));
            teamBView.findViewById(R.id.team_player_count).setVisibility(View.VISIBLE);
            teamBView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
            teamBView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(TeamDetailActivity.newIntentWithTeam(context, guestTeam));
                }
            });
        }
        else {
            teamBView.findViewById(R.id.team_player_count).setVisibility(View.GONE);
            teamBView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            teamBView.setOnClickListener(null);
        }
        SimpleDraweeView teamBLogo = (SimpleDraweeView) teamBView.findViewById(R.id.team_image);
        teamBLogo.getHierarchy().setFailureImage(getResources().getDrawable(R.drawable.team_logo_2_80x80));
        TeamLogoMap.loadLogoForBattle(guestTeam.logoUrl, false, false, false, teamBLogo);
    }

    private void showStadium() {
        if (game.stadiumInfo == null) {
            return;
        }
        final Stadium stadium = game.stadiumInfo;
        if (stadiumView == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.game_intro_stadium);
            stadiumView = stub.inflate();
            stub.setVisibility(View.VISIBLE);
        }
        // Name, image, flag and address are looked up from rootView, while the extra info is
        // looked up from stadiumView.
        SimpleDraweeView stadiumImage = (SimpleDraweeView) rootView.findViewById(R.id.stadium_image);
        View stadiumFlag = rootView.findViewById(R.id.vip_flag);
        TextView stadiumName = (TextView) rootView.findViewById(R.id.stadium_name);
        TextView stadiumAddress = (TextView) rootView.findViewById(R.id.stadium_address);
        TextView stadiumExtraInfo = (TextView) stadiumView.findViewById(R.id.stadium_extra_info);
        stadiumName.setText(stadium.getName());
        String thumbUrl = stadium.getImages();
        // Building the scaled URL can throw UnknownFormatConversionException. The error is
        // reported to analytics with the game id, and the image stays unset.
        try {
            if (!TextUtils.isEmpty(thumbUrl)) {
                stadiumImage.setImageURI(Uri.parse(ImageUtil.getScaledImageUrl(thumbUrl, 150, 85, 90)));
            }
        }
        catch (UnknownFormatConversionException ex) {
            MobclickAgent.reportError(getContext(), "UnknownFormatConversionException for " + game.gameId);
        }
        stadiumAddress.setText(stadium.getAddress());
        stadiumExtraInfo.setText(stadium.receiverPhone);
        // The live flag shows only when isSupportGameLive accepts the app's live string resource.
        if (stadium.isSupportGameLive(getString(R.string.live))) {
            stadiumFlag.setVisibility(View.VISIBLE);
        } else {
            stadiumFlag.setVisibility(View.GONE);
        }

        // Without a stadium id there is no detail page to open, so the arrow is hidden and no
        // listener is set.
        if (!TextUtils.isEmpty(stadium.getId())) {
            stadiumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(StadiumDetailActivity.newIntent(context, stadium));
                }
            });
        } else {
            stadiumView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        }
    }

    private void showLeague() {
        // Without a league the stub is never inflated.
        if (game.getLeague() == null) {
            return;
        }
        final League league = game.getLeague();
        if (leagueView == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.game_intro_league);
            leagueView = stub.inflate();
            stub.setVisibility(View.VISIBLE);
        }
        SimpleDraweeView leagueLogo = (SimpleDraweeView) rootView.findViewById(R.id.league_logo);
        TextView leaguePeriod = (TextView) rootView.findViewById(R.id.league_period);
        TextView leagueName = (TextView) rootView.findViewById(R.id.league_name);
        TextView leagueType = (TextView) rootView.findViewById(R.id.league_type);
        leagueView.setVisibility(View.VISIBLE);

        String thumbUrl = league.getLogoUrl();
        // Only null is skipped; an empty URL is still parsed and set.
        if (thumbUrl != null) {
            leagueLogo.setImageURI(Uri.parse(thumbUrl));
        }

        // The period text joins the league's dates with the given separator.
        leaguePeriod.setText(league.getDate("至"));
        leagueName.setText(league.getLeagueName());

        if (!TextUtils.isEmpty(game.gameType)) {
            // A gameType of "A" is shown as "(A)"; an empty type leaves the label unchanged.
            leagueType.setText(MessageFormat.format("({0})", game.gameType));
        }

        TextView leagueState = (TextView) leagueView.findViewById(R.id.league_state);
        // The count text is set even when the label is hidden because no games are running.
        leagueState.setVisibility(league.gamesGoingCount > 0 ? View.VISIBLE : View.GONE);
        leagueState.setText(getString(R.string.league_gaming_count, league.gamesGoingCount));

        // A leagueId of 0 means there is no league page to open, so the arrow is hidden and no
        // listener is set.
        if (league.leagueId != 0) {
            leagueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(LeagueDetailActivity.createIntent(context, league));
                }
            });
            leagueView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        }
        else {
            leagueView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        }
    }

    public void refreshComments() {
        // Does nothing until the comment drawer has been opened once.
        if (commentFragment != null) {
            commentFragment.refresh();
        }
    }
}
