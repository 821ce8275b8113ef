// Stand-in for OkServer 1.x's DownloadManager, which no registry serves: downloads each task's
// request through OkHttp into the target folder (the file named after the URL's last segment),
// resumes paused tasks with a Range request, and reports to the task's listener on the main thread.
package com.lzy.okserver.download;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    /**
     * Tasks live only in this map, so each new process starts with none. OkServer 1.x's manager
     * also saves tasks to its database and reloads them when it is created.
     */
    private final Map<String, DownloadInfo> tasks = new LinkedHashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private String targetFolder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;

    DownloadManager() {
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public synchronized DownloadInfo getDownloadInfo(String taskKey) {
        return tasks.get(taskKey);
    }

    public synchronized void addTask(String taskKey, BaseRequest request, DownloadListener listener) {
        DownloadInfo info = tasks.get(taskKey);
        boolean added = info == null;
        if (added) {
            info = new DownloadInfo(taskKey);
            tasks.put(taskKey, info);
        }
        info.request = request;
        info.listener = listener;
        String url = request.getUrl();
        info.targetPath = new File(targetFolder, url.substring(url.lastIndexOf('/') + 1)).getPath();
        if (added) {
            final DownloadInfo addedInfo = info;
            post(new Runnable() {
                @Override
                public void run() {
                    if (addedInfo.listener != null) addedInfo.listener.onAdd(addedInfo);
                }
            });
        }
        if (info.state != WAITING && info.state != DOWNLOADING && info.state != FINISH) {
            start(info);
        }
    }

    public synchronized void pauseTask(String taskKey) {
        DownloadInfo info = tasks.get(taskKey);
        if (info != null && (info.state == WAITING || info.state == DOWNLOADING)) {
            halt(info, PAUSE);
        }
    }

    public synchronized void stopTask(String taskKey) {
        DownloadInfo info = tasks.get(taskKey);
        if (info != null && info.state != FINISH) {
            halt(info, NONE);
        }
    }

    public synchronized void removeTask(String taskKey) {
        final DownloadInfo info = tasks.remove(taskKey);
        if (info != null) {
            info.generation++;
            post(new Runnable() {
                @Override
                public void run() {
                    if (info.listener != null) info.listener.onRemove(info);
                }
            });
        }
    }

    /** Drops what was downloaded and downloads the task again from the start. */
    public synchronized void restartTask(String taskKey) {
        DownloadInfo info = tasks.get(taskKey);
        if (info != null) {
            info.generation++;
            new File(info.targetPath).delete();
            info.downloadLength = 0;
            info.totalLength = 0;
            start(info);
        }
    }

    public synchronized void startAllTask() {
        for (DownloadInfo info : new ArrayList<>(tasks.values())) {
            if (info.state != WAITING && info.state != DOWNLOADING && info.state != FINISH) {
                start(info);
            }
        }
    }

    public synchronized void stopAllTask() {
        for (DownloadInfo info : tasks.values()) {
            if (info.state == WAITING || info.state == DOWNLOADING) {
                halt(info, NONE);
            }
        }
    }

    private void start(final DownloadInfo info) {
        final int generation = ++info.generation;
        setState(info, WAITING);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(info, generation);
            }
        });
    }

    private void halt(DownloadInfo info, int state) {
        info.generation++;
        setState(info, state);
    }

    private void download(DownloadInfo info, int generation) {
        Response response = null;
        try {
            synchronized (this) {
                if (info.generation != generation) return;
                setState(info, DOWNLOADING);
            }
            File file = new File(info.targetPath);
            file.getParentFile().mkdirs();
            long offset = file.exists() && file.length() == info.downloadLength ? info.downloadLength : 0;
            Request.Builder builder = info.request.generateRequest().newBuilder();
            if (offset > 0) builder.header("Range", "bytes=" + offset + "-");
            response = OkGo.getInstance().getOkHttpClient().newCall(builder.build()).execute();
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
            if (response.code() != 206) offset = 0;
            long length = response.body().contentLength();
            info.totalLength = length > 0 ? offset + length : 0;
            info.downloadLength = offset;
            long last = SystemClock.elapsedRealtime();
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (info.generation != generation) return;
                    out.write(buffer, 0, n);
                    info.downloadLength += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - last >= 300) {
                        last = now;
                        notifyListener(info, DOWNLOADING, null);
                    }
                }
            }
            synchronized (this) {
                if (info.generation != generation) return;
                if (info.totalLength <= 0) info.totalLength = info.downloadLength;
                setState(info, FINISH);
            }
        } catch (Exception e) {
            synchronized (this) {
                if (info.generation != generation) return;
                info.state = ERROR;
                notifyListener(info, ERROR, e);
            }
        } finally {
            if (response != null) response.close();
        }
    }

    private void setState(DownloadInfo info, int state) {
        info.state = state;
        notifyListener(info, state, null);
    }

    private void notifyListener(final DownloadInfo info, final int state, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.listener;
                if (listener == null) return;
                if (state == FINISH) {
                    listener.onFinish(info);
                } else if (state == ERROR) {
                    listener.onError(info, e != null ? e.getMessage() : null, e);
                } else {
                    listener.onProgress(info);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
