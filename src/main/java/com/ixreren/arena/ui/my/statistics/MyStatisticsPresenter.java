/*
 * Loads a player's statistics page by page and pushes the results to the attached view.
 * loadStatistics restarts at page 1, while refreshStatistics requests whatever page the shared
 * page bean holds, which after a success is the next one. The request registers a callback that
 * shows and hides loading and passes the data to the view. It sends the career summary only for
 * page 1, then advances the page index.
 */
package com.ixreren.arena.ui.my.statistics;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.BasketballCareerMax;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.data.sender.MySender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.List;

public class MyStatisticsPresenter extends BasePresenter<MyStatisticsContract.View> implements MyStatisticsContract.Presenter {

    /**
     * One bean is reused for every request. The callback reads the returned statistics and career
     * summary from its fields, and the page index persists between calls.
     */
    private MyStatisticsPageBean pageBean = new MyStatisticsPageBean();

    @Override
    public void loadStatistics() {
        // start again from the first page
        pageBean.pageIndex = 1;
        requestStatistics();
    }

    private void requestStatistics() {
        ViewCallback callback = new ViewCallback() {
            @Override
            public void onCancel(ResultModel result) {

            }

            @Override
            public void onFailed(ResultModel result) {
                view.hideLoading();
                // A failed first page shows the empty view (type 0). A failed later page shows
                // only a network toast (type 1) and keeps the rows already listed.
                if (pageBean.pageIndex == 1) {
                    view.showMessage(0);
                } else {
                    view.showMessage(1);
                }
            }

            @Override
            public void onStart(ResultModel result) {
                view.showLoading();

            }

            @Override
            public void onSuccess(ResultModel result) {
                view.hideLoading();
                // pageIndex is checked before the increment below, so page 1 clears the list and
                // later pages append.
                view.showStatistics(pageBean.pageIndex == 1, pageBean.statistics);
                if (pageBean.pageIndex == 1) {
                    view.showCareerMax(pageBean.careerMax);
                }
                // The index advances only on success, so after a failure refreshStatistics asks
                // for the same page again.
                pageBean.pageIndex++;
            }
        };


        MySender.getInstance().getPlayerBasketballData(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                // The callback is attached to the request's builder, and the built model is
                // registered on Bus under this presenter.
                builder.addCallback(callback);
                Bus.register(MyStatisticsPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void refreshStatistics() {
        requestStatistics();
    }

    public class MyStatisticsPageBean extends IxrerenPageBean {
        public List<MyBasketballDataStatistics> statistics;
        public BasketballCareerMax careerMax;

    }
}
