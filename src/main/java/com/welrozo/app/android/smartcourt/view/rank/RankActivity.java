/*
 * Shows a two-tab video ranking screen for one sport. The sport flag comes from the launching
 * intent, and initViews uses it to choose the title. The pager adapter passes the flag to each
 * RankFragment along with a day window: 3 days for the first tab and 7 for the second.
 */
package com.welrozo.app.android.smartcourt.view.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.widget.IxrerenTitleView;
import com.welrozo.app.android.smartcourt.widget.vpi.TabPageIndicator;
import com.welrozo.statistics.HuPuMountInterface;
import com.umeng.analytics.MobclickAgent;

/**
 * 榜单页面，由【三日排行榜】、【周排行榜】两个 TAB 组成，按比赛类型（足球或篮球）显示。
 */
public class RankActivity extends BaseActivity {



	private static final String PAGE_NAME = "wonderful_video";
	/** 足球 排行榜，标记 */
	public static int FLAG_FOOTBALL = 1;
	/** 篮球 排行榜，标记 */
	public static int FLAG_BASKETBALL = 2;

	private static final String[] TITLES = {"三日排行榜","周排行榜"};

	/** 标记 比赛的类型 ,足球或篮球*/
	public static String EXTRA_SPORT_TYPE_FLAG = "extra_sportTypeFlag";

	/**
	 * 标记 比赛的类型
	 * 足球或篮球
	 */
	private int sportType;


	private TabPageIndicator tabIndicator ;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		// A missing extra gives 0, which is not FLAG_BASKETBALL, so the screen falls back to the
		// football title.
		sportType  = getIntent().getIntExtra(EXTRA_SPORT_TYPE_FLAG, 0);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(PAGE_NAME);
		HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(PAGE_NAME);
		HuPuMountInterface.onEndEvent(this,PAGE_NAME);
	}

	/** 初始化控件元素 */
	private void initViews(){
		tabIndicator = (TabPageIndicator) findViewById(R.id.rank_indicator) ;
		viewPager =(ViewPager) findViewById(R.id.rank_viewpager) ;

		// A limit of 2 keeps both tabs' fragments alive, since there are only two pages.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));
		tabIndicator.setViewPager(viewPager);

		IxrerenTitleView titleView = (IxrerenTitleView) findViewById(R.id.rank_title) ;
		if (sportType == FLAG_BASKETBALL) {
			titleView.setCenterText("篮球视频排行榜");
		}else {
			titleView.setCenterText("足球视频排行榜");
		}

	}

	class RankPagerAdapter extends FragmentPagerAdapter {
		public RankPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			args.putInt("sportTypeFlag", sportType);
			// Position 0 maps to a 3-day window and any other position to 7, matching the order of
			// the two entries in TITLES.
			args.putInt("dayFlag", (position==0?3 : 7));
			return RankFragment.newInstance(args);
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range: with two titles, position 2 would give the
			// first title again.
			return TITLES[position % TITLES.length];
		}

		@Override
		public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt rather than kept.
            return POSITION_NONE;
		}
	}

}
