/*
 * Loads one fixed forum address into a WebView with JavaScript on and caching off. Each visible
 * period is bracketed by page start and end events sent to two analytics trackers under one page
 * name.
 */
package com.welrozo.app.android.smartcourt.view.discover;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.statistics.HuPuMountInterface;
import com.umeng.analytics.MobclickAgent;

/**
 * Web View
 */
public class WebViewActivity extends BaseActivity {
    private static final String BBS_URL = "http://m.sportsite.example/bbs/63";

    private static final String PAGE_NAME = "combat_discussion";

    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        final WebView wvCombatDiscussion = (WebView) findViewById(R.id.webView);

        loadingView = findViewById(R.id.view_loading);
        WebSettings settings = wvCombatDiscussion.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        WebViewClient client = new PageWebViewClient(this);
        // With a WebViewClient set, links tapped in the page load inside this WebView rather than
        // being handed to another app.
        wvCombatDiscussion.setWebViewClient(client);
        wvCombatDiscussion.loadUrl(BBS_URL);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened here and closed in onPause under the same PAGE_NAME, so each resume-to-pause span
        // counts as one page session.
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this, PAGE_NAME);
    }
}
