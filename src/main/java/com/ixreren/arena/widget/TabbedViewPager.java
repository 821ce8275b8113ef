/*
 * Abstract container that inflates a tab layout and a NoScrollViewPager and links them through a
 * fragment pager adapter that subclasses fill. Only the FragmentManager constructor builds this
 * structure. The attribute constructor creates a plain LinearLayout and leaves all four fields
 * null.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.framework.widget.NoScrollViewPager;

public abstract class TabbedViewPager extends LinearLayout {
    protected NoScrollViewPager mViewPager;
    protected ViewPagerAdapter mTabPagerAdapter;
    protected TabLayout mIndicator;
    protected FragmentManager mFragmentManager ;

    public TabbedViewPager(Context context, FragmentManager fragmentManager) {
        super(context);
        // Must be stored before setupChildView, which hands it to the adapter.
        mFragmentManager = fragmentManager;
        // Inflates into this layout itself, so the tab layout and pager become its children and
        // findViewById can reach them.
        inflate(context, R.layout.widget_tab_viewpager, this);
        setupChildView();
    }

    public TabbedViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupChildView() {
        mIndicator = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        mTabPagerAdapter = new ViewPagerAdapter(mFragmentManager);
        mViewPager.setAdapter(mTabPagerAdapter);
        // Called after setAdapter so the tab layout builds its tabs from the adapter and follows
        // the pager's page changes.
        mIndicator.setupWithViewPager(mViewPager);
    }
}
