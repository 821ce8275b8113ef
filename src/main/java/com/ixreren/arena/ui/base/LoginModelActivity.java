package com.ixreren.arena.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixreren.arena.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen of the log-in flow (log in, register, complete the profile). When the flow ends, the
 * log-in is announced to the app and every open screen of the flow closes.
 */
public abstract class LoginModelActivity extends ArenaBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void sendLoginBroadcast() {
        EventBus.getDefault().post(new Event.LoginEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.LoginEvent event) {
        finish();
    }
}
