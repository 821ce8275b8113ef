/*
 * Fills a basketball player's share card with an efficiency line and a grid of per-game
 * statistics. The factory stores the stat card in the fragment arguments. The base class reads it
 * back and, on resume, calls the efficiency hook and then the detail binder, because detail stats
 * are always reported present. That binder labels and fills the numbered key/value cells, derives
 * total rebounds, picks which shot types go in cells 8 and 9, and grays out entries whose count or
 * attempts are zero.
 */
package com.ixreren.arena.ui.card.share.statistics;

import android.os.Bundle;
import android.view.View;

import com.ixreren.arena.basketball.R;

public class BasketballGameDataFragment extends GameDataFragment {
    /**
     * The card is stored as a Parcelable under ARG_DATA_CARD, the key the base onCreate reads, so
     * it also comes back with the arguments when the fragment is recreated.
     */
    public static BasketballGameDataFragment newInstance(PlayerGameStatCard card) {
        BasketballGameDataFragment fragment = new BasketballGameDataFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEfficiency() {
        // No rounding is applied here, e.g. an efficiency of 18 shows as "效率值: 18".
        mSharePersonDataEfficiency.setText(String.format("效率值: %s", String.valueOf(card.basketballStat.efficiency)));
    }

    @Override
    protected boolean hasDetailStats() {
        // Always true, so the base bindStats always takes the detail path for basketball.
        return true;
    }

    @Override
    protected void bindDetailStats() {
        PlayerGameStatCard.BasketballStatistic stat = card.basketballStat;

        // Cells 1 to 5 hold headline counts; a zero grays only the value, with color_bbbbbb, while
        // the label keeps its color.
        mDataKey1.setText("得分");
        mDataValue1.setText(String.valueOf(stat.score));
        if (stat.score == 0) {
            mDataValue1.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }
        mDataKey2.setText("助攻");
        mDataValue2.setText(String.valueOf(stat.assist));
        if (stat.assist == 0) {
            mDataValue2.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }
        mDataKey3.setText("篮板");
        // Total rebounds are defensive plus offensive, e.g. 3 and 2 show as 5; cells 11 and 12
        // show the two parts separately.
        mDataValue3.setText(String.valueOf(stat.defensiveBackboard + stat.offensiveRebound));
        if (stat.defensiveBackboard + stat.offensiveRebound == 0) {
            mDataValue3.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }
        mDataKey4.setText("抢断");
        mDataValue4.setText(String.valueOf(stat.steal));
        if (stat.steal == 0) {
            mDataValue4.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }
        mDataKey5.setText("盖帽");
        mDataValue5.setText(String.valueOf(stat.blocking));
        if (stat.blocking == 0) {
            mDataValue5.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }

        mDataKey7.setText("投篮");
        // Shooting reads as made-attempted, e.g. 4 of 9 gives "4-9"; with no attempts, label and
        // value both take color_aaaaaa, the gray used by the shooting and rebound-split cells.
        mDataValue7.setText(String.valueOf(stat.shoothitCount + "-" + stat.shootCount));
        if (stat.shootCount == 0) {
            mDataKey7.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            mDataValue7.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        }
        // Only a hasOneScore of exactly 1 puts two-pointers in cell 8 and one-pointers in cell 9;
        // any other value gives three-pointers in cell 8 and two-pointers in cell 9, so
        // two-pointers move between the cells.
        if (stat.hasOneScore == 1) {
            mDataKey8.setText("两分球");
            mDataValue8.setText(String.valueOf(stat.twopointShothit + "-" + stat.twopointCount));
            if (stat.twopointCount == 0) {
                mDataKey8.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                mDataValue8.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            }

            mDataKey9.setText("一分球");
            mDataValue9.setText(String.valueOf(stat.onepointShothit + "-" + stat.onepointCount));
            if (stat.onepointCount == 0) {
                mDataKey9.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                mDataValue9.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            }
        } else {
            mDataKey8.setText("三分球");
            mDataValue8.setText(String.valueOf(stat.threepointShothit + "-" + stat.threepointCount));
            if (stat.threepointCount == 0) {
                mDataKey8.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                mDataValue8.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            }

            mDataKey9.setText("两分球");
            mDataValue9.setText(String.valueOf(stat.twopointShothit + "-" + stat.twopointCount));
            if (stat.twopointCount == 0) {
                mDataKey9.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                mDataValue9.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            }
        }

        mDataKey10.setText("罚球");
        mDataValue10.setText(String.valueOf(stat.freethrowShothit + "-" + stat.freethrowCount));
        if (stat.freethrowCount == 0) {
            mDataKey10.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            mDataValue10.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        }

        // Each rebound side grays on its own zero, independently of the combined total in cell 3.
        mDataKey11.setText("进攻篮板");
        mDataValue11.setText(String.valueOf(stat.offensiveRebound));
        if (stat.offensiveRebound == 0) {
            mDataKey11.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            mDataValue11.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        }
        mDataKey12.setText("防守篮板");
        mDataValue12.setText(String.valueOf(stat.defensiveBackboard));
        if (stat.defensiveBackboard == 0) {
            mDataKey12.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            mDataValue12.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        }

        // Fouls and turnovers get no zero styling and always keep the default color.
        mDataKey13.setText("犯规");
        mDataValue13.setText(String.valueOf(stat.foul));

        mDataKey14.setText("失误");
        mDataValue14.setText(String.valueOf(stat.turnover));

        //出场时长为0时，不显示这一项
        if (stat.playingTime == 0) {
            ((View) mDataValue6.getParent()).setVisibility(View.GONE);
        } else {
            ((View) mDataValue6.getParent()).setVisibility(View.VISIBLE);
            // Hiding the parent removes the whole playing-time row; the VISIBLE call just above
            // restores it when a card with time is bound after one without.
            mDataValue6.setText(String.valueOf(stat.playingTime));
            if (stat.playingTime == 0) {
                mDataValue6.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }

            // The starter tag needs isFirst to be exactly 1 and is only updated when playing time
            // is nonzero.
            if (stat.isFirst == 1) {
                mTvStarter.setVisibility(View.VISIBLE);
            } else {
                mTvStarter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindNoStats() {

    }
}
