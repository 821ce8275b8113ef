/*
 * Builds and updates the header of a game detail screen. Builder collects the context, game and
 * parent, and build() constructs a GameHeadLayout, which inflates one of two layouts into the
 * parent. A game that has not started gets ViewHolderType1, showing logos, names and start date
 * and time. Any other game gets ViewHolderType2, showing logos, names, scores and a status label.
 * refresh rebinds whichever holder the last inflateHead created. Status clicks go to the context
 * only if it implements OnGameStatusClickListener, and in normal mode logo clicks open
 * TeamDetailActivity.
 */
package com.ixreren.arena.ui.game.detail;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.arena.widget.FontWidthTextView;
import com.ixreren.framework.util.TimeUtils;

public class GameHeadLayout {

    /**
     * Kept for the click listeners, which start TeamDetailActivity from it after binding has
     * finished.
     */
    private Context context;

    private View headView;
    /**
     * After inflateHead exactly one of these two holders is non-null, and refresh uses that to
     * pick the bind method.
     */
    private ViewHolderType1 type1Holder;
    private ViewHolderType2 type2Holder;
    /**
     * Set only when the constructor's context implements the interface. Otherwise it stays null,
     * and status clicks do nothing.
     */
    private OnGameStatusClickListener statusClickListener;

    /**
     * Inflation happens inside the constructor, so Builder must have set both a game and a parent
     * before build(). Otherwise isNotStart or addView is called on null.
     */
    private GameHeadLayout(Context context, Game game, ViewGroup parent) {
        this.context = context;
        if (context instanceof OnGameStatusClickListener) {
            statusClickListener = (OnGameStatusClickListener) context;
        }
        inflateHead(context, game, parent);
    }

