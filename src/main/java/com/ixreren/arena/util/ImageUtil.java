package com.ixreren.arena.util;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.framework.util.NetworkUtil;

public class ImageUtil
{
    /**
     * The parameters are appended as a query string, so url must not already contain "?". Only
     * the suffix is formatted, so a "%" in url is kept as is.
     */
    private static final String URL_RESIZE_FORMAT = "?x-oss-process=image/resize,w_%s,h_%s/quality,Q_%s/sharpen,90";

    public static String getScaledImageUrl(String url, int width, int height, int quality)
    {
        String qUrl = "";
        // Sizes are scaled to pixels by the rounded-up density. A density of 2.75 gives ratio 3,
        // so width 100 requests 300.
        int ratio = (int) Math.ceil(ArenaGameApplication.getInstance().getResources().getDisplayMetrics().density);
        // Without a network connection the bare url is returned unchanged.
        if (NetworkUtil.isNetworkAvailable())
        {
            qUrl = url + String.format(URL_RESIZE_FORMAT, width * ratio, height * ratio, quality);
        } else
        {
            qUrl = url;
        }
        return qUrl;
    }

    public static String getResizedImageUrl(String url, int width, int height, int quality)
    {
        String qUrl = "";
        // Same query without density scaling: width and height go out as given.
        if (NetworkUtil.isNetworkAvailable())
        {
            qUrl = url + String.format(URL_RESIZE_FORMAT, width, height, quality);
        } else
        {
            qUrl = url;
        }
        return qUrl;
    }
}
