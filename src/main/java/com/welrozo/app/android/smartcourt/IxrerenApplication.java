/*
 * Holds app-wide state: the session token, user id and cached user profile, location, version
 * info, a map from team id to drawable, and a queue of visit records. onCreate sets these up in a
 * fixed order: instance, leak watcher, Fresco, team logos, preferences, channel id, then tracker
 * and analytics. getToken, getUserId, getUserInfo and logout all call PreferenceUtil, so they need
 * onCreate to have initialized it first. Token, user id and profile are read from memory first and
 * fall back to stored preferences. Visit records collect in a synchronized list and are either
 * posted by UploadVisitRecordTask or written to a file by uploadPendingRecords.
 */
package com.welrozo.app.android.smartcourt;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.welrozo.app.android.smartcourt.common.AppConfig;
import com.welrozo.app.android.smartcourt.common.tracker.EventTracker;
import com.welrozo.app.android.smartcourt.network.RequestManager;
import com.welrozo.app.android.smartcourt.util.DateUtils;
import com.welrozo.app.android.smartcourt.util.DensityUtil;
import com.welrozo.app.android.smartcourt.util.FileUtil;
import com.welrozo.app.android.smartcourt.util.NetworkUtil;
import com.welrozo.app.android.smartcourt.util.PreferenceUtil;
import com.welrozo.app.android.smartcourt.util.StringUtil;
import com.welrozo.app.android.smartcourt.module.DictionaryItem;
import com.welrozo.app.android.smartcourt.module.UserInfo;
import com.welrozo.app.android.smartcourt.module.VisitRecord;
import com.welrozo.app.android.smartcourt.view.session.SessionManager;
import com.welrozo.app.android.smartcourt.view.base.CacheManager;
import com.welrozo.statistics.HuPuMountInterface;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.analytics.MobclickAgent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide application state. The static instance, the leak watcher, preferences and
 * analytics are all set up in onCreate, so they are only usable once onCreate has run.
 */
public class IxrerenApplication extends Application {

	public static final String APP_TAG = "HT_SMARTCOURT";

	/**
	 * Copied into the appId of every VisitRecord built by recordVisit.
	 */
	public static final String APP_ID = "YOUR_APP_ID";

	public static String sdkVersion = "1.2.0";

	/**
	 * session timeout : 10min
	 */
	private static final long TIMEOUT_MS = 10 * 60 * 1000;

	/**
	 * Log flag
	 */
	private static final String LOG_TAG = "IxrerenApplication";

	/**
	 * Null until onCreate runs, so getInstance returns null before then.
	 */
	private static IxrerenApplication instance;

	/**
	 * lastActiveTime
	 */
	public static long lastActiveTime = 0;

