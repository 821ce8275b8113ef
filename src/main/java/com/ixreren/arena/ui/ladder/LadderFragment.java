/*
 * Shows a paged ladder ranking list with a header holding the user's own entry, a city or stadium
 * filter and share and help actions. Each refresh, resume or retry sends pageBean through
 * LadderSender. The shared callback then reads ladders, search and myLadder back from that same
 * pageBean. Page 1 replaces the adapter data and later pages are appended. The filter screen's
 * result sets either cityId or stadiumId and clears the other, and the next onResume reloads from
 * page 1 with that filter.
 */
package com.ixreren.arena.ui.ladder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.sender.LadderSender;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.ladder.filter.LadderFilterActivity;
import com.ixreren.arena.ui.webview.WebViewActivity;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;

public class LadderFragment extends ArenaBaseFragment {
    private LadderAdapter adapter;
    private LadderHeader header;
    /**
     * One mutable object carries the request state (page index, filters, user id) and, after a
     * success, the returned rows. Every load reads and writes it.
     */
    private LadderPageBean pageBean = new LadderPageBean();
    private HTShareDialog shareDialog;
    private HTRecyclerView recyclerView;
    public static final int REQUEST_CODE_FILTER = 256;
    /**
     * Default label used in the share title when a city filter is active but no city name has come
     * back from the filter screen.
     */
    private String cityName="全国";
    private View stickView;
    private String stadiumName="";

    public LadderFragment() {
    }

