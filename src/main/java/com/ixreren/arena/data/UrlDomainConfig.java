package com.ixreren.arena.data;

import android.content.Context;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.basketball.R;

/**
 * Base URLs of the backend. The base comes from the preference "url_domain"/"base_url" when it is
 * set, else from the string resource url_domain_base; it is read on every call.
 */
public class UrlDomainConfig {

    public static final String PREFS_NAME = "url_domain";
    public static final String KEY_BASE_URL = "base_url";

    private static final UrlDomainConfig instance = new UrlDomainConfig();

    public static UrlDomainConfig getInstance() {
        return instance;
    }

    private String getBaseUrl() {
        Context context = ArenaGameApplication.getInstance();
        String base = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, null);
        if (base == null || base.isEmpty()) {
            base = context.getString(R.string.url_domain_base);
        }
        return base.endsWith("/") ? base : base + "/";
    }

    public String getApiUrl() {
        return getBaseUrl() + "api/";
    }

    public String getOrderUrl() {
        return getBaseUrl();
    }

    public String getLogUrl() {
        return getBaseUrl();
    }

    public String getUploadUrl() {
        return getBaseUrl() + "upload/";
    }

    public String getH5Url() {
        return getBaseUrl() + "h5/";
    }
}
