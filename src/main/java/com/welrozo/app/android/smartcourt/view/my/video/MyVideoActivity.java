/*
 * Shows the signed-in user's videos in a paged vertical list. onCreate sets up the adapter,
 * divider and listeners. It then either shows the empty view for a user whose info says they are
 * not a player, or starts loading page 1. loadPage copies the activity's page counter into the
 * shared VideoPageData and hands it to DataLoader with a callback. onDataLoaded then reads that
 * same object's videos, replacing the list on page 1 and appending on later pages.
 */
package com.welrozo.app.android.smartcourt.view.my.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.Video;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.base.DialogUtil;
import com.welrozo.app.android.smartcourt.view.home.HomeActivity;
import com.welrozo.app.android.smartcourt.view.media_player.VodVideoActivity;
import com.welrozo.app.android.smartcourt.view.my.data.DataLoader;
import com.welrozo.app.android.smartcourt.view.my.view.HTMyInfoEmptyTextView;
import com.welrozo.app.android.smartcourt.widget.recyclerview.HTRecyclerView;
import com.welrozo.app.android.smartcourt.widget.recyclerview.LinearDividerDecoration;
import com.welrozo.statistics.HuPuMountInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseActivity{

	private static final String PAGE_NAME = "my_video";

	HTRecyclerView recyclerView;
	View emptyView;
	VideoAdapter adapter;
	/**
	 * Current page, starting at 1. loadPage copies it into pageData before each request, and
	 * onDataLoaded uses it to choose between replacing and appending.
	 */
	public int page = 1;
	/**
	 * Shared request/result object: its page is set before each request, and its videos list is
	 * read once the load finishes.
	 */
	VideoPageData pageData = new VideoPageData();
	int itemCount = 0;
	/**
	 * Backing list given to the adapter in onCreate and passed to DialogUtil.releaseList in
	 * onStop.
	 */
	List<Video> videos = new ArrayList<Video>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_video_layout);
		recyclerView = (HTRecyclerView) findViewById(R.id.my_video_list);

		adapter = new VideoAdapter(this, videos, R.layout.view_video_item);
		recyclerView.setAdapter(adapter);

		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		// 设置item之间的间隔
		recyclerView.addItemDecoration(new LinearDividerDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.linear_divider_shap)));
		emptyView = this.findViewById(R.id.my_video_empty);
		
		HTMyInfoEmptyTextView infoEmptyMieTv = (HTMyInfoEmptyTextView) findViewById(R.id.my_data_info_empty_mie_tv);
		EmptyTextClickListener clickListener = new EmptyTextClickListener(MyVideoActivity.this);
		infoEmptyMieTv.setClickableSpan(clickListener);
		setUpListeners();

		// Only a known user whose isPlayer is false gets the empty view without a request. When
		// the user info is null, loading still goes ahead.
		if (IxrerenApplication.getInstance().getUserInfo() != null && !IxrerenApplication.getInstance().getUserInfo().isPlayer()) {

			emptyView.setVisibility(View.VISIBLE);
		} else {

			loadPage();
		}

	}

	private void setUpListeners(){
		recyclerView.setOnLoadMoreListener(new VideoLoadMoreListener(MyVideoActivity.this));

		recyclerView.setOnRefreshListener(new VideoRefreshListener(MyVideoActivity.this));

		adapter.setOnItemClickListener(new VideoItemClickListener(this));
	}

	/**
	 * Passes the video, its game id and a fixed type value of 1 as extras to the player activity.
	 */
	private void playVideo(Video video) {
		Intent intent = new Intent(this, VodVideoActivity.class);
		intent.putExtra("current_video", video);
		intent.putExtra("current_game_id", video.getGameId());
		intent.putExtra("current_video_type", 1);
		startActivity(intent);
	}

	final void onDataLoaded() {
		emptyView.setVisibility(View.GONE);
		// Page 1 replaces what the adapter shows, so a load that starts again at page 1 does not
		// duplicate rows. Higher pages are appended.
		if(this.page == 1) {

			adapter.setData(pageData.videos);
		}else {

			adapter.addData(pageData.videos);
		}
		// Holds the size of the last loaded page only, not a running total: with 10 rows on page 1
		// and 4 on page 2, it ends at 4.
		itemCount = pageData.videos.size();
		recyclerView.loadComplete();
	}


	final void loadNextPage() {
		// Incrementing first makes loadPage send the next page number: from 1 it requests page 2.
		page++;
		loadPage();
	}

	final void loadPage() {
		pageData.page = page;
		requestVideos();

	}
	private void requestVideos() {

		VideoLoadCallback callback = new VideoLoadCallback(this);
		DataLoader.getInstance().loadVideos(pageData, callback);

	}

	@Override
	protected void onStop() {
		super.onStop();
		DialogUtil.releaseList(videos);
		HomeActivity.openedFromMe = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same name, so both analytics
		// services see matching begin and end calls for each visible period.
		MobclickAgent.onPageStart(PAGE_NAME);
		HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		HuPuMountInterface.onEndEvent(this, PAGE_NAME);
	}

}
