/*
 * Dialog-styled activity that offers to call the phone number passed under EXTRA_CONTENT. Dial
 * starts a direct call intent and closes; cancel only closes.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;
import com.ixreren.framework.util.StringUtils;

public class DialogActivity extends Activity implements View.OnClickListener{
    public static final String EXTRA_CONTENT = "content";

    private TextView contentView, dialButton, cancelButton;

    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be requested before setContentView, because window features cannot change once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout);
        initViews();

        loadContent();
    }

    private void loadContent() {
        phoneNumber = getIntent().getStringExtra(EXTRA_CONTENT);
        // The prompt is replaced only when a number is present; otherwise the layout's own text
        // stays.
        if (!StringUtils.isNullOrEmpty(phoneNumber)) {
            contentView.setText("拨打"+phoneNumber);
        }
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.content);
        dialButton = (TextView) findViewById(R.id.dial);
        cancelButton = (TextView) findViewById(R.id.cancel);

        dialButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dial:
                // ACTION_CALL places the call without showing the dialer first. NEW_TASK launches
                // it in its own task, and this dialog then finishes so it does not stay behind the
                // call.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }
}
