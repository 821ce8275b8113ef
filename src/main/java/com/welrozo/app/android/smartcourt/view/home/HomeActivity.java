/*
 * Hosts the four main tabs in a pager and keeps the tab buttons, the pager position and a red
 * unread dot in step. onCreate finds the views, then initTabs builds the adapter. The adapter's
 * page order must match the TAB_ constants that onClick and onPageSelected use. Tab clicks move
 * the pager, and the page-selected callback re-highlights the buttons. onNewIntent can jump to the
 * tab given in the "home_indx" extra, falling back to the page saved in onPause. Pressing back
 * twice within two seconds exits and clears cached user data.
 */
package com.welrozo.app.android.smartcourt.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.data.DataCache;
import com.welrozo.app.android.smartcourt.util.PreferenceUtil;
import com.welrozo.app.android.smartcourt.util.StatusBarUtil;
import com.welrozo.app.android.smartcourt.util.StringUtil;
import com.welrozo.app.android.smartcourt.view.exchange.cache.ExchangeCache;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.discover.DiscoverFragment;
import com.welrozo.app.android.smartcourt.view.game.GameFragment;
import com.welrozo.app.android.smartcourt.view.my.MyFragment;
import com.welrozo.app.android.smartcourt.view.stadium.StadiumFragment;
import com.welrozo.app.android.smartcourt.widget.NoScrollViewPager;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	/**
	 * Page indices; they follow the order in which initTabs adds fragments to the adapter.
	 */
	public static final int TAB_GAME = 0;
	public static final int TAB_STADIUM = 1;
	public static final int TAB_DISCOVER = 2;
	public static final int TAB_ME = 3;
	
	private NoScrollViewPager viewPager;
	private HomeFragmentAdapter pagerAdapter;
	private View gameTab, stadiumTab, discoverTab, meTab;
	
	/**
	 * Page shown when the activity last paused; it is the default tab for onNewIntent when the
	 * intent has no "home_indx" extra.
	 */
	private int lastIndex = 0;
	
	/**
	 * Static flag set when a new intent opens the me tab; nothing in this class clears it.
	 */
	public static boolean openedFromMe;
	private View meRedDot;
	/**
	 * Stays null when no user id is stored, so every use of it checks for null.
	 */
	private ExchangeCache unreadChecker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		// initData runs before the layout is set, and initViews must come before initTabs because
		// initTabs uses the views it finds.
		initData();
		StatusBarUtil.setTranslucent(this);
		setContentView(R.layout.activity_home);
		initViews();
		initTabs();
	}

	private void initViews() {
		viewPager = (NoScrollViewPager)findViewById(R.id.home_viewpager);
		gameTab = findViewById(R.id.home_tab_game);
		stadiumTab = findViewById(R.id.home_tab_stadium);
		discoverTab = findViewById(R.id.home_tab_discover);
		meTab = findViewById(R.id.home_tab_me);
		meRedDot = findViewById(R.id.home_tab_me_red_dot);
	}

	private void initTabs() {
		gameTab.setOnClickListener(this);
		stadiumTab.setOnClickListener(this);
		discoverTab.setOnClickListener(this);
		meTab.setOnClickListener(this);
		
		pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager());
		
		pagerAdapter.addFragment(getString(R.string.game), new GameFragment());
		pagerAdapter.addFragment(getString(R.string.stadium), new StadiumFragment());
		pagerAdapter.addFragment(getString(R.string.discover), new DiscoverFragment());
		pagerAdapter.addFragment(getString(R.string.my), new MyFragment());
		
		viewPager.setAdapter(pagerAdapter);
		// The offscreen limit equals the page count, so the pager keeps every tab's fragment
		// instead of destroying distant ones.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setNoScroll(true);
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		
		// The first tab's highlight is set directly here; later highlights come from
		// onPageSelected.
		gameTab.setSelected(true);
		
		String userId = PreferenceUtil.getInstance().getString("user_id");
		// Without a stored user id the dot is hidden and no unread check is made.
		if (TextUtils.isEmpty(userId)){
			meRedDot.setVisibility(View.GONE);
		}else{
			unreadChecker = new ExchangeCache(userId);
			if (unreadChecker.hasUnread()){
				meRedDot.setVisibility(View.VISIBLE);
			}else{
				meRedDot.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// All four buttons are cleared first so exactly one ends up selected; an index outside
		// 0..3 leaves none selected.
		gameTab.setSelected(false);
		stadiumTab.setSelected(false);
		discoverTab.setSelected(false);
		meTab.setSelected(false);
		switch (position){
		case TAB_GAME:
			gameTab.setSelected(true);
			break;
		case TAB_STADIUM:
			stadiumTab.setSelected(true);
			break;
		case TAB_DISCOVER:
			discoverTab.setSelected(true);
			break;
		case TAB_ME:
			// Opening the me tab hides the dot and marks items read; only initTabs can show the
			// dot again.
			meRedDot.setVisibility(View.GONE);
			if (unreadChecker !=null){
				unreadChecker.markRead();
			}
			meTab.setSelected(true);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	protected void onPause() {
		super.onPause();
		lastIndex = viewPager.getCurrentItem();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent !=null){
			// Example: the user paused on the stadium tab and the intent lacks the extra, so index
			// is 1.
			int index = intent.getIntExtra("home_indx", lastIndex);
			viewPager.setCurrentItem(index, false);
			// Called directly because the pager reports no selection when index is already the
			// current page. If the page did change, the listener has already run this, and running
			// it again is harmless.
			onPageSelected(index);
			if (index == TAB_ME){
				openedFromMe = true;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.home_tab_game:
			viewPager.setCurrentItem(TAB_GAME, false);
			break;
		case R.id.home_tab_stadium:
			viewPager.setCurrentItem(TAB_STADIUM, false);
			break;
		case R.id.home_tab_discover:
			viewPager.setCurrentItem(TAB_DISCOVER, false);
			break;
		case R.id.home_tab_me:
			viewPager.setCurrentItem(TAB_ME, false);
			break;
		}
	}
	
	
	private long lastBackTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. lastBackTime starts at 0, so the first press always takes the
		// else branch. Presses at 10000 and 11500 ms differ by 1500, under 2000, so the second one
		// exits, while a press at 12500 would only restart the window.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackTime < 2000) {
				finish();
				clearUserData();
			} else {
				// Each first press also asks the application to upload pending records before the
				// exit hint is shown.
				IxrerenApplication.getInstance().uploadPendingRecords();
				
				lastBackTime = currentTime;
				StringUtil.showToast("再按一次退出");
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void clearUserData(){
		// Removes three cached entries and commits once; the "user_id" key is kept.
		PreferenceUtil.getInstance().remove("user_info");
		PreferenceUtil.getInstance().remove("my_game");
		PreferenceUtil.getInstance().remove("my_video");
		PreferenceUtil.getInstance().commit();
		DataCache.clear();
	}
	
}
