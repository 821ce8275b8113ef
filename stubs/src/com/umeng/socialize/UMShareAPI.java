// Stand-in for the Umeng share SDK's UMShareAPI, which no registry serves. Sign-in is a service of
// other apps: a platform counts as installed when setPlatformUser (tests) has given its user's fields,
// doOauthVerify and getPlatformInfo answer onComplete with those fields (onError without them), and
// deleteOauth forgets the authorization.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> users = new EnumMap<>(SHARE_MEDIA.class);
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        DeviceConfig.context = context.getApplicationContext();
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The user signed in on a platform's app; only tests call this (null: no such app). */
    public static void setPlatformUser(SHARE_MEDIA platform, Map<String, String> fields) {
        if (fields == null) {
            users.remove(platform);
        } else {
            users.put(platform, new HashMap<>(fields));
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return users.containsKey(platform);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (users.containsKey(platform)) {
            authorized.add(platform);
        }
        answer(platform, ACTION_AUTHORIZE, users.get(platform), listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, users.get(platform), listener);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        authorized.remove(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(platform, ACTION_DELETE, null);
            }
        });
    }

    /**
     * Empty in this stub, because no platform app sends a result back and the listeners are
     * answered from posted runnables. The SDK needs this call from the activity's onActivityResult
     * to deliver the answers of some platforms.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> fields,
                        final UMAuthListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fields != null) {
                    listener.onComplete(platform, action, new HashMap<>(fields));
                } else {
                    listener.onError(platform, action, new IllegalStateException(platform + " is not available"));
                }
            }
        });
    }
}
