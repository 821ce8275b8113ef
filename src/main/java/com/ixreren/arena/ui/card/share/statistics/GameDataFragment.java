/*
 * Base fragment for a shareable card showing one player's result in one game; subclasses supply
 * only the statistics part. The card arrives in the fragment arguments and is read once in
 * onCreate. Each time the fragment resumes, the card is bound to the views in a fixed order: first
 * the player header with rank and score change, then the game header with teams, score, venue and
 * date, then the statistics through four hook methods that subclasses implement. The view fields
 * are assigned by a separate binding class that looks up each annotated id in the inflated layout.
 */
package com.ixreren.arena.ui.card.share.statistics;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.RankLevel;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.widget.FontWidthTextView;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.framework.util.TimeUtils;

public abstract class GameDataFragment extends ArenaBaseFragment {
    /**
     * Argument key shared by the subclass factories, which write the card under it, and onCreate,
     * which reads it back.
     */
    protected static final String ARG_DATA_CARD = "dataCard";

    /**
     * Bound fields stay package-visible because the binding class in this package assigns them
     * directly; a private field could not be set that way.
     */
    @BindView(R.id.share_person_data_avatar)
    SimpleDraweeView mSharePersonDataAvatar;
    @BindView(R.id.share_person_data_user_name)
    TextView mSharePersonDataUserName;
    @BindView(R.id.share_person_data_efficiency)
    TextView mSharePersonDataEfficiency;
    @BindView(R.id.share_person_data_team_name)
    FontWidthTextView mSharePersonDataTeamName;
    @BindView(R.id.share_person_data_player_number)
    TextView mSharePersonDataPlayerNumber;
    @BindView(R.id.share_person_data_home_team_score)
    TTFTextView mSharePersonDataHomeTeamScore;
    @BindView(R.id.share_person_data_guest_team_score)
    TTFTextView mSharePersonDataGuestTeamScore;
    @BindView(R.id.share_person_data_home_team_name)
    TextView mSharePersonDataHomeTeamName;
    @BindView(R.id.share_person_data_guest_team_name)
    TextView mSharePersonDataGuestTeamName;
    @BindView(R.id.area_person_data_game_data)
    RelativeLayout mAreaPersonDataGameData;
    @BindView(R.id.share_person_data_location)
    TextView mSharePersonDataLocation;
    @BindView(R.id.share_person_data_time)
    TextView mSharePersonDataTime;

    /**
     * Numbered key/value pairs form the statistics grid; subclasses decide which stat each number
     * holds.
     */
    @BindView(R.id.data_value_1)
    TTFTextView mDataValue1;
    @BindView(R.id.data_key_1)
    TextView mDataKey1;

    @BindView(R.id.data_value_2)
    TTFTextView mDataValue2;
    @BindView(R.id.data_key_2)
    TextView mDataKey2;

    @BindView(R.id.data_value_3)
    TTFTextView mDataValue3;
    @BindView(R.id.data_key_3)
    TextView mDataKey3;

    @BindView(R.id.data_value_4)
    TTFTextView mDataValue4;
    @BindView(R.id.data_key_4)
    TextView mDataKey4;

    @BindView(R.id.data_value_5)
    TTFTextView mDataValue5;
    @BindView(R.id.data_key_5)
    TextView mDataKey5;

    @BindView(R.id.data_value_6)
    TTFTextView mDataValue6;
    @BindView(R.id.data_key_6)
    TextView mDataKey6;

    @BindView(R.id.tv_starter)
    TextView mTvStarter;

    @BindView(R.id.data_value_7)
    TTFTextView mDataValue7;
    @BindView(R.id.data_key_7)
    TextView mDataKey7;

    @BindView(R.id.data_value_9)
    TTFTextView mDataValue9;
    @BindView(R.id.data_key_9)
    TextView mDataKey9;

    @BindView(R.id.data_value_11)
    TTFTextView mDataValue11;
    @BindView(R.id.data_key_11)
    TextView mDataKey11;

    @BindView(R.id.data_value_13)
    TTFTextView mDataValue13;
    @BindView(R.id.data_key_13)
    TextView mDataKey13;

    @BindView(R.id.data_value_8)
    TTFTextView mDataValue8;
    @BindView(R.id.data_key_8)
    TextView mDataKey8;

    @BindView(R.id.data_value_10)
    TTFTextView mDataValue10;
    @BindView(R.id.data_key_10)
    TextView mDataKey10;

    @BindView(R.id.data_value_12)
    TTFTextView mDataValue12;
    @BindView(R.id.data_key_12)
    TextView mDataKey12;

