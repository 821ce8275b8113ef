/*
 * Defines the calls between the player-info screen and its presenter: the presenter deletes or
 * edits a player or makes the user quit a team, and the view shows the player or closes once the
 * player is removed.
 */
package com.ixreren.arena.ui.player.info;

import com.ixreren.arena.data.model.Player;
import com.ixreren.framework.mvp.BaseView;

/**
 * 球员信息的展示
 */

public interface PlayerInfoContract {
    interface View extends BaseView{

        void showPlayer(Player player);

        void onPlayerRemoved();
    }
    interface Presenter extends com.ixreren.framework.mvp.Presenter<View>{

        void deletePlayer(Player player);

        void updatePlayerInfo(Player player, String name, String number);

        void quitTeam(Player player);
    }
}
