/*
 * Fetches the ad list from the server, downloads each ad's image into an "ad" directory, and
 * stores each ad through AdDbManager with its local file path in downLoadUrl. requestAds starts
 * the chain. downloadAd then stores the ad at once when there is no image URL or the file already
 * exists; otherwise it stores it only after the OkGo download succeeds. getSplashAd and
 * getCachedAd read stored rows back by type. getSplashAd also applies the ad's time window and a
 * daily show count kept in the "ad_sp" SharedPreferences.
 */
package com.ixreren.arena.ui.start;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.model.AdDetail;
import com.ixreren.arena.data.sender.AdSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleSenderCallBack;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.FileUtils;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class AdManager {

    private AdSender adSender;
    /**
     * Replaced by each server response.
     */
    private List<AdDetail> adList;
    /**
     * Ends with a separator so file names can be appended directly.
     */
    private String adDirPath;
    private SharedPreferences prefs;
    private static AdManager instance;
    /**
     * This compares two fixed, different strings, so it is false and getSplashAd always applies
     * the daily cap.
     */
    private static final boolean isDebugBuild = "release".equalsIgnoreCase("debug");
    private AdDbManager dbManager;

    public static final String TAG = "AdManager";

    public AdManager(Context context) {
        adSender = AdSender.getInstance();
        adList = new ArrayList<>();
        dbManager = AdDbManager.getInstance();
        // The context is used only to find this directory; the preferences come from the
        // application instance.
        adDirPath = FileUtils.getExternalDirectory(context, "ad").getAbsolutePath() + File.separator;
        prefs = ArenaGameApplication.getInstance().getSharedPreferences("ad_sp", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context fixes the directory; contexts passed later are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    private void downloadAd(AdDetail detail) {
        String url = detail.imgUrl;
        if (TextUtils.isEmpty(url)) {
            // The ad is still stored, but with an empty path, so getSplashAd returns null for it.
            detail.downLoadUrl = "";
            dbManager.replaceAd(detail);
        } else {
            // The file name is the URL's last path segment: ".../img/pic.jpg" gives "pic.jpg", and
            // ".../img/pic" gives "pic".
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            // A file already present under that name is reused without downloading it again.
            if (isImageCached(fileName)) {
                detail.downLoadUrl = adDirPath + fileName;
                dbManager.replaceAd(detail);
            } else {
                Log.d(TAG, "url:" + url + ",fileName:" + fileName);
                // The row is stored only in onSuccess, so a failed download leaves the earlier row
                // of this type in place.
                OkGo.get(url).execute(new MyFileCallback(detail, adDirPath, fileName));
            }
        }
    }

    private class MyFileCallback extends FileCallback {

        private AdDetail detail;
        private String fileName;

        public MyFileCallback(AdDetail ad, String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
            fileName = destFileName;
            detail = ad;
        }

        @Override
        public void onSuccess(File file, Call call, Response response) {
            // Built from the same directory and name given to FileCallback, so it points at the
            // written file.
            detail.downLoadUrl = adDirPath + fileName;
            dbManager.replaceAd(detail);
            // A .nomedia file tells the Android media scanner to skip this directory.
            createNoMediaFile(adDirPath);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // On error nothing is stored.
            super.onError(call, response, e);
        }
    }

    private void createNoMediaFile(String dirPath) {
        File file = new File(dirPath + ".nomedia");
        if (!file.exists()) {
            try {
                // If the marker file cannot be created, the error is ignored.
                file.createNewFile();
            } catch (Exception e) {

            }
        }
    }

    private boolean isImageCached(String fileName) {
        File file = new File(adDirPath + fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }


    public AdDetail getSplashAd() {
        List<AdDetail> ads = dbManager.queryAdsByType(3);
        if (ads != null && ads.size() > 0) {
            AdDetail detail = ads.get(0);
            // The window includes both its start and end instants.
            long startTime = TimeUtils.parseTime(detail.startTime, "yyyy-MM-dd HH:mm:ss");
            long endTime = TimeUtils.parseTime(detail.endTime, "yyyy-MM-dd HH:mm:ss");
            long currentTime = System.currentTimeMillis();
            if (currentTime >= startTime && currentTime <= endTime) {
                // An in-window ad whose image path is empty is not returned and does not use up a
                // daily show.
                if (TextUtils.isEmpty(detail.downLoadUrl)) {
                    return null;
                }
                if (!isDebugBuild) {
                    long lastDate = prefs.getLong("lastDate", 0);
                    int showCount = prefs.getInt("showCount", 0);

                    // Example: after three shows on one day the fourth call returns null; on a day
                    // that gives a nonzero diff, the count resets to 0 and the show makes it 1.
                    boolean sameDay = TimeUtils.dayOfMonthDiff(currentTime, lastDate) == 0;
                    if (!sameDay) {
                        showCount = 0;
                    }
                    if (showCount >= 3) {
                        return null;
                    } else {
                        // The count goes up each time the ad is returned, before any screen
                        // displays it.
                        prefs.edit().putLong("lastDate", currentTime).commit();
                        prefs.edit().putInt("showCount", ++showCount).commit();
                    }
                }
                return detail;
            }
        }
        return null;
    }

    public AdDetail getCachedAd() {
        // Returns the first stored row of type 1, with no time-window or count checks.
        List<AdDetail> ads = dbManager.queryAdsByType(1);
        if (ads != null && ads.size() > 0) {
            return ads.get(0);
        }
        return null;
    }

    public void requestAds() {
        adSender.getAdByPlatform("no_context", 2, new SimpleSenderCallBack() {

            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Reads the data.ads array into AdDetail objects; on a JSONException the trace
                    // is printed and nothing is downloaded.
                    adList = JSONUtil.getArray(resultModel.response, "data",
                            "ads", AdDetail.class);
                    if (!CommonUtil.isEmpty(adList)) {
                        for (int i = 0; i < adList.size(); i++) {
                            downloadAd(adList.get(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns true even after a parse error.
                return true;
            }
        });


    }

}
