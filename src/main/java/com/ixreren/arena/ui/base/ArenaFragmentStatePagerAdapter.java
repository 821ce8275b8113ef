/*
 * Backs a ViewPager with fragments and their page titles, held in two parallel lists so that index
 * i of each describes page i. addFragment appends to both lists, and title lookups scan for the
 * first exact match. clear empties everything and raises a flag that the next getCount consumes to
 * notify observers. getItemPosition answers POSITION_NONE, so every existing page is dropped and
 * rebuilt on each notification.
 */
package com.ixreren.arena.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ArenaFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    private final SparseArray<String> tags = new SparseArray<>();
    private boolean dataChanged = false;

    public ArenaFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        if (dataChanged) {
            // Reset before notifying, so a getCount made while observers handle the change returns
            // the size without notifying again.
            dataChanged = false;
            notifyDataSetChanged();
        }
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Title and fragment must be appended together, because the lists share indices and
     * getPageTitle and getItem pair them by position.
     */
    public void addFragment(CharSequence title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    public Fragment getFragmentByTitle(String title) {
        int index = getPositionByTitle(title);
        return index >= 0 ? getItem(index) : null;
    }

    /**
     * Null or empty titles give -1; otherwise the first equal title wins, e.g. titles [A, B, A]
     * searched for "A" give 0.
     */
    public int getPositionByTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (int i = 0; i < titles.size(); i++) {
                if (title.equals(titles.get(i))) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    public void clear() {
        dataChanged = true;
        fragments.clear();
        titles.clear();
        tags.clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
