/*
 * Collects an optional mobile number, an optional QQ number and required feedback text, checks
 * them in validateInput, and sends them through FeedbackRequestManager in submitFeedback. The
 * request object comes from the inherited retained value when it is set and is new otherwise.
 * Title-bar clicks and text edits are handled by FeedbackTitleClickListener and ContentWatcher,
 * each given this activity. Validation stops at the first bad field, so the user sees at most one
 * alert per attempt.
 */
package com.welrozo.app.android.smartcourt.view.feedback;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.network.RequestCallbackWrapper;
import com.welrozo.app.android.smartcourt.util.StringUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.widget.IxrerenTitleView;
import com.welrozo.statistics.HuPuMountInterface;
import com.umeng.analytics.MobclickAgent;

/**
 * Feedback
 */
public class FeedbackActivity extends BaseActivity {
    private static final String PAGE_NAME = "feedback";

    private static final int MAX_CONTENT_LENGTH = 120;

    private static final int MAX_DETAIL_LENGTH = 1500;

    private FeedbackRequest request;

    TextView counterView;

    private EditText mobileInput;

    private EditText qqInput;

    EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feedback);
        initViews();
    }

    private void initViews() {
        // A non-null retained value is used as the request; it has to be a FeedbackRequest or the
        // cast throws ClassCastException.
        if (retained == null) {
            request = new FeedbackRequest();
        } else {
            request = (FeedbackRequest) retained;
        }
        mobileInput = (EditText) findViewById(R.id.et_feedback_mobile);
        qqInput = (EditText) findViewById(R.id.et_feedback_qq);
        contentInput = (EditText) findViewById(R.id.et_feedback_content);
        counterView = (TextView) findViewById(R.id.text_count);
        IxrerenTitleView title = (IxrerenTitleView) findViewById(R.id.toolbar);
        title.setOnTitleClickListener(new FeedbackTitleClickListener(this));
        // The watcher gets the activity, so it can work with the package-visible contentInput and
        // counterView fields.
        contentInput.addTextChangedListener(new ContentWatcher(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this, PAGE_NAME);
    }

    final void submitFeedback() {
        // The raw, untrimmed text is sent; validateInput trims only its own copies for checking,
        // so surrounding spaces reach the request as typed.
        request.mobile = mobileInput.getText().toString();
        request.qq = qqInput.getText().toString();
        request.content = contentInput.getText().toString();
        SubmitErrorCallback errorCallback = new SubmitErrorCallback(this);
        SubmitSuccessCallback callback = new SubmitSuccessCallback(this);
        // Only the success callback is wrapped in RequestCallbackWrapper; the error callback goes
        // to submit directly.
        RequestCallbackWrapper wrapper = new RequestCallbackWrapper(callback);
        FeedbackRequestManager.getInstance().submit(request, wrapper, errorCallback);
    }

    /**
     * Validate input
     *
     * @return 是否通过验证
     */
    final boolean validateInput() {
        boolean passed = true;
        String content = contentInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        String qq = qqInput.getText().toString().trim();
        // Text made only of spaces trims to empty and fails here, like an empty field.
        if (content.length() == 0) {
            StringUtil.showAlertDialog(this, R.string.warning, R.string.warning_message_feedback_NOCONTENT,
                    R.string.ok, new ContentEmptyDialogListener(this));
            passed = false;
        }
        // Each later check runs only while passed is still true, so one failure skips the
        // remaining fields. In the mobile test, || short-circuits, so charAt(1) is reached only
        // when the length is 11. Examples: "13800000000" passes, "10123456789" fails on the second
        // character, and "1380000" fails on length.
        if (passed) {
            // mobile is optional: empty, or 11 characters starting with 1 whose second one isn't 0
            if (mobile.length() != 0 &&
                    (mobile.length() != 11 || !mobile.startsWith("1") || mobile.charAt(1) == '0')) {

                StringUtil.showAlertDialog(this, R.string.warning,
                        R.string.warning_message_feedback_wrong_mobile_number,
                        R.string.ok, new MobileErrorDialogListener(this));
                passed = false;
            }
        }
        // Examples: "12345" (5 characters) passes, "1234" is too short, "01234" starts with 0, and
        // a 21-character value is too long.
        if (passed) {
            // qq is optional: empty, or 5~20 characters not starting with 0
            if (qq.length() != 0 &&
                    (qq.length() < 5 || qq.length() > 20 || qq.startsWith("0"))) {

                StringUtil.showAlertDialog(this, R.string.warning,
                        R.string.warning_message_feedback_wrong_qq_number,
                        R.string.ok, new QqErrorDialogListener(this));
                passed = false;
            }
        }
        return passed;
    }
}