	/**
	 * The callback returns false, so each message falls through to the Handler's own
	 * handleMessage. restoreSession hands this handler to SessionManager.
	 */
	public static Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});

	public long lastVisitId = -1;
	/**
	 * team_id-logo_id map
	 */
	public HashMap<Integer, Integer> teamLogoResIds = new HashMap<Integer, Integer>();

	/**
	 * is show all stadium
	 */
	public boolean showAllStadium = false;

	/**
	 * There are three outcomes. An empty key gives null. If no "sport_dictionary" map is cached
	 * yet, the key itself is returned, so callers show the raw key. If the map is cached but lacks
	 * the key, the result is null.
	 */
	public static String getDictionaryValue(String key) {
		String value = null;
		if (StringUtil.isEmpty(key)) {
			value = null;
		} else {
			//   get the dict cache
			Object temp = CacheManager.getInstance().get("sport_dictionary");
			if (temp != null) {
				HashMap<String, String> map = (HashMap<String, String>) temp;
				value = map.get(key);
			} else {
				value = key;
			}
		}
		return value;
	}

	public static IxrerenApplication getInstance() {
		return instance;
	}

	/**
	 * init dictionary map
	 **/
	private static HashMap<String, String> buildDictionaryMap(List<DictionaryItem> lst) {
		// A null list yields an empty map. For duplicate itemKey values the later item wins,
		// because put overwrites the earlier entry.
		HashMap<String, String> dictionaryMap = new HashMap<String, String>();
		if (lst != null) {
			for (DictionaryItem item : lst) {
				dictionaryMap.put(item.itemKey, item.itemValue);
			}
		}
		return dictionaryMap;
	}

	/**
	 * @param ctx Context
	 * @return com.squareup.leakcanary.RefWatcher
	 */
	public static com.squareup.leakcanary.RefWatcher getRefWatcher(Context ctx) {
		// Throws ClassCastException if the application context is not a IxrerenApplication. Returns
		// null if called before onCreate assigned refWatcher.
		IxrerenApplication application = (IxrerenApplication) ctx.getApplicationContext();
		return application.refWatcher;
	}

	/**
	 * The order matters. instance is set first so getInstance works in later steps, and
	 * PreferenceUtil.init must run before the showAllStadium read and before anything that reads
	 * the token.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		this.refWatcher = com.squareup.leakcanary.LeakCanary.install(this);
		initFresco();
		loadTeamLogoIds();
		//  load from SharedPreference
		PreferenceUtil.init(this, APP_TAG, Context.MODE_PRIVATE);
		showAllStadium = PreferenceUtil.getInstance().getBoolean("showAllStadium", false);
		// Must be assigned before initAnalytics, which passes channelId to the analytics SDK.
		channelId = DensityUtil.getChannelId(this, 1);

		initStorage();
		initAnalytics();
		// If the package lookup throws, versionName stays null and versionCode stays 0.
		try {
			versionName = getPackageInfo().versionName;
			versionCode = getPackageInfo().versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initFresco() {
		// Fresco loads images through a new OkHttp client instead of its default fetcher.
		ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, new OkHttpClient()).build();
		Fresco.initialize(this, config);
	}

	/**
	 * A stored token is copied into both this object and SessionManager only when it is non-empty.
	 * Otherwise both keep whatever they already held.
	 */
	public void restoreSession() {
		// get token
		String token = PreferenceUtil.getInstance().getString("token");
		if (!StringUtil.isEmpty(token)) {
			setToken(token);
			SessionManager.getInstance().setToken(token);
		}

		// Runs whether or not a token was found.
		SessionManager.getInstance().setHandler(uiHandler);
	}

	/**
	 * init the ht analytics sdk
	 */
	private void initAnalytics() {
		HuPuMountInterface.init(this, channelId);
		//umeng
		MobclickAgent.openActivityDurationTrack(false);
	}

	private void initStorage() {
		// Opened here and closed in onTerminate.
		EventTracker.getInstance(getApplicationContext()).open();
		AppConfig.debug = false;
	}

	/**
	 * Compares against the static lastActiveTime. At its initial value of 0, the gap from the
	 * current time far exceeds 600000 ms, so the session reads as expired until setLastActiveTime
	 * is called. With a last activity 9 minutes ago it returns false; at 11 minutes it returns
	 * true.
	 */
	public boolean isSessionExpired() {
		if (System.currentTimeMillis() - lastActiveTime > TIMEOUT_MS) {
			return true;
		}
		return false;
	}

	/**
	 * Writes the shared static timestamp that isSessionExpired checks.
	 */
	public void setLastActiveTime(long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getChannelId() {
		return channelId;
	}

	private String channelId;

	private String versionName;

	private int versionCode;

	private com.squareup.leakcanary.RefWatcher refWatcher;

	/**
	 * Starts empty so that the first getToken falls back to preferences.
	 */
	private String token = "";

	private String userId = "";

	private double longitude;

	private double latitude;


	/**
	 * Flag 0 asks for no extra package details; only the version fields are read.
	 */
	private PackageInfo getPackageInfo() throws Exception {
		return getPackageManager().getPackageInfo(this.getPackageName(), 0);
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * While the in-memory token is empty, every call reads preferences again. A non-empty value is
	 * kept and returned directly.
	 */
	public String getToken() {
		if (StringUtil.isEmpty(token)) {
			token = PreferenceUtil.getInstance().getString("token");
		}
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		if (StringUtil.isEmpty(userId)) {
			userId = PreferenceUtil.getInstance().getString("user_id");
		}
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The memory cache is checked first. On a miss, the "user_info" preference string is parsed as
	 * JSON. The parsed object is not put back into the cache, so every miss parses again.
	 */
	public UserInfo getUserInfo() {
		UserInfo userInfo = null;
		Object temp = CacheManager.getInstance().get("user_info");
		if (temp == null) {
			String userInfoString = PreferenceUtil.getInstance().getString("user_info");
			try {
				// A parse failure is swallowed and leaves the result null.
				userInfo = JSON.parseObject(userInfoString, UserInfo.class);
			} catch (Exception e) {
			}
		} else {
			userInfo = (UserInfo) temp;
		}

		return userInfo;
	}

	/**
	 * Clears the token and user id in memory, removes five preference keys, and drops the cached
	 * profile and lists. After this, getToken and getUserId read preferences again because their
	 * fields are empty.
	 */
	public void logout() {
		getInstance().setToken("");
		getInstance().setUserId("");
		PreferenceUtil.getInstance().remove("token");
		PreferenceUtil.getInstance().remove("user_id");
		PreferenceUtil.getInstance().remove("user_info");
		PreferenceUtil.getInstance().remove("my_video");
		PreferenceUtil.getInstance().remove("my_game");
		// The removals above take effect in storage only once this commit runs.
		PreferenceUtil.getInstance().commit();

		// Without this, getUserInfo would keep returning the cached profile after logout.
		CacheManager.getInstance().remove("user_info");
		CacheManager.getInstance().remove("my_video");
		CacheManager.getInstance().remove("my_game");

	}

	/**
	 * Scans R.drawable by reflection. Every field whose name starts with "team", other than
	 * "team_logo", is split on "_", and the second part becomes the team id. For example, a
	 * drawable named team_12 maps id 12 to its resource id. Names sharing an id overwrite each
	 * other in field order.
	 */
	public void loadTeamLogoIds() {
		Field[] fields = R.drawable.class.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				if (field.getName().startsWith("team") && !field.getName().equals("team_logo")) {
					String[] infos = field.getName().split("_");
					// A matching name with no "_" ends the whole scan, not just this field.
					if (infos.length < 2) {
						return;
					}
					// The second part must be a decimal integer; Integer.valueOf parses it.
					int teamId = Integer.valueOf(infos[1]);
					teamLogoResIds.put(teamId, field.getInt(R.drawable.class));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends a timestamped record for the given type and data id to visitRecords. An upload
	 * starts only when NetworkUtil.getNetworkType() returns 1; otherwise the record waits in the
	 * list.
	 */
	public void recordVisit(String recordType, String dataId) {
		VisitRecord visitRecord = new VisitRecord();
		visitRecord.appId = APP_ID;
		visitRecord.clientId = getChannelId();
		visitRecord.recordType = recordType;
		visitRecord.dataId = dataId;
		visitRecord.visitTime = DateUtils.format(System.currentTimeMillis());
		visitRecords.add(visitRecord);
		int networkType = NetworkUtil.getNetworkType();
		if (1 == networkType) {
			new UploadVisitRecordTask().execute();
		}
	}

	/**
	 * Wrapped as synchronized because recordVisit adds from the caller's thread while
	 * UploadVisitRecordTask reads from a background thread.
	 */
	public List<VisitRecord> visitRecords = Collections.synchronizedList(new ArrayList<VisitRecord>());

	/**
	 * Serializes all queued records to one JSON array and writes it to the "smartcourt" file in
	 * the app's "data" directory. Nothing happens when the list is empty or storage is
	 * unavailable.
	 */
	public void uploadPendingRecords() {
		if (!visitRecords.isEmpty()) {
			String text = JSON.toJSONString(visitRecords);
			if (FileUtil.isStorageAvailable()) {
				File file = new File(FileUtil.getDirPath(this, "data"), "smartcourt");
				// The queue is cleared only when FileUtil.write returns 0. Any other result keeps
				// the records for a later attempt.
				if (FileUtil.write(file, text) == 0) {
					visitRecords.clear();
				}
			}
		}
	}

	/**
	 * Sends every queued record in one POST. doInBackground only builds the request and adds it to
	 * RequestManager's queue, so it returns before the server answers. Any exception while
	 * building is swallowed.
	 */
	public static class UploadVisitRecordTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				List<VisitRecord> visitRecords = IxrerenApplication.getInstance().visitRecords;
				if (!visitRecords.isEmpty()) {
					String text;
					// Iterating a synchronized list needs the list's own lock. Serializing under
					// it keeps a concurrent recordVisit from changing the list mid-iteration.
					synchronized (visitRecords) {
						text = JSON.toJSONString(visitRecords, true);
					}
					String url = "http://report.cloud.example/Cloud-Report-VisitRecord/uploadVisitRecord";
					RequestManager requestManager = RequestManager.getInstance(IxrerenApplication.getInstance());
					// Wraps the serialized array so the body reads {"visitRecords":[...]}.
					String requestBody = "{\"visitRecords\":" + text + "}";
					JsonObjectRequest request = new JsonObjectRequest(
							Request.Method.POST, url, requestBody,
							new VisitUploadSuccessListener(this, visitRecords),
							new VisitUploadErrorListener(this));
					System.setProperty("http.keepAlive", "false");
					// Sets a 10000 ms timeout, one retry and a backoff multiplier of 1.0, so the
					// retry also waits 10000 ms.
					request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
					requestManager.add(request);
				}
			} catch (Exception e) {
			}
			return null;
		}
	}

	public Uri getTeamLogoUri(int teamId) {
		Uri uri = null;
		if (teamLogoResIds.containsKey(teamId)) {
			uri = Uri.parse("res://" + getPackageName() + "/" + teamLogoResIds.get(teamId));
		}
		return uri;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Closes the tracker opened in initStorage.
		EventTracker.getInstance(getApplicationContext()).close();
	}

}
