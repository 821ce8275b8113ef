/*
 * Builds the inbox from three tabs, one fragment per message type, and joins a TabLayout to the
 * ViewPager so tab headers and pages move together; the back button closes the screen.
 */
package com.ixreren.arena.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.framework.util.FragmentUtil;

/**
 * The message inbox: system, interaction and comment messages, one MessageListFragment a tab.
 */
public class MessageListActivity extends ArenaBaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, MessageListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are created anew in each onCreate and added in order, so the tabs run system,
        // interaction, comment; each title is also that tab's lookup key in ViewPagerAdapter.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(this));
        pagerAdapter.addTab("系统消息", MessageListFragment.newInstance(MessagePageBean.TYPE_SYSTEM));
        pagerAdapter.addTab("互动消息", MessageListFragment.newInstance(MessagePageBean.TYPE_INTERACTION));
        pagerAdapter.addTab("评论消息", MessageListFragment.newInstance(MessagePageBean.TYPE_COMMENT));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // setupWithViewPager takes its tab labels from the adapter's page titles, so the adapter
        // is set before the TabLayout is joined.
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
