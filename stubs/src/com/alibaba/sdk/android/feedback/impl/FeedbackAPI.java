// Stand-in for Aliyun's feedback SDK (FeedbackAPI), which no registry serves. Its feedback page is a
// web service of Aliyun that the stand-in cannot reach, so opening it does nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

public class FeedbackAPI {

    public static void openFeedbackActivity(Context context) {
    }
}
