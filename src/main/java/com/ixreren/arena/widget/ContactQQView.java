/*
 * Displays a contact row with the QQ icon and the official group number. Tapping the row copies
 * that number to the clipboard and shows a two-button dialog. The dialog's negative button
 * launches the QQ app if it is installed, and its positive button just dismisses. The view must
 * live in a BaseActivity, because the dialog is shown through a cast of the view's context.
 */
package com.ixreren.arena.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.social.OAuthUtil;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

public class ContactQQView extends LinearLayout implements View.OnClickListener {
    public ContactQQView(Context context) {
        this(context, null);
    }

    public ContactQQView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactQQView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    private void setupView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_contact, this);

        ImageView imageView = (ImageView) findViewById(R.id.contact_img);
        imageView.setImageResource(R.drawable.ico_contact_qq);
        TextView textView = (TextView) findViewById(R.id.contact_text);
        textView.setText(R.string.official_qq_group_number);

        // The whole row is the click target, and onClick only delegates to showQqDialog.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showQqDialog();
    }

    public void showQqDialog() {
        final Context mContext = getContext();
        // The number is copied before the dialog appears, so it stays on the clipboard even if the
        // user cancels.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, mContext.getText(R.string.official_qq_group_number));
        clipboard.setPrimaryClip(clip);

        SpannableStringBuilder contentText = new SpannableStringBuilder(
                "QQ群号码已复制");
        SpannableStringBuilder openQqText = new SpannableStringBuilder("打开QQ");
        SpannableStringBuilder cancelText = new SpannableStringBuilder("取消");

        // In this dialog the negative slot carries the open-QQ action and the positive slot the
        // cancel action.
        HTBaseDialog dialog = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
                .setContent(contentText)
                .setNegativeButtonName(openQqText)
                .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                    @Override
                    public void onNegative(HTBaseDialog dialog) {
                        // If QQ is not installed, a toast is shown and the dialog stays open.
                        if (!OAuthUtil.isInstalled(mContext, 1)) {
                            Toast.makeText(mContext, "QQ未安装", Toast.LENGTH_LONG).show();
                        } else {
                            // Any exception while getting or starting QQ's launch intent shows the
                            // failure toast and leaves the dialog open; the dialog is dismissed
                            // only after a successful start.
                            try {
                                Intent qqIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                                mContext.startActivity(qqIntent);
                                dialog.safeDismiss();
                            } catch (Exception ee) {
                                Toast.makeText(mContext, "QQ启动失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .setPositiveButtonName(cancelText)
                .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                    @Override
                    public void onPositiveClick(HTBaseDialog dialog) {
                        dialog.safeDismiss();
                    }
                })
                .build();

        dialog.setCancelable(true);
        // Throws ClassCastException if the context is not a BaseActivity.
        dialog.show((BaseActivity)mContext);
    }

}
