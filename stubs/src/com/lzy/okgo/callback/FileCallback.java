// Stand-in for OkGo 2.x's FileCallback, which no registry serves: writes the body to
// destFileDir/destFileName and reports downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // A null or empty directory or name gets no default here, whereas OkGo falls back to a
        // download folder and a name taken from the response.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long done = 0;
        long start = SystemClock.elapsedRealtime();
        long last = start;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - last >= 200) {
                    last = now;
                    postProgress(done, total, now - start);
                }
            }
        } finally {
            response.close();
        }
        postProgress(done, total, SystemClock.elapsedRealtime() - start);
        return file;
    }

    private void postProgress(final long done, long total, long elapsed) {
        final long totalSize = total > 0 ? total : done;
        final float progress = totalSize > 0 ? done / (float) totalSize : 0;
        final long speed = done * 1000 / Math.max(1, elapsed);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, totalSize, progress, speed);
            }
        });
    }
}
