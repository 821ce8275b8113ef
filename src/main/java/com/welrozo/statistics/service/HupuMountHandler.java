/*
 * Collects event records in a memory buffer and uploads them in batches of at most 20, encoded by
 * HttpUrlHelper.GZIPBase64Encode, keeping batches that can't be sent in cache files for a later
 * try. Callers reach the singleton through getInstance and submit JobTasks through postJob or the
 * trigger methods. One shared single-thread executor runs every job in order, so buffering,
 * encoding and posting happen off the caller's thread. A send first retries cached files, then
 * takes the oldest batch from the buffer, groups it by key_type, adds a signed Header and posts
 * it. If posting is not allowed or fails, the encoded batch is written to a cache file, and if
 * that write also fails the records go back into the buffer.
 */
package com.welrozo.statistics.service;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrozo.statistics.data.Header;
import com.welrozo.statistics.net.DSHttpClient;
import com.welrozo.statistics.utils.CacheUtils;
import com.welrozo.statistics.utils.CommonUtils;
import com.welrozo.statistics.utils.HashUtils;
import com.welrozo.statistics.utils.HttpUrlHelper;
import com.welrozo.statistics.utils.HupuLog;
import com.welrozo.statistics.utils.LocationHelper;
import com.welrozo.statistics.utils.MySharedPrefsMgr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HupuMountHandler {

    private static final String TAG = "HupuMountService";
    private static final String POST_URL = "http://collector.example/_dace.app?et=app_log&ts=";
    /**
     * Batch limit: insertToBuffer starts a send when the buffer reaches this size, and
     * getDataFromBuffer takes at most this many records per send.
     */
    private static final int MAX_MESSAGE_SIZE = 20;

    private static HupuMountHandler instance;
    private Context mContext;
    private DSHttpClient httpClient;
    private NetworkChangeReceiver receiver;
    /**
     * Scratch map used only inside jsonData and cleared before and after each use, so it holds
     * nothing between sends.
     */
    private HashMap<String, List<String>> hashMap = new HashMap<String, List<String>>();
    /**
     * A synchronized list makes single calls such as add and size atomic; steps that combine
     * several calls rely on the synchronized methods and the single executor thread.
     */
    private List<ContentValues> dataBuffer = Collections.synchronizedList(new LinkedList<ContentValues>());

    /**
     * Static and single-threaded: every JobTask in the process waits here and runs one at a time,
     * in the order it was submitted.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private HupuMountHandler(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the Activity or
        // Service that was passed in.
        mContext = context.getApplicationContext();
        init();
        getLocation();
    }

    /**
     * Must run after the body groups are appended. The sign is hashed from the android_id
     * preference followed by the builder text so far, which is the opening plus every group with
     * its trailing comma, so the header entry is not part of its own hash.
     */
    private void buildHeader(StringBuilder builder) {
        String sign = HashUtils.hash64Hex(MySharedPrefsMgr.getString("android_id", "")
                + builder.toString());
        builder.append("\"header\":");
        builder.append(new Header(sign).toJsonString());
    }

    /**
     * Removes and returns the oldest records, at most MAX_MESSAGE_SIZE of them, or null when the
     * buffer is empty. With 25 records, the first 20 are copied and removed and 5 stay for the
     * next send; with 7, all 7 are taken and the buffer ends empty.
     */
    private List<ContentValues> getDataFromBuffer() throws IOException {
        // 一次发送的信息
        LinkedList<ContentValues> subList;

        int size = dataBuffer.size();
        if (size <= 0) {
            return null;
        }

        if (size > MAX_MESSAGE_SIZE) {
            // The view is copied before it is cleared, because clearing a subList view removes
            // those same records from the backing list.
            subList = new LinkedList<ContentValues>(dataBuffer.subList(0, MAX_MESSAGE_SIZE));
            dataBuffer.subList(0, MAX_MESSAGE_SIZE).clear();
        } else {
            subList = new LinkedList<ContentValues>(dataBuffer);
            dataBuffer.clear();
        }

        return subList;
    }

    /**
     * Synchronized so that first calls racing each other create a single instance; the context
     * passed on any later call is ignored.
     */
    public static synchronized HupuMountHandler getInstance(Context context) {
        if (instance == null) {
            instance = new HupuMountHandler(context);
        }
        return instance;
    }

    /**
     * Any failure, runtime errors included, is only logged, so building the handler never fails
     * because of the location lookup.
     */
    private void getLocation() {
        try {
            LocationHelper.location(mContext);
        } catch (Throwable e) {
            HupuLog.e(TAG, "getLocation", e);
        }
    }

    private void init() {
        CacheUtils.init(mContext);

        receiver = new NetworkChangeReceiver();
        httpClient = new DSHttpClient();
        // The receiver is registered on the application context for connectivity broadcasts; it
        // only records the network type.
        mContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Runs on the executor thread through JobTask 1002. The twentieth record triggers sendData at
     * once; with fewer, records wait for a 1001 job.
     */
    private synchronized void insertToBuffer(ContentValues values) {
        dataBuffer.add(values);
        HupuLog.i("databuffer", "buffer size ----" + dataBuffer.size());
        if (dataBuffer.size() >= MAX_MESSAGE_SIZE) {
            sendData();
        }
    }

    /**
     * Groups key_content strings by key_type and writes
     * {"body":{"type":[c1,c2],...,"header":{...}}}. The header ends up inside the body object
     * because the closing "}}" closes both. Contents go in as raw JSON without escaping, so each
     * key_content must already be a JSON value, and keys are not escaped either. The order of
     * groups follows HashMap iteration. Returns null for a null or empty list.
     */
    private String jsonData(List<ContentValues> sendMessageList) throws IOException {
        if (null == sendMessageList || sendMessageList.size() <= 0) {
            return null;
        }

        hashMap.clear();

        synchronized (sendMessageList) {
            for (ContentValues value : sendMessageList) {
                // Records sharing a key_type collect into one list in buffer order:
                // (click,A),(view,B),(click,C) give click:[A,C] and view:[B].
                List<String> keyValues = hashMap.get(value.getAsString("key_type"));
                if (keyValues == null) {
                    keyValues = new ArrayList<String>();
                }
                keyValues.add(value.getAsString("key_content"));
                hashMap.put(value.getAsString("key_type"), keyValues);
            }
        }

        Set<String> keys = hashMap.keySet();
        StringBuilder builder = new StringBuilder();
        builder.append("{\"body\":{");
        for (String key : keys) {
            List<String> list = hashMap.get(key);
            builder.append("\"").append(key).append("\":[");
            for (int index = 0; index < list.size(); index++) {
                builder.append(list.get(index));
                if (index != list.size() - 1) {
                    builder.append(",");
                }
            }
            // Every group ends with a comma, which stays valid because the header entry always
            // follows it.
            builder.append("],");
        }

        buildHeader(builder);

        builder.append("}}");
        hashMap.clear();
        HupuLog.i("tag", builder.toString());
        return HttpUrlHelper.GZIPBase64Encode(builder.toString());

    }

    /**
     * Files go first, so batches already cached are posted before the current buffer. Each of the
     * two steps checks on its own whether network and process allow a post.
     */
    private synchronized void sendData() {
        HupuLog.e(TAG, "sendData....1");
        sendFromFiles();
        HupuLog.e(TAG, "sendData......2");
        sendFromBuffer();
        HupuLog.e(TAG, "sendData......3");
    }

    /**
     * 尝试从缓存中发送消息
     */
    private void sendFromBuffer() {
        try {
            // This local name hides the field; this.dataBuffer further down means the shared
            // buffer.
            List<ContentValues> dataBuffer = getDataFromBuffer();
            String postJson = jsonData(dataBuffer);

            if (postJson == null || postJson.length() <= 0) {
                return;
            }

            boolean needCache = true;

            // Posts only when the network is available and this is the main process; otherwise the
            // batch goes straight to the file cache without a try.
            if (CommonUtils.isNetworkAvailable(mContext) && CommonUtils.isMainProcess(mContext)) {
                needCache = false;
            }

            // The current time is appended to the query, so each request URL differs.
            String url = POST_URL + System.currentTimeMillis();

            boolean success = false;

            if (!needCache) {
                success = httpClient.postHttpClient(mContext, url, postJson);
            }

            if (success) {
                HupuLog.i(TAG, "post buffer-----------success");
            } else {
                // 缓存数据
                needCache = !CacheUtils.writeToFile(postJson);
                // 写入文件失败 恢复缓存
                if (needCache) {
                    // Reached only when the cache write fails. The records return to the end of
                    // the buffer, behind any still waiting, so none are lost but the order
                    // changes: of 25 records, a failed batch of 20 is placed after the remaining
                    // 5.
                    this.dataBuffer.addAll(dataBuffer);
                }

                HupuLog.i(TAG, "post buffer-----------fail");
            }
        } catch (Throwable e) {
            HupuLog.e(TAG, "sendFromBuffer", e);
        }

    }

    /**
     * 尝试发送缓存在文件中的消息
     */
    private void sendFromFiles() {
        // Outside the main process or without network, no file is tried and every file stays on
        // disk for a later send.
        if (!CommonUtils.isMainProcess(mContext) || !CommonUtils.isNetworkAvailable(mContext)) {
            return;
        }

        List<File> fileList = CacheUtils.getCacheList();

        if (fileList.isEmpty()) {
            return;
        }

        try {
            for (File file : fileList) {
                String postJson = CacheUtils.readText(file.getName());

                if (postJson == null || postJson.length() <= 0) {
                    continue;
                }

                String url = POST_URL + System.currentTimeMillis();

                boolean success = httpClient.postHttpClient(mContext, url, postJson);

                // A file is deleted only after a 200; a failed post keeps it for the next
                // sendData, and a thrown error ends the loop, leaving the remaining files untried.
                if (success) {
                    HupuLog.i(TAG, "post file-----------success");
                    CacheUtils.deleteFile(file.getName());
                } else {
                    HupuLog.i(TAG, "post file-----------fail");
                }
            }
        } catch (Throwable e) {
            HupuLog.e(TAG, "sendFromFiles", e);
        }
    }

    /**
     * Type 1002 with ContentValues data buffers one record and type 1001 sends; any other type, or
     * 1002 with other data, does nothing when the job runs.
     */
    public void postJob(int type, Object data) {
        executorService.submit(new JobTask(type, data));
    }

    public void triggerSendDataAsync() {
        executorService.submit(new JobTask(1001));
    }

    /**
     * Blocks the caller until this send and every job queued before it have finished; exceptions
     * are printed and not passed on.
     */
    public void triggerSendDataSync() {
        try {
            executorService.submit(new JobTask(1001)).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts connectivity into Wi-Fi, mobile or none, preferring Wi-Fi when both are connected, and
     * stores the result in status; it logs the change but starts no send.
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {
        private static final String TAG = "NetworkChangeReceiver";

        private static final int ERROR_STATUS = 0;
        private static final int GPRS_STATUS = 1;
        private static final int WIFI_STATUS = 2;
        private int status;

        public NetworkChangeReceiver() {
            super();
            // Treated as Wi-Fi until the first broadcast arrives.
            status = WIFI_STATUS;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            HupuLog.i(TAG, "网络状态改变,进入onReceive方法");
            int newStatus = ERROR_STATUS;
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifiState = null;
            try {
                // getNetworkInfo returns null on a device without that network type; the exception
                // that follows is caught and the state stays null, which counts as not connected.
                wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            } catch (Exception e) {
                HupuLog.i(TAG, "测试机没有WIFI模块" + e.toString());
            }

            NetworkInfo.State gprsState = null;
            try {
                gprsState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            } catch (Exception e) {
                HupuLog.i(TAG, "测试机没有GPRS模块" + e.toString());
            }
            if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                HupuLog.i(TAG, "mStatus=" + status + "改变后的网络为WIFI");
                newStatus = WIFI_STATUS;
            } else if (gprsState != null
                    && NetworkInfo.State.CONNECTED == gprsState) {
                HupuLog.i(TAG, "mStatus=" + status + "改变后的网络为GPRS");
                newStatus = GPRS_STATUS;
            } else {
                HupuLog.i(TAG, "mStatus=" + status + "改变后的网络为ERROR");
                newStatus = ERROR_STATUS;
            }
            if (status == newStatus) {
                HupuLog.i(TAG, "mStatus与改变后的网络相同，不处理");
            }
            status = newStatus;
        }
    }

    public class JobTask implements Runnable {

        private Object mData;
        private int mType = 0;

        public JobTask(int type) {
            this(type, null);
        }

        public JobTask(int type, Object data) {
            mType = type;
            mData = data;
        }

        @Override
        public void run() {
            switch (mType) {
            case 1002:

                if (mData instanceof ContentValues) {
                    insertToBuffer((ContentValues) mData);
                }

                break;
            case 1001:
                sendData();
                break;

            default:
                break;
            }
        }

    }

}
