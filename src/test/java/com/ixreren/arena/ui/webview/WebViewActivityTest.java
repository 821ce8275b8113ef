/*
 * Launches WebViewActivity with a page under the test server, a title and a bundle holding only
 * the share content text. It checks that the title is shown and that the page's WebView loaded
 * that URL. It then shares to WeChat through the dialog and waits for the toast. A second page
 * opened without a share bundle must hide its share button.
 */
package com.ixreren.arena.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixreren.arena.ArenaServerTest;
import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A web page under its title, shared to WeChat when it came with share texts. */
public class WebViewActivityTest extends ArenaServerTest {

    @Test
    public void pageLoadsAndIsShared() {
        String url = server.baseUrl() + "h5/activity/5";
        Bundle share = new Bundle();
        share.putString(WebViewActivity.SHARE_CONTENT_KEY, "一起来挑战");
        WebViewActivity page = launch(WebViewActivity.class, WebViewActivity.createIntentWithShareModel(context, url, "夏季21天挑战", share));
        assertTrue(shows(page.getWindow().getDecorView(), "夏季21天挑战"));
        // The WebView is taken as the first child of webView_container. The cast fails if anything
        // else sits there.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView_container)).getChildAt(0);
        // Robolectric's WebView shadow only records the URL it was given, so this checks the
        // request, not a rendered page.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.btn_share).performClick();
        // The dialog is added after the click is handled, so it is polled by HTBaseDialog's tag.
        waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(HTBaseDialog.TAG);
        // Here the share button lives in the fragment's view, not in a separate Dialog window.
        dialog.getView().findViewById(R.id.share_wechat).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // a page opened without share texts has no share button
        WebViewActivity help = launch(WebViewActivity.class, WebViewActivity.createIntent(context, server.baseUrl() + "h5/help", "帮助"));
        assertEquals(View.GONE, help.findViewById(R.id.btn_share).getVisibility());
    }
}
