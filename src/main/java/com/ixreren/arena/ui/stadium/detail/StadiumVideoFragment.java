/*
 * Shows a paged list of one stadium's videos. newInstance stores the stadium id in the arguments,
 * handleArguments reads it back, and createPresenter passes it to a StadiumVideoPresenter. The id
 * must be read before the presenter is built, or the presenter gets null. The presenter pushes
 * pages through setData and failures through setViewState, which adds state rows. Tapping a video
 * row opens playback for that video.
 */
package com.ixreren.arena.ui.stadium.detail;

import android.os.Bundle;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.common.SimpleListFragment;
import com.ixreren.arena.ui.flexible.AbstractModelItem;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.video.VideoItem;
import com.ixreren.arena.ui.video.VideoListFragmentContract;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class StadiumVideoFragment extends SimpleListFragment implements VideoListFragmentContract.View, FlexibleAdapter.OnItemClickListener {
    private static final String ARG_STADIUM_ID = "stadiumId";

    private String stadiumId;

    public static StadiumVideoFragment newInstance(String stadiumId) {
        Bundle args = new Bundle();

        args.putString(ARG_STADIUM_ID, stadiumId);

        StadiumVideoFragment fragment = new StadiumVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps each Video in a VideoWrapper, then in a VideoItem, keeping the input order; data must
     * be non-null.
     */
    private List<AbstractModelItem> toItems(List<Video> data) {
        List<AbstractModelItem> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VideoWrapper item = new VideoWrapper();
            item.video = data.get(i);
            items.add(new VideoItem(item));
        }
        return items;
    }

    @Override
    public void setData(boolean isAppend, List data) {
        // After the base class handles the data, the wrapped items are always passed to
        // onLoadMoreComplete, whatever isAppend is.
        super.setData(isAppend, data);
        adapter.onLoadMoreComplete(toItems(data));
    }

    @Override
    public void setViewState(int viewState) {
        // The presenter sends 0 when the first page fails, which appends an error row; 1 when a
        // later page fails, which only shows a toast; and 2 appends an empty-video row. State rows
        // are added at the end of the current items.
        if (viewState == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (viewState == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (viewState == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_VIDEO));
        }
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible item = adapter.getItem(position);

        // Taps on state rows or any other non-video item are ignored.
        if (!(item instanceof VideoItem)) {
            return false;
        }
        VideoWrapper video = (VideoWrapper) ((VideoItem) item).getModel();
        ToVodActivityUtils.openVideoWithStringTypeId(activity, video.video,
                stadiumId);
        // Returns false even after opening the video.
        return false;
    }

    @Override
    protected void handleArguments() {
        Bundle arguments = getArguments();

        // Assumes arguments exist, as they do when the fragment is built through newInstance.
        stadiumId = arguments.getString(ARG_STADIUM_ID);
    }

    @Override
    protected Presenter createPresenter() {
        return createVideoPresenter();
    }

    /**
     * Overridable hook; the default presenter is bound to the stored stadium id.
     */
    protected ListFragmentContract.Presenter<Video> createVideoPresenter() {
        return new StadiumVideoPresenter(stadiumId);
    }

}
