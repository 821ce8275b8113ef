/*
 * Loads a team's join applications page by page and approves single applications, reporting to a
 * ListFragmentContract view. refresh resets the page to 1 and bumps a generation counter before
 * loading. loadMore asks ApplySender for the current page and, on a current success, hands the
 * results to the view and advances the page. reviewApply sends the decision and refreshes the list
 * once it succeeds.
 */
package com.ixreren.arena.ui.team.manage.apply;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Apply;
import com.ixreren.arena.data.sender.ApplySender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

import java.util.ArrayList;

public class ApplyListPresenter extends BasePresenter<ListFragmentContract.View<Apply>> implements ListFragmentContract.Presenter<Apply> {

    /**
     * Next page to request; 0 until the first refresh. It advances only after a successful reply
     * that belongs to the current generation.
     */
    private int page;
    /** Goes up on each refresh; replies to loads started before the latest refresh are ignored. */
    private int generation;
    private String teamId;

    public ApplyListPresenter(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public void refresh() {
        page = 1;
        generation++;
        loadMore();
    }

    @Override
    public void loadMore() {
        final ArrayList<Apply> items = new ArrayList<>();
        final int requestGeneration = generation;
        // items starts empty, and the same list object goes to the sender and, on success, to
        // setData.
        ApplySender.getInstance().loadApplyList(this, this.teamId, UserDataManager.getUserId(), page, items, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        ApplyListPresenter.this.view.showContent();
                        // Example: page 3 is loading under generation 2 when the user refreshes,
                        // which makes generation 3 and page 1. The late page-3 reply fails this
                        // check, so it neither sets rows nor bumps page. showContent has already
                        // run, so the loading state still ends.
                        if (requestGeneration != generation) {
                            return;
                        }
                        // The first flag is true only when the reply is for page 1.
                        ApplyListPresenter.this.view.setData(page == 1, items);
                        page++;
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        ApplyListPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        ApplyListPresenter.this.view.showContent();
                        // page is not advanced on failure, so a retry asks for the same page. A
                        // first-page failure gets the error row; a later one gets only a toast.
                        if (page == 1) {
                            ApplyListPresenter.this.view.setViewState(0);
                        } else {
                            ApplyListPresenter.this.view.setViewState(1);
                        }
                    }

                });
                Bus.register(ApplyListPresenter.this, builder.build());
            }
        });
    }

    /**
     * Only approves. The teamId parameter is sent, not the field, and applyState goes to the
     * sender as given.
     */
    public void reviewApply(String teamId, final Apply apply, final int applyState) {
        ApplySender.getInstance().agreeOrRefuseApply(this, teamId, apply.applyUserId, applyState, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        apply.applyState = 1;
                        CommonUtil.showToast("通过成功");
                        ApplyListPresenter.this.view.showContent();
                        // refresh restarts at page 1 and bumps the generation, so a page load
                        // still in flight is ignored when it returns.
                        refresh();
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        ApplyListPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        CommonUtil.showToast(resultModel.message);
                        ApplyListPresenter.this.view.showContent();
                    }
                });
                Bus.register(ApplyListPresenter.this, builder.build());
            }
        });
    }
}
