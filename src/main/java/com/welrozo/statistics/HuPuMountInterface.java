/*
 * Static entry point for an analytics library: its public methods turn page lifecycle steps,
 * custom events and errors into JSON records and hand them to HupuMountHandler through
 * insertCollectData, and they trigger uploads through sendDataImmediately. init must run first,
 * because it creates dataHandler, which insertCollectData dereferences. init also installs the
 * crash handler, stores settings and registers a background-upload hook. Most recording methods
 * queue a Runnable on one single-thread executor, so records are built and stored in call order.
 * Timed events keep their start record in MySharedPrefsMgr under the event id until the matching
 * end call.
 */
package com.welrozo.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.welrozo.statistics.control.CrashHandler;
import com.welrozo.statistics.data.ErrorInfo;
import com.welrozo.statistics.data.EventInfo;
import com.welrozo.statistics.data.Terminate;
import com.welrozo.statistics.service.HupuMountHandler;
import com.welrozo.statistics.utils.CacheUtils;
import com.welrozo.statistics.utils.CommonUtils;
import com.welrozo.statistics.utils.DeviceInfo;
import com.welrozo.statistics.utils.HupuLog;
import com.welrozo.statistics.utils.MySharedPrefsMgr;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HuPuMountInterface {
	public static final String SDK_VERSION = "1.2.2";
	private static String TAG = HuPuMountInterface.class.getSimpleName();
	/**
	 * Set on the first init call and never reset, so later init calls return without applying
	 * their config.
	 */
	private static boolean isInit = false;
	private static HupuMountHandler dataHandler = null;
	/**
	 * One worker thread runs the queued record tasks one at a time, in submission order.
	 */
	private final static ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * 获取设备ID
	 * 
	 * @return 返回设备ID
	 */
	public static String getDeviceId() {
		return MySharedPrefsMgr.getString("android_id", "");
	}

	/**
	 * 初始化虎扑统计模块
	 * 
	 * @param context
	 *            Context实例
	 */
	public synchronized static void init(Context context) {
		init(context, null, null);
	}
	
	/**
	 * 初始化虎扑统计模块
	 * 
	 * @param context
	 *            Context实例
	 * @param imei
	 *            用户标识
	 * @param pushChannel
	 *            渠道
	 */
	public synchronized static void init(Context context, String imei,
			String pushChannel) {
		HuPuAnalyticsConfig config = new HuPuAnalyticsConfig(context);
		config.setDeviceId(imei);
		config.setAppKey(pushChannel);
		init(config);
	}
	
	/**
	 * 初始化虎扑统计模块，只执行一次
	 * 
	 * @param config
	 *            统计配置
	 */
	public synchronized static void init(HuPuAnalyticsConfig config) {
		final Context context = config.getContext();
		// Checked and set inside a synchronized method, so only the first of several concurrent
		// init calls proceeds.
		if (!isInit) {
			isInit = true;
		} else {
			return;
		}

		// Assigned before initSharedPreferences, because that step queues sendFirstTerminate,
		// whose task calls insertCollectData and sendDataImmediately on this handler.
		dataHandler = HupuMountHandler.getInstance(context);
		onError(context);

		initSharedPreferences(config);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Stored as width*height in pixels; for example, a 1080 by 1920 display gives "1080*1920".
		MySharedPrefsMgr.setString("resolution", dm.widthPixels + "*"
				+ dm.heightPixels);
		// 应用切到后台（所有Activity停止）时立即上传数据
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			((Application) context.getApplicationContext())
					.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

						// Counts started minus stopped activities. For example, A starts (1), B
						// starts (2), A stops (1) and B stops (0), and only that last stop
						// triggers the upload. The <= test also fires when an activity that
						// started before registration stops and drives the count below zero.
						int foregroundCount = 0;

						@Override
						public void onActivityCreated(Activity activity,
								Bundle savedInstanceState) {
						}

						@Override
						public void onActivityDestroyed(Activity activity) {
						}

						@Override
						public void onActivityPaused(Activity activity) {
						}

						@Override
						public void onActivityResumed(Activity activity) {
						}

						@Override
						public void onActivitySaveInstanceState(
								Activity activity, Bundle savedInstanceState) {
						}

						@Override
						public void onActivityStarted(Activity activity) {
							foregroundCount++;
						}

						@Override
						public void onActivityStopped(Activity activity) {
							foregroundCount--;
							if (foregroundCount <= 0) {
								sendDataImmediately();
							}
						}
					});
		}
	}

	/**
	 * 初始化SharedPreferences
	 * 
	 * @param config
	 */
	private static void initSharedPreferences(HuPuAnalyticsConfig config) {
		Context context = config.getContext();
		MySharedPrefsMgr.init(context);
		// Secondary processes stop after MySharedPrefsMgr.init, so only the main process applies
		// the config to preferences and records the startApp terminate.
		if (CommonUtils.isMainProcess(context)) {
			String startTime = MySharedPrefsMgr.getString("start_time", "");
			// A missing, empty or blank start_time counts as a first run. The value is read before
			// CommonUtils.initSharedPreferences(config) runs, so it reflects what was stored
			// before this initialisation.
			boolean isFirstRun = (startTime == null
					|| startTime.trim().equals("") ? true : false);
			CommonUtils.initSharedPreferences(config);
			sendFirstTerminate(context, isFirstRun);
		}
	}

	/**
	 * 插入数据库
	 * 
	 * @param jsonData
	 * @param modelName
	 */
	private synchronized static void insertCollectData(String jsonData,
			String modelName) {
		// Runs under the class lock, so calls from the executor thread and from reportError on a
		// caller's thread do not interleave here. The modelName tags the record as event,
		// terminate, error or apps.
		ContentValues contentValues = CommonUtils.formatData(jsonData,
				modelName);
		dataHandler.postJob(1002, contentValues);
	}

	/**
	 * 开始记录事件，需和onEndEvent成对调用
	 * 
	 * @param context
	 *            Context实例
	 * @param eventId
	 *            事件ID
	 */
	public static void onBeginEvent(Context context, String eventId) {
		EventInfo eventInfo = new EventInfo();
		eventInfo.setTag(eventId);
		eventInfo.setDuration(0);
		// Stored synchronously on the caller's thread with duration 0, using the raw eventId as
		// the preference key; onEndEvent later reads it back.
		MySharedPrefsMgr.setString(eventId, eventInfo.toJsonString());
	}
	
	
	/**
	 * 注册OnCreate
	 * @param activity
	 */
	public static void onCreate(Activity activity) {
		onTerminate(activity, "onCreate");
	}
	
	/**
	 * 注册OnDestroy
	 * @param activity
	 */
	public static void onDestroy(Activity activity) {
		onTerminate(activity, "onDestroy");
	}
	

	/**
	 * 结束记录事件，需和onBeginEvent成对调用
	 * 
	 * @param context
	 *            Context实例
	 * @param eventId
	 *            事件ID
	 */
	public static void onEndEvent(Context context, final String eventId) {
		String time = MySharedPrefsMgr.getString(eventId, "");
		// An end call with no stored start record queues nothing, and that includes a call made
		// after a completed end has cleared the key.
		if (!time.equals("")) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					EventInfo eventInfo;
					try {
						eventInfo = EventInfo.parseObject(MySharedPrefsMgr
								.getString(eventId, "").toString());
						// Duration is the current time minus the time read from the saved JSON,
						// parsed as a long; for example, a stored 1000 and a current 4000 give
						// 3000.
						eventInfo.setDuration(System.currentTimeMillis()
								- Long.valueOf(eventInfo.getTime()));
						insertCollectData(eventInfo.toJsonString(), "event");
						// 数据库插入完成
						MySharedPrefsMgr.setString(eventId, "");
					} catch (Exception e) {
						// Parse and number errors are only logged, and the stored start stays in
						// place, because clearing happens only after a successful insert.
						HupuLog.e("", e.getMessage(), e);
					}
				}

			};
			executor.execute(runnable);
		}
	}

	/**
	 * 捕获异常
	 * 
	 * @param context
	 */
	private static void onError(Context context) {
		CrashHandler.getInstance().init(context);
	}

	/**
	 * 记录事件
	 * 
	 * @param context
	 *            Context实例
	 * @param eventId
	 *            事件ID
	 */
	public static void onEvent(Context context, final String eventId) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				EventInfo eventInfo = new EventInfo();
				eventInfo.setTag(eventId);
				insertCollectData(eventInfo.toJsonString(), "event");
			}

		};
		executor.execute(runnable);
	}
	
	/**
	 * 记录带标签的事件
	 * 
	 * @param context
	 *            Context实例
	 * @param eventCategory
	 * @param eventLabel
	 */
	public static void onEvent(Context context, final String eventCategory,
			final String eventLabel) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				EventInfo eventInfo = new EventInfo();
				eventInfo.setTag(eventCategory);
				eventInfo.setLabel(eventLabel);
				insertCollectData(eventInfo.toJsonString(), "event");
			}

		};
		executor.execute(runnable);
	}

	/**
	 * 记录事件，可以附带自定义的属性名与属性值
	 * 
	 * @param context
	 *            Context实例
	 * @param eventCategory
	 *            事件ID
	 * @param infomation
	 *            自定义属性Map集合
	 */
	public static void onEvent(Context context, final String eventCategory,
			final Map<String, String> infomation) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				EventInfo eventInfo = new EventInfo();
				// An empty map sends only the tag, and a non-empty one is added as the body.
				if (infomation.size() > 0) {
					eventInfo.setTag(eventCategory);
					eventInfo.setBody(infomation);
				} else {
					eventInfo.setTag(eventCategory);
				}
				insertCollectData(eventInfo.toJsonString(), "event");
			}

		};
		executor.execute(runnable);
	}

	/**
	 * 记录带时长的事件
	 * 
	 * @param context
	 *            Context实例
	 * @param eventCategory
	 *            事件ID
	 * @param duration
	 *            时长
	 */
	public static void onEventDuration(Context context,
			final String eventCategory, final long duration) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				EventInfo eventInfo = new EventInfo();
				eventInfo.setTag(eventCategory);
				eventInfo.setDuration(duration);
				insertCollectData(eventInfo.toJsonString(), "event");
			}

		};
		executor.execute(runnable);
	}

	/**
	 * 记录带标签和时长的事件
	 * 
	 * @param context
	 *            Context实例
	 * @param eventCategory
	 *            事件ID
	 * @param eventLabel
	 * @param duration
	 *            时长
	 */
	public static void onEventDuration(Context context,
			final String eventCategory, final String eventLabel,
			final long duration) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				EventInfo eventInfo = new EventInfo();
				eventInfo.setTag(eventCategory);
				eventInfo.setLabel(eventLabel);
				eventInfo.setDuration(duration);
				insertCollectData(eventInfo.toJsonString(), "event");
			}

		};
		executor.execute(runnable);
	}

	/**
	 * 记录带自定义属性和时长的事件
	 * 
	 * @param context
	 *            Context实例
	 * @param eventCategory
	 *            事件ID
	 * @param infomation
	 *            带有自定义属性名和属性值的Map集合
	 * @param duration
	 *            时长
	 */
	public static void onEventDuration(Context context,
			final String eventCategory, final Map<String, String> infomation,
			final long duration) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				EventInfo eventInfo = new EventInfo();
				eventInfo.setTag(eventCategory);
				eventInfo.setBody(infomation);
				eventInfo.setDuration(duration);
				insertCollectData(eventInfo.toJsonString(), "event");
			}

		};
		executor.execute(runnable);
	}

	/**
	 * 开始记录带自定义属性的事件，需和onKVEventEnd成对调用
	 * 
	 * @param context
	 *            Context实例
	 * @param eventCategory
	 *            事件ID
	 * @param infomation
	 *            带有自定义属性名和属性值的Map集合
	 */
	public static void onKVEventBegin(Context context,
			final String eventCategory, final Map<String, String> infomation) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				EventInfo eventInfo = new EventInfo();
				eventInfo.setTag(eventCategory);
				eventInfo.setBody(infomation);
				eventInfo.setDuration(0);
				// Unlike onBeginEvent, this writes the start record on the executor thread, not
				// before the method returns.
				MySharedPrefsMgr.setString(eventCategory,
						eventInfo.toJsonString());
			}

		};
		executor.execute(runnable);
	}

	/**
	 * 结束记录带自定义属性的事件，需和onKVEventBegin成对调用
	 * 
	 * @param context
	 *            Context实例
	 * @param eventCategory
	 *            事件ID
	 */
	public static void onKVEventEnd(Context context, final String eventCategory) {
		// Checked on the caller's thread before queueing; the parse, duration and clearing steps
		// follow the same rules as onEndEvent.
		String time = MySharedPrefsMgr.getString(eventCategory, "");
		if (!time.equals("")) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					EventInfo eventInfo;
					try {
						eventInfo = EventInfo.parseObject(MySharedPrefsMgr
								.getString(eventCategory, ""));
						eventInfo.setDuration(System.currentTimeMillis()
								- Long.valueOf(eventInfo.getTime()));
						insertCollectData(eventInfo.toJsonString(), "event");
						MySharedPrefsMgr.setString(eventCategory, "");
					} catch (Exception e) {
						HupuLog.e(TAG, e.getMessage(), e);
					}
				}

			};
			executor.execute(runnable);
		}
	}

	/**
	 * 在Activity的onPause()方法中调用
	 * 
	 * @param activity
	 *            Activity实例
	 */
	public static void onPause(final Activity activity) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Terminate terminate = new Terminate();
				terminate.setPage(activity.getComponentName().getClassName());
				terminate.setAction("onPause");
				// Looks up the time onResume stored for this page. When that time is positive the
				// pause gets a duration (for example, resume at 5000 and pause at 8000 give 3000);
				// otherwise no duration is set.
				long startTime = CommonUtils.getPageTime(
						terminate.getPage(), "onResume");
				if (startTime > 0) {
					terminate.setDuration(terminate.getTime() - startTime);
				}
				insertCollectData(terminate.toJsonString(),
						"terminate");
			}

		};
		executor.execute(runnable);
	}

	public static void onRestart(final Activity activity) {
		onTerminate(activity, "onRestart");
	}

	/**
	 * 在Activity的onResume()方法中调用
	 * 
	 * @param activity
	 *            Activity实例
	 */
	public static void onResume(final Activity activity) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Terminate terminate = new Terminate();
				terminate.setPage(activity.getComponentName().getClassName());
				terminate.setAction("onResume");
				HupuLog.i(TAG, "onResume");
				// Saved per page and action so that onPause for the same page can compute how long
				// the page stayed resumed.
				CommonUtils.putPageTime(terminate.getPage(),
						terminate.getAction(), terminate.getTime());
				insertCollectData(terminate.toJsonString(), "terminate");
			}
		};
		executor.execute(runnable);
	}

	/**
	 * 设置缓存大小
	 * 
	 * @param size
	 *            自定义统计数据缓存大小
	 */
	public static void onSetCacheSize(long size) {
		CacheUtils.setCacheSize(size);
	}

	public static void onSetTelphone(String telphone) {
		MySharedPrefsMgr.setString("telphone", telphone);
	}

	/**
	 * 设置用户ID
	 * 
	 * @param userId
	 */
	public static void onSetUserId(String userId) {
		MySharedPrefsMgr.setString("user_id", userId);
	}

	/**
	 * 设置用户名
	 * 
	 * @param userName
	 */
	public static void onSetUserName(String userName) {
		MySharedPrefsMgr.setString("user_name", userName);
	}

	public static void onStart(Activity activity) {
		onTerminate(activity, "onStart");
	}

	/**
	 * 在Activity的onStop()方法中调用
	 * 
	 * @param activity
	 *            Activity实例
	 */
	public static void onStop(final Activity activity) {
		onTerminate(activity, "onStop");
		
		// Below API 14 the lifecycle callbacks from init are not registered, so onStop itself
		// triggers the upload once the process is no longer in the foreground.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (!CommonUtils.isProcessOnForeground(activity)) {
				sendDataImmediately();
			}
		}
	}
	
	/**
	 * 记录应用退出并立即上传数据
	 */
	public static void onSystemExit(final Context context) {
		// Only the main process queues the stopApp record, but every caller triggers an upload.
		if (CommonUtils.isMainProcess(context)) {
			onTerminate(context, "stopApp", "");
		}
		sendDataImmediately();
	}

	/**
	 * 插入当前页面终点
	 * 
	 * @param activity
	 * @param action
	 */
	private static void onTerminate(final Activity activity, final String action) {
		// The page name is the activity's fully qualified component class name, so records from
		// the same activity share one page key.
		String page = activity.getComponentName().getClassName();
		onTerminate(activity, page, action);
	}

	/**
	 * 插入当前页面终点
	 * 
	 * @param context
	 * @param page
	 * @param action
	 */
	private static void onTerminate(final Context context, final String page,
			final String action) {
		// Terminate records built here carry only a page and an action; within this class, only
		// onPause sets a duration.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Terminate terminate = new Terminate();
				terminate.setPage(page);
				terminate.setAction(action);
				insertCollectData(terminate.toJsonString(), "terminate");
			}
		};
		executor.execute(runnable);
	}

	/**
	 * 手动记录错误信息
	 * 
	 * @param context
	 * @param ErrorString
	 */
	public static void reportError(Context context, String ErrorString) {
		// Unlike the event methods, this builds and inserts the error record on the caller's
		// thread rather than through the executor.
		ErrorInfo errorInfo = new ErrorInfo();
		errorInfo.setContext(ErrorString);
		insertCollectData(errorInfo.toJsonString(), "error");
	}

	/**
	 * 实时上传数据
	 */
	private static synchronized void sendDataImmediately() {
		// Called from the lifecycle hook, onStop, onSystemExit and the first-terminate task; it
		// holds the class lock shared with insertCollectData and init while handing off to the
		// handler.
		dataHandler.triggerSendDataAsync();
	}

	/**
	 * 发送第一次terminate
	 * 
	 * @param context
	 * @param isFirstTime
	 */
	private static void sendFirstTerminate(final Context context,
			final boolean isFirstTime) {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Terminate terminate = new Terminate();
				terminate.setPage("startApp");
				// The action is "firstTime" when init found no start_time, and empty otherwise.
				terminate.setAction(isFirstTime ? "firstTime" : "");
				insertCollectData(terminate.toJsonString(), "terminate");
				// 发送应用列表
				if (CommonUtils.isTimeToSendApps(context, isFirstTime)) {
					// CommonUtils.isTimeToSendApps decides, from the first-run flag, whether the
					// installed-app list is recorded as an apps record on this launch.
					insertCollectData(DeviceInfo.getInstalledApps(context),
							"apps");
				}

				// Runs after the records above in the same task, so the upload is triggered only
				// once they have been handed to the handler.
				sendDataImmediately();
			}

		};
		executor.execute(runnable);
	}

	/**
	 * 设置是否开启调试模式
	 * 
	 * @param debug
	 */
	public static void setDebugMode(boolean debug) {
		// Sets the static HupuLog.isDebug flag; this can be called at any time, before or after
		// init.
		HupuLog.isDebug = debug;
	}
}
