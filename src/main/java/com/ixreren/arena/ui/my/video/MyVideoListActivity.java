/*
 * Shows the user's own, local and favorite videos as three tabs in a pager, and runs one
 * edit/delete mode from the title bar. The back and edit buttons switch that mode on and off. On
 * the local tab, a second tap on edit asks for confirmation and then deletes the videos collected
 * from LocalVideoSelectEvent posts; on the favorites tab the first tap turns on the fragment's
 * delete mode. Every tab switch resets edit state and decides whether the edit button shows, from
 * hasLocalVideos (fed by LocalVideoFoundEvent) and canEditFavorites (fed by the setEmptyVisibility
 * callback). Fragments and tabs are matched by their title strings, so the titles in onCreate must
 * match those compared elsewhere.
 */
package com.ixreren.arena.ui.my.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.LocalVideoManager;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.local.LocalVideo;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.favorite.BaseFavoriteFragment;
import com.ixreren.arena.ui.favorite.FavoriteVideoFragment;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.widget.NoScrollViewPager;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的视频列表
 */

public class MyVideoListActivity extends ArenaBaseActivity implements ViewPager.OnPageChangeListener,
        BaseFavoriteFragment.OnFragmentionListener {
    /**
     * These view fields are assigned by MyVideoListActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.btn_back)
    TextView mBtnBack;

    private ViewPagerAdapter pagerAdapter;

    /**
     * True from the first edit tap until resetEditState; it decides whether back cancels editing
     * or leaves, and whether an edit tap enters edit mode or asks to delete.
     */
    private boolean editing = false;
    /**
     * Keyed by video id, so selecting the same video twice keeps a single entry and deselecting
     * removes it by the same id.
     */
    private ArrayMap<Long, LocalVideo> selectedVideos = new ArrayMap<>();
    /**
     * Last value reported by LocalVideoFoundEvent; read whenever the local tab is current or
     * becomes current.
     */
    private boolean hasLocalVideos = false;
    /**
     * Set through setEmptyVisibility; it decides edit button visibility when the favorites tab is
     * selected.
     */
    private boolean canEditFavorites = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyVideoListActivity.class);
    }

    /**
     * Puts the title bar back to browse mode: back arrow with no text, an enabled "edit" label, an
     * empty selection, and both the local and favorites fragments out of edit/delete mode. Runs on
     * cancel, after a confirmed delete, and on every page selection.
     */
    private void resetEditState() {
        editing = false;
        mBtnBack.setText("");
        mBtnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_back, 0, 0, 0);
        mBtnEdit.setText(R.string.edit);
        mBtnEdit.setEnabled(true);
        if (selectedVideos != null && !selectedVideos.isEmpty()) {
            selectedVideos.clear();
        }
        // Fragments are looked up by the same title strings they were added under in onCreate.
        MyLocalVideoFragment fragment = (MyLocalVideoFragment) pagerAdapter.getItemByTag(getString(R.string.title_local_video_list));
        if (fragment.isEditMode()) {
            fragment.disableEditMode();
        }
        FavoriteVideoFragment favoriteFragment = (FavoriteVideoFragment) pagerAdapter.getItemByTag(getString(R.string.favorite_video));
        if (favoriteFragment.isDeleteMode()) {
            favoriteFragment.setDeleteMode(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_all_video;
    }

    /**
     * Callback from a favorites fragment; VISIBLE both marks favorites as editable and shows the
     * edit button at once.
     */
    @Override
    public void setEmptyVisibility(int visibility) {
        canEditFavorites = visibility == View.VISIBLE;
        mBtnEdit.setVisibility(visibility);
    }

    /**
     * While editing, this button reads "cancel" and leaves edit mode instead of closing the
     * screen.
     */
    @OnClick(R.id.btn_back)
    void back() {
        if (editing) {
            resetEditState();
        } else {
            onBackPressed();
        }
    }

    /**
     * On the first tap, the back button becomes "cancel" without its arrow, the edit button
     * becomes "delete", and the current tab's fragment enters edit or delete mode. A later tap
     * opens the confirmation dialog, but only when the local tab is current.
     */
    @OnClick(R.id.btn_edit)
    void editMyLocalVideo() {
        if (!editing) {
            editing = true;
            mBtnBack.setText(R.string.cancel);
            mBtnBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mBtnEdit.setText(R.string.delete);
            // The current tab is identified by comparing its page title with the resource string,
            // ignoring case.
            if (getString(R.string.title_local_video_list).equalsIgnoreCase(pagerAdapter.getPageTitle(mViewPager.getCurrentItem()).toString())) {
                ((MyLocalVideoFragment) pagerAdapter.getItemByTag(getString(R.string.title_local_video_list)))
                        .enableEditMode();
            } else if (getString(R.string.favorite_video).equalsIgnoreCase(pagerAdapter.getPageTitle(mViewPager.getCurrentItem()).toString())) {
                ((FavoriteVideoFragment) pagerAdapter.getItemByTag(getString(R.string.favorite_video)))
                        .setDeleteMode(true);
            }
        } else {
            if (getString(R.string.title_local_video_list).equalsIgnoreCase(pagerAdapter.getPageTitle(mViewPager.getCurrentItem()).toString())) {
                // The dialog is not cancelable, so it closes only through one of its two buttons,
                // and both of them reset edit state.
                new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
                        .setContent("确认要删除选中的本地视频吗？")
                        .setPositiveButtonName(getString(R.string.ok))
                        .setNegativeButtonName(getString(R.string.cancel))
                        .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                            @Override
                            public void onPositiveClick(HTBaseDialog dialog) {
                                // Each selected video is deleted through LocalVideoManager and
                                // removed from the local list. The map is cleared by
                                // resetEditState only after the loop has finished iterating it.
                                Iterator<Map.Entry<Long, LocalVideo>> it = selectedVideos.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry<Long, LocalVideo> item = it.next();
                                    LocalVideoManager.getInstance().deleteVideo(item.getValue());
                                    ((MyLocalVideoFragment)pagerAdapter.getItemByTag(getString(R.string.title_local_video_list))).removeVideo(item.getValue());
                                }
                                resetEditState();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                            @Override
                            public void onNegative(HTBaseDialog dialog) {
                                // Declining also ends edit mode, so the selection is discarded
                                // rather than kept for another attempt.
                                dialog.safeDismiss();
                                resetEditState();
                            }
                        })
                        .setCancelable(false)
                        .setHasTitle(false)
                        .build()
                        .show(MyVideoListActivity.this);
            }
        }
    }

    /**
     * Tabs are added in the order my videos, local, favorites; the page-change listener and title
     * checks depend on these exact titles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvTitle.setText(getString(R.string.video));

        pagerAdapter = new ViewPagerAdapter(FragmentUtil.getFragmentManager(this));
        pagerAdapter.addFragment(getString(R.string.title_my_video), MyVideoListFragment.newInstance());
        pagerAdapter.addFragment(getString(R.string.title_local_video_list), MyLocalVideoFragment.newInstance());
        pagerAdapter.addFragment(getString(R.string.favorite_video), FavoriteVideoFragment.newInstance());
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        // The offscreen limit equals the page count (3), so no page is torn down while another tab
        // is shown.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // EventBus throws if an already registered subscriber is registered again, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The flag is always stored, but the button changes here only when the local tab is current;
     * other tabs pick the flag up in onPageSelected.
     */
    @Subscribe
    public void onEvent(Event.LocalVideoFoundEvent event) {
        hasLocalVideos = event.getFound();
        if (getString(R.string.title_local_video_list).equalsIgnoreCase(pagerAdapter.getPageTitle(mViewPager.getCurrentItem()).toString())) {
            if (hasLocalVideos) {
                mBtnEdit.setVisibility(View.VISIBLE);
            } else {
                mBtnEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the delete label in step with the selection: with 2 videos selected it reads
     * "delete(2)" in the default locale, and at 0 it is disabled so the confirmation cannot be
     * opened with nothing selected.
     */
    @Subscribe
    public void onEvent(Event.LocalVideoSelectEvent event) {
        if (event.getSelected()) {
            selectedVideos.put(event.getVideo().getId(), event.getVideo());
        } else {
            selectedVideos.remove(event.getVideo().getId());
        }
        if (selectedVideos.size() <= 0) {
            mBtnEdit.setText(R.string.delete);
            mBtnEdit.setEnabled(false);
        } else {
            mBtnEdit.setText(String.format(Locale.getDefault(), "%s(%d)", getString(R.string.delete), selectedVideos.size()));
            mBtnEdit.setEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Any page change first cancels editing. The edit button then shows on the local tab if
     * hasLocalVideos is set, on the favorites tab if canEditFavorites is set, and never on the
     * my-videos tab.
     */
    @Override
    public void onPageSelected(int position) {
        resetEditState();
        if (getString(R.string.title_local_video_list).equalsIgnoreCase(pagerAdapter.getPageTitle(position).toString())) {
            if (hasLocalVideos) {
                mBtnEdit.setVisibility(View.VISIBLE);
            } else {
                mBtnEdit.setVisibility(View.GONE);
            }
        } else if (getString(R.string.favorite_video).equalsIgnoreCase(pagerAdapter.getPageTitle(position).toString())) {
            if (canEditFavorites) {
                mBtnEdit.setVisibility(View.VISIBLE);
            } else {
                mBtnEdit.setVisibility(View.GONE);
            }
        } else {
            mBtnEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
