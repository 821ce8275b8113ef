/*
 * Shows the static about screen: it only inflates the activity_about layout on top of the shared
 * BaseActivity setup.
 */
package com.welrozo.app.android.smartcourt.view.setting;

import android.os.Bundle;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

}