    /**
     * Both logos load through TeamLogoMap, with true as the third argument for home and false for
     * guest. The fourth argument is true only in battle mode.
     */
    private void bindType1(ViewHolderType1 holder, final Game game) {
        TeamLogoMap.loadLogoForBattle(game.getHomeTeamLogoUrl(), false, true, game.gameModel == Game.MODE_BATTLE, holder.mIvHomeTeamLogo);
        TeamLogoMap.loadLogoForBattle(game.getGuestTeamLogoUrl(), false, false, game.gameModel == Game.MODE_BATTLE, holder.mIvGuestTeamLogo);

        holder.mTvHomeTeamName.setText(game.getHomeTeamName());
        holder.mTvGuestTeamName.setText(game.getGuestTeamName());

        // If the game is today, one label holds either coming_soon or the HH:mm start. For
        // example, a 19:30 start shows "19:30" at 18:00 and coming_soon at 20:00. The time row's
        // parent is then hidden.
        if (TimeUtils.isDateToday(game.getStartTime())) {
            long startTime = TimeUtils.parseTime(game.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            long currentTime = System.currentTimeMillis();
            if (currentTime > startTime) {
                holder.mTvGameStartDate.setText(R.string.coming_soon);
            } else {
                holder.mTvGameStartDate.setText(TimeUtils.reformatDate(game.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            }
            // A larger size is used than the font_size_16 of the other-day branch. It must be set
            // on every bind because the same view serves both branches across refreshes.
            holder.mTvGameStartDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArenaGameApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_size_25));

            // Camera icon above the date only for NOT_START_PENDING. It is cleared otherwise, so
            // an icon from an earlier bind does not stay.
            if (Game.GameStatus.NOT_START_PENDING == game.gameMixStatus) {
                holder.mTvGameStartDate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_video_camera, 0, 0);
            } else {
                holder.mTvGameStartDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            ((View) holder.mTvGameStartTime.getParent()).setVisibility(View.GONE);
        } else {
            // On other days the date line gets the relative day name and the time goes to the
            // separate time row.
            holder.mTvGameStartDate.setText(TimeUtils.formatRelativeDayName(TimeUtils.parseTime(game.getStartTime(), "yyyy-MM-dd")));
            holder.mTvGameStartDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArenaGameApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_size_16));
            holder.mTvGameStartTime.setText(TimeUtils.reformatDate(game.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            ((View) holder.mTvGameStartTime.getParent()).setVisibility(View.VISIBLE);

            if (Game.GameStatus.NOT_START_PENDING == game.gameMixStatus) {
                // Here the camera icon sits left of the time rather than above the date.
                holder.mTvGameStartTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_video_camera, 0, 0, 0);
            } else {
                holder.mTvGameStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // Only normal-mode games open team detail. Other modes remove the listeners so ones set by
        // an earlier bind stop firing. Each listener captures the game passed to this bind, and a
        // refresh replaces it.
        if (game.gameModel == Game.MODE_NORMAL) {
            holder.mIvHomeTeamLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(TeamDetailActivity.newIntentWithTeam(context, game.getHomeTeam()));
                }
            });

            holder.mIvGuestTeamLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(TeamDetailActivity.newIntentWithTeam(context, game.getGuestTeam()));
                }
            });
        } else {
            holder.mIvHomeTeamLogo.setOnClickListener(null);
            holder.mIvGuestTeamLogo.setOnClickListener(null);
        }
    }

    /**
     * Rebinds every view of the started-or-finished header; calling it again with a newer Game
     * overwrites the values.
     */
    private void bindType2(ViewHolderType2 holder, final Game game) {
        holder.mTvHomeTeamName.setText(game.getHomeTeamName());
        holder.mTvGuestTeamName.setText(game.getGuestTeamName());
        // String.valueOf is needed because setText with an int would be read as a string resource
        // id. TeamA is shown as home and TeamB as guest.
        holder.mTvHomeTeamScore.setText(String.valueOf(game.getTeamAScore()));
        holder.mTvGuestTeamScore.setText(String.valueOf(game.getTeamBScore()));

        TeamLogoMap.loadLogoForBattle(game.getHomeTeamLogoUrl(), false, true, game.gameModel == Game.MODE_BATTLE, holder.mIvHomeTeamLogo);
        TeamLogoMap.loadLogoForBattle(game.getGuestTeamLogoUrl(), false, false, game.gameModel == Game.MODE_BATTLE, holder.mIvGuestTeamLogo);

        // Three cases: playing, ended, or neither. In the last case the status view keeps whatever
        // the previous bind left.
        if (game.isGaming()) {
            holder.mTvGameStatus.setText("进行中");
            holder.mTvGameStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArenaGameApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_size_10));
            holder.mTvGameStatus.setTextColor(ArenaGameApplication.getInstance().getResources().getColor(R.color.ff3b3b));
            holder.mTvGameStatus.setCompoundDrawablesWithIntrinsicBounds(0, Game.GameStatus.GAMING_HALF_TWO == game.gameMixStatus ? 0 : R.drawable.ico_video_play_red, 0, 0);
            // In GAMING_HALF_TWO the label has no icon and a top margin of x64. Otherwise it shows
            // the red play icon with margin x44. The margin is changed on the existing
            // RelativeLayout params, so the parent must be a RelativeLayout.
            if (Game.GameStatus.GAMING_HALF_TWO == game.gameMixStatus) {
                holder.mTvGameStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((RelativeLayout.LayoutParams) holder.mTvGameStatus.getLayoutParams()).setMargins(0, holder.mTvGameStatus.getResources().getDimensionPixelSize(R.dimen.x64), 0, 0);
            } else {
                holder.mTvGameStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_video_play_red, 0, 0);
                ((RelativeLayout.LayoutParams) holder.mTvGameStatus.getLayoutParams()).setMargins(0, holder.mTvGameStatus.getResources().getDimensionPixelSize(R.dimen.x44), 0, 0);
            }

            // Clicks are forwarded with the status view itself as the argument. Nothing happens
            // when the context did not implement the listener.
            holder.mTvGameStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusClickListener != null) {
                        statusClickListener.onGameStatusClick(v);
                    }
                }
            });

        } else if (game.isEnd()) {
            // An ended game without playback video gets a label with a white rounded background,
            // no icon and no click handler. With video, the background is removed, the play icon
            // is shown and clicks are forwarded.
            if (game.playbackVideo == null) {
                holder.mTvGameStatus.setText("已结束");
                holder.mTvGameStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArenaGameApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_size_12));
                holder.mTvGameStatus.setBackgroundResource(R.drawable.shape_r20_ffffff);
                holder.mTvGameStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.mTvGameStatus.setOnClickListener(null);
                ((RelativeLayout.LayoutParams) holder.mTvGameStatus.getLayoutParams()).setMargins(0, holder.mTvGameStatus.getResources().getDimensionPixelSize(R.dimen.x44), 0, 0);
            } else {
                holder.mTvGameStatus.setText("全场回放");
                holder.mTvGameStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArenaGameApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_size_10));
                holder.mTvGameStatus.setBackgroundResource(0);
                holder.mTvGameStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_video_play_red, 0, 0);
                holder.mTvGameStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (statusClickListener != null) {
                            statusClickListener.onGameStatusClick(v);
                        }
                    }
                });
                ((RelativeLayout.LayoutParams) holder.mTvGameStatus.getLayoutParams()).setMargins(0, holder.mTvGameStatus.getResources().getDimensionPixelSize(R.dimen.x44), 0, 0);
            }
            // White text applies to both ended cases and is set after the split so each branch
            // need not repeat it.
            holder.mTvGameStatus.setTextColor(ArenaGameApplication.getInstance().getResources().getColor(R.color.white));
        }
        // Same rule as in bindType1: team detail opens only in normal mode, and other modes detach
        // the logo click handlers.
        if (game.gameModel == Game.MODE_NORMAL) {
            holder.mIvHomeTeamLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(TeamDetailActivity.newIntentWithTeam(context, game.getHomeTeam()));
                }
            });

            holder.mIvGuestTeamLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(TeamDetailActivity.newIntentWithTeam(context, game.getGuestTeam()));
                }
            });
        } else {
            holder.mIvHomeTeamLogo.setOnClickListener(null);
            holder.mIvGuestTeamLogo.setOnClickListener(null);
        }
    }

    /**
     * The layout is inflated without attaching and then added to parent, so headView is the new
     * layout and the holders look up their ids only in it. Each call attaches one more layout, and
     * the other holder is nulled so refresh binds only the newest.
     */
    public void inflateHead(Context context, Game game, ViewGroup parent) {
        // Only isNotStart selects the first layout. Every other state, including playing and
        // ended, uses the second.
        if (game.isNotStart()) {
            headView = LayoutInflater.from(context).inflate(R.layout.activity_game_detail_head_1, parent, false);
            parent.addView(headView);
            type1Holder = new ViewHolderType1(headView);
            type2Holder = null;
            bindType1(type1Holder, game);
        } else {
            headView = LayoutInflater.from(context).inflate(R.layout.activity_game_detail_head_2, parent, false);
            parent.addView(headView);
            type2Holder = new ViewHolderType2(headView);
            type1Holder = null;
            bindType2(type2Holder, game);
        }
    }

    /**
     * Rebinds into the layout chosen by the last inflateHead. A game that has since started still
     * goes through bindType1 until inflateHead is called again.
     */
    public void refresh(Game game) {
        if (type2Holder != null) {
            bindType2(type2Holder, game);
        }
        if (type1Holder != null) {
            bindType1(type1Holder, game);
        }
    }

    /**
     * Collects the constructor arguments. The context is fixed at creation, while game and parent
     * must both be set before build() even though neither setter enforces it.
     */
    public static class Builder {
        private final Context context;
        private Game game;
        private ViewGroup parent;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setGame(Game game) {
            this.game = game;
            return this;
        }

        /**
         * Each call inflates a new header and adds it to parent, so calling build twice adds two
         * headers.
         */
        public GameHeadLayout build() {
            return new GameHeadLayout(context, game, parent);
        }
    }

    /**
     * Implemented by the context given to Builder to receive clicks on the status label; v is that
     * label.
     */
    public interface OnGameStatusClickListener {
        void onGameStatusClick(View v);
    }

    /**
     * View fields for the not-started layout, filled by ButterKnife from the ids below. That fails
     * if any id is missing from the inflated view.
     */
    static class ViewHolderType1 {
        @BindView(R.id.iv_home_team_logo)
        SimpleDraweeView mIvHomeTeamLogo;
        @BindView(R.id.tv_home_team_name)
        TextView mTvHomeTeamName;
        @BindView(R.id.iv_guest_team_logo)
        SimpleDraweeView mIvGuestTeamLogo;
        @BindView(R.id.tv_guest_team_name)
        TextView mTvGuestTeamName;
        @BindView(R.id.tv_game_start_date)
        TextView mTvGameStartDate;
        @BindView(R.id.tv_game_start_time)
        TextView mTvGameStartTime;

        ViewHolderType1(View v) {
            ButterKnife.bind(this, v);
        }

    }

    /**
     * View fields for the playing or ended layout. The scores are FontWidthTextView, and
     * mTvGameStatus must sit in a RelativeLayout because bindType2 casts its layout params.
     */
    static class ViewHolderType2 {
        @BindView(R.id.iv_home_team_logo)
        SimpleDraweeView mIvHomeTeamLogo;
        @BindView(R.id.tv_home_team_name)
        TextView mTvHomeTeamName;
        @BindView(R.id.iv_guest_team_logo)
        SimpleDraweeView mIvGuestTeamLogo;
        @BindView(R.id.tv_guest_team_name)
        TextView mTvGuestTeamName;
        @BindView(R.id.tv_home_team_score)
        FontWidthTextView mTvHomeTeamScore;
        @BindView(R.id.tv_guest_team_score)
        FontWidthTextView mTvGuestTeamScore;
        @BindView(R.id.tv_game_status)
        TextView mTvGameStatus;

        ViewHolderType2(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
