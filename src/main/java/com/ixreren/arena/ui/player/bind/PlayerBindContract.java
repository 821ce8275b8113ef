/*
 * Declares the binding MVP pair: the presenter takes name, phone number and verification code, and
 * the view hears about success.
 */
package com.ixreren.arena.ui.player.bind;

import com.ixreren.framework.mvp.BaseView;

public interface PlayerBindContract {

    public interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        void bindPlayer(String name, String phoneNumber, String verificationCode);
    }

    interface View extends BaseView {

        void onBindSuccess();
    }
}
