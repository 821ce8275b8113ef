// Stand-in for the Umeng share SDK's WXCallbackActivity, which no registry serves: the activity that
// WeChat opens with its answer; with no WeChat app behind the stand-in it only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
