/*
 * Drives the card detail screen: it builds a page bean from the stored card id and type, sends the
 * detail request through CardSender and the Bus, and turns the result into View calls. Marking and
 * joining go out as further requests whose callbacks show a waiting dialog, dismiss it, and then
 * update the screen or show a toast. The page bean is shared state: loadCardDetail replaces it,
 * the setters write into it and every callback reads from it, so loadCardDetail must run before
 * any mark or join call.
 */
package com.ixreren.arena.ui.card.detail;

import android.app.Activity;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.JSONUtil;

import java.util.ArrayList;

import org.json.JSONException;

class CardDetailActivityPresenter extends BasePresenter<CardDetailActivityContract.View> implements CardDetailActivityContract.CardDetailPresenter {

    /**
     * Null until loadCardDetail runs; setMarkCount, setGameInfo, setPhotos and joinCard
     * dereference it, so calling any of them earlier throws a NullPointerException.
     */
    private CardDetailPageBean pageBean;
    private int cardType;
    private int markId;
    private long cardId;

    @Override
    public void loadCardDetail() {
        // A fresh bean on each load drops any mark count, game or photos written to the previous
        // one; cardType and cardId are copied at this point, so setCardType and setCardId only
        // take effect on the next load.
        pageBean = new CardDetailPageBean();
        pageBean.cardType = cardType;
        pageBean.cardId = cardId;
        CardSender.getInstance().getMarkCardDetail(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(detailCallback);
                // The detail request is registered with this presenter as owner, whereas markCard
                // and joinCard hand their requests to Bus.sendRequest.
                Bus.register(CardDetailActivityPresenter.this,builder.build());
            }
        });
    }

    @Override
    public void setMarkCount(int markCount) {
        // Each of these setters stores its value and submits the whole bean at once, so one mark
        // request carries this value plus whatever was set earlier on the same bean.
        this.pageBean.markCount = markCount;
        markCard();
    }

    @Override
    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    @Override
    public void setGameInfo(CardDetailPageBean.Game game) {
        this.pageBean.game = game;
        markCard();
    }

    @Override
    public void setPhotos(ArrayList<String> photos) {
        this.pageBean.photos = photos;
        markCard();
    }

    @Override
    public void markCard() {
        CardSender.getInstance().markCard(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel result) {

                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        // The view is cast to Activity for the waiting dialog, so this presenter
                        // works only with an Activity as its view.
                        HTWaitingDialog.dismiss((Activity) view);
                        CommonUtil.showToast(result.message);
                    }

                    @Override
                    public void onStart(ResultModel result) {
                        HTWaitingDialog.show((Activity) view);
                    }

                    @Override
                    public void onSuccess(ResultModel result) {
                        HTWaitingDialog.dismiss((Activity) view);
                        try {
                            // Both ids are read from the response's data object; cardId is read as
                            // an int and widened into the long field. If either key is missing,
                            // the JSONException is printed and showMarkId is skipped.
                            CardDetailActivityPresenter.this.markId = JSONUtil.getInt(result.response,"data","markId");
                            CardDetailActivityPresenter.this.cardId = JSONUtil.getInt(result.response,"data","cardId");
                            view.showMarkId(markId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Bus.sendRequest(builder.build());
            }
        });
    }

    @Override
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    @Override
    public void joinCard() {
        CardSender.getInstance().joinTemplate(this, pageBean.cardType, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel result) {

                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        HTWaitingDialog.dismiss((Activity) view);
                        CommonUtil.showToast("加入打卡失败");
                    }

                    @Override
                    public void onStart(ResultModel result) {
                        HTWaitingDialog.show((Activity) view);
                    }

                    @Override
                    public void onSuccess(ResultModel result) {
                        HTWaitingDialog.dismiss((Activity) view);
                        CommonUtil.showToast("加入打卡成功");
                        // Sets the join flag on the cached detail so later reads of the bean see
                        // the card as joined without a reload.
                        pageBean.detail.isJoin = 1;
                        view.onJoinSuccess();
                    }
                });
                Bus.sendRequest(builder.build());
            }
        });
    }

    private ViewCallback detailCallback = new ViewCallback() {
        @Override
        public void onCancel(ResultModel result) {

        }

        @Override
        public void onFailed(ResultModel result) {
            HTWaitingDialog.dismiss((Activity) view);
        }

        @Override
        public void onStart(ResultModel result) {
            HTWaitingDialog.show((Activity) view);
        }

        @Override
        public void onSuccess(ResultModel result) {
            HTWaitingDialog.dismiss((Activity) view);
            // A null detail leads only to the empty card state. Otherwise the detail is shown, a
            // null or empty records list leads to showEmptyRanks instead of showRecords, and the
            // ranks and own rank are passed on in every case, even when empty.
            if (pageBean.detail == null) {
                view.showEmptyCard();
            } else {
                view.showCardDetail(pageBean.detail);
                if (pageBean.records == null || pageBean.records.isEmpty()) {
                    view.showEmptyRanks();
                } else {
                    view.showRecords(pageBean.records);
                }
                view.showRanks(pageBean.ranks,pageBean.myRank);
            }
        }
    };
    /**
     * Returns the bean built by the last loadCardDetail, or null before the first load.
     */
    public CardDetailPageBean getPageBean() {
        return pageBean;
    }

    public long getCardId() {
        return cardId;
    }
}
