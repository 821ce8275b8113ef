/*
 * Fills one game row's views from a Game: logos, team names, league name, then the score,
 * start-time and status area according to the game's combined status. Each static bind builds a
 * fresh ViewHolder over the row view, which binds the fields, and then calls bindGame. bindGame
 * draws the teams and resets the status text colour and drawable. It then hands off to the
 * not-started, live or finished renderer. Each of these sets the visibility of the score area,
 * start time, status text and status icon itself, so a reused row keeps nothing from its previous
 * state. A status outside the listed cases leaves those four views untouched.
 */
package com.ixreren.arena.ui.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.util.TimeUtil;
import com.ixreren.framework.util.TimeUtils;

/**
 * 赛事元素 View Helper
 */
public class GameItemViewHelper {

    /**
     * Same as passing showDateHeader true, so a finished game shows the text status rather than
     * the icon-only form.
     */
    public static void bind(View parent, Game game) {
        new ViewHolder(parent).bindGame(game, true);
    }

    /**
     * showDateHeader matters only for finished games. true shows the "game over" text with an
     * optional drawable; false hides the text and may show only the icon.
     */
    public static void bind(View parent, Game game, boolean showDateHeader) {
        new ViewHolder(parent).bindGame(game, showDateHeader);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and are usable only after it
     * returns.
     */
    static class ViewHolder  {

        @BindView(R.id.iv_home_team_logo) SimpleDraweeView mIvHomeTeamLogo;

        @BindView(R.id.tv_home_team_name) TextView mTvHomeTeamName;

        @BindView(R.id.iv_guest_team_logo) SimpleDraweeView mIvGuestTeamLogo;

        @BindView(R.id.tv_guest_team_name) TextView mTvGuestTeamName;

        @BindView(R.id.tv_home_team_score) TTFTextView mTvHomeTeamScore;

        @BindView(R.id.tv_guest_team_score) TTFTextView mTvGuestTeamScore;

        @BindView(R.id.area_game_score) LinearLayout mItemGameContentScoreArea;

        @BindView(R.id.tv_game_start_time) TTFTextView mTvGameStartTime;

        @BindView(R.id.iv_status) ImageView mIvStatus;

        @BindView(R.id.tv_status) TextView mTvStatus;

        @BindView(R.id.tv_league_name) TextView mTvLeagueName;

        ViewHolder(View parentView) {
            ButterKnife.bind(this, parentView);
        }

        /**
         * Both logos use the same loader. The third argument is true for home and false for guest,
         * and the fourth is whether gameModel equals Game.MODE_BATTLE.
         */
        private void bindTeams(Game game) {
            // 主队 logo
            TeamLogoMap.loadLogoForBattle(game.getHomeTeamLogoUrl(), false, true, game.gameModel == Game.MODE_BATTLE, mIvHomeTeamLogo);
            // 客队 logo
            TeamLogoMap.loadLogoForBattle(game.getGuestTeamLogoUrl(), false, false, game.gameModel == Game.MODE_BATTLE, mIvGuestTeamLogo);
            // 主队名称
            mTvHomeTeamName.setText(game.getHomeTeamName());
            // 客队名称
            mTvGuestTeamName.setText(game.getGuestTeamName());
            // The check is on the league object, not on the name. A present league with a null
            // name still makes the view visible.
            if (game.league != null) {
                mTvLeagueName.setText(game.getLeagueName());
                mTvLeagueName.setVisibility(View.VISIBLE);
            } else {
                // 联赛对象为空，不展示联赛名称
                mTvLeagueName.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the score area and fills the start time as HH:mm from game.startTime. The
         * comparison below uses getStartTime() parsed with the full date-time pattern.
         */
        private void bindNotStarted(Game game) {
            mItemGameContentScoreArea.setVisibility(View.GONE);
            mTvGameStartTime.setText(TimeUtil.formatDate(game.startTime,"HH:mm"));
            // 未开始，如果开始时间大于当前时间，表示没开始，否则表示即将开赛。
            long start = TimeUtils.parseTime(game.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            // Example: start 19:30, now 19:45 gives "coming soon" with the time hidden. Now 19:00,
            // or exactly 19:30, gives "not started" with the time shown.
            if (now > start) {
                mTvStatus.setText(R.string.coming_soon);
                mTvGameStartTime.setVisibility(View.GONE);
            } else {
                mTvStatus.setText(R.string.not_start);
                mTvGameStartTime.setVisibility(View.VISIBLE);
            }
            // The status icon is always hidden here, so only the text reports the state.
            mIvStatus.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.VISIBLE);
        }

        /**
         * Shows team A's score as home and team B's as guest, and hides the start time.
         */
        private void bindFinished(Game game, boolean showDateHeader) {
            mItemGameContentScoreArea.setVisibility(View.VISIBLE);
            // 开始时间隐藏
            mTvGameStartTime.setVisibility(View.GONE);

            mTvHomeTeamScore.setText(String.valueOf(game.getTeamAScore()));
            mTvGuestTeamScore.setText(String.valueOf(game.getTeamBScore()));
            // 比赛结束
            if (showDateHeader) {
                // The top drawable (second argument) is the video icon only for END_REGULAR.
                // END_EXTRA and END_FINAL get none, matching the reset done in bindGame.
                mTvStatus.setCompoundDrawablesWithIntrinsicBounds(0, game.gameMixStatus == Game.GameStatus.END_REGULAR ? R.drawable.ico_video_x56 : 0, 0, 0);
                mTvStatus.setText(mTvStatus.getContext().getString(R.string.game_over));
                mTvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setVisibility(View.GONE);
            } else {
                // Without the date header the text is hidden, and the only indicator is the video
                // icon for END_REGULAR.
                mTvStatus.setVisibility(View.GONE);
                if (game.gameMixStatus == Game.GameStatus.END_REGULAR) {
                    mIvStatus.setImageResource(R.drawable.ico_video_x56);
                    mIvStatus.setVisibility(View.VISIBLE);
                } else {
                    mIvStatus.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows the scores and a red "in progress" status. When the game has live video, an icon
         * replaces the text.
         */
        private void bindLive(Game game) {
            mItemGameContentScoreArea.setVisibility(View.VISIBLE);
            // 开始时间隐藏
            mTvGameStartTime.setVisibility(View.GONE);
            mTvHomeTeamScore.setText(String.valueOf(game.getTeamAScore()));
            mTvGuestTeamScore.setText(String.valueOf(game.getTeamBScore()));
            mTvStatus.setText(mTvStatus.getContext().getString(R.string.is_gaming));
            // Applied after bindGame's grey reset, so only live rows end up red.
            mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.color_ff5050));
            if (game.hasLiveVideo()) {
                mIvStatus.setImageResource(R.drawable.ico_game_living);
                mIvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.GONE);
            } else {
                mIvStatus.setVisibility(View.GONE);
                mTvStatus.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Call order matters: teams first, then the colour and drawable reset, then one state
         * renderer, which may override the reset.
         */
        void bindGame(Game game, boolean showDateHeader) {
            // 渲染队伍基础信息
            bindTeams(game);

            // Rows are reused, so a previous live binding would leave red text and a previous
            // finished binding a drawable without this reset.
            mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.color_888888));
            mTvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // 1-2：未开始，11-14：进行中，21-23：已结束
            switch (game.getGameMixStatus()) {

                case Game.GameStatus.NOT_START_PENDING:
                case Game.GameStatus.NOT_START_READY:
                    bindNotStarted(game);
                    break;
                case Game.GameStatus.GAMING_HALF_ONE:
                case Game.GameStatus.GAMING_HALF_TWO:
                case Game.GameStatus.GAMING_BREAK:
                case Game.GameStatus.GAMING_OVERTIME:
                    bindLive(game);
                    break;
                case Game.GameStatus.END_REGULAR:
                case Game.GameStatus.END_EXTRA:
                case Game.GameStatus.END_FINAL:
                    bindFinished(game, showDateHeader);
                    break;

            }

        }
    }
}