    @BindView(R.id.data_value_14)
    TTFTextView mDataValue14;
    @BindView(R.id.data_key_14)
    TextView mDataKey14;

    @BindView(R.id.label_rank_score)
    TextView mLabelRankScore;
    @BindView(R.id.share_person_data_rank_flag)
    SimpleDraweeView mSharePersonDataRankFlag;
    @BindView(R.id.tv_rank_score)
    TTFTextView mTvRankScore;

    /**
     * Stays null when no arguments were set; onResume then skips all binding.
     */
    protected PlayerGameStatCard card;

    @Override
    protected int getLayoutId() {
        // Every id bound in this class must exist in this layout, or the binding lookup throws.
        return R.layout.fragment_game_data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            card = getArguments().getParcelable(ARG_DATA_CARD);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding runs on every resume, not once, so the views are rewritten from the card each
        // time the fragment returns; the game header assumes card.game is non-null.
        if (card != null) {
            bindPlayerCard(card);
            bindGame(card.game);
            bindStats();
        }
    }

    private void bindGame(Game game) {
        mSharePersonDataHomeTeamName.setText(game.getHomeTeamName());
        mSharePersonDataGuestTeamName.setText(game.getGuestTeamName());

        // Team A's score goes to the home side and team B's score to the guest side.
        mSharePersonDataHomeTeamScore.setText(String.valueOf(game.getTeamAScore()));
        mSharePersonDataGuestTeamScore.setText(String.valueOf(game.getTeamBScore()));

        // TextUtils.isEmpty treats null and "" alike, so a stadium name without text hides the
        // location line instead of showing a blank one.
        if (TextUtils.isEmpty(game.getStadiumName())) {
            mSharePersonDataLocation.setVisibility(View.GONE);
        } else {
            mSharePersonDataLocation.setText(game.getStadiumName());
            mSharePersonDataLocation.setVisibility(View.VISIBLE);
        }
        // Expects the start time in the first pattern and shows only the date part, with month and
        // day unpadded.
        mSharePersonDataTime.setText(TimeUtils.reformatDate(
                game.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日"));
    }

    private void bindPlayerCard(PlayerGameStatCard card) {
        if (!TextUtils.isEmpty(card.photoUrl)) {
            mSharePersonDataAvatar.setImageURI(Uri.parse(card.photoUrl));
        }
        mSharePersonDataUserName.setText(card.userName);
        mSharePersonDataTeamName.setText(card.teamName);
        // Wraps the number, e.g. 23 becomes "(23号)".
        mSharePersonDataPlayerNumber.setText(String.format("(%s号)", card.playerNumber));

        // Only a positive level shows the rank flag; zero or a negative level hides it.
        if (card.level > 0) {
            mSharePersonDataRankFlag.setImageURI(RankLevel.getLevelIcon(card.level, true));
            mSharePersonDataRankFlag.setVisibility(View.VISIBLE);
        } else {
            mSharePersonDataRankFlag.setVisibility(View.GONE);
        }

        // scoreVariation is text, and exactly "0" shows the plain score. Any other value is
        // parsed, so non-numeric text throws NumberFormatException. For score 1500 and variation
        // "12", the text is "1500(+12)" with "(+12)" in color_81BF3D. For "-8", it is "1500(-8)"
        // in color_ff5050, with the minus taken from the string itself.
        if (!TextUtils.equals(card.scoreVariation, "0")) {
            int score = Integer.valueOf(card.scoreVariation);
            String variation = score > 0 ? "+" + card.scoreVariation : card.scoreVariation;

            SpannableString ss = new SpannableString(card.score + "(" + variation + ")");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor
                    (score > 0 ? R.color.color_81BF3D : R.color.color_ff5050));
            // The span runs from the first "(" through the first ")"; the +1 makes the closing
            // bracket part of the colored range.
            ss.setSpan(colorSpan, ss.toString().indexOf("("), ss.toString().indexOf(")") + 1, Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE);
            mTvRankScore.setText(ss);
        } else {
            mTvRankScore.setText(card.score);
        }
    }

    /**
     * Efficiency is bound for every card; after that exactly one of the detail or no-stats hooks
     * runs, chosen by hasDetailStats.
     */
    private void bindStats() {
        bindEfficiency();
        if (hasDetailStats()) {
            bindDetailStats();
        } else {
            bindNoStats();
        }
    }

    protected abstract void bindEfficiency();

    /**
     * Chooses between bindDetailStats and bindNoStats.
     */
    protected abstract boolean hasDetailStats();

    protected abstract void bindDetailStats();

    protected abstract void bindNoStats();
}
