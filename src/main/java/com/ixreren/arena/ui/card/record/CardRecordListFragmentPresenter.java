/*
 * Loads card records one page at a time for a template and card id, and deletes single records.
 * Paging state is kept in one page bean: refresh resets it to page 1, loadMore moves it forward,
 * and a failed later page moves it back. Each request goes through the card sender and the bus,
 * and its callbacks drive the view's loading, content, error and entrance states.
 */
package com.ixreren.arena.ui.card.record;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.ui.card.CardRecordPageBean;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

public class CardRecordListFragmentPresenter extends BasePresenter<CardRecordListFragmentContract.View> implements CardRecordListFragmentContract.CardRecordListPresenter {
    private static String TAG = "CardRecordListFragmentPresenter";

    private CardRecordPageBean pageBean;
    private boolean queryJoined;
    /**
     * The page bean holds the card id, template id and page index sent with every list request.
     */
    public CardRecordListFragmentPresenter(int templateId, long cardId, boolean queryJoined) {
        pageBean = new CardRecordPageBean();
        pageBean.cardId = cardId;
        pageBean.templateId = templateId;
        this.queryJoined = queryJoined;
    }

    @Override
    public void refresh() {
        pageBean.pageIndex = 1;
        loadRecords();
    }

    @Override
    public void deleteRecord(final int position, CardRecord record) {
        // The record is deleted by its markId, and the row is removed only after the server
        // confirms.
        CardSender.getInstance().deleteNote(this, record.markId, new OnBusRegister() {

            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // The view is cast to a Fragment whose context must be an Activity so the
                        // waiting dialog can be shown and dismissed.
                        HTWaitingDialog.dismiss((Activity) ((Fragment) view).getContext());
                        // The position is the one captured when the delete started, so rows
                        // shifting in the meantime are not taken into account.
                        view.removeItemAt(position);
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        HTWaitingDialog.show((Activity) ((Fragment) view).getContext());
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        CommonUtil.showToast("删除打卡记录失败");
                        HTWaitingDialog.dismiss((Activity) ((Fragment) view).getContext());
                    }

                    @Override
                    public void onCancel(ResultModel resultModel) {

                    }
                });
                Bus.sendRequest(builder.build());
            }
        });
    }


    @Override
    public void loadMore() {
        // The index moves forward before the request, so page 1 is followed by a request for page
        // 2.
        pageBean.pageIndex++;
        loadRecords();
    }

    @Override
    public void loadRecords() {
        // The page bean is passed to the sender, and the success callback then reads its records
        // and hasMore flag.
        CardSender.getInstance().queryTemplateJoinList(this, pageBean, queryJoined , new OnBusRegister() {

            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // The "my" entrance is shown only when hasMore is set on the page bean.
                        view.setEntranceVisible(pageBean.hasMore);
                        // A result for page 1 tells the view to replace its rows; any later page
                        // is appended.
                        view.setData(pageBean.pageIndex == 1, pageBean.records);
                        view.showContent();
                    }

                    @Override
                    public void onStart(ResultModel resultModel) {
                        view.showLoading();
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        // A failed first page uses view state 0 and a failed later page uses state
                        // 1.
                        if (pageBean.pageIndex == 1) {
                            view.setViewState(0);
                        } else {
                            view.setViewState(1);
                            // Step back so the next load more asks for the failed page again.
                            pageBean.pageIndex--;
                        }
                        // Loading is ended in both failure cases so the list does not stay in its
                        // loading state.
                        view.showContent();
                    }

                    @Override
                    public void onCancel(ResultModel resultModel) {

                    }
                });
                Bus.sendRequest(builder.build());
            }
        });
    }

}