    public static LadderFragment newInstance() {
        Bundle args = new Bundle();
        LadderFragment fragment = new LadderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * hasError is passed to the adapter each time. The footer is only built when the adapter holds
     * no rows. Once rows exist, the footer is removed so an old empty notice does not stay under
     * real data.
     */
    private void updateEmptyView(boolean hasError){
        adapter.setHasError(hasError);
        if(adapter.getDataCount()==0) {
            View emptyView =LayoutInflater.from(activity).inflate(R.layout.empty_view,null);
            LinearLayout footContainer =new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
            // The empty notice sits 40dp below the header and is centred horizontally inside a
            // full-width container.
            layoutParams.topMargin=DeviceUtil.dpToPxValue(40f);
            footContainer.setLayoutParams(layoutParams);
            footContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            footContainer.addView(emptyView);
            adapter.setFooterView(footContainer);
        }else {
            adapter.setFooterView(null);
        }
    }

    private SimpleViewCallback callback = new SimpleViewCallback() {
        @Override
        public void onFailed(ResultModel resultModel) {
            super.onFailed(resultModel);
            // A failed later page is requested again on the next load-more.
            if (pageBean.pageIndex > 1) {
                pageBean.pageIndex--;
            }
            // Passing false stops the refresh animation in its failed state. The empty footer then
            // shows with the error flag set.
            recyclerView.stopRefreshing(false);
            updateEmptyView(true);

        }

        @Override
        public void onStart(ResultModel resultModel) {
            super.onStart(resultModel);
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            // A page of 20 or more rows is taken to mean more may follow. For example, a page of
            // 13 rows turns load-more off until a page 1 refresh returns a full page again.
            recyclerView.stopRefreshing(true);
            recyclerView.setCanLoadMore(pageBean.ladders.size() >= 20);
            // The reload triggers (pull to refresh, onResume) reset pageIndex to 1, so those
            // results replace the list instead of appending to stale rows from an older filter.
            if (pageBean.pageIndex == 1) {
                adapter.clearData();
                adapter.replaceAll(pageBean.ladders);
            } else {
                adapter.appendAll(pageBean.ladders);
            }
            // The header is rebound on every successful page, so the user's own row and season
            // label follow the latest response.
            header.bindData(pageBean.search, pageBean.myLadder);
            updateEmptyView(false);
        }
    };


    private void initListeners() {
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to the first page makes onSuccess clear and replace the list instead
                // of appending.
                pageBean.pageIndex = 1;
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                loadNextPage();
            }
        });

        recyclerView.setExternalOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.getChildAt(0);
                // A worked case: with a first child 300px tall and a 60px header bar, a decorated
                // bottom of 250 is above 240, so the sticky bar stays hidden. At 230 it is shown.
                int decoration = layoutManager.getDecoratedBottom(firstView);
                // hide the sticky bar while the header's own filter bar is still on screen
                boolean isShow = position == 0 && decoration > firstView.getHeight() - header.getStickHeight();
                stickView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
            }
        });

        rootView.findViewById(R.id.stick_filter_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });

        adapter.setOnErrorClickListener(new LadderAdapter.OnErrorClickListener() {
            @Override
            public void onErrorClick(boolean isTimeOutClicked) {
                // Only the timeout prompt retries. loadData keeps the current pageIndex, so it
                // asks for the same page again.
                if (isTimeOutClicked) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // userId is refreshed before every request, so logging in or out between loads changes
        // what the next request sends.
        pageBean.userId= UserDataManager.getUserId();
        ResultModel resultModel = LadderSender.getInstance().queryLadderSort(this, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(callback);
        Bus.sendRequest(builder.build());
    }

    private void loadNextPage() {
        // onFailed undoes this increment when the page fails, so a failed page is not skipped.
        pageBean.pageIndex++;
        loadData();
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch passes its own target code to both shareAndLog and buildShareModel. The
            // dialog is dismissed after any click, even on an id not listed here.
            switch (v.getId()) {
                case R.id.share_weibo:
                    ShareToUtil.shareAndLog(3, buildShareModel(3), activity, shareDialog);
                    break;
                case R.id.share_qq:
                    ShareToUtil.shareAndLog(1, buildShareModel(1), activity, shareDialog);
                    break;
                case R.id.share_qzone:
                    ShareToUtil.shareAndLog(4, buildShareModel(4), activity, shareDialog);
                    break;
                case R.id.share_circle:
                    ShareToUtil.shareAndLog(5, buildShareModel(5), activity, shareDialog);
                    break;
                case R.id.share_wechat:
                    ShareToUtil.shareAndLog(2, buildShareModel(2), activity, shareDialog);
                    break;
            }
            shareDialog.dismiss();
        }
    };

    private ShareToUtil.ShareModel buildShareModel(int shareTo) {
        String title;
        String targetId;
        int shareToSource;
        ShareToUtil.ShareModel model = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        // A city filter wins over a stadium filter. onActivityResult clears one whenever it sets
        // the other, so normally only one is set. A city id of -1 (the default when the extra is
        // missing) fails this test and falls through.
        if(pageBean.cityId>0L){
            title=String.format("%s天梯排行榜－全民篮球", cityName);
            shareToSource=21;
            targetId=String.valueOf(pageBean.cityId);
        }else if (!TextUtils.isEmpty(pageBean.stadiumId)){
            title=String.format("%s天梯排行榜－全民篮球",stadiumName);
            shareToSource=22;
            targetId=pageBean.stadiumId;
        }else {
            title="天梯排行榜－全民篮球";
            shareToSource=20;
            targetId="";
        }
        model.type = shareToSource;
        model.title = title;
        model.id = targetId;
        // The splicer returns the same fixed text whatever user name it is given.
        model.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
            @Override
            public String splice(ShareToUtil.ShareModel shareModel, String userName) {
                return "来「全民篮球」，证明你的实力！";
            }
        });
        return model;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ladder;
    }

    public void openFilter() {
        // The current cityId is passed so the filter screen can open on the active selection.
        Intent intent = LadderFilterActivity.createIntent(getContext(), pageBean.cityId);
        startActivityForResult(intent, REQUEST_CODE_FILTER);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = (HTRecyclerView) rootView.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyMessage("暂无排行数据", getResources().getDrawable(R.drawable.ico_common_no_data));
        recyclerView.setErrorMessage(getResources().getString(R.string.error_message_network_fault), getResources().getDrawable(R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault), getResources().getDrawable(R.drawable.ico_common_net_error));
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createLineDivider(activity));
        recyclerView.setCanRefresh(true);
        // Load-more stays off until the first successful page shows whether a full page came back.
        recyclerView.setCanLoadMore(false);

        stickView = rootView.findViewById(R.id.stick_view);
        adapter = new LadderAdapter(activity, new ArrayList<>(), R.layout.ladder_item_layout);
        recyclerView.setAdapter(adapter);
        // The header gets this fragment so its buttons can call openFilter, showAboutRank and
        // showShareDialog.
        header = new LadderHeader(activity, this);
        adapter.setHeaderView(header);

        initListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page. This includes coming back from the filter
        // screen, so filter values stored in onActivityResult are used here.
        pageBean.pageIndex = 1;
        loadData();
    }

    public void showAboutRank() {
        Bundle bundle = new Bundle();
        bundle.putString("share_title", "天梯介绍 -「全民篮球」");
        bundle.putString("share_content", "1 分钟，带你了解全民篮球的天梯体系");
        bundle.putString("share_content_weibo", "1 分钟，带你了解全民篮球的天梯体系 @示例账号");
        // Logged-out users get the plain page. Logged-in users get their user id added as a query
        // parameter.
        if(TextUtils.isEmpty(UserDataManager.getUserId())){
            startActivity(WebViewActivity.createIntentWithShareModel(activity,
                    String.format("%saboutrank", UrlDomainConfig.getInstance().getH5Url()),
                    "什么是天梯？",bundle));
        }else {
            startActivity(WebViewActivity.createIntentWithShareModel(activity,
                    String.format("%saboutrank?userId=%s", UrlDomainConfig.getInstance()
                            .getH5Url(),UserDataManager.getUserId()), "什么是天梯？",bundle));
        }

    }

    public void showShareDialog() {
        // The dialog is created once and reused. Its click listener dismisses it after each share
        // choice.
        if (shareDialog == null) {
            shareDialog = new HTShareDialog();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.show(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK) {
            // The filter screen reports which kind of selection it made, and each kind resets the
            // other filter. A city choice empties stadiumId, and a stadium choice sets cityId to
            // 0.
            int filterType = data.getIntExtra("request_code", 0);
            if (filterType == LadderFilterActivity.RESULT_CITY) {
                long id = data.getLongExtra("result_selected_city_id", -1);
                String name = data.getStringExtra("result_selected_city_name");
                pageBean.cityId = id;
                cityName=name;
                pageBean.stadiumId="";
                setCityName(name);
            } else if (filterType == LadderFilterActivity.RESULT_STADIUM) {
                pageBean.cityId = 0;
                Stadium stadium = data.getParcelableExtra("extra_stadium");
                pageBean.stadiumId = stadium.getId();
                stadiumName=stadium.getName();
                setCityName(stadium.getName());
            }
        }
    }

    /**
     * Keeps the header's filter label and the sticky bar's label showing the same selection.
     */
    private void setCityName(String name){
        header.setCityStadiumText(name);
        TextView stickText= (TextView) stickView.findViewById(R.id.stick_city_stadium_name);
        stickText.setText(name);
    }
}
