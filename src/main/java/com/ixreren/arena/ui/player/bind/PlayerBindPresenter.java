/*
 * Sends a player-bind request and turns its result into view feedback. The presenter is created
 * with the player and team ids and holds one PlayerBindPageBean. bindPlayer fills the form fields
 * into that bean and hands it to TeamSender, which passes a builder back through OnBusRegister.
 * The presenter adds a callback and registers the builder on Bus: success calls
 * view.onBindSuccess, and failure shows a toast.
 */
package com.ixreren.arena.ui.player.bind;

import android.text.TextUtils;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

public class PlayerBindPresenter extends BasePresenter<PlayerBindContract.View> implements PlayerBindContract.Presenter {

    /**
     * One bean per presenter; each bindPlayer call overwrites name, phone and code, while the ids
     * stay fixed.
     */
    PlayerBindPageBean pageBean;

    public PlayerBindPresenter(String playerId, String teamId) {
        pageBean = new PlayerBindPageBean(playerId, teamId);
    }

    @Override
    public void bindPlayer(String name, String phoneNumber, String verificationCode) {

        pageBean.name = name;
        pageBean.phone = phoneNumber;
        pageBean.verificationCode = verificationCode;
        // TeamSender returns the request builder through onRegister, where the callback is
        // attached before registration.
        TeamSender.getInstance().bindPlayer(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel mode) {
                        // The server message is shown when there is one; a null result or empty
                        // message gets the fixed network-error text instead.
                        if (mode != null && !TextUtils.isEmpty(mode.message)) {
                            CommonUtil.showToast(mode.message);
                        } else {
                            CommonUtil.showToast("网络错误");
                        }
                    }

                    @Override
                    public void onSuccess(ResultModel mode) {
                        // view is the field set when the fragment called attachView.
                        PlayerBindPresenter.this.view.onBindSuccess();
                    }
                });
                // Registration is keyed to this presenter instance.
                Bus.register(PlayerBindPresenter.this, builder.build());
            }
        });
    }

    /**
     * Request payload: the ids come from the constructor, the form fields default to empty
     * strings, and sourceFrom is always 6.
     */
    public static class PlayerBindPageBean extends IxrerenPageBean {
        public String teamId;
        public String playerId;
        public String name = "";
        public String phone = "";
        public String verificationCode = "";
        public int sourceFrom = 6;

        public PlayerBindPageBean(String playerId, String teamId) {
            this.teamId = teamId;
            this.playerId = playerId;
        }
    }

}
