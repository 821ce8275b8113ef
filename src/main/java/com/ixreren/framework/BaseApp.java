/*
 * Application subclass that makes itself reachable as a process-wide singleton, sets up the shared
 * OkGo HTTP client at startup, and keeps a set of live activities so they can be closed together.
 * onCreate first stores the instance, then configures networking, then registers lifecycle
 * callbacks. Those callbacks add each activity when it is created and remove it when it is
 * destroyed. finishAllActivities walks that set.
 */
package com.ixreren.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cache;

public class BaseApp extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application
     * object has been created.
     */
    protected static BaseApp instance;
    /**
     * Filled and emptied only by the lifecycle callbacks registered in onCreate; being a HashSet,
     * it holds each activity at most once.
     */
    private final Set<Activity> activities = new HashSet<>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static BaseApp getInstance() {
        return instance;
    }

    protected void initOkGo() {
        OkGo.init(this);
        File cacheDir = new File(getCacheDir(), "okhttp3");
        // 20 * 1024 * 1024 = 20,971,520 bytes, a 20 MiB disk cache kept in an "okhttp3" folder
        // under the app's cache directory.
        Cache cache = new Cache(cacheDir, 20 * 1024 * 1024);

        // CacheMode.NO_CACHE sets OkGo's own cache policy, while the okhttp3 Cache is attached
        // separately through the underlying client builder.
        OkGo.getInstance()
                .setConnectTimeout(10000)
                .setReadTimeOut(10000)
                .setWriteTimeOut(10000)
                .setRetryCount(1)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setCacheMode(CacheMode.NO_CACHE)
                .getOkHttpClientBuilder()
                .cache(cache);
    }

    public void finishAllActivities() {
        synchronized (activities) {
            for (Activity activity : activities) {
                // finish() only asks the activity to close; its onActivityDestroyed callback comes
                // later on the main thread.
                activity.finish();
            }
        }
        activities.clear();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initOkGo and callback registration, so getInstance already works for
        // anything those steps trigger.
        instance = this;
        initOkGo();
        // Only creation and destruction are tracked; every other lifecycle stage is left empty.
        lifecycleCallbacks = new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                activities.add(activity);
            }
        };
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onTerminate() {
        if (lifecycleCallbacks != null) {
            unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        super.onTerminate();
    }

}
