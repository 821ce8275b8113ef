/*
 * Lists nearby battles. The first lazy load asks for location permission through
 * BattleListFragmentPermissionsDispatcher; once permission is granted, startLocation shows a
 * waiting dialog and starts the location client. The first fix that has a city stores its
 * coordinates in LocationMgr and calls presenter.refresh(). BattleListPresenter reads those
 * coordinates to fetch pages, and convertToItems turns each page into rows. Tapping a row opens
 * the battle's detail screen, and a denied permission or an unusable fix ends in a "定位失败" error
 * state.
 */
package com.ixreren.arena.ui.battle;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Battle;
import com.ixreren.arena.ui.battle.detail.BattleDetailActivity;
import com.ixreren.arena.ui.common.ListFragment;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.util.LocationMgr;
import com.ixreren.arena.util.LocationUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.StringUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BattleListFragment extends ListFragment implements FlexibleAdapter.OnItemClickListener {

    public static BattleListFragment newInstance() {
        Bundle args = new Bundle();
        BattleListFragment fragment = new BattleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List convertToItems(List list) {
        List<IFlexible> items = new ArrayList<>();
        for (Battle battle : (List<Battle>) list) {
            items.add(new BattleItem(battle));
        }
        return items;
    }

    @Override
    protected void onLazyLoad(boolean isFirstVisible) {
        // Loading always goes through the permission check, because the list cannot be fetched
        // without coordinates.
        BattleListFragmentPermissionsDispatcher.startLocationWithPermissionCheck(BattleListFragment.this);
    }

    protected ListFragmentContract.Presenter<Battle> buildPresenter() {
        return new BattleListPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.setCanLoadMore(true);
        mRecyclerView.setCanRefresh(true);
        mRecyclerView.setEnabled(false);
        mRecyclerView.setEmptyMessage("暂无战局", getResources().getDrawable(R.drawable.ico_common_no_data));
        mRecyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal), getResources().getDrawable(R.drawable.ico_common_load_fail));
        mRecyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                // A retry runs the whole chain again (permission, location, refresh) rather than
                // only fetching again, so that coordinates are obtained first.
                onLazyLoad(true);
            }
        });
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new SmoothScrollLinearLayoutManager(activity, SmoothScrollLinearLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible flexibleItem = adapter.getItem(position);
        if (flexibleItem instanceof BattleItem) {
            // Only BattleItem rows open the detail screen and report the click as handled; any
            // other item returns false.
            startActivity(BattleDetailActivity.newIntentWithBattle(activity, ((BattleItem) flexibleItem).getModel()));
            return true;
        }
        return false;
    }

    /**
     * 此方法为6.0新特性的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to the dispatcher, which calls startLocation or
        // onLocationPermissionDenied for the location request code.
        BattleListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 在用户授权后去开启定位服务
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void startLocation() {
        try {
            HTWaitingDialog.show(activity);
            // Each call registers a new listener, so the locationReceived flag protects only that
            // listener's fixes.
            LocationUtil.getInstance(activity).registerListener(new SCLocationListener());
            LocationUtil.getInstance(activity).start();
        } catch (Exception e) {
            // If startup throws, stopLocation at least closes the waiting dialog that was just
            // shown.
            stopLocation();
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON);
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        builder.setHasTitle(true).setTitle("定位服务未开启").setContent("附近战局需要定位权限，请允许" + getString(com.ixreren.framework.R.string.app_name) + "使用定位服务。").setPositiveButtonName("立即开启").setNegativeButtonName(getString(android.R.string.cancel))
                .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                    @Override
                    public void onNegative(HTBaseDialog dialog) {
                        mRecyclerView.setErrorMessage("定位失败", getResources().getDrawable(R.drawable.ico_common_load_fail));
                        // State 0 is the same state the presenter uses when the first page fails.
                        setViewState(0);
                        dialog.safeDismiss();
                    }
                }).setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
            @Override
            public void onPositiveClick(HTBaseDialog dialog) {
                // Opens this app's system settings page so that the user can grant location there;
                // nothing re-checks the permission on return.
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                dialog.safeDismiss();
            }
        }).setCancelable(false).build().show(activity);
    }

    private class SCLocationListener extends LocationUtil.BaseLocationListener {

        /**
         * Makes sure one listener triggers at most one refresh, even if more fixes arrive before
         * the client stops.
         */
        private boolean locationReceived = false;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            super.onReceiveLocation(bdLocation);
            // A fix counts only when it is not null and its trimmed city is non-empty; coordinates
            // alone are not enough.
            if (bdLocation != null && !StringUtils.trimOrEmpty(bdLocation.getCity()).isEmpty()) {
                if (!locationReceived) {
                    locationReceived = true;
                    LocationMgr.setLongitude(bdLocation.getLongitude());
                    LocationMgr.setLatitude(bdLocation.getLatitude());
                    if (presenter != null) {
                        ((ListFragmentContract.Presenter) presenter).refresh();
                    }
                }
                // Stopping also runs for a repeat fix, which keeps the waiting dialog closed and
                // the client winding down.
                stopLocation();
            } else {
                stopLocation();
                mRecyclerView.setErrorMessage("定位失败", getResources().getDrawable(R.drawable.ico_common_load_fail));
                setViewState(0);
            }
        }
    }

    private void stopLocation() {
        // The Handler is created on the calling thread's looper, so the stop runs on that thread
        // 2000 ms later. The waiting dialog, by contrast, closes right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationUtil.getInstance(activity).stop();
            }
        }, 2000);
        HTWaitingDialog.dismiss(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here keeps the location client from running while the fragment is not visible.
        stopLocation();
    }
}
