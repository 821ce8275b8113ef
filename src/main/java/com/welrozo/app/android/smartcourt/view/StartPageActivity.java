/*
 * Splash screen that prepares app data and then, after a fixed delay, opens either the guide page
 * or the home page. When the activity is only brought to the front it finishes at once. Otherwise
 * it restores the session, clears the cache folder, and reloads saved visit records from a JSON
 * file into the application. It logs how many records were loaded and uploads them on network type
 * 1 when there are any. It also starts the city-list and game-data loads. A stored preference flag
 * chooses the next screen, and the launch is posted on a handler that onDestroy clears.
 */
package com.welrozo.app.android.smartcourt.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.analytics.tracker.EventTracker;
import com.welrozo.app.android.smartcourt.module.VisitRecord;
import com.welrozo.app.android.smartcourt.util.DensityUtil;
import com.welrozo.app.android.smartcourt.util.FileUtil;
import com.welrozo.app.android.smartcourt.util.NetworkUtil;
import com.welrozo.app.android.smartcourt.util.PreferenceUtil;
import com.welrozo.app.android.smartcourt.util.StringUtil;
import com.welrozo.app.android.smartcourt.view.common.cache.ExchangeCache;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.base.LoadingCallback;
import com.welrozo.app.android.smartcourt.view.city_list.CityData;
import com.welrozo.app.android.smartcourt.view.city_list.CityListLoader;
import com.welrozo.app.android.smartcourt.view.game.data.GameDataLoader;
import com.welrozo.app.android.smartcourt.view.home.HomeActivity;

import java.io.File;
import java.io.IOException;

/**
 * Start page; opens the guide page on first install, otherwise the home page.
 */
public class StartPageActivity extends BaseActivity {
    private static final String TAG = "StartPageActivity";
    /**
     * Delay in milliseconds before the next screen is launched.
     */
    private static final int SPLASH_DELAY = 2500;
    /**
     * Created on the main thread, so the delayed launch runs there.
     */
    private Handler handler = new Handler();

    private GameDataLoader gameDataLoader;
    private ExchangeCache dataCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // leave at once when the activity was only brought to front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        IxrerenApplication.getInstance().restoreSession();
        setContentView(R.layout.activity_startpage);
        // Deletes only the direct children of the "ixreren" folder. A non-empty subfolder fails to
        // delete and stays. listFiles returns null when the folder is missing, hence the check.
        clearCacheFiles();
        // Must run before the tracking and upload lines below, because it replaces the
        // application's visitRecords that they read.
        loadVisitRecords();
        // The event label is the record count followed by a fixed suffix character.
        EventTracker.getInstance(IxrerenApplication.getInstance()).trackEvent(TAG,
                IxrerenApplication.getInstance().visitRecords.size() + "\u6761", 1);
        // Uploads only when NetworkUtil reports type 1 and at least one record was loaded.
        if (NetworkUtil.getNetworkType() == 1 && !IxrerenApplication.getInstance().visitRecords.isEmpty()) {
            new IxrerenApplication.UploadVisitRecordTask().execute();
        }
        TextView textView = (TextView) findViewById(R.id.av_tx);
        // 10.0f / 7L is about 1.43 dp; it is converted to pixels, and the int cast truncates any
        // fraction.
        textView.setHeight((int) (DensityUtil.dp2px(this, 10.0f / 7L)));

        // Empty bundle that is only passed on to LaunchRunnable.
        Bundle options = new Bundle();
        // Starts loading the city list with a fresh CityData and callback; this activity keeps no
        // reference to the result.
        CityListLoader.getInstance().load(new CityData(), new LoadingCallback(), IxrerenApplication.getInstance().showAllStadium);

        gameDataLoader = new GameDataLoader();
        gameDataLoader.load();

        Intent intent = new Intent();
        // A stored false counts as first use. Storing true and committing makes later starts go to
        // HomeActivity.
        boolean isFirstUse = !PreferenceUtil.getInstance().getBoolean("is_first_install");
        if (isFirstUse) {
            PreferenceUtil.getInstance().putBoolean("is_first_install", true);
            PreferenceUtil.getInstance().commit();
            intent.setClass(this, GuidePageActivity.class);
        } else {
            intent.setClass(this, HomeActivity.class);
        }
        // The chosen screen opens SPLASH_DELAY ms later unless onDestroy removes the post first.
        handler.postDelayed(new LaunchRunnable(this, intent, options), SPLASH_DELAY);
    }

    private void clearCacheFiles() {
        File file;
        // Uses the external-storage folder when StringUtil reports an SD card, otherwise a folder
        // of the same name under the app cache dir.
        if (StringUtil.isSdCardAvailable()) {
            String path = Environment.getExternalStorageDirectory().getPath();
            file = new File(path, "ixreren");
        } else {
            file = new File(IxrerenApplication.getInstance().getCacheDir(), "ixreren");
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, including the delayed launch, so leaving during
        // the splash does not open the next screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void loadVisitRecords() {
        File dataDir = FileUtil.getDirectory(this, "data");
        // Visit records are kept as a JSON array in the file "smartcourt" under the app's "data"
        // directory.
        File recordFile = new File(dataDir, "smartcourt");
        if (recordFile.exists()) {
            // Starts empty so that a failed read skips parsing and leaves the existing list in
            // place.
            String recordJson = "";
            try {
                recordJson = FileUtil.readFile(recordFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!recordJson.isEmpty()) {
                // Replaces the application's list as a whole rather than appending to it.
                IxrerenApplication.getInstance().visitRecords = JSON.parseArray(recordJson, VisitRecord.class);
            }
        }
    }
}
