/*
 * Resolves the app's folders for photos, QR codes, cards, temp files and video, and totals its
 * cache sizes for display. Every directory getter returns an absolute path ending in a separator,
 * so callers append a file name directly. The QR, tmp and video getters also drop an empty
 * .nomedia file into the folder, which tells Android's media scanner to skip it. A failure to
 * create that file is only printed. getCacheSize adds up several app, external-storage and
 * image-library caches into one human-readable string.
 */
package com.ixreren.arena.util;

import android.os.Environment;
import android.text.format.Formatter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.framework.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class HTStorageUtil
{
    private static String TAG = "HTStorageUtil";

    /**
     * Relative subpaths passed to FileUtils.getCacheDirectory; each ends in '/' so it names a
     * folder.
     */
    public static final String TMP_PHOTO_DIR = "image/photo/tmp/";// 存储临时拍照图片
    public static final String QR_CODE_TEAM_DIR = "image/QrCode/team/";// 存储球队二维码图片
    public static final String QR_CODE_GAME_DIR = "image/QrCode/game/";// 存储比赛二维码图片
    public static final String CARD_RECORD_DIR = "image/Card/record/";// 存储战绩卡图片
    public static final String CARD_HONOR_DIR = "image/Card/honor/";// 存储荣誉卡图片

    /**
     * The card getters create no .nomedia marker, unlike the QR, tmp and video getters.
     */
    public static String getCardHonorDir()
    {
        File storageDir = FileUtils.getCacheDirectory(ArenaGameApplication.getInstance(), CARD_HONOR_DIR);
        return storageDir.getAbsolutePath() + File.separator;
    }

    public static String getCardRecordDir()
    {
        File storageDir = FileUtils.getCacheDirectory(ArenaGameApplication.getInstance(), CARD_RECORD_DIR);
        return storageDir.getAbsolutePath() + File.separator;
    }

    public static String getQrCodeTeamDir()
    {
        File storageDir = FileUtils.getCacheDirectory(ArenaGameApplication.getInstance(), QR_CODE_TEAM_DIR);

        try
        {
            // Created only when absent, so repeated calls leave the marker as is; an IOException
            // still returns the path.
            File file = new File(storageDir, ".nomedia");
            if (!file.exists())
            {
                file.createNewFile();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return storageDir.getAbsolutePath() + File.separator;
    }

    public static String getQrCodeGameDir()
    {
        File storageDir = FileUtils.getCacheDirectory(ArenaGameApplication.getInstance(), QR_CODE_GAME_DIR);

        try
        {
            File file = new File(storageDir, ".nomedia");
            if (!file.exists())
            {
                file.createNewFile();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return storageDir.getAbsolutePath() + File.separator;
    }

    public static String getTmpDir()
    {
        File storageDir = FileUtils.getCacheDirectory(ArenaGameApplication.getInstance(), "tmp/");

        try
        {
            File file = new File(storageDir, ".nomedia");
            if (!file.exists())
            {
                file.createNewFile();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return storageDir.getAbsolutePath() + File.separator;
    }

    public static String getVideoDir()
    {
        // Unlike the other getters, this resolves through FileUtils.getExternalDirectory rather
        // than the cache directory helper.
        File storageDir = FileUtils.getExternalDirectory(ArenaGameApplication.getInstance(), "video/");

        try
        {
            File file = new File(storageDir, ".nomedia");
            if (!file.exists())
            {
                file.createNewFile();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return storageDir.getAbsolutePath() + File.separator;
    }

    /**
     * 计算缓存的大小
     */
    public static String getCacheSize()
    {
        String fileSize = null;

        try
        {
            // All sizes are summed as bytes and formatted only once at the end.
            long result = 0L;
            // 外部cache
            result += FileUtils.getFolderSize(ArenaGameApplication.getInstance().getExternalCacheDir());
            // 内部cache
            result += FileUtils.getFolderSize(ArenaGameApplication.getInstance().getCacheDir());
            // 内部image
            result += FileUtils.getFolderSize(FileUtils.getCacheDirectory(ArenaGameApplication.getInstance(), "image"));
            // 内部临时缓存
            result += FileUtils.getFolderSize(FileUtils.getCacheDirectory(ArenaGameApplication.getInstance(), "tmp"));
            // 广告缓存
            result += FileUtils.getFolderSize(FileUtils.getCacheDirectory(ArenaGameApplication.getInstance(), "ad"));
            // sd卡拍照缓存
            result += FileUtils.getFolderSize(new File(Environment.getExternalStorageDirectory(), "/DCIM/GalleryFinal/"));
            // fresco缓存
            long frescoCacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
            // Only non-negative sizes are added, so a negative size reported by a Fresco cache
            // can't lower the total.
            if (frescoCacheSize >= 0)
                result += frescoCacheSize;
            frescoCacheSize = Fresco.getImagePipelineFactory().getSmallImageFileCache().getSize();
            if (frescoCacheSize >= 0)
                result += frescoCacheSize;

            // Formatter turns the byte total into a locale-aware string with a unit.
            fileSize = Formatter.formatFileSize(ArenaGameApplication.getInstance(), result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception from any source replaces the whole result with a fixed message instead
            // of a partial sum.
            fileSize = "无法获取缓存大小";
        }

        return fileSize;
    }
}
