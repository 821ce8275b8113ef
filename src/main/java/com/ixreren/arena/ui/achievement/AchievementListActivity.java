/*
 * Hosts the two achievement list tabs in a pager and shows a detail dialog for achievements.
 * newIntent passes the stored browse time as an extra, handleIntent reads it into lastTime, and
 * createAchievementPresenter gives it to the presenter, which loads achievements newer than that
 * time. The list fragments call showAchievements through NewAchievementContract.View, so a tapped
 * achievement opens in the same dialog.
 */
package com.ixreren.arena.ui.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Achievement;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

import java.util.ArrayList;

public class AchievementListActivity extends ArenaMvpActivity implements NewAchievementContract.View {

    private static final String lastTimeKey = "last_time";

    private String lastTime;
    ViewPagerAdapter pagerAdapter;
    AchievementDetailDialogFragment detailDialog;
    private RecyclerView.RecycledViewPool recycledViewPool;

    public static Intent newIntent(Context context) {

        Intent intent = new Intent(context, AchievementListActivity.class);

        // With nothing stored, an empty string is passed on as the extra.
        String timeBrowseDate = SharedPreferencesUtils.getInstance().getString("time_browse_achievement","");

        intent.putExtra(lastTimeKey,timeBrowseDate);

        return intent;
    }

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_achievement_list;
    }

    /**
     * 弹出勋章详情Dialog
     * @param achievements 勋章数组
     */
    @Override
    public void showAchievements(ArrayList<Achievement> achievements) {

        // A dialog already registered under the class-name tag is reused as it is; the passed list
        // only reaches a newly created dialog.
        detailDialog = FragmentUtil.findFragmentByTag(this, AchievementDetailDialogFragment.class.getSimpleName());

        if(detailDialog == null){
            detailDialog = AchievementDetailDialogFragment.newInstance(achievements);
        }

        if (!detailDialog.isAdded()) {
            FragmentManager fragmentManager = FragmentUtil.getFragmentManager(this);
            // Showing commits a fragment transaction, so the show is skipped once the manager is
            // destroyed.
            if (!fragmentManager.isDestroyed()) {
                detailDialog.show(fragmentManager,AchievementDetailDialogFragment.class.getSimpleName());
            }
        }
    }

    protected NewAchievementContract.Presenter createAchievementPresenter() {
        // lastTime must be set by handleIntent before this runs, or the presenter gets null.
        return new NewAchievementPresenter(lastTime);
    }

    @Override
    protected Presenter createPresenter() {
        return createAchievementPresenter();
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        lastTime = getIntent().getStringExtra(lastTimeKey);
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (pagerAdapter == null){
            pagerAdapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(this));
        }

        if(recycledViewPool == null){
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }

        // Both tabs share one pool, so item views recycled in one list can be reused by the other.
        final AchievementListFragment achievementListFragment = AchievementListFragment.newInstance();
        achievementListFragment.setRecycledViewPool(recycledViewPool);

        final MyAchievementListFragment myAchievementListFragment = MyAchievementListFragment.newInstance();
        myAchievementListFragment.setRecycledViewPool(recycledViewPool);

        // Titles are empty; page 0 is the full list and page 1 is the user's own achievements.
        pagerAdapter.addFragment("", achievementListFragment);
        pagerAdapter.addFragment("", myAchievementListFragment);

        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onStart() {
        // Attach and load run on every start, so each return to the screen queries again for new
        // achievements.
        super.onStart();
        ((NewAchievementContract.Presenter) presenter).attachView(this);
        ((NewAchievementContract.Presenter) presenter).loadAchievements();
    }
}
