/*
 * Shows a non-paged ranking of video clips for the current sport type. initViews builds the list
 * and hooks retry-after-error. onLazyLoad and that retry both run loadData, which sends a request
 * through Bus and then shows the videos, an empty state or an error state. Tapping a row opens
 * that video with the whole loaded list as its related list. pageBean is shared by the request,
 * the callback, the adapter and playVideo.
 */
package com.ixreren.arena.ui.video.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.sender.VideoSender;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.video.vod.ToVodActivityUtils;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

import java.util.ArrayList;

public class RankFragment extends ArenaBaseFragment {
    private HTRecyclerView recyclerView;
    private RankAdapter adapter;
    /**
     * The request is given this bean and onSuccess reads pageBean.videos from it. The same list
     * object then becomes the adapter's data and the related list in playVideo.
     */
    private RankPageBean pageBean = new RankPageBean();

    public static RankFragment newInstance(Bundle bundle) {
        RankFragment fragment = new RankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void playVideo(Video video) {
        // Passes the full ranked list, so the player receives every loaded video and not only the
        // tapped one.
        ToVodActivityUtils.openVideoWithRelatedList(getActivity(), video, pageBean.videos);
    }

    private void initList() {
        pageBean.sportType = SportTypeHelper.getSportType();
        recyclerView = (HTRecyclerView) rootView.findViewById(R.id.htrecyclerview);
        // With load-more and pull-refresh both off, new loads come only from lazy loading and the
        // error retry.
        recyclerView.setCanLoadMore(false);
        recyclerView.setCanRefresh(false);
        recyclerView.setEmptyMessage(getString(R.string.message_data_empty_type_video_rank), getResources().getDrawable(
                R.drawable.ico_common_no_data));
        recyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal), getResources().getDrawable(
                R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault), getResources().getDrawable(
                R.drawable.ico_common_net_error));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list and only gets data from the first non-empty
        // success.
        adapter = new RankAdapter(getActivity(), new ArrayList<Video>(), R.layout.item_rank_video_list_content);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Video>() {
            @Override
            public void onItemClick(int position, Video item) {
                playVideo(item);
            }
        });
    }

    private void initRefreshCallback() {
        // Registered in initViews after initList, because it needs the recyclerView that initList
        // looks up.
        recyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    private void loadData() {
        // Re-read on every load, so a sport type changed since initList is used for the next
        // request.
        pageBean.sportType = SportTypeHelper.getSportType();
        ViewCallback callback = new ViewCallback() {
            @Override
            public void onStart(ResultModel resultModel) {
                //noinspection WrongConstant
                recyclerView.showLoadedContent();
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                // An empty result shows the empty state and leaves the adapter holding its
                // previous list.
                if (pageBean.videos.size() == 0) {
                    //noinspection WrongConstant
                    recyclerView.showState(HTRecyclerView.TYPE_EMPTY);
                } else {
                    adapter.setVideos(pageBean.videos);
                }

                recyclerView.stopRefreshing(true);
            }

            @Override
            public void onFailed(ResultModel resultModel) {
                // A failure with a network shows the error state. Without a network it shows
                // TYPE_EMPTY.
                if (NetworkUtil.isNetworkAvailable()) {
                    recyclerView.showState(HTRecyclerView.TYPE_ERROR);
                } else {
                    recyclerView.showState(HTRecyclerView.TYPE_EMPTY);
                }
                recyclerView.stopRefreshing(false);
            }

            @Override
            public void onCancel(ResultModel resultModel) {

            }
        };
        // The request object is wrapped in a builder with the callback and dispatched with
        // Bus.sendRequest.
        ResultModel requestResult = VideoSender.getInstance().requestVideoClips(this, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(requestResult);
        builder.addCallback(callback);
        Bus.sendRequest(builder.build());
    }

    @Override
    protected void onLazyLoad(boolean visible) {
        super.onLazyLoad(visible);
        // loadData runs whatever the visible flag is.
        loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initList must run first, since initRefreshCallback uses the recyclerView it assigns.
        initList();
        initRefreshCallback();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
}
