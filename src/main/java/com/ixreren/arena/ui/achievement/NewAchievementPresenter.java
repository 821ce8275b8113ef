/*
 * Loads achievements newer than the browse time given at construction, and shows them in the
 * view's dialog only when at least one comes back.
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

public class NewAchievementPresenter extends BasePresenter<NewAchievementContract.View>  implements NewAchievementContract.Presenter {

    /**
     * Browse time taken from the intent; it may be empty or null and is passed to the sender
     * unchanged.
     */
    private String lastTime;

    public NewAchievementPresenter(String lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public void loadAchievements() {
        final ArrayList<Achievement> achievements = new ArrayList<>();

        AchievementSender.getInstance().loadNewestAchievements(this,lastTime,achievements,new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel result) {

                        // An empty result skips the view, so no dialog opens when nothing is new.
                        if (!achievements.isEmpty()){
                            view.showAchievements(achievements);
                        }
                    }
                });
                // Registers the built exchange model, with its success callback, on the bus under
                // this presenter.
                Bus.register(NewAchievementPresenter.this, builder.build());
            }
        });
    }
}
