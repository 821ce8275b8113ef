/*
 * Queues visit records, sends the whole queue through ActionLog whenever the network is available,
 * and stores unsent records in a JSON file in the app's external data directory. init must run
 * before getInstance, which checks that the instance is not null. saveToFile writes the queue out,
 * and loadAndUpload reads it back and sends it again. A successful send empties pendingRecords
 * through ActionLogSender's success callback, which clears the list it was given.
 */
package com.ixreren.arena.action;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixreren.framework.util.FileUtils;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.util.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VisitRecordUploadMgr {
    private static final String TAG = "VisitRecordUploadMgr";

    private static VisitRecordUploadMgr instance;

    /**
     * The list itself is passed to ActionLog.sendLogs, so a successful upload clears it; only the
     * add in addRecordInternal is synchronized.
     */
    final List<VisitLogServerModel> pendingRecords = new ArrayList<>();
    private Application application;

    public VisitRecordUploadMgr(Application application) {
        this.application = application;
    }

    public static VisitRecordUploadMgr getInstance() {
        Preconditions.checkNotNull(instance);
        return instance;
    }

    /**
     * Each call replaces the instance together with its queue.
     */
    public static void init(Application application) {
        Preconditions.checkNotNull(application);
        instance = new VisitRecordUploadMgr(application);
    }

    /**
     * The file name must match the one used in saveToFile. When the file holds text, records
     * already in memory are dropped and replaced by the file's records. The file is deleted only
     * when parsing returned a list, so a failed parse leaves the file in place and the queue
     * empty.
     */
    private void loadFromFile() {
        String path = "smartcourt_visit";
        File file = new File(FileUtils.getExternalDirectory(application, "data"), path);
        if (file.exists()) {
            String json = FileUtils.readFileToString(file);
            if (!TextUtils.isEmpty(json)) {

                List<VisitLogServerModel> temp = null;
                try {
                    temp = JSONUtil.parseArray(json, VisitLogServerModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pendingRecords.clear();
                if (temp != null) {
                    pendingRecords.addAll(temp);
                    file.delete();
                }
            }
        }
    }

    public void addRecord(String recordtype, String dataid) {
        addRecordInternal(recordtype, dataid, 0, -1, null, null);
    }

    public void addRecordWithStatus(String recordtype, String dataid, int gameStatus) {
        addRecordInternal(recordtype, dataid, 0, gameStatus, null, null);
    }

    public void addGameRecord(String recordtype, String dataid, String gameId, String title){
        addRecordInternal(recordtype, dataid, 1, -1, gameId, title);
    }

    /**
     * visitSubType is stored as videolive: 0 for plain records, 1 for game records and 2 for
     * upload records; -1 marks a game status that was not given.
     */
    public void addRecordInternal(String recordtype, String dataid, int visitSubType, int gameStatus, String gameId, String title) {
        VisitLogServerModel model = new VisitLogServerModel();
        model.recordtype = recordtype;
        model.dataid = dataid;
        model.title = title;
        model.videogameid = gameId;
        model.gamestatus = gameStatus;
        model.videolive = visitSubType;
        synchronized (VisitRecordUploadMgr.class) {
            pendingRecords.add(model);
        }
        // Each new record sends the full queue, so records left over from a failed send go out
        // again with it.
        if (NetworkUtil.isNetworkAvailable()) {
            ActionLog.sendLogs(pendingRecords, ActionLog.TYPE_VISIT);
        }
    }

    public void saveToFile() {
        if (pendingRecords.isEmpty()) {
            return;
        }
        String json = JSON.toJSONString(pendingRecords);
        // Without mounted external storage nothing is written and the queue stays in memory.
        if (FileUtils.isExternalStorageMounted()) {
            int result = FileUtils.writeStringToFile(
                    new File(FileUtils.getExternalDirectory(application, "data"), "smartcourt_visit"), json);
            // The queue is cleared only when writeStringToFile returns 0; otherwise the records stay
            // in memory.
            if (result == 0) {
                pendingRecords.clear();
            }
        }
    }

    public void addUploadRecord(String recordtype, String dataid) {
        addRecordInternal(recordtype, dataid, 2, -1, null, null);
    }

    public void loadAndUpload() {
        loadFromFile();
        // A non-empty queue is sent only while the network is available; otherwise it waits for
        // the next addRecord or saveToFile.
        if (NetworkUtil.isNetworkAvailable() && !pendingRecords.isEmpty()) {
            ActionLog.sendLogs(pendingRecords, ActionLog.TYPE_VISIT);
        }
    }
}
