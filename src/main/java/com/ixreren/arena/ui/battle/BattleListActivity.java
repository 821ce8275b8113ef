/*
 * Screen that hosts the battle list. It reuses a generic layout with a single fragment container,
 * sets the title and adds a BattleListFragment. A back button returns as the system back key
 * would.
 */
package com.ixreren.arena.ui.battle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.framework.util.FragmentUtil;

public class BattleListActivity extends ArenaBaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;


    public static Intent createIntent(Context context) {
        return new Intent(context, BattleListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is used right after super.onCreate, so the base class must already have
        // set the layout and bound the views.
        mTvTitle.setText("战局");
        BattleListFragment fragment = FragmentUtil.findFragmentById(this, R.id.fragment_container);
        // After the activity is recreated, the fragment manager restores the earlier fragment.
        // Adding a new one only when none is found avoids stacking a duplicate list.
        if (fragment == null) {
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, BattleListFragment.newInstance());
        }
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        this.onBackPressed();
    }

}
