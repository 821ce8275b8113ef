package com.ixreren.arena.ui.my;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseFragment;

/**
 * The home screen's "my" tab. Minimal version written for HomeActivity, its only caller so far;
 * the screens and badges it leads to belong here.
 */
public class MyFragment extends ArenaBaseFragment {

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }
}
