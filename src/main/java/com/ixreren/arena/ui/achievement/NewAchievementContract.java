/*
 * Pairs the activity's view, which shows achievements in a dialog, with a presenter that loads
 * them.
 */
package com.ixreren.arena.ui.achievement;

import com.ixreren.arena.data.model.Achievement;
import com.ixreren.framework.mvp.BaseView;

import java.util.ArrayList;

public interface NewAchievementContract {
    interface View extends BaseView {
        void showAchievements(ArrayList<Achievement> achievements);
    }
    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {
        void loadAchievements();
    }
}
