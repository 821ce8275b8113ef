/*
 * Hosts a single StadiumListFragment in the stadium_list_fragment_container, and newIntent builds
 * the intent that launches it.
 */
package com.ixreren.arena.ui.stadium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.login.update_info.FragmentSwitchController;

public class StadiumListActivity extends ArenaBaseActivity {

    public static Intent newIntent(Context context) {
        // No extras are attached.
        return new Intent(context, StadiumListActivity.class);
    }

    private StadiumListFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stadium_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores fragments that were added before, so the
        // tag lookup reuses that instance. FragmentSwitchController adds a new one only when none
        // is found.
        listFragment = (StadiumListFragment) getSupportFragmentManager().findFragmentByTag("StadiumListFragment");
        if (listFragment == null) {
            listFragment = StadiumListFragment.newInstance();
            FragmentSwitchController.addFragment(getSupportFragmentManager(), listFragment, "StadiumListFragment", R.id.stadium_list_fragment_container);
        }
    }
}
