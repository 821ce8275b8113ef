/*
 * Connects the fragment's bound fields to views in its root layout and later drops them. The
 * constructor looks up each id and checks its type, throwing on a missing or mistyped view; unbind
 * nulls the same fields and may be called only once.
 */
package com.ixreren.arena.ui.player.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.circleprogress.DonutProgress;

public class PlayerStatisticsFragment_ViewBinding implements Unbinder {
    private PlayerStatisticsFragment target;

    /**
     * Covers only the fragment's own fields; the views inside each list row are bound separately,
     * holder by holder, by the nested holder binding.
     */
    @UiThread
    public PlayerStatisticsFragment_ViewBinding(PlayerStatisticsFragment target, View source) {
        this.target = target;

        target.mLayoutStatisticsArea = Utils.findRequiredViewAsType(source, R.id.layout_statistics_area, "field 'mLayoutStatisticsArea'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.donutProgress = Utils.findRequiredViewAsType(source, R.id.rate_container, "field 'donutProgress'", DonutProgress.class);
        target.mWinCountView = Utils.findRequiredViewAsType(source, R.id.win_count, "field 'mWinCountView'", TTFTextView.class);
        target.mFailCountView = Utils.findRequiredViewAsType(source, R.id.fail_count, "field 'mFailCountView'", TTFTextView.class);
        target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCountView'", TTFTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerStatisticsFragment target = this.target;
        // The first unbind nulls target, so a repeated call finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutStatisticsArea = null;
        target.recyclerView = null;
        target.donutProgress = null;
        target.mWinCountView = null;
        target.mFailCountView = null;
        target.mTotalCountView = null;
    }
}
