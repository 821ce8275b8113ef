/*
 * Connects a statistics row holder to the views of its inflated layout and later drops those
 * links. The constructor looks up each child by id in the row view, checks its type and stores it
 * on the holder's fields, so the adapter can write text straight into them. unbind clears the same
 * fields and marks the binding as used, so the calls must come in order: construct once, then
 * unbind at most once.
 */
package com.ixreren.arena.ui.player.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.listview.HTHorizontalScrollView;

public class PlayerStatisticsFragment$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
     */
    private PlayerStatisticsFragment.MyAdapter.ViewHolder target;

    /**
     * Reached through ButterKnife.bind in the holder's constructor, which runs only for the row
     * layout, so every id below must exist in that layout; Utils.findRequiredViewAsType throws
     * when a view is missing or has another type, naming the field in the message.
     */
    @UiThread
    public PlayerStatisticsFragment$MyAdapter$ViewHolder_ViewBinding(PlayerStatisticsFragment.MyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvOpponent = Utils.findRequiredViewAsType(source, R.id.tv_opponent, "field 'mTvOpponent'", TextView.class);
        target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mTvFirst'", TextView.class);
        // From here on the numeric columns are TTFTextView, so a type change in the layout must be
        // matched both here and in the holder's field declarations.
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TTFTextView.class);
        target.mTvShooting = Utils.findRequiredViewAsType(source, R.id.tv_shooting, "field 'mTvShooting'", TTFTextView.class);
        target.mTvThreePointer = Utils.findRequiredViewAsType(source, R.id.tv_three_pointer, "field 'mTvThreePointer'", TTFTextView.class);
        target.mTvTwoPointer = Utils.findRequiredViewAsType(source, R.id.tv_two_pointer, "field 'mTvTwoPointer'", TTFTextView.class);
        target.mTvOnePointer = Utils.findRequiredViewAsType(source, R.id.tv_one_pointer, "field 'mTvOnePointer'", TTFTextView.class);
        target.mTvFreePointer = Utils.findRequiredViewAsType(source, R.id.tv_free_pointer, "field 'mTvFreePointer'", TTFTextView.class);
        target.mTvOffensiveRebound = Utils.findRequiredViewAsType(source, R.id.tv_offensive_rebound, "field 'mTvOffensiveRebound'", TTFTextView.class);
        target.mTvBackboardRebound = Utils.findRequiredViewAsType(source, R.id.tv_backboard_rebound, "field 'mTvBackboardRebound'", TTFTextView.class);
        target.mTvBackboard = Utils.findRequiredViewAsType(source, R.id.tv_backboard, "field 'mTvBackboard'", TTFTextView.class);
        target.mTvAssist = Utils.findRequiredViewAsType(source, R.id.tv_assist, "field 'mTvAssist'", TTFTextView.class);
        target.mTvSteal = Utils.findRequiredViewAsType(source, R.id.tv_steal, "field 'mTvSteal'", TTFTextView.class);
        target.mTvCap = Utils.findRequiredViewAsType(source, R.id.tv_cap, "field 'mTvCap'", TTFTextView.class);
        target.mTvFoul = Utils.findRequiredViewAsType(source, R.id.tv_foul, "field 'mTvFoul'", TTFTextView.class);
        target.mTvMiss = Utils.findRequiredViewAsType(source, R.id.tv_miss, "field 'mTvMiss'", TTFTextView.class);
        target.mTvEfficiency = Utils.findRequiredViewAsType(source, R.id.tv_efficiency, "field 'mTvEfficiency'", TTFTextView.class);
        target.mLayoutStatisticsArea = Utils.findRequiredViewAsType(source, R.id.layout_statistics_area, "field 'mLayoutStatisticsArea'", LinearLayout.class);
        // The row's own horizontal scroller, which the fragment keeps at the same offset as the
        // header scroller.
        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'mHorizontalScrollView'", HTHorizontalScrollView.class);
        target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    }

    /**
     * Drops every view reference so the holder no longer reaches the row's views through these
     * fields; subclasses must call this through super.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlayerStatisticsFragment.MyAdapter.ViewHolder target = this.target;
        // The first call nulls target, so a repeated unbind finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDate = null;
        target.mTvOpponent = null;
        target.mTvFirst = null;
        target.mTvScore = null;
        target.mTvShooting = null;
        target.mTvThreePointer = null;
        target.mTvTwoPointer = null;
        target.mTvOnePointer = null;
        target.mTvFreePointer = null;
        target.mTvOffensiveRebound = null;
        target.mTvBackboardRebound = null;
        target.mTvBackboard = null;
        target.mTvAssist = null;
        target.mTvSteal = null;
        target.mTvCap = null;
        target.mTvFoul = null;
        target.mTvMiss = null;
        target.mTvEfficiency = null;
        target.mLayoutStatisticsArea = null;
        target.mHorizontalScrollView = null;
        target.mTvDetail = null;
    }
}
