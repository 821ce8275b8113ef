/*
 * Tracks whether one target is in the user's favorites and flips that state through FavoriteSender
 * requests. Both checkFavorite and toggleFavorite put targetId on the shared FavoritePageBean,
 * build a request and register it with Bus against the activity. Their success callbacks then read
 * the result back out of that same bean. The local favorite flag decides whether toggleFavorite
 * removes or adds. Until a check has succeeded that flag is false, so the first toggle sends an
 * add.
 */
package com.ixreren.arena.ui.favorite;

import android.support.v7.app.AppCompatActivity;

import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;

public class FavoriteHelper {
    /**
     * Receives the outcome of checks and toggles. onFavoriteChanged reports a checked state,
     * onAdded and onRemoved report a toggle that succeeded, and the two failure hooks keep a
     * failed check apart from a failed toggle.
     */
    public interface FavoriteCallBack {
        void onFavoriteChanged(boolean favorite);

        void onAdded();

        void onCheckFailed();

        void onRemoved();

        void onRequestFailed();
    }

    private AppCompatActivity activity;
    private FavoritePageBean pageBean;
    private FavoriteCallBack callBack;
    private String targetId;
    /**
     * Starts false and changes only when a check or a toggle succeeds, so it holds the last state
     * the server confirmed.
     */
    private boolean favorite = false;

    public FavoriteHelper(FavoritePageBean pageBean, String targetId, AppCompatActivity activity, FavoriteCallBack callBack) {
        this.pageBean = pageBean;
        this.targetId = targetId;
        this.activity = activity;
        this.callBack = callBack;
    }

    public void checkFavorite() {
        pageBean.setTargetId(targetId);
        ResultModel resultModel = FavoriteSender.getInstance().checkIsFavorite(activity, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel model) {
                super.onFailed(model);
                callBack.onCheckFailed();
            }

            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // The sender has filled the bean's favorite flag by the time success fires. The
                // value is cached here so the next toggle knows which request to send.
                favorite = pageBean.isFavorite();
                callBack.onFavoriteChanged(favorite);
            }
        });
        Bus.register(activity, builder.build());
    }

    public void toggleFavorite() {
        // The bean is reused across requests, so this is cleared first. Otherwise a true left over
        // from an earlier toggle would make this request pass the check in onSuccess.
        pageBean.setRequestSuccess(false);
        pageBean.setTargetId(targetId);
        ResultModel resultModel;
        if (favorite)
            resultModel = FavoriteSender.getInstance().removeBizFavorite(activity, pageBean);
        else
            resultModel = FavoriteSender.getInstance().addBizFavorite(activity, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel model) {
                callBack.onRequestFailed();
            }

            @Override
            public void onStart(ResultModel model) {
                super.onStart(model);
            }

            @Override
            public void onSuccess(ResultModel model) {
                // A success callback alone is not enough: the bean's requestSuccess flag must also
                // be set. Without it the toggle is reported as failed and favorite stays
                // unchanged.
                if (pageBean.isRequestSuccess()) {
                    if (favorite)
                        callBack.onRemoved();
                    else
                        callBack.onAdded();

                    // Flipped after notifying. For example, true sends a remove, fires onRemoved
                    // and becomes false, so the next toggle sends an add.
                    favorite = !favorite;
                } else {
                    callBack.onRequestFailed();
                }
            }
        });
        Bus.register(activity, builder.build());
    }
}
