/*
 * Pairs an LceView of game events with a presenter that adds a refresh call.
 */
package com.ixreren.arena.ui.game.event;

import com.ixreren.arena.data.model.GameEventModel;
import com.ixreren.framework.mvp.LceView;

public interface GameEventContract {
    interface View extends LceView<GameEventModel>{}
    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {
        void refresh();
    }
}
