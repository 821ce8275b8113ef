/*
 * Lets the Umeng social library's WXCallbackActivity handle WeChat callbacks unchanged.
 */
package com.welrozo.app.android.smartcourt.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
