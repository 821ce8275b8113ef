/*
 * Persists text in the app's private storage, one file per CacheFile constant, and reads it back.
 * Reads return only the first line; errors and a null context or cache give "" instead of
 * throwing. Methods without a context use the application instance, so they work from code that
 * has no Context of its own.
 */
package com.ixreren.arena.tools;

import android.content.Context;

import com.ixreren.arena.ArenaGameApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * <b>文件存储处理类.</b>
 */

public class FileCache {

    public enum CacheFile {

        CityList_Normal,
        PRO2District,
        DEFAULTTEAMLOGO,
        LEVEL_MSG;

        public String getFileName() {

            // e.g. LEVEL_MSG is stored as "file_cache_LEVEL_MSG"; renaming a constant orphans its
            // existing file.
            return "file_cache_" + name();
        }
    }


    public static String readCache(CacheFile cacheFile) {

        return readCache(ArenaGameApplication.getInstance(), cacheFile);
    }

    /**
     * 某个文件是否存在.
     */
    public static boolean cacheExists(Context context, CacheFile cache) {

        return context != null && cache != null && context.getFileStreamPath(cache.getFileName()).exists();
    }

    /**
     * 向某个文件中写入内容.
     *
     * @return 是否写入成功
     */
    public static boolean writeCache(Context context, CacheFile cache, String content) {

        // Null content is refused rather than written, and false is returned.
        if (context == null || cache == null || content == null) {
            return false;
        }

        boolean ret = true;

        FileOutputStream fos = null;
        try {


            // MODE_PRIVATE replaces the whole file on each write, so the cache holds only the
            // latest content.
            fos = context.openFileOutput(cache.getFileName(), Context.MODE_PRIVATE);
            // Encoded with the platform default charset, which matches the default-charset
            // InputStreamReader used in readCache.
            fos.write(content.getBytes());

        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        } finally {

            if (fos != null) {

                try {
                    fos.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
        }

        return ret;
    }


    public static boolean writeCache(CacheFile cache, String content) {
        return writeCache(ArenaGameApplication.getInstance(), cache, content);
    }


    /**
     * 从一个文件中读取内容.只读取第一行。
     */
    public static String readCache(Context context, CacheFile cache) {

        if (context == null || cache == null) {
            return "";
        }

        String ret = "";
        FileInputStream fis = null;
        BufferedReader reader = null;
        InputStreamReader ir = null;

        try {

            fis = context.openFileInput(cache.getFileName());
            ir = new InputStreamReader(fis);
            reader = new BufferedReader(ir);

            // readLine returns null for an empty file, so callers can get null as well as "" and
            // should test with TextUtils.isEmpty.
            ret = reader.readLine();

        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        } finally {

            if (reader != null) {

                try {
                    reader.close();
                } catch (Exception e) {
                    //do nothing
                }
            }

            if (ir != null) {

                try {
                    ir.close();
                } catch (Exception e) {
                    //do nothing
                }
            }

            if (fis != null) {

                try {
                    fis.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
        }

        return ret;
    }

}
