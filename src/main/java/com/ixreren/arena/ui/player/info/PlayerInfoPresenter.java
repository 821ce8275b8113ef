/*
 * Carries out the player-info actions through TeamSender, each with its own callback that reports
 * the result to PlayerInfoContract.View. Each request passes TeamSender an OnBusRegister hook that
 * adds the callback to the builder and registers the result on the Bus with this presenter as
 * owner; that hook is what ties the callback to the request. Deleting and quitting close the
 * screen on success. Editing changes the player object before the request and restores it if the
 * request fails.
 */
package com.ixreren.arena.ui.player.info;

import com.ixreren.arena.Event;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class PlayerInfoPresenter extends BasePresenter<PlayerInfoContract.View> implements PlayerInfoContract.Presenter{
    @Override
    public void deletePlayer(final Player player) {
        // On success it shows a toast with the player's name in quotes and closes the screen; on
        // failure it only shows a toast.
        ViewCallback viewCallback = new SimpleViewCallback(){
            @Override
            public void onFailed(ResultModel resultModel) {
                CommonUtil.showToast("删除球员失败");
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                CommonUtil.showToast("已删除球员" + "\""+player.playerName+ "\"");
                view.onPlayerRemoved();
            }
        };
        OnBusRegister register = new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(viewCallback);
                Bus.register(PlayerInfoPresenter.this,builder.build());
            }
        };
        // Needs player.team to be set, since its teamId is read here.
        TeamSender.getInstance().deleteTeamPlayer(PlayerInfoPresenter.this,player.team.teamId,player,register);
    }

    @Override
    public void updatePlayerInfo(final Player player, final String name,final String number) {
        // The old values are kept so a failed update can restore them. The player is changed
        // before sending, so the request carries the new name and number.
        final String oldName = player.playerName;
        final String oldNumber = player.playerNumber;
        player.playerName = name;
        player.playerNumber = number;
        TeamSender.getInstance().updatePlayerInfo(PlayerInfoPresenter.this, player, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        player.playerName = oldName;
                        player.playerNumber = oldNumber;
                        // The restored player is pushed to the view so its fields can be reset.
                        view.showPlayer(player);
                        CommonUtil.showToast(resultModel.message);
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        view.showPlayer(player);
                        // Other screens learn of the new name and number through the default
                        // EventBus.
                        EventBus.getDefault().post(new Event.PlayerInfoChangedEvent(name, number));
                        CommonUtil.showToast("球员资料更新成功");
                    }
                });
                Bus.register(PlayerInfoPresenter.this, builder.build());
            }
        });
    }

    @Override
    public void quitTeam(final Player player) {
        // Implements every ViewCallback method itself and does nothing on start or cancel.
        ViewCallback viewCallback = new ViewCallback(){
            @Override
            public void onStart(ResultModel resultModel) {

            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                // Clears the stored last-viewed team id, since the user has just left that team.
                SharedPreferencesUtils.getInstance().putString("lastViewTeamId", "");
                CommonUtil.showToast("已退出" + "\""+player.team.teamName+ "\"");
                view.onPlayerRemoved();
            }

            @Override
            public void onCancel(ResultModel resultModel) {

            }

            @Override
            public void onFailed(ResultModel resultModel) {
                CommonUtil.showToast("申请退出球队失败");
            }

        };
        OnBusRegister register = new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(viewCallback);
                Bus.register(PlayerInfoPresenter.this,builder.build());
            }
        };
        // Passes the whole team object, whereas deletePlayer sends only the team's id.
        TeamSender.getInstance().quitTeam(PlayerInfoPresenter.this,player.team,register);
    }
}
