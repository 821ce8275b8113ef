/*
 * Runs template searches for the search screen. search copies the stored keyword into a reused
 * page bean, asks CardSender to build a heat-list query, and sends the built request on the Bus
 * with one shared callback. The callback reports results or failure to the attached view, treating
 * pageIndex 1 as the first page. setKeyword must come before search.
 */
package com.ixreren.arena.ui.card.search_template;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.ui.discover.CardTemplatePageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.mvp.Presenter;

public class CardTemplateSearchPresenter extends BasePresenter<CardTemplateSearchView> implements Presenter<CardTemplateSearchView> {
    private String keyword;

    /**
     * The same bean is passed to every query, and onSuccess reads templates and pageIndex from it
     * rather than from the ResultModel.
     */
    private CardTemplatePageBean pageBean = new CardTemplatePageBean();

    private ViewCallback callback = new ViewCallback() {
        @Override
        public void onStart(ResultModel result) {
            view.showLoading();
        }

        @Override
        public void onSuccess(ResultModel result) {
            view.setData(pageBean.pageIndex == 1, pageBean.templates);
            view.showContent();
        }

        @Override
        public void onFailed(ResultModel result) {
            // A failure on page 1 reports state 0; any later page reports state 1.
            if (pageBean.pageIndex == 1) {
                view.setViewState(0);
            } else {
                view.setViewState(1);
            }
            view.showContent();
        }

        @Override
        public void onCancel(ResultModel result) {

        }
    };

    public void search() {
        pageBean.keyword = keyword;
        CardSender.getInstance().queryTemplateHeatList(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.sendRequest(builder.build());
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
