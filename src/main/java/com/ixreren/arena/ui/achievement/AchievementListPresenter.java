/*
 * Loads the featured and the full achievement lists for the list tab in one request and, on
 * success, hands both to the view, followed by a refresh.
 */
package com.ixreren.arena.ui.achievement;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Achievement;
import com.ixreren.arena.data.sender.AchievementSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class AchievementListPresenter extends BasePresenter<AchievementListContract.View>  implements AchievementListContract.Presenter {

    @Override
    public void loadAchievements() {

        // Both lists start empty and are read only in onSuccess, so whatever they hold there comes
        // from the sender.
        final ArrayList<Achievement> featuredAchievements = new ArrayList<>();
        final ArrayList<Achievement> allAchievements = new ArrayList<>();

        AchievementSender.getInstance().loadUserAllAchievements(this,featuredAchievements,allAchievements,new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        super.onFailed(resultModel);
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        super.onSuccess(resultModel);

                        // Order matters: the view queues featured items before the full list, and
                        // refreshAdapter then shows them in that order.
                        view.showFeaturedAchievements(featuredAchievements);
                        view.showAchievements(allAchievements);
                        view.refreshAdapter();

                    }
                });
                // Registers the built exchange model, with its callback, on the bus under this
                // presenter.
                Bus.register(AchievementListPresenter.this, builder.build());
            }
        });

    }

}
