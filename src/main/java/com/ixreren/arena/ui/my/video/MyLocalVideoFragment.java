/*
 * Shows the user's local videos in a list together with a storage usage bar. onLazyLoad rebuilds
 * the adapter from LocalVideoManager and posts LocalVideoFoundEvent saying whether any video
 * exists. enableEditMode and disableEditMode switch every item's selectable flag and rebind all
 * rows, while onResume reloads the list only outside edit mode. A row click opens the player only
 * for a video with status 4.
 */
package com.ixreren.arena.ui.my.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixreren.arena.Event;
import com.ixreren.arena.LocalVideoManager;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.local.LocalVideo;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLocalVideoFragment extends ArenaBaseFragment implements FlexibleAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    HTRecyclerView mRvList;

    @BindView(R.id.v_used_space)
    View mVUsedSpace;

    @BindView(R.id.tv_used_space)
    TextView mTvUsedSpace;

    @BindView(R.id.tv_total_space)
    TextView mTvTotalSpace;

    private boolean editMode;

    private ArenaFlexibleAdapter adapter;

    /**
     * Guards the one-time setup in initViews, which may run more than once for the same instance.
     */
    private boolean initialized = false;

    public static MyLocalVideoFragment newInstance() {

        Bundle args = new Bundle();
        MyLocalVideoFragment fragment = new MyLocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rows are matched to the given video by getId.
     */
    public void removeVideo(LocalVideo video){
        for ( int i = 0 ; i < adapter.getItemCount() ; i++ ) {
            LocalVideoViewItem item = (LocalVideoViewItem)adapter.getItem(i);
            if(((LocalVideo) item.getModel()).getId() == video.getId()){
                adapter.removeItem(i);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_video;
    }

    @Override
    protected void onLazyLoad(boolean isVisibleToUser) {

        List<LocalVideo> videos = LocalVideoManager.getInstance().loadVideos();
        List data = new ArrayList<>();
        for ( LocalVideo video : videos ) {
            data.add(new LocalVideoViewItem(video));
        }
        // Clearing and then inserting at 0 replaces the whole list with new items, whose
        // selectable and selected flags both start false.
        adapter.clear();
        adapter.addItems(0, data);
        // Listeners learn whether the list has any videos, e.g. to enable editing.
        EventBus.getDefault().post(new Event.LocalVideoFoundEvent(!data.isEmpty()));
    }


    @Override
    protected void initViews() {
        super.initViews();
        if(!initialized){
            initialized = true;
            mRvList.setLayoutManager(new SmoothScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            adapter = new ArenaFlexibleAdapter(this);
            mRvList.setAdapter(adapter);
            mRvList.setCanLoadMore(false);
            mRvList.setCanRefresh(false);
            mRvList.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));

            mRvList.setEmptyMessage(getString(R.string.message_video_empty), getResources().getDrawable(R.drawable.ico_common_no_data));

            mTvUsedSpace.setText(Formatter.formatFileSize(activity, LocalVideoManager.getInstance().getCacheSize()));
            mTvTotalSpace.setText(Formatter.formatFileSize(activity, LocalVideoManager.getInstance().getTotalStorage()));
            // The bar's width is the screen width times the share of storage used. For example,
            // 1080 px with 2 GB used of 32 GB gives 67 px after truncation.
            mVUsedSpace.getLayoutParams().width = (int)(DeviceUtil.getScreenWidth(activity)*LocalVideoManager.getInstance().getCacheSize()/LocalVideoManager.getInstance().getTotalStorage());
        }

    }

    public void enableEditMode(){
        editMode = true;
        for ( int i = 0 ; i < adapter.getItemCount() ; i++ ) {
            LocalVideoViewItem item = (LocalVideoViewItem)adapter.getItem(i);
            if(item != null){
                // setSelectable also clears each item's selected flag, so edit mode starts with
                // nothing checked.
                item.setSelectable(true);
                adapter.updateItem(item, null);
            }
        }

        // Rebinding every row makes bindItem show or hide the check views.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public void disableEditMode(){
        editMode = false;
        for ( int i = 0 ; i < adapter.getItemCount() ; i++ ) {
            LocalVideoViewItem item = (LocalVideoViewItem)adapter.getItem(i);
            if(item != null){
                item.setSelectable(false);
                adapter.updateItem(item, null);
            }
        }

        adapter.notifyItemRangeChanged(0, adapter.getItemCount());

        // Posted again after editing, because the list may have changed while in edit mode.
        EventBus.getDefault().post(new Event.LocalVideoFoundEvent(!adapter.isEmpty()));
    }

    public boolean isEditMode(){
        return editMode;
    }

    @Override
    public void onResume() {
        // The list is reloaded on every resume outside edit mode, so changes made elsewhere show
        // on return.
        super.onResume();
        //刷新
        if(!editMode){
            onLazyLoad(true);
        }
    }

    @Override
    public boolean onItemClick(int position) {
        // Returns true only when a finished video was opened. Other statuses leave the click
        // unhandled.
        LocalVideoViewItem item = (LocalVideoViewItem)adapter.getItem(position);
        LocalVideo localVideo = (LocalVideo) item.getModel();
        if(localVideo.getStatus() == 4){
            ToVodActivityUtils.openLocalVideo(activity, localVideo);
            return true;
        }

        return false;
    }
}
