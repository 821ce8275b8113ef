/*
 * Hosts three favourite lists in a tabbed pager and drives one edit mode from the title bar's
 * right button. onRightClick flips isEditing and pushes it only into the fragment on screen.
 * onPageSelected clears edit mode on every page, resets the button label, and hides the button
 * when the newly shown list is empty. Both paths cast pages to FavoriteListFragment, so each page
 * added in initPager has to be one. Analytics page sessions open in onResume and close in onPause.
 */
package com.welrozo.app.android.smartcourt.view.favorite;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.widget.IxrerenTitleView;
import com.welrozo.app.android.smartcourt.widget.IxrerenViewPager;
import com.welrozo.app.android.smartcourt.widget.vpi.TabPageIndicator;
import com.welrozo.statistics.HuPuMountInterface;
import com.umeng.analytics.MobclickAgent;

/**
 * Favorites view
 */
public class FavoriteActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        IxrerenTitleView.TitleClickListener {
    private static final String PAGE_NAME = "favorite";

    /**
     * One flag shared by all pages; a page change forces it back to false, so at most the current
     * page is ever in edit mode.
     */
    private boolean isEditing = false;

    private IxrerenViewPager viewPager;

    private TabPageIndicator tabIndicator;

    private FavoritePagerAdapter pagerAdapter;

    private IxrerenTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        initPager();
        initTitleView();
    }

    private void initTitleView() {
        titleView = (IxrerenTitleView) findViewById(R.id.toolbar);
        titleView.setOnTitleClickListener(this);
        // The edit button starts hidden and is shown again by setRightViewVisibility or by a page
        // change.
        titleView.setRightViewVisibility(View.GONE);
    }

    private void initPager() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabLayout);
        tabIndicator.setSmoothScroll(false);
        viewPager = (IxrerenViewPager) findViewById(R.id.viewPager);

        pagerAdapter = new FavoritePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new StadiumFragment(), getString(R.string.stadium));
        pagerAdapter.addFragment(new GameFavoriteFragment(), getString(R.string.game));
        pagerAdapter.addFragment(new VideoFavoriteFragment(), getString(R.string.video));
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps every favourite fragment alive, so the loops
        // over getFragment(i) find all of them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabIndicator.setViewPager(viewPager);
        // The listener goes on the indicator, which was bound to the pager just above, so tab taps
        // and swipes both reach onPageSelected.
        tabIndicator.setOnPageChangeListener(this);
    }


    /**
     * Lets other code show or hide the edit button after initTitleView hid it; the next
     * onPageSelected overrides whatever is set here.
     */
    public void setRightViewVisibility(int visibility) {
        titleView.setRightViewVisibility(visibility);
    }

    //region TitleClickListener
    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {
        // First tap turns false into true, shows the "complete" label and puts the current list in
        // edit mode; a second tap reverses all three. Other pages are not told until a page change
        // resets them.
        isEditing = !isEditing;
        titleView.setRightText(isEditing ? getString(R.string.complete) : getString(R.string.edit));
        FavoriteListFragment current = (FavoriteListFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
        current.setEditing(isEditing);
    }
    //endregion

    //region OnPageChangeListener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * reset edit button when page change
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        FavoriteListFragment current = (FavoriteListFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
        // Every page is reset, not only the one being left, so no hidden page stays in edit mode
        // after a switch.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            FavoriteListFragment fragment = (FavoriteListFragment) pagerAdapter.getFragment(i);
            fragment.setEditing(false);
        }
        isEditing = false;
        titleView.setRightText(getString(R.string.edit));
        // Example: moving to a list with 0 items hides the button (GONE); moving to one with 3
        // items shows it labelled "edit".
        boolean unfavorite = current.getItemCount() == 0;
        titleView.setRightViewVisibility(unfavorite ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this, PAGE_NAME);
    }
}
