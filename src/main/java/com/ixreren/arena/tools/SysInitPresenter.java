/*
 * Runs startup work on a background thread and calls a finish callback on the main thread once the
 * minimum wait has passed and either the work is done or the maximum wait has elapsed. Three
 * messages are posted to one main-looper handler, and the callback runs on whichever message
 * arrives second.
 */
package com.ixreren.arena.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.util.StringUtils;

public class SysInitPresenter implements Handler.Callback {
    private static final int MSG_INIT_DONE = 0;
    private static final int MSG_MAX_WAIT = 1;
    private static final int MSG_MIN_WAIT = 2;
    private boolean firstTimerFired = false;
    private boolean callbackRun = false;
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private Runnable finishCallback;


    public void start(Context context, long minWaitTime, long maxWaitTime, Runnable finishCallback) {
        // The ordering check ensures the minimum timer fires no later than the maximum timer,
        // which the second-message rule depends on.
        if (context == null || minWaitTime > maxWaitTime) {
            throw new IllegalArgumentException("context == null:" + (context == null) + "minWaitTime > maxWaitTime:"
                    + (minWaitTime > maxWaitTime));
        }
        this.finishCallback = finishCallback;
        new Thread() {
            @Override
            public void run() {
                String token = SharedPreferencesUtils.getInstance().getString("token");
                if (!StringUtils.isNullOrEmpty(token)) {
                    UserDataManager.setToken(token);
                    LoginSender.getInstance().validateToken(token);
                }

                BaseDataHelper.getInstance().loadCities(null);
                BaseDataHelper.getInstance().requestProvinces();
                BaseDataHelper.getInstance().requestTeamLogos();
                BaseDataHelper.getInstance().requestLevelPics();

                // 本地数据加载完成，提交初始化完成消息
                handler.sendEmptyMessage(MSG_INIT_DONE);
            }
        }.start();
        handler.sendEmptyMessageDelayed(MSG_MAX_WAIT, maxWaitTime);
        handler.sendEmptyMessageDelayed(MSG_MIN_WAIT, minWaitTime);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message kinds are not inspected: the first of the three only sets the flag, the second
        // runs the callback, and the third is ignored. Example with min 1000 ms and max 3000 ms:
        // work done at 500 ms gives the callback at 1000 ms, done at 2000 ms gives 2000 ms, and
        // done at 5000 ms gives 3000 ms.
        if (!firstTimerFired) {
            firstTimerFired = true;
        } else if (!callbackRun) {
            if (finishCallback != null) {
                finishCallback.run();
            }
            callbackRun = true;
        }
        return false;
    }
}
