/*
 * Defines the calls between the player detail screen and its presenter: the presenter loads the
 * player or uploads an avatar, and the view shows the player, an error or loading.
 */
package com.ixreren.arena.ui.player;

import com.ixreren.arena.data.model.Player;
import com.ixreren.framework.mvp.BaseView;

public interface PlayerDetailContract {
  public interface View extends BaseView {
    void showPlayer(Player player);

    void showError(String message);

    void showLoading(boolean show);
  }

  public interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {
    void load();

    void uploadAvatar(String avatar);
  }
}
