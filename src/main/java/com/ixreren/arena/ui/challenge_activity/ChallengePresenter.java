/*
 * Loads one challenge or activity page and its paged join records into a single shared
 * ActivityPageBean, then forwards the results to a ChallengeActivityView. Every request is built
 * by ChallengeSender from the page bean, wrapped in a BusinessExchangeModel with a callback, and
 * registered on the Bus. The callbacks read the records and the page from pageBean after success.
 * The view must also be an Activity, because the refresh callback casts it to show the waiting
 * dialog.
 */
package com.ixreren.arena.ui.challenge_activity;

import android.app.Activity;
import android.text.TextUtils;

import com.ixreren.arena.data.sender.ChallengeSender;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;

public class ChallengePresenter   {

    private ChallengeActivityView view;

    private ActivityPageBean pageBean;

    /**
     * On failure, undoes the increment made by loadNextPage but never goes below page 1. On
     * success, page 1 replaces the list and later pages append. Load more stays on only when a
     * full page came back: for example, with a pageSize of 10, 10 records allow more and 7 do not.
     */
    private ViewCallback pageCallback = new SimpleViewCallback() {

        @Override
        public void onFailed(ResultModel rm) {
            super.onFailed(rm);
            if (pageBean.pageIndex > 1) {
                pageBean.pageIndex--;
            }
        }

        @Override
        public void onSuccess(ResultModel rm) {
            super.onSuccess(rm);
            listSize = pageBean.records.size();
            if (pageBean.pageIndex == 1) {
                view.showRecords(pageBean.records);
            } else {
                view.appendRecords(pageBean.records);
            }
            view.updateLoadMore(listSize == pageBean.pageSize);
        }

    };

    /**
     * Shows the waiting dialog when the request starts and closes it on success, failure or
     * cancel. Only success passes the refreshed page to the view.
     */
    private ViewCallback refreshCallback = new SimpleViewCallback() {

        @Override
        public void onCancel(ResultModel rm) {
            super.onCancel(rm);
            HTWaitingDialog.dismiss((Activity) view);
        }

        @Override
        public void onFailed(ResultModel rm) {
            super.onFailed(rm);
            HTWaitingDialog.dismiss((Activity) view);
        }

        @Override
        public void onStart(ResultModel rm) {
            super.onStart(rm);
            HTWaitingDialog.show((Activity) view);
        }

        @Override
        public void onSuccess(ResultModel rm) {
            super.onSuccess(rm);
            HTWaitingDialog.dismiss((Activity) view);
            view.showPage(pageBean);

        }

    };

    /**
     * Record count of the most recently loaded page, compared with pageSize to decide whether more
     * pages exist.
     */
    private int listSize;

    public ChallengePresenter(ChallengeActivityView view) {
        this.view = view;
        pageBean = new ActivityPageBean();
    }


    /**
     * An empty id shows a toast and sends no request, and the page index set by the caller is left
     * as it is.
     */
    private void loadPage(String challengeId) {
        if (TextUtils.isEmpty(challengeId)) {
            CommonUtil.showToast("cardId null");
            return;
        }
        ResultModel rm = ChallengeSender.getInstance().getActivityJoinRecords(this,
                pageBean,challengeId);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(rm);
        builder.addCallback(pageCallback);
        Bus.register(this, builder.build());
    }

    public ActivityPageBean getPageBean() {
        return pageBean;
    }


    public void refresh(String challengeId) {

        ResultModel rm = ChallengeSender.getInstance().getActivity(this,
              pageBean, challengeId);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(rm);
        builder.addCallback(refreshCallback);
        Bus.register(this, builder.build());

    }

    public void loadFirstPage(String challengeId) {
        pageBean.pageIndex = 1;
        loadPage(challengeId);
    }

    public void loadNextPage(String challengeId) {
        // The index is raised before the request. pageCallback rolls it back if the request fails.
        pageBean.pageIndex++;
        loadPage(challengeId);
    }




}
