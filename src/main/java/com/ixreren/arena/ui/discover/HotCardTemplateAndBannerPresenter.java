/*
 * Loads banners and a paged list of card templates, and routes the results to the view. refresh
 * reloads the banners and restarts at page 1, restartCardLoad restarts the cards only, and
 * loadNextPage advances the page. loadCards snapshots the page index it asked for and passes
 * results to the shared callback only while that index is still current. The pageBean is handed to
 * the sender, and the callback reads the templates and today's counts back from it.
 */
package com.ixreren.arena.ui.discover;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Banner;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class HotCardTemplateAndBannerPresenter extends BasePresenter<HotCardTemplateAndBannerView>{
    private static String TAG = "HotCardTemplateAndBannerPresenter";

    /**
     * Shared paging state, where pageIndex 1 means the first page; every load and every callback
     * reads and writes this one object.
     */
    private CardTemplatePageBean pageBean;

    public HotCardTemplateAndBannerPresenter() {
        pageBean = new CardTemplatePageBean();
    }

    /**
     * Reads pageBean.pageIndex when it runs rather than when the request was made, so loadCards
     * calls it only for responses that are still current.
     */
    private ViewCallback callback = new SimpleViewCallback() {

        @Override
        public void onStart(ResultModel result) {
            view.showLoading();
        }

        @Override
        public void onSuccess(ResultModel result) {
            // The first argument is true only for page 1, so the view can tell a fresh first page
            // from a further page.
            view.setData(pageBean.pageIndex == 1, pageBean.templates);
            if (pageBean.pageIndex == 1) {
                // Today's check-in counts are pushed to the view only with the first page.
                view.showCardPage(pageBean.todayJoinTimes, pageBean.todayUserJoinTimes);
            }
            view.showContent();
        }

        @Override
        public void onFailed(ResultModel result) {
            // 第一页失败与加载更多失败使用不同的视图状态
            if (pageBean.pageIndex == 1) {
                view.setViewState(0);
            } else {
                view.setViewState(1);
                // Undoes the increment made by loadNextPage, so the next call asks for the same
                // page again; if page 3 fails, the index goes back to 2 and the next loadNextPage
                // requests 3.
                pageBean.pageIndex--;
            }
            view.showContent();
        }
    };

    public void refresh() {
        loadBanners();
        // 重新加载卡片模板
        pageBean.pageIndex = 1;
        loadCards();
    }

    public void loadCards() {
        // If refresh or loadNextPage changes the index before the reply arrives, the reply is
        // dropped; after going to page 2 and then refreshing, the page-2 reply sees 2 ≠ 1 and is
        // ignored. onStart is not filtered, so every request still shows loading.
        final int requestIndex = pageBean.pageIndex;
        CardSender.getInstance().queryTemplateHeatList(this,
                pageBean,
                new OnBusRegister() {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder) {
                        builder.addCallback(new SimpleViewCallback() {
                            @Override
                            public void onStart(ResultModel result) {
                                callback.onStart(result);
                            }

                            @Override
                            public void onSuccess(ResultModel result) {
                                if (requestIndex == pageBean.pageIndex) {
                                    callback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onFailed(ResultModel result) {
                                if (requestIndex == pageBean.pageIndex) {
                                    callback.onFailed(result);
                                }
                            }
                        });
                        Bus.register(HotCardTemplateAndBannerPresenter.this, builder.build());
                    }
                });
    }


    /**
     * 载入banner，并显示
     */
    public void loadBanners() {
        CardSender.getInstance().getBanners(this,
                new CardSender.BannerViewCallback() {
                    // Banners arrive only through showBanners; a null or empty list shows the
                    // empty banner state, as a failure does.
                    @Override
                    public void showBanners(ArrayList<Banner> data) {
                        if (data != null && !data.isEmpty()) {
                            view.showBanners(data);
                        } else {
                            view.showBannerEmpty();
                        }
                    }

                    @Override
                    public void onCancel(ResultModel result) {

                    }

                    @Override
                    public void onStart(ResultModel result) {

                    }

                    @Override
                    public void onSuccess(ResultModel result) {

                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        view.showBannerEmpty();
                    }
                }, new OnBusRegister() {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder) {
                        // Inside this anonymous class, this is the OnBusRegister instance, not the
                        // presenter that loadCards registers with.
                        Bus.register(this, builder.build());
                    }
                });
    }


    /**
     * 重新加载卡片第一页
     */
    public void restartCardLoad() {
        // Unlike refresh, this leaves the banners as they are.
        pageBean.pageIndex = 1;
        loadCards();
    }

    /**
     * 读取下一页卡片
     */
    public void loadNextPage() {
        // The index advances before the request and is not checked against any page total.
        pageBean.pageIndex++;
        loadCards();
    }
}
