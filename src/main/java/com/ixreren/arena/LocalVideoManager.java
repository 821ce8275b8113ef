/*
 * Keeps downloadable videos in a greenDAO table in step with tasks in an OkGo DownloadManager,
 * using each video's title as the task key. The singleton is built lazily: it points the download
 * folder at the video directory, loads the stored rows into a cached list and starts all tasks
 * when Wi‑Fi is connected. The callbacks built in addDownloadTask and resumeDownload insert the
 * row on the first add, write the task state to the row on error and on finish, and pass each
 * event on to an optional caller listener. The other methods pause, start, stop or delete tasks
 * and report storage sizes.
 */
package com.ixreren.arena;

import android.os.Environment;
import android.os.StatFs;

import com.ixreren.arena.data.local.LocalVideo;
import com.ixreren.arena.data.local.LocalVideoDao;
import com.ixreren.arena.util.HTStorageUtil;
import com.ixreren.framework.util.FileUtils;
import com.ixreren.framework.util.NetworkUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

public class LocalVideoManager {

    /**
     * Created on the first getInstance call, which needs ArenaGameApplication's DAO session to
     * exist because initialize reads it.
     */
    private static LocalVideoManager instance;
    private DownloadManager downloadManager;
    /**
     * Holds the rows last read by loadVideos; initialize and downloadAll loop over this list.
     */
    private List<LocalVideo> videos = new ArrayList<>();
    private LocalVideoDao localVideoDao;

    private LocalVideoManager() {
        downloadManager = DownloadService.getDownloadManager();
        // Set before initialize runs, so the folder is in place before resumeAll can start tasks;
        // getCacheSize measures this same folder.
        downloadManager.setTargetFolder(HTStorageUtil.getVideoDir());
        initialize();
    }

    public static LocalVideoManager getInstance() {
        if (instance == null) {
            instance = new LocalVideoManager();
        }
        return instance;
    }

    /**
     * The status reset below changes only the in-memory objects and issues no update, so the
     * stored rows keep their old status until a callback or syncStatus writes them.
     */
    private void initialize() {
        if (localVideoDao == null) {
            localVideoDao = ArenaGameApplication.getInstance().getDaoSession().getLocalVideoDao();
        }
        loadVideos();
        for (LocalVideo localVideo : videos) {
            // 状态为 1、2、3 的任务重置为 0
            if (localVideo.getStatus() == DownloadManager.WAITING ||
                    localVideo.getStatus() == DownloadManager.DOWNLOADING ||
                    localVideo.getStatus() == DownloadManager.PAUSE) {
                localVideo.setStatus(DownloadManager.NONE);
            }
        }
        // All known tasks start here only on a Wi‑Fi connection; otherwise they wait for startAll,
        // resumeAll or startTask.
        if (NetworkUtil.isWifiConnected()) {
            resumeAll();
        }
    }

    /**
     * Returns the single row whose id equals vid, or null when none matches; the onAdd callbacks
     * use this to decide whether to insert.
     */
    public LocalVideo findById(long vid) {
        return localVideoDao.queryBuilder().where(LocalVideoDao.Properties.id.eq(vid),
                new WhereCondition[0]).build().unique();
    }

    /** 根据下载任务状态同步更新本地记录 */
    public void syncStatus(LocalVideo localVideo, DownloadInfo info) {
        // Writes to the database at once, unlike the onProgress callbacks, which change only the
        // in-memory status.
        localVideo.setStatus(info.getState());
        localVideoDao.update(localVideo);
    }

    public void removeTask(LocalVideo localVideo) {
        // Only the download task keyed by the title is removed; this method touches neither the
        // row nor the file.
        downloadManager.removeTask(localVideo.getTitle());
    }

