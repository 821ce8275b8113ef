/*
 * Gives the inherited pager adapter tab-named methods; each forwards its argument unchanged to a
 * single inherited method, so a tab's title is the key for finding both its fragment and its
 * position.
 */
package com.ixreren.arena.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The pager adapter of the tabbed screens: a page's title is also its tag.
 */
public class ViewPagerAdapter extends ArenaFragmentStatePagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The tag is looked up as a title, so it must equal the text given to addTab.
     */
    public Fragment getItemByTag(String tag) {
        return getFragmentByTitle(tag);
    }

    public int indexOfTitle(String title) {
        return getPositionByTitle(title);
    }

    public void addTab(CharSequence title, Fragment fragment) {
        addFragment(title, fragment);
    }

    public void clearTabs() {
        clear();
    }

    public void notifyTabsChanged() {
        notifyDataSetChanged();
    }
}
