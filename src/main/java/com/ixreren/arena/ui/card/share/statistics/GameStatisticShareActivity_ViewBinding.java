/*
 * Binds the three view fields of GameStatisticShareActivity from its layout in the ButterKnife
 * style and clears them again on unbind. The ids and field names match the activity's @BindView
 * annotations.
 */
package com.ixreren.arena.ui.card.share.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class GameStatisticShareActivity_ViewBinding implements Unbinder {
    private GameStatisticShareActivity target;

    @UiThread
    public GameStatisticShareActivity_ViewBinding(GameStatisticShareActivity target) {
        // Without an explicit root view, the views are looked up from the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameStatisticShareActivity_ViewBinding(GameStatisticShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type.
        target.shareArea = Utils.findRequiredViewAsType(source, R.id.root_share_statistic, "field 'shareArea'", ScrollView.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.activity_share_person_data_fl_message, "field 'errorView'", FrameLayout.class);
        target.mShareRoot = Utils.findRequiredViewAsType(source, R.id.share_root, "field 'mShareRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameStatisticShareActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareArea = null;
        target.errorView = null;
        target.mShareRoot = null;

    }
}
