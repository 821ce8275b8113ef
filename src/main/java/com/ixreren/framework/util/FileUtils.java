/*
 * File and storage helpers: finding writable storage mount points, creating and clearing cache or
 * external folders, reading and writing text or bytes, checking that a file decodes as a Movie,
 * and summing folder sizes. The only shared state is defaultPackageName, which getAppPackageName
 * returns and getExternalDirectory uses as the app's folder name under external storage. Most
 * failures are swallowed: callers get -1, null, false, 0 or partial results rather than
 * exceptions.
 */
package com.ixreren.framework.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Movie;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * Returned by getAppPackageName whenever it is non-empty, so it names the per-app folder that
     * getExternalDirectory creates.
     */
    private static String defaultPackageName = "com.welrozo.app.android.smartcourt";

    public static class SDCardScanner {

        private SDCardScanner() {
        }

        /**
         * The primary external storage path comes first, and only if it is mounted, an existing
         * directory and writable; extra mount points found by parsing the output of the shell
         * mount command follow.
         */
        public static List<String> listStoragePaths() {
            List<String> storagePaths = new ArrayList<String>();

            String defaultExternalStorageState = Environment.getExternalStorageState();
            String defaultExternalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File defaultExternalPathStorage = new File(defaultExternalStoragePath);

            if (defaultExternalStorageState.equals(Environment.MEDIA_MOUNTED) && defaultExternalPathStorage.exists()
                    && defaultExternalPathStorage.isDirectory() && defaultExternalPathStorage.canWrite()) {
                storagePaths.add(defaultExternalPathStorage.getAbsolutePath());
            }

            try {
                Runtime runtime = Runtime.getRuntime();
                // Each line of mount output describes one mount; the second space-separated token
                // is taken as the mount point, e.g. "/dev/fuse /storage/sdcard1 fuse rw 0 0" gives
                // "/storage/sdcard1".
                Process proc = runtime.exec("mount");
                InputStream is = proc.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);

                BufferedReader bufferedReader = new BufferedReader(isr);
                String aRow = null;
                while ((aRow = bufferedReader.readLine()) != null) {
                    // Keeps lines that mention fat, fuse or storage, then drops system mounts by
                    // substring; note that a line containing "data" anywhere is skipped, not just
                    // in the mount point.
                    if (aRow.contains("fat") || aRow.contains("fuse") || aRow.contains("storage")) {
                        if (aRow.contains("secure")) continue;
                        if (aRow.contains("asec")) continue;
                        if (aRow.contains("firmware")) continue;
                        if (aRow.contains("shell")) continue;
                        if (aRow.contains("obb")) continue;
                        if (aRow.contains("legacy")) continue;
                        if (aRow.contains("data")) continue;

                        // Splitting on a single space means repeated spaces yield empty tokens, so
                        // tokens[1] may be empty and is then dropped by the "/" check below.
                        String[] tokens = aRow.split(" ");
                        if (1 >= tokens.length) {
                            continue;
                        }

                        String mountPoint = tokens[1];
                        if (!mountPoint.contains("/")) continue;
                        if (mountPoint.contains("data") || mountPoint.contains("Data")) continue;

                        File newSdCard = new File(mountPoint);
                        if (newSdCard.exists() && newSdCard.isDirectory() && newSdCard.canWrite()) {
                            // The primary path was already added above, so an exact string match
                            // is skipped to avoid a duplicate entry.
                            if (!mountPoint.equals(defaultExternalStoragePath)) {
                                storagePaths.add(mountPoint);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException from exec or reading is printed, and the paths gathered up to
                // that point are still returned.
                e.printStackTrace();
            }

            return storagePaths;
        }
    }

    /**
     * Overwrites the file with the UTF-8 bytes of str; returns 0 on success and -1 on any
     * exception, including a null str or an unopenable path.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static int writeStringToFile(String fullPkgPath, String str) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fullPkgPath);
            out.write(str.getBytes(Charset.forName("UTF-8")));
            out.flush();

            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            if(null != out) {
                try {
                    out.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the folder under the internal cache directory, which does not depend on external
     * storage. The result of mkdirs is not checked.
     */
    public static File getCacheDirectory(Context context, String folder) {
        File cacheDir = context.getCacheDir();
        File picDir = new File(cacheDir, folder);
        picDir.mkdirs();
        return picDir;
    }

    /**
     * Returns null whenever external storage is not mounted, whatever parent is passed; otherwise
     * parent/child, creating it if missing.
     */
    public static File getOrCreateDirectory(File parent, String child) {
        File dir = null;
        if (isExternalStorageMounted()) {
            dir = new File(parent, child);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * Returns the stored name while it is non-empty; only when empty does it set a fallback and
     * then try the PackageManager's name for the context's package.
     */
    public static String getAppPackageName(Context context) {
        if (TextUtils.isEmpty(defaultPackageName)) {
            defaultPackageName = "smartcourt";
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);
                String tmp = pi.packageName;
                if (!TextUtils.isEmpty(tmp)) {
                    defaultPackageName = tmp;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return defaultPackageName;
    }

    public static void clearAppCache(Context context) {
        FileUtils.clearDirectory(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {

        // clear sdcard
        String state = Environment.getExternalStorageState();
        // Only clears when mounted; deleteRecursively also returns without action if the cache dir
        // is null.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            FileUtils.clearDirectory(context.getExternalCacheDir());
        }
    }

    public static void clearDirectory(String dir) {
        FileUtils.clearDirectory(new File(dir));
    }

    public static void clearDirectory(File dir) {
        FileUtils.deleteRecursively(dir);
    }

    /**
     * If the file cannot be opened the stream stays null, so readStreamToString returns null
     * instead of throwing.
     */
    public static String readFileToString(final File fullpath) {
        FileInputStream fInputStream = null;
        try {
            fInputStream = new FileInputStream(fullpath);
        } catch (Exception e) {
        }

        return FileUtils.readStreamToString(fInputStream);
    }

    /**
     * Lines are appended without separators, so "a\nb" becomes "ab"; bytes are decoded with the
     * platform default charset. Returns null for a null stream, partial text if reading fails, and
     * always closes the stream.
     */
    public static String readStreamToString(final InputStream is) {
        StringBuilder builder = null;
        String tmp = null;
        if (null != is) {
            try {
                final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                builder = new StringBuilder();

                while ((tmp = reader.readLine()) != null) {
                    builder.append(tmp);
                }
            } catch (Exception e) {
            } finally {
                if(null != is) {
                    try {
                        is.close();
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return (null != builder) ? builder.toString() : null;
    }

    public static void writeBytesToFile(String fullPkgPath, ByteArrayOutputStream baos) {
        // A null buffer throws before any file is opened or truncated; IO errors after that are
        // ignored.
        if (null == baos) {
            throw new NullPointerException("No ByteStream to be written");
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fullPkgPath);
            fos.write(baos.toByteArray());
        } catch (IOException e) {
            // ignored
        } finally {
            if(null != fos) {
                try {
                    fos.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Deletes the files below the directory; the directories themselves are kept.
    private static void deleteRecursively(File cacheFile) {
        // A null, missing or non-directory argument does nothing.
        if (cacheFile != null && cacheFile.exists() && cacheFile.isDirectory()) {
            File files[] = cacheFile.listFiles();

            for (File childFile : files) {
                if (childFile.isDirectory()) {
                    deleteRecursively(childFile);
                } else {
                    childFile.delete();
                }
            }
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds <external storage root>/<getAppPackageName>/<dirname>, creating all levels; returns
     * null when external storage is not mounted.
     */
    public static File getExternalDirectory(Context context, String dirname) {
        File dir = null;
        if (isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            File appSdcardDir = new File(sdcardDir, getAppPackageName(context));
            dir = new File(appSdcardDir, dirname);
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Images up to 200 KB are uploaded as they are; larger ones are re-encoded first.
     */
    public static boolean noNeedCompress(String path) {
        // The limit is 200 * 1024 = 204800 bytes; a missing file has length 0 and so counts as
        // needing no compression.
        return new File(path).length() <= 200 * 1024;
    }

    public static boolean deleteFile(File unwantedFile) {
        // Returns false when the delete fails.
        return unwantedFile.delete();
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and asks Movie.decodeByteArray to
     * decode it; valid means a non-null Movie. A missing or unreadable file gives false.
     */
    public static boolean isValidMovieFile(String subpath) {
        boolean isValid = false;
        try {
            FileInputStream fis = new FileInputStream(subpath);
            ByteArrayOutputStream fos = new ByteArrayOutputStream();
            byte[] readBuffer = new byte[1024];
            int readLen = 0;
            while ((readLen = fis.read(readBuffer)) != -1) {
                fos.write(readBuffer, 0, readLen);
            }
            fis.close();
            byte[] data = fos.toByteArray();
            Movie movie = Movie.decodeByteArray(data, 0, data.length);
            isValid = movie != null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isValid;
    }

    public static int writeStringToFile(File file, String str) {
        return writeStringToFile(file.getPath(), str);
    }

    /**
     * Sums file lengths recursively, e.g. a 100-byte file plus a subfolder holding a 50-byte file
     * gives 150. For a plain file listFiles returns null, the exception is caught and the total so
     * far (here 0) is returned.
     */
    public static long getFolderSize(File file) {

        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }
}