    /** 继续下载 */
    public void resumeDownload(final LocalVideo localVideo, final DownloadListener listener) {
        // Nothing happens when no task has this title. A task that is already DOWNLOADING keeps
        // running and only gets a new listener. Tasks in WAITING, NONE, PAUSE or ERROR are added
        // again through addDownloadTask with a fresh request, and any other state, such as FINISH,
        // is left alone.
        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(localVideo.getTitle());
        if (downloadInfo != null) {
            if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {
                // Same callbacks as in addDownloadTask. The error callback and onFinish() write the
                // status to the database. onProgress() only updates the in-memory object.
                downloadInfo.setListener(new DownloadListener() {
                    @Override
                    public void onAdd(DownloadInfo downloadInfo) {
                        super.onAdd(downloadInfo);
                        // The record is inserted once, on the first onAdd() for a video that is not
                        // stored yet.
                        if (findById(localVideo.getId()) == null) {
                            localVideoDao.insert(localVideo);//新下载任务, 则新增任务
                        }
                        if (listener != null) {
                            listener.onAdd(downloadInfo);
                        }
                    }

                    @Override
                    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                        localVideo.setStatus(downloadInfo.getState());
                        localVideoDao.update(localVideo);
                        if (listener != null) {
                            listener.onError(downloadInfo, errorMsg, e);
                        }
                    }

                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        localVideo.setStatus(downloadInfo.getState());
                        if (listener != null) {
                            listener.onProgress(downloadInfo);
                        }
                    }

                    @Override
                    public void onFinish(DownloadInfo downloadInfo) {
                        localVideo.setStatus(downloadInfo.getState());
                        localVideoDao.update(localVideo);
                        if (listener != null) {
                            listener.onFinish(downloadInfo);
                        }
                    }
                });
            } else if (downloadInfo.getState() == DownloadManager.WAITING ||
                    downloadInfo.getState() == DownloadManager.NONE ||
                    downloadInfo.getState() == DownloadManager.PAUSE ||
                    downloadInfo.getState() == DownloadManager.ERROR) {
                addDownloadTask(localVideo, listener);
            }
        }
    }

    public void restartTask(DownloadInfo downloadInfo) {
        // Adds the task again under its own key, with the request and listener it already carries,
        // so the earlier callbacks stay attached.
        downloadManager.addTask(downloadInfo.getTaskKey(), downloadInfo.getRequest(), downloadInfo.getListener());
    }

    public void downloadAll(DownloadListener listener) {
        // Adds a task for every video in the cached list, whatever its stored status, and all of
        // them share one caller listener.
        for (LocalVideo localVideo : videos) {
            addDownloadTask(localVideo, listener);
        }
    }

    public void resumeAll() {
        // Makes the same call as startAll: both start every task the DownloadManager holds.
        downloadManager.startAllTask();
    }

    public void pauseTask(LocalVideo localVideo) {
        // This method does not touch the database row; the stored status changes only when a
        // callback or syncStatus writes it.
        downloadManager.pauseTask(localVideo.getTitle());
    }

    public void addDownloadTask(final LocalVideo localVideo, final DownloadListener listener) {
        // The request is tagged with this manager and registered under the title, so two videos
        // with the same title map onto the same task key.
        GetRequest getRequest = OkGo.get(localVideo.getRemoteUrl()).tag(this);
        downloadManager.addTask(localVideo.getTitle(), getRequest,
                new DownloadListener() {
                    @Override
                    public void onAdd(DownloadInfo downloadInfo) {
                        super.onAdd(downloadInfo);
                        // The id lookup makes repeated onAdd calls insert the row only once.
                        if (findById(localVideo.getId()) == null) {
                            localVideoDao.insert(localVideo);//新下载任务, 则新增任务
                        }
                        if (listener != null) {
                            listener.onAdd(downloadInfo);
                        }
                    }

                    @Override
                    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                        localVideo.setStatus(downloadInfo.getState());
                        localVideoDao.update(localVideo);
                        if (listener != null) {
                            listener.onError(downloadInfo, errorMsg, e);
                        }
                    }

                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        // Progress changes only the in-memory status; the stored row is written on
                        // error or on finish.
                        localVideo.setStatus(downloadInfo.getState());
                        if (listener != null) {
                            listener.onProgress(downloadInfo);
                        }
                    }

                    @Override
                    public void onFinish(DownloadInfo downloadInfo) {
                        localVideo.setStatus(downloadInfo.getState());
                        localVideoDao.update(localVideo);
                        if (listener != null) {
                            listener.onFinish(downloadInfo);
                        }
                    }
                });
    }

    public void startAll() {
        downloadManager.startAllTask();
    }

    public void startTask(LocalVideo localVideo) {
        // Calls the DownloadManager's restartTask for this title, not restartTask in this class.
        downloadManager.restartTask(localVideo.getTitle());
    }

    public void stopAll() {
        downloadManager.stopAllTask();
    }

    public boolean deleteVideo(LocalVideo localVideo) {
        // Stops the task, then deletes the cached file; the row is removed only when the file is
        // gone afterwards.
        downloadManager.stopTask(localVideo.getTitle());
        File file = new File(localVideo.getLocalPath());
        // Starts as true so that a video whose file is already missing still has its row deleted.
        // For example, a path with no file skips deletion and returns true, while a failed
        // FileUtils.deleteFile keeps the row and returns false.
        boolean deleted = true;
        if (file.exists()) {
            deleted = FileUtils.deleteFile(file);
        }
        if (deleted) {
            //只有当缓存文件被删除的时候, 才删除记录
            localVideoDao.delete(localVideo);
        }
        return deleted;
    }

    public DownloadInfo getTaskInfo(LocalVideo localVideo) {
        return downloadManager.getDownloadInfo(localVideo.getTitle());
    }

    /** 加载已缓存的视频 */
    public List<LocalVideo> loadVideos() {
        // Matches rows whose status is FINISH, DOWNLOADING, PAUSE, WAITING, NONE or ERROR, newest
        // addDate first; rows with any other status are left out. The result replaces the cached
        // videos list.
        Query<LocalVideo> query = localVideoDao.queryBuilder()
                .whereOr(LocalVideoDao.Properties.status.eq(DownloadManager.FINISH),
                        LocalVideoDao.Properties.status.eq(DownloadManager.DOWNLOADING),
                        new WhereCondition[]{LocalVideoDao.Properties.status.eq(DownloadManager.PAUSE),
                                LocalVideoDao.Properties.status.eq(DownloadManager.WAITING),
                                LocalVideoDao.Properties.status.eq(DownloadManager.NONE),
                                LocalVideoDao.Properties.status.eq(DownloadManager.ERROR)})
                .orderDesc(LocalVideoDao.Properties.addDate)
                .build();
        videos = query.list();
        return videos;
    }

    public long getTotalStorage() {
        // Measures the volume that holds external storage.
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        // Both factors are long, so the product is computed in 64 bits. For example, 1,000,000
        // blocks of 4,096 bytes give 4,096,000,000 bytes, which is beyond int range.
        return blockCount * blockSize;
    }

    /**
     * Size on disk of the folder named by downloadManager.getTargetFolder().
     */
    public long getCacheSize() {
        // The folder is the video directory set in the constructor unless setTargetFolder is
        // called again.
        return FileUtils.getFolderSize(new File(downloadManager.getTargetFolder()));
    }
}
