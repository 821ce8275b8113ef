/*
 * Invite variant of the share dialog: it reuses the share panel's layout and click listener, keeps
 * only the close, QQ and WeChat buttons, hides the other three share targets and renames the panel
 * title. As with the parent, the share click listener must be set before the view is created.
 */
package com.ixreren.arena.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

/**
 * 邀请弹层
 */

public class HTInviteDialog extends HTShareDialog {
    private static String TAG = "HTShareDialog";

    public static HTInviteDialog newInstance() {
        return new HTInviteDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定事件
        view.findViewById(R.id.btn_close).setOnClickListener(shareClickListener);
        // The parent's onViewCreated has already bound these buttons to the same
        // shareClickListener, so rebinding them leaves their behaviour unchanged.
        view.findViewById(R.id.share_qq).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_wechat).setOnClickListener(shareClickListener);
        // 屏蔽分享
        view.findViewById(R.id.share_weibo).setVisibility(View.GONE);
        view.findViewById(R.id.share_circle).setVisibility(View.GONE);
        view.findViewById(R.id.share_qzone).setVisibility(View.GONE);
        // 设置标题
        TextView title = (TextView) view.findViewById(R.id.panel_share_title);
        title.setText("邀请");

    }

    /**
     * Empty like the parent's, so apply does nothing for this dialog.
     */
    @Override
    protected void apply() {
    }
}
