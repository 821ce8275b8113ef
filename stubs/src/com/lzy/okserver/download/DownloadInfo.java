// Stand-in for OkServer 1.x's DownloadInfo, which no registry serves: one download task's request,
// state (DownloadManager.NONE..ERROR), lengths and listener.
package com.lzy.okserver.download;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

public class DownloadInfo {

    final String taskKey;
    BaseRequest request;
    DownloadListener listener;
    String targetPath;
    volatile int state = DownloadManager.NONE;
    volatile long totalLength;
    volatile long downloadLength;
    int generation;

    DownloadInfo(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    /**
     * Derived here from the lengths, not stored as in OkServer: 0 until a total is known, and 250
     * of 1000 bytes gives 0.25.
     */
    public float getProgress() {
        return totalLength > 0 ? downloadLength / (float) totalLength : 0;
    }
}
