/*
 * Bottom sheet offering camera, gallery, cancel and an optional custom button, each reported to
 * the caller by view id. The custom button's label travels in the arguments bundle, and bindView
 * shows the button only when that label is present. Every press, cancel included, passes the id to
 * the listener first and then dismisses the sheet.
 */
package com.ixreren.arena.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.widget.bottomdialog.BaseBottomDialog;

/**
 * <pre>
 *     desc   : 图片选择列表弹层
 * </pre>
 */

public class PictureChooseBottomDialog extends BaseBottomDialog {
    /**
     * Bundle key for the custom button label; the no-argument factory leaves it unset.
     */
    private static final String ARG_CUSTOM_BUTTON_NAME = "customBtnName";
    @BindView(R.id.btn_custom)
    TextView mBtnCustom;
    private OnMenuClickListener onMenuClickListener;

    /**
     * Writes an empty bundle, so bindView finds no label and hides the custom button.
     */
    public static PictureChooseBottomDialog newInstance() {
        Bundle args = new Bundle();
        PictureChooseBottomDialog fragment = new PictureChooseBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param customBtnName 自定义按钮的名称。传空则不显示。
     */
    public static PictureChooseBottomDialog newInstance(String customBtnName) {
        Bundle args = new Bundle();
        args.putString(ARG_CUSTOM_BUTTON_NAME, customBtnName);
        PictureChooseBottomDialog fragment = new PictureChooseBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_picture_choose;
    }

    @Override
    public void bindView(View v) {
        // Binding must come first so mBtnCustom is set before it is configured. getArguments is
        // expected to be non-null, which both factories ensure.
        ButterKnife.bind(this, v);
        // 设置自定义按钮的显隐
        Bundle args = getArguments();
        String customBtnName = args.getString(ARG_CUSTOM_BUTTON_NAME);
        if (!TextUtils.isEmpty(customBtnName)) {
            mBtnCustom.setText(customBtnName);
            mBtnCustom.setVisibility(View.VISIBLE);
        } else {
            mBtnCustom.setVisibility(View.GONE);
        }
    }

    /**
     * The listener receives the raw view id, such as R.id.btn_camera, and has to compare it
     * itself. Without a listener, a press only closes the sheet.
     */
    @OnClick({R.id.btn_camera, R.id.btn_gallery, R.id.btn_cancel, R.id.btn_custom})
    public void onClick(View view) {
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(view.getId());
        }
        safeDismiss();
    }

    /**
     * A press always uses whichever listener is set at that moment.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(int id);
    }
}
