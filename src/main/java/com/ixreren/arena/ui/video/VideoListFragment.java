/*
 * Base for video list screens whose subclasses supply the presenter. It turns VideoWrapper data
 * into VideoItem rows and maps view states to a toast or a trailing status row. After the base
 * views are set up, it gives the recycler view an empty message, an empty icon and a divider.
 */
package com.ixreren.arena.ui.video;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.common.ListFragment;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.framework.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类的子类需要实现：<br>
 * <ol>
 * <li>Presenter</li>
 * </ol>
 */
public abstract class VideoListFragment extends ListFragment<VideoWrapper> implements VideoListFragmentContract.View {

    @Override
    protected List<AbstractModelItem> convertToItems(List<VideoWrapper> data) {
        List<AbstractModelItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VideoWrapper videoWrapper = data.get(i);
            items.add(new VideoItem(videoWrapper));
        }

        return items;
    }

    @Override
    public void setViewState(int state) {
        // 1 提示网络错误，0 和 2 在列表末尾追加对应的状态项
        if (state == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (state == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (state == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_VIDEO));
        }
    }

    @Override
    protected void initViews() {
        // The base setup runs first, and the lines below configure mRecyclerView.
        super.initViews();
        mRecyclerView.setEmptyMessage(getString(R.string.message_video_empty), getResources().getDrawable(R.drawable.ico_common_no_data));
        mRecyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
    }
}
