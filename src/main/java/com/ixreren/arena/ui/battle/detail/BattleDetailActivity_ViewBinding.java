/*
 * Binds the battle detail screen's views and click handlers onto a BattleDetailActivity, and later
 * releases them. The constructor looks up each required view by id, stores it in the activity's
 * fields and wires the join, share and navigation buttons to activity methods. The button views
 * are also kept here, because unbind has to detach their listeners. unbind must be called once,
 * after the constructor; a second call throws.
 */
package com.ixreren.arena.ui.battle.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class BattleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and unbind uses that null to detect a second call.
     */
    private BattleDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity holds the same view as
     * mBtnJoin.
     */
    private View viewBtnJoin;

    private View viewBtnShare;

    /**
     * Only place the navigation button is held, because the activity has no field for it, only the
     * openNavigation handler.
     */
    private View viewBtnNavigation;

    @UiThread
    public BattleDetailActivity_ViewBinding(BattleDetailActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window, not just its content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BattleDetailActivity_ViewBinding(final BattleDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or is not of the given class, so a layout change shows up here at bind time.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", TextView.class);
        target.mIvBattleStatus = Utils.findRequiredViewAsType(source, R.id.iv_battle_status, "field 'mIvBattleStatus'", ImageView.class);
        target.mTvBattleName = Utils.findRequiredViewAsType(source, R.id.tv_battle_name, "field 'mTvBattleName'", TextView.class);
        target.mTvBattleTime = Utils.findRequiredViewAsType(source, R.id.tv_battle_time, "field 'mTvBattleTime'", TextView.class);
        target.mTvBattleLocation = Utils.findRequiredViewAsType(source, R.id.tv_battle_location, "field 'mTvBattleLocation'", TextView.class);
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub_content, "field 'viewStub'", ViewStub.class);
        // The join button needs both a field and a click handler, so it is looked up once as a
        // plain View and then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'preJoinBattle'");
        target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", Button.class);
        viewBtnJoin = view;
        // DebouncingOnClickListener drops rapid repeat taps, so preJoinBattle is not started twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.preJoinBattle();
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mAreaBattleStadiumDistance = Utils.findRequiredViewAsType(source, R.id.area_battle_stadium_distance, "field 'mAreaBattleStadiumDistance'", LinearLayout.class);
        target.mTvInBattle = Utils.findRequiredViewAsType(source, R.id.tv_in_battle, "field 'mTvInBattle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'shareBattle'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareBattle();
            }
        });
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        // The navigation button is only looked up to attach a listener, so it is never cast or
        // stored on the activity.
        view = Utils.findRequiredView(source, R.id.btn_navigation, "method 'openNavigation'");
        viewBtnNavigation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openNavigation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BattleDetailActivity target = this.target;
        // Reading target into a local and nulling the field first makes a second unbind fail fast
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the views once they are
        // released.
        target.mBtnBack = null;
        target.mIvBattleStatus = null;
        target.mTvBattleName = null;
        target.mTvBattleTime = null;
        target.mTvBattleLocation = null;
        target.viewStub = null;
        target.mBtnJoin = null;
        target.mTabLayout = null;
        target.mAreaBattleStadiumDistance = null;
        target.mTvInBattle = null;
        target.mBtnShare = null;
        target.nsv = null;

        // Removing the listeners drops the anonymous classes' references to the activity, and the
        // views' own references are cleared after that.
        viewBtnJoin.setOnClickListener(null);
        viewBtnJoin = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewBtnNavigation.setOnClickListener(null);
        viewBtnNavigation = null;
    }
}
