package com.ixreren.arena;

import android.content.Context;
import android.os.Environment;
import android.os.Process;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ixreren.arena.action.VisitRecordUploadMgr;
import com.ixreren.arena.data.local.DaoMaster;
import com.ixreren.arena.data.local.DaoSession;
import com.ixreren.arena.developer.DevMetricsProxyImpl;
import com.ixreren.arena.developer.LeakCanaryProxyImpl;
import com.ixreren.arena.developer.StethoProxyImpl;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.framework.BaseApp;
import com.ixreren.framework.util.FileUtils;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: sets up images (Fresco), HTTP (OkGo, in BaseApp), settings, the local
 * database, analytics, push and the visit log, and gives access to them.
 */
public class ArenaGameApplication extends BaseApp {

    /** The settings file of SharedPreferencesUtils and the user session. */
    public static final String PREFS_NAME = "arena";
    private static final String DB_NAME = "arena-db";

    private static ArenaGameApplication instance;

    private DaoSession daoSession;

    public static ArenaGameApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        ImagePipelineConfig config = imagePipelineConfig();
        if (config == null) {
            Fresco.initialize(this);
        } else {
            Fresco.initialize(this, config);
        }
        SharedPreferencesUtils.initializeInstance(this, PREFS_NAME);
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();
        TeamLogoMap.setResourcePackage(getPackageName());
        // Pages are tracked by name, not per activity.
        MobclickAgent.openActivityDurationTrack(false);
        JPushInterface.init(this);
        new LeakCanaryProxyImpl(this).init();
        new StethoProxyImpl(this).init();
        new DevMetricsProxyImpl(this).init();
        VisitRecordUploadMgr.init(this);
        VisitRecordUploadMgr.getInstance().loadAndUpload();
    }

    /**
     * Fresco's configuration; null means its defaults.
     */
    protected ImagePipelineConfig imagePipelineConfig() {
        return null;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Empties what the settings page counts as cache: the image memory and disk caches, the app's
     * cache directories and the photos taken for uploads.
     */
    public void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
        FileUtils.clearAppCache(this);
        FileUtils.clearExternalCache(this);
        FileUtils.clearDirectory(new File(Environment.getExternalStorageDirectory(), "/DCIM/GalleryFinal/"));
    }

    /**
     * Keeps the unsent visit records for the next start, closes every page and ends the process.
     */
    public void exitApp() {
        VisitRecordUploadMgr.getInstance().saveToFile();
        finishAllActivities();
        MobclickAgent.onKillProcess(this);
        Process.killProcess(Process.myPid());
    }
}
