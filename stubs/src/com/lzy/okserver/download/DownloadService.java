// Stand-in for OkServer 1.x's DownloadService, which no registry serves: hands out the one
// DownloadManager of the process.
package com.lzy.okserver.download;

public class DownloadService {

    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }
}
