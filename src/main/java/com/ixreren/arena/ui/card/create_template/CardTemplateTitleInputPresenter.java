/*
 * Runs the name search for the title-input fragment and passes the outcome to its view. attachView
 * must be called first, since every callback uses view, and setKeyword must be called before
 * searchTemplates. searchTemplates copies the keyword into the page bean and sends the query
 * through CardSender with the shared callback attached. On success the callback gives the view the
 * bean's templates and the response's data.hasRepeat flag. On failure it reports state 0 for the
 * first page and 1 for later pages.
 */
package com.ixreren.arena.ui.card.create_template;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.ui.discover.CardTemplatePageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;

public class CardTemplateTitleInputPresenter extends BasePresenter<CardTemplateTitleInputView>
        implements Presenter<CardTemplateTitleInputView>{

    private CardTemplatePageBean pageBean = new CardTemplatePageBean();
    private String keyword;

    private ViewCallback callback = new SimpleViewCallback() {
        @Override
        public void onStart(ResultModel resultModel) {
            view.showLoading();
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            // If hasRepeat cannot be read, the exception is printed and showNameConflict is
            // skipped, so the view keeps its previous conflict state.
            view.setData(pageBean.pageIndex == 1, pageBean.templates);
            try {
                view.showNameConflict(JSONUtil.getBoolean(resultModel.response, "data", "hasRepeat"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.showContent();
        }

        @Override
        public void onFailed(ResultModel resultModel) {
            if (pageBean.pageIndex == 1) {
                view.setViewState(0);
            } else {
                view.setViewState(1);
            }
            view.showContent();
        }
    };


    public void searchTemplates() {
        pageBean.keyword = keyword;
        CardSender.getInstance()
                .queryTemplateByTitle(this, pageBean, new OnBusRegister() {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder) {
                        builder.addCallback(callback);
                        Bus.sendRequest(builder.build());
                    }
                });
    }

    @Override
    public void attachView(CardTemplateTitleInputView view) {
        this.view = view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
