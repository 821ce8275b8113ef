/*
 * Drives the game detail screen: it loads the game, checks whether the bind entrance should show,
 * and tracks the favorite state, passing each result to the view. Requests go through GameSender,
 * with callbacks registered on the Bus under this presenter. The shared GamePageBean carries the
 * game id in and the loaded game out. startFavorite must run before stopFavorite, because it
 * creates the helper that stopFavorite uses.
 */
package com.ixreren.arena.ui.game.detail;

import android.support.v7.app.AppCompatActivity;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.sender.GameSender;
import com.ixreren.arena.ui.favorite.FavoriteHelper;
import com.ixreren.arena.ui.favorite.FavoritePageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;

public class GameDetailPresenter extends BasePresenter<GameActivityContract.View> implements GameActivityContract.Presenter {
    /**
     * Shared with GameSender in loadGame; its game field is read after a successful query.
     */
    final GamePageBean pageBean;
    private FavoriteHelper favoriteHelper;

    public GameDetailPresenter(String gameId) {
        pageBean = new GamePageBean(gameId);
    }

    @Override
    public void loadGame() {
        // The callback is attached only when the sender hands over its builder, and Bus.register
        // ties the request to this presenter.
        GameSender.getInstance().queryGame(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        // false marks the data as not remote, and the view receives no game.
                        view.showGame(null, false);
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // Success alone is not enough: a response that leaves pageBean.game null
                        // is reported as unavailable instead of being shown.
                        if (pageBean.game == null) {
                            view.showGameUnavailable();
                        } else {
                            view.showGame(pageBean.game, true);
                        }
                    }
                });
                Bus.register(GameDetailPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void checkBindingStatus() {
        ViewCallback viewCallback = new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                view.showBindingEntrance(false);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                try {
                    int checkIsBinding = JSONUtil.getInt(resultModel.response, "data", "checkIsBinding");
                    int bindingEntrance = JSONUtil.getInt(resultModel.response, "data", "bindingEntrance");
                    // Both flags must match: bindingEntrance 1 with checkIsBinding 0 shows the
                    // entrance, while checkIsBinding 1 or bindingEntrance 0 hides it.
                    view.showBindingEntrance(bindingEntrance == 1 && checkIsBinding == 0);
                } catch (JSONException e) {
                    // A malformed response calls no view method, so the entrance stays as the view
                    // already had it.
                    e.printStackTrace();
                }
            }
        };

        GameSender.getInstance().checkGameBound(this, pageBean.gameId, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(viewCallback);
                Bus.register(GameDetailPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void startFavorite() {
        // The view is cast to AppCompatActivity, so this works only when the view is one;
        // otherwise the cast throws.
        favoriteHelper = new FavoriteHelper(
                new FavoritePageBean(FavoritePageBean.TYPE_GAME),
                pageBean.gameId, (AppCompatActivity) view,
                new FavoriteHelper.FavoriteCallBack() {
                    @Override
                    public void onRemoved() {
                        view.showFavoriteState(false);
                    }

                    @Override
                    public void onFavoriteChanged(boolean isFavorited) {
                        view.showFavoriteState(isFavorited);
                    }

                    // A failed add or remove leaves the displayed favorite state untouched.
                    @Override
                    public void onRequestFailed() {
                    }

                    @Override
                    public void onCheckFailed() {
                        view.showFavoriteState(false);
                    }

                    @Override
                    public void onAdded() {
                        view.showFavoriteState(true);
                    }
                });
        // Starting right away reads the game's favorite state; it does not mark the game.
        favoriteHelper.checkFavorite();
    }

    @Override
    public void stopFavorite() {
        // Relies on the helper created by startFavorite; before that the field is null.
        favoriteHelper.toggleFavorite();
    }

    /**
     * An inner, non-static class, so each instance holds a reference to its presenter.
     */
    public class GamePageBean extends IxrerenPageBean {

        /**
         * Starts null and is read by the success callback in loadGame.
         */
        public Game game;

        public final String gameId;

        public GamePageBean(String gameId) {
            this.gameId = gameId;
        }
    }
}
