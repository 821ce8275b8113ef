package com.ixreren.arena.util;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.framework.util.NetworkUtil;

public class ImageUtil
{
    /**
     * The parameters are appended as a query string, so url must not already contain "?". Because
     * url becomes part of the format string, a "%" in it breaks String.format.
     */
    private static final String URL_RESIZE_FORMAT = "?x-oss-process=image/resize,w_%s,h_%s/quality,Q_%s/sharpen,90";

    public static String getScaledImageUrl(String url, int width, int height, int quality)
    {
        String qUrl = "";
        // Sizes are scaled to pixels by the rounded-up density. A density of 2.75 gives ratio 3,
        // so width 100 requests 300.
        int ratio = (int) Math.ceil(ArenaGameApplication.getInstance2().getResources().getDisplayMetrics().density);
        // Without a network connection the bare url is returned unchanged.
        if (NetworkUtil.isNetworkAvailable())
        {
            qUrl = String.format(url + URL_RESIZE_FORMAT, width * ratio, height * ratio, quality);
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
            qUrl = String.format(url + URL_RESIZE_FORMAT, width, height, quality);
        } else
        {
            qUrl = url;
        }
        return qUrl;
    }
}
