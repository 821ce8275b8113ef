/*
 * Shows a web page, given by URL and title extras, in a WebView built at runtime, and adds a share
 * button when a share Bundle is passed. handleIntent fills url, title and shareBundle, and
 * onCreate puts the title in the header. onStart builds and loads the WebView once a network is
 * available, and onDestroy detaches and destroys it. Each page load shows and then dismisses a
 * waiting dialog. The share button opens a reused dialog whose buttons build a ShareModel from the
 * bundle and hand it to ShareToUtil with a per-channel code.
 */
package com.ixreren.arena.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.widget.HTShareDialog;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.util.NetworkUtil;

public class WebViewActivity extends ArenaBaseActivity {

    private static final String WEB_URL_KEY = "web_url";
    private static final String WEB_TITLE_KEY = "web_title";
    private static final String SHARE_MODEL_KEY = "share_model";
    /**
     * Public keys for the share Bundle given to createIntentWithShareModel; the share listener
     * reads the title, general content and Weibo content under them.
     */
    public static final String SHARE_TITLE_KEY = "share_title";
    public static final String SHARE_CONTENT_KEY = "share_content";
    public static final String SHARE_CONTENT_WEIBO_KEY = "share_content_weibo";

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.webView_container) FrameLayout mWebViewContainer;
    @BindView(R.id.btn_share)ImageView btnShare;
    /**
     * Starts empty, but handleIntent overwrites it with the extra, which is null when that extra
     * is absent.
     */
    private String title = "";
    private String url;
    private WebView webView;
    private HTShareDialog shareDialog;
    private Bundle shareBundle;

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL_KEY, url);
        intent.putExtra(WEB_TITLE_KEY, title);
        return intent;
    }

    /**
     * Same as createIntent plus the share Bundle. Only intents built here make onResume show the
     * share button.
     */
    public static Intent createIntentWithShareModel(Context context, String url, String title, Bundle shareBundle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL_KEY, url);
        intent.putExtra(WEB_TITLE_KEY, title);
        intent.putExtra(SHARE_MODEL_KEY, shareBundle);
        return intent;
    }

    class JsObject {
        @JavascriptInterface
        public void jump(final String url) {
        }

        @JavascriptInterface
        public void callPhone(final String number) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private void loadWebPage() {

        // Without a network nothing is built and webView stays null, so onStart tries again on the
        // next start.
        if (NetworkUtil.isNetworkAvailable()) {
            Context appCtx = getApplicationContext();
            // Built with the application context rather than the activity.
            webView = new WebView(appCtx);
            WebSettings webSettings = webView.getSettings();
            // Network loads skip the cache, and an app marker is appended to the default user
            // agent.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " IxrerenApp/4.2.1");
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            // 设置js调用类
            webView.addJavascriptInterface(new JsObject(), "arena");

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Dismissed on every page finish, pairing with the show in onPageStarted.
                    HTWaitingDialog.dismiss(WebViewActivity.this);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    HTWaitingDialog.show(WebViewActivity.this);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // mailto:, geo: and tel: links go to the system, others load in this view
                    if (!WebViewActivity.this.url.equals(url)) {
                        if (url.startsWith("mailto:")
                                || url.startsWith("geo:")
                                || url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            WebViewActivity.this.startActivity(intent);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                    return true;
                }

            });

            webView.loadUrl(url);

            // Added to the ButterKnife-bound container after loading has started.
            mWebViewContainer.addView(webView);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void handleIntent() {
        url = getIntent().getStringExtra(WEB_URL_KEY);
        title = getIntent().getStringExtra(WEB_TITLE_KEY);
        shareBundle = getIntent().getBundleExtra(SHARE_MODEL_KEY);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(title);
    }

    @OnClick(R.id.btn_back)
    void onClick(View v) {
        // Only the back button is routed to this handler by @OnClick.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start until a web view has been created.
        if (webView == null) {
            loadWebPage();
        }
    }

    @Override
    public void onDestroy() {

        // Removed from its container before being destroyed, then nulled so that no later code
        // reuses it.
        if (webView != null) {
            mWebViewContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is shown on resume whenever a share Bundle exists; nothing in this class
        // hides it again.
        if (shareBundle != null) {
            btnShare.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_share)
    public void onClick() {
        // The dialog is created lazily on the first click and reused on later clicks.
        if (shareDialog == null) {
            shareDialog = HTShareDialog.newInstance();
            shareDialog.setShareClickListener(shareClickListener);
        }
        shareDialog.show(this);
    }

    /**
     * Each click builds a fresh ShareModel with type 25 and the page URL. Its title falls back to
     * the page title when the bundle's title is empty. The channel code depends on the button:
     * WeChat 2, QQ 1, Qzone 4, circle 5, Weibo 3. shareBundle is read without a null check; the
     * share button is shown only when it exists.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 构造分享信息实体类
            ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
            // 分享标题
            shareModel.title = shareBundle.getString(SHARE_TITLE_KEY);

            if (TextUtils.isEmpty(shareModel.title)) {
                shareModel.title = title;
            }
            // 分享内容
            shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel model, String defaultContent) {
                    // Ignores defaultContent and returns the bundle's content, which is null if
                    // that key is absent.
                    return shareBundle.getString(SHARE_CONTENT_KEY);
                }
            });
            shareModel.url = url;
            shareModel.type = 25;
            switch (v.getId()) {
                case R.id.share_wechat:
                    ShareToUtil.shareWithLog("SHARE_WEBSITE", 2, shareModel, WebViewActivity.this, shareDialog);
                    break;

                case R.id.share_qq:
                    ShareToUtil.shareWithLog("SHARE_WEBSITE", 1, shareModel, WebViewActivity.this, shareDialog);
                    break;

                case R.id.share_qzone:
                    ShareToUtil.shareWithLog("SHARE_WEBSITE", 4, shareModel, WebViewActivity.this, shareDialog);
                    break;

                case R.id.share_circle:
                    ShareToUtil.shareWithLog("SHARE_WEBSITE", 5, shareModel, WebViewActivity.this, shareDialog);
                    break;
                case R.id.share_weibo:
                    // Weibo swaps in its own splicer: Weibo text T and URL U give "T, U".
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String defaultContent) {
                            return String.format("%s, %s",
                                    shareBundle.getString(SHARE_CONTENT_WEIBO_KEY),
                                    url);
                        }
                    });
                    ShareToUtil.shareWithLog("SHARE_WEBSITE", 3, shareModel, WebViewActivity.this, shareDialog);
                    break;
                default:
                    break;
            }
            // The dialog is dismissed after every click, including ids that match no case.
            shareDialog.dismiss();
        }
    };

}
