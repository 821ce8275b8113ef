/*
 * Shows the user's sports statistics, with a name and avatar header and a pager of basketball and
 * football fragments. onCreate binds the views; a user known not to be a player gets only the
 * empty view, and anyone else triggers loadData. loadData hands viewData to DataLoader with a
 * DataRequestListener and a DataRefreshCallback. setupTabs reads gamesCount to choose the pages:
 * two tabs when both sports have games, one page with the tab bar hidden when only one has, and
 * the empty view when neither has. Every fragment gets the same viewData.
 */
package com.welrozo.app.android.smartcourt.view.my.data;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.PlayerGamesCount;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.base.DataLoadCallback;
import com.welrozo.app.android.smartcourt.view.base.PageExchangeDataModel;
import com.welrozo.app.android.smartcourt.view.home.HomeFragmentAdapter;
import com.welrozo.app.android.smartcourt.view.my.view.HTMyInfoEmptyTextView;
import com.welrozo.app.android.smartcourt.widget.NoScrollViewPager;
import com.welrozo.app.android.smartcourt.widget.vpi.TabPageIndicator;

public class MyDataActivity extends BaseActivity {

    /**
     * setupTabs reads only these two counts; a count of zero or below counts as having no games of
     * that sport.
     */
    PlayerGamesCount gamesCount = new PlayerGamesCount();
    private NoScrollViewPager viewPager;
    private HomeFragmentAdapter pagerAdapter;

    private TextView nameView;
    private SimpleDraweeView avatarView;
    View emptyView;
    View loadingView;
    /**
     * One instance is shared by the header, DataLoader and every fragment created in setupTabs.
     */
    private MyDataViewData viewData = new MyDataViewData();

    private DataLoadCallback callback = new DataRefreshCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mydata_layout);
        bindViews();
        // A null user info falls through to loading, as in MyGameActivity.
        if (IxrerenApplication.getInstance().getUserInfo() != null && !IxrerenApplication.getInstance().getUserInfo().isPlayer()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            loadData();
        }

    }

    /**
     * 初始化view
     */
    private void bindViews() {
        // This is set before onCreate calls loadData, so the loader receives viewData with the
        // user already attached.
        viewData.userInfo = IxrerenApplication.getInstance().getUserInfo();
        loadingView = findViewById(R.id.my_data_info_loadingview_parent);
        nameView = (TextView) findViewById(R.id.my_data_name);
        avatarView = (SimpleDraweeView) findViewById(R.id.my_data_avatar);
        emptyView = findViewById(R.id.my_data_info_empty);

        viewPager = (NoScrollViewPager) findViewById(R.id.my_data_viewpager);
        viewPager.setNoScroll(true);
        pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager());
        HTMyInfoEmptyTextView htMyInfoEmptyTextView = (HTMyInfoEmptyTextView) findViewById(R.id.my_data_info_empty_mie_tv);
        htMyInfoEmptyTextView.setClickableSpan(new HeaderClickListener(MyDataActivity.this));
        // title
        if (viewData.userInfo != null)
        {
            nameView.setText(viewData.userInfo.alias);
            // The avatar is set only when a photo URL exists; otherwise the view keeps its layout
            // default.
            if (viewData.userInfo.photoUrl != null) {
                avatarView.setImageURI(Uri.parse(viewData.userInfo.photoUrl));
            }
        }

    }

    /**
     * 加载数据
     */
    private void loadData() {
        DataRequestListener listener = new DataRequestListener(MyDataActivity.this);
        DataLoader.getInstance().load(viewData, listener, callback);
    }

    /**
     * 初始化tab
     */
    final void setupTabs() {
        // Exactly one of the three flags, or none, is true. For example basketball 3 and football
        // 0 gives basketballOnly, while 0 and 0 gives the empty view.
        boolean hasBoth = (gamesCount.basketballGamesCount > 0 && gamesCount.footballGamesCount > 0);
        boolean basketballOnly = (gamesCount.basketballGamesCount > 0 && gamesCount.footballGamesCount <= 0);
        boolean footballOnly = (gamesCount.basketballGamesCount <= 0 && gamesCount.footballGamesCount > 0);
        Bundle extras = new Bundle();
        PageExchangeDataModel detailDataModelData = new PageExchangeDataModel();
        detailDataModelData.setViewData(viewData);
        // The same extras, carrying viewData under "ixrerenBaseFragmentKey", are given to every
        // fragment.
        extras.putParcelable("ixrerenBaseFragmentKey", detailDataModelData);

        if (hasBoth) {
            TabPageIndicator tabStrip = createTabIndicator();
            pagerAdapter.addFragment("篮球", BasketballFragmentFactory.newInstance(extras));
            pagerAdapter.addFragment("足球", FootballFragmentFactory.newInstance(extras));
            viewPager.setAdapter(pagerAdapter);
            // Setting the offscreen limit to the fragment count (2 here) keeps both pages loaded.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabStrip.setViewPager(viewPager);

            findViewById(R.id.my_data_tab_indicator_container).setVisibility(View.VISIBLE);

            // Ties open on basketball. For example 5 and 5 gives tab 0, while football 6 and
            // basketball 5 gives tab 1.
            if (gamesCount.footballGamesCount > gamesCount.basketballGamesCount) {
                tabStrip.setCurrentItem(1);
            } else {
                tabStrip.setCurrentItem(0);
            }

        } else if (basketballOnly) {
            // An indicator is still created and bound even though its container is hidden just
            // below.
            TabPageIndicator tabStrip = createTabIndicator();
            pagerAdapter.addFragment("篮球", BasketballFragmentFactory.newInstance(extras));
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabStrip.setViewPager(viewPager);

            findViewById(R.id.my_data_tab_indicator_container).setVisibility(View.GONE);
        } else if (footballOnly) {
            TabPageIndicator tabStrip = createTabIndicator();
            pagerAdapter.addFragment("足球", FootballFragmentFactory.newInstance(extras));
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabStrip.setViewPager(viewPager);

            findViewById(R.id.my_data_tab_indicator_container).setVisibility(View.GONE);
        } else {// 啥比赛都没有的情况
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 创建tab指示器
     */
    private TabPageIndicator createTabIndicator() {
        // Each call adds a new indicator to the container, and setupTabs calls it once per branch.
        // Calling setupTabs again would append a second indicator and add its fragments to the
        // adapter again.
        TabPageIndicator tabStrip = new TabPageIndicator(MyDataActivity.this);
        tabStrip.setSmoothScroll(false);
        ((LinearLayout) findViewById(R.id.my_data_tab_indicator_container)).addView(tabStrip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return tabStrip;
    }
}
