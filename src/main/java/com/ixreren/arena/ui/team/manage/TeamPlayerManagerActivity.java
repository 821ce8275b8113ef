/*
 * Shows a two-tab management screen for one team: tab 0 lists the players and tab 1 lists
 * applications. The team arrives as a Parcelable intent extra and must be present, because both
 * onCreate and onResume read team.teamId. Each onResume attaches this activity to a
 * RedDotPresenter and calls submitApply with the team id. When showMessageBadge is called, it puts
 * a custom title on tab 1 and may attach a badge, which is unbound once the user selects that tab.
 */
package com.ixreren.arena.ui.team.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.message.MessagePageBean;
import com.ixreren.arena.ui.my.RedDotContract;
import com.ixreren.arena.ui.my.RedDotPresenter;
import com.ixreren.arena.ui.team.manage.apply.ApplyListFragment;
import com.ixreren.arena.ui.team.member.TeamMemberListFragment;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.widget.NoScrollViewPager;
import com.ixreren.framework.widget.badgeview.BadgeFactory;
import com.ixreren.framework.widget.badgeview.BadgeView;

/**
 * 球员管理Activity
 */
public class TeamPlayerManagerActivity extends ArenaMvpActivity implements RedDotContract.View {

    /**
     * Extra keys shared by the createIntent factories and onCreate.
     */
    private final static String EXTRA_TEAM = "team";
    private final static String EXTRA_SHOW_APPLY = "showApply";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    private ViewPagerAdapter pagerAdapter;
    private Team team;
    private BadgeView applyBadge;

    public static Intent createIntent(Context context, Team team) {
        Intent intent = new Intent(context, TeamPlayerManagerActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        return intent;
    }

    /**
     * Passing true opens the screen on the applications tab. The two-argument factory omits this
     * extra, which onCreate then reads as false.
     */
    public static Intent createIntent(Context context, Team team, boolean showApplyTab) {
        Intent intent = new Intent(context, TeamPlayerManagerActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_SHOW_APPLY, showApplyTab);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member_manage;
    }

    @Override
    public void showMessageBadge(MessagePageBean messagePageBean) {
        // Index 1 is the applications tab, the second one added in onCreate. Its title is replaced
        // with a custom TextView carrying the same text so that a badge can be attached to it.
        TabLayout.Tab tab = mTabLayout.getTabAt(1);
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        tv.setTextColor(getResources().getColorStateList(R.color.selector_home_tab_text));
        tv.setPadding(10, 0, 10, 0);
        tv.setGravity(Gravity.CENTER);
        // The dimension is fetched already converted to pixels, so the size is set in pixel units
        // to avoid scaling it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_15));
        tv.setText("申请处理");
        tab.setCustomView(tv);
        // No badge is created while the applications tab is showing. applyBadge then stays null,
        // which onPageSelected checks before unbinding.
        applyBadge = mViewPager.getCurrentItem() == 1 ? null : BadgeFactory.create(this).setBadgeGravity(Gravity.TOP | Gravity.END).setBadgeBackground(getResources().getColor(R.color.color_ff5050)).bind(tv);
    }

    @Override
    protected RedDotContract.Presenter createPresenter() {
        return new RedDotPresenter();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the team extra, team is null and the team.teamId read below throws.
        team = getIntent().getParcelableExtra(EXTRA_TEAM);
        boolean showApplyTab = getIntent().getBooleanExtra(EXTRA_SHOW_APPLY, false);

        pagerAdapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(this));

        mTvTitle.setText("管理球队");
        pagerAdapter.addFragment("球员管理", TeamMemberListFragment.newInstance(team, true, true));
        // The order of the addFragment calls fixes the tab indices, 0 for players and 1 for
        // applications, which showMessageBadge and onPageSelected rely on.
        pagerAdapter.addFragment("申请处理", ApplyListFragment.newInstance(team.teamId));
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The start tab is chosen before the page listener is added, so this initial selection
        // never reaches onPageSelected.
        mViewPager.setCurrentItem(showApplyTab ? 1 : 0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the applications tab removes its badge; selecting tab 0 leaves the
                // badge in place.
                if (position == 1 && applyBadge != null) {
                    applyBadge.unbind();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        // Runs each time the screen comes back to the front, so the presenter is reattached and
        // submitApply is called again every time.
        super.onResume();
        ((RedDotContract.Presenter) presenter).attachView(this);
        ((RedDotContract.Presenter) presenter).submitApply(team.teamId);
    }
}
