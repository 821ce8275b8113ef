/*
 * Hosts the five favorite tabs in a view pager and runs a shared edit button that puts the current
 * tab's list into delete mode. Fragments show or hide that button through changeEditVisibility or
 * setEmptyVisibility. Any page scroll takes every tab out of delete mode and sets the button's
 * visibility from the current tab's item count.
 */
package com.ixreren.arena.ui.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.framework.widget.NoScrollViewPager;

public class MyFavoriteActivity extends ArenaBaseActivity implements ViewPager.OnPageChangeListener,
        BaseFavoriteFragment.OnFragmentionListener {
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Holds the mode last pushed to the current tab; a page scroll resets it to false.
     */
    private boolean editMode;
    private ViewPagerAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyFavoriteActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favorite_layout;
    }

    @Override
    public void setEmptyVisibility(int visibility) {
        edit.setVisibility(visibility);
    }


    /**
     * The league fragment's load callback calls this through a cast of getActivity.
     */
    public void changeEditVisibility(int visibility) {
        edit.setVisibility(visibility);
    }

    @OnClick({R.id.back, R.id.edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                // Toggles the mode, then pushes it only to the fragment at the current page. Other
                // tabs keep their mode until a scroll resets all of them.
                editMode = !editMode;
                edit.setText(editMode?"":"");
                ((BaseFavoriteFragment) adapter.getItem(viewPager.getCurrentItem())).setDeleteMode(editMode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("", new FavoriteGameFragment());
        adapter.addFragment("", new FavoriteLeagueFragment());
        adapter.addFragment("", new FavoriteVideoFragment());
        adapter.addFragment("", new FavoriteTeamFragment());
        adapter.addFragment("", new FavoriteStadiumFragment());
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all five fragments alive off screen, so each tab
        // keeps its list while another is shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Taken before the reset so the edit button reflects the current page. This callback fires
        // repeatedly during one scroll, and each call repeats the full reset.
        BaseFavoriteFragment currentFragment = (BaseFavoriteFragment) adapter.getItem(viewPager.getCurrentItem());
        for (int i = 0; i < adapter.getCount(); i++) {
            ((BaseFavoriteFragment) adapter.getItem(i)).setDeleteMode(false);
        }
        editMode = false;
        edit.setText(getString(R.string.edit));
        // A tab with zero items hides the edit button; a tab with any items shows it.
        boolean isEmpty = currentFragment.getItemCount() == 0;
        edit.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
