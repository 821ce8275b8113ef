/*
 * Shows a rank score card with a title, the score and the size of its last change, drawn with an
 * up or down icon. Selecting or unselecting the card opens the statistics share screen for that
 * card's id.
 */
package com.ixreren.arena.ui.card.model;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.share.statistics.GameStatisticShareActivity;
import com.ixreren.arena.widget.TTFTextView;

public class RankScoreCard extends AbstractCard {

    private String title;
    private int rankScore;
    private int scoreChange;

    public RankScoreCard(Activity activity) {
        super(activity);
    }

    public RankScoreCard setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setRankScore(int rankScore) {
        this.rankScore = rankScore;
    }

    @Override
    public void renderView(View cardView) {
        // The score and change views are cast to TTFTextView, so the layout must declare them with
        // that widget type or the cast fails.
        TextView rankScoreTextView = (TTFTextView) cardView.findViewById(R.id.tv_rank_score);
        rankScoreTextView.setText(String.valueOf(rankScore));
        TextView titleTextView = (TextView) cardView.findViewById(R.id.tv_title);
        titleTextView.setText(title);
        TextView rankScoreChangeTextView = (TTFTextView) cardView.findViewById(R.id.tv_rank_score_change);
        // Only the magnitude is shown here; the sign is shown by the icon on the next line, so a
        // change of -3 reads "3" with the decrease icon.
        rankScoreChangeTextView.setText(String.valueOf(Math.abs(scoreChange)));
        // A change of zero counts as a gain and gets the increment icon; the icon sits at the
        // right of the text.
        rankScoreChangeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, scoreChange >= 0 ? R.drawable.ico_increment : R.drawable.ico_decrease, 0);
    }

    public void setScoreChange(int scoreChange) {
        this.scoreChange = scoreChange;
    }

    @Override
    public void refreshView(View cardView) {
        renderView(cardView);
    }

    @Override
    public void onSelected(Card card) {
        // Both selection states lead to the same action, so a tap opens the share screen whether
        // the card was selected or not.
        onUnselected(card);
    }

    @Override
    public void onUnselected(Card card) {
        this.activity.startActivity(GameStatisticShareActivity.newIntent(this.activity, card.getCardId()));
    }

}
