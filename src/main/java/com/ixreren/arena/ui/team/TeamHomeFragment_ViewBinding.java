/*
 * Connects TeamHomeFragment's annotated fields and its onClick handler to the inflated layout. The
 * constructor finds each view by id, casts it to the field's type and stores it on the fragment.
 * Six of the views also get a DebouncingOnClickListener that forwards to target.onClick, and those
 * six are kept in fields here. unbind clears every view field on the fragment, removes the six
 * listeners and drops the references, and it may run only once per binding.
 */
package com.ixreren.arena.ui.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;

public class TeamHomeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It becomes null after unbind, which is how a second unbind is detected.
     */
    private TeamHomeFragment target;

    /**
     * Clickable views kept here so unbind can remove their listeners after the fragment's own
     * fields are cleared.
     */
    private View viewBtnBack;
    private View viewBtnManage;
    private View viewIvTeamLogo;
    private View viewTvChangeTeam;
    private View viewBtnTeamVideo;
    private View viewBtnTeamMember;

    /**
     * Must run on the UI thread. Each lookup throws IllegalStateException when the id is missing
     * from source or the view has the wrong type, and the message names the field and, for
     * clickable views, the onClick method.
     */
    @UiThread
    public TeamHomeFragment_ViewBinding(final TeamHomeFragment target, View source) {
        this.target = target;

        target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        View view;
        // Views that need a listener use findRequiredView and then castView, so the raw View can
        // be kept for unbind. Views without a listener use findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
        viewBtnBack = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // posted through. Its state is shared among all such listeners, so a quick double tap, or
        // taps on two of these buttons in the same frame, reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every click goes to the one onClick method, which switches on the view id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_manage, "field 'mBtnManage' and method 'onClick'");
        target.mBtnManage = Utils.castView(view, R.id.btn_manage, "field 'mBtnManage'", ImageView.class);
        viewBtnManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_team_logo, "field 'mIvTeamLogo' and method 'onClick'");
        target.mIvTeamLogo = Utils.castView(view, R.id.iv_team_logo, "field 'mIvTeamLogo'", SimpleDraweeView.class);
        viewIvTeamLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTeamName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_team, "field 'mTvChangeTeam' and method 'onClick'");
        target.mTvChangeTeam = Utils.castView(view, R.id.tv_change_team, "field 'mTvChangeTeam'", TextView.class);
        viewTvChangeTeam = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These four get no click handling here; the two cards get theirs in the fragment's
        // bindContentViews.
        target.mTvTeamLocation = Utils.findRequiredViewAsType(source, R.id.tv_team_location, "field 'mTvTeamLocation'", TextView.class);
        target.mItemTeamGameScheduleView = Utils.findRequiredViewAsType(source, R.id.item_team_game_schedule_view, "field 'mItemTeamGameScheduleView'", TeamGameScheduleView.class);
        target.mItemTeamStatisticsView = Utils.findRequiredViewAsType(source, R.id.item_team_statistics_view, "field 'mItemTeamStatisticsView'", TeamStatisticsView.class);
        target.mTvTeamVideo = Utils.findRequiredViewAsType(source, R.id.tv_team_video, "field 'mTvTeamVideo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_team_video, "field 'mBtnTeamVideo' and method 'onClick'");
        target.mBtnTeamVideo = Utils.castView(view, R.id.btn_team_video, "field 'mBtnTeamVideo'", LinearLayout.class);
        viewBtnTeamVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvTeamMember = Utils.findRequiredViewAsType(source, R.id.tv_team_member, "field 'mTvTeamMember'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_team_member, "field 'mBtnTeamMember' and method 'onClick'");
        target.mBtnTeamMember = Utils.castView(view, R.id.btn_team_member, "field 'mBtnTeamMember'", LinearLayout.class);
        viewBtnTeamMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamHomeFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops holding the fragment.
        this.target = null;

        // From here on the fragment's view fields are null, so fragment code must not touch them
        // once the view is unbound.
        target.mIvEdit = null;
        target.mBtnBack = null;
        target.mBtnManage = null;
        target.mIvTeamLogo = null;
        target.mTvTeamName = null;
        target.mTvChangeTeam = null;
        target.mTvTeamLocation = null;
        target.mItemTeamGameScheduleView = null;
        target.mItemTeamStatisticsView = null;
        target.mTvTeamVideo = null;
        target.mBtnTeamVideo = null;
        target.mTvTeamMember = null;
        target.mBtnTeamMember = null;

        // Listeners are removed through the stored views, because the fragment's fields above are
        // already null.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnManage.setOnClickListener(null);
        viewBtnManage = null;
        viewIvTeamLogo.setOnClickListener(null);
        viewIvTeamLogo = null;
        viewTvChangeTeam.setOnClickListener(null);
        viewTvChangeTeam = null;
        viewBtnTeamVideo.setOnClickListener(null);
        viewBtnTeamVideo = null;
        viewBtnTeamMember.setOnClickListener(null);
        viewBtnTeamMember = null;
    }
}
