/*
 * Binds the filter label, arrow icon and filter bar of a LeagueListFragment on top of the parent
 * list bindings, and routes clicks on the bar to openFilterPanel(). unbind() clears these fields
 * and removes the click listener before the parent bindings are cleared.
 */
package com.ixreren.arena.ui.league;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.common.ListFragment_ViewBinding;

public class LeagueListFragment_ViewBinding extends ListFragment_ViewBinding {
    private LeagueListFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View filterView;

    @UiThread
    public LeagueListFragment_ViewBinding(final LeagueListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.filterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterText'",
                TextView.class);
        target.filterImg = Utils.findRequiredViewAsType(source, R.id.filter_img, "field 'filterImg'", ImageView.class);

        View view;
        // The filter view is looked up once, then cast to LinearLayout for the field and reused
        // for the click listener.
        view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'openFilterPanel'");
        target.filter = Utils.castView(view, R.id.filter, "field 'filter'", LinearLayout.class);
        filterView = view;
        // ButterKnife's debouncing listener ignores further clicks posted in the same frame, so a
        // double tap opens the panel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFilterPanel();
            }
        });
    }

    @Override
    public void unbind() {
        LeagueListFragment target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.filterText = null;
        target.filterImg = null;
        target.filter = null;

        filterView.setOnClickListener(null);
        filterView = null;

        // The parent bindings are cleared last, after this class's own fields and listener.
        super.unbind();
    }
}
