/*
 * Drives favorite actions for one target through FavoriteSender. The constructor builds a single
 * FavoritePageBean from the source type and id, plus one bus listener. addFavorite, removeFavorite
 * and queryFavorite each pass this presenter, that bean and that listener to the sender singleton.
 * The listener adds a callback whose success pushes the bean's isFavorite flag to the view, then
 * registers the built model on Bus under this presenter.
 */
package com.ixreren.arena.ui.favorite;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

public class FavoriteHandlePresenter extends BasePresenter<FavoriteContract.FavoriteHandleView> implements FavoriteContract.IFavoritePresenter {

    private final FavoritePageBean pageBean;
    private OnBusRegister busListener;

    public FavoriteHandlePresenter(String sourceId, String sourceType) {
        pageBean = new FavoritePageBean(sourceType);
        pageBean.setTargetId(sourceId);

        busListener = new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {

                    @Override
                    public void onSuccess(ResultModel data) {
                        // The flag is read from the same bean handed to the sender, so the view
                        // shows whatever the bean holds when the request succeeds.
                        view.setFavorited(pageBean.isFavorite());
                    }
                });
                Bus.register(FavoriteHandlePresenter.this, builder.build());
            }
        };
    }

    /**
     * Only the target changes; the source type stays as given to the constructor, and later
     * requests use the new id.
     */
    public void setSourceId(String sourceId) {
        pageBean.setTargetId(sourceId);
    }

    @Override
    public void addFavorite() {
        FavoriteSender.getInstance().addFavorite(this, pageBean, busListener);
    }

    @Override
    public void removeFavorite() {
        FavoriteSender.getInstance().removeFavorite(this, pageBean, busListener);
    }

    @Override
    public void queryFavorite() {
        FavoriteSender.getInstance().queryFavorite(this, pageBean, busListener);
    }

}
