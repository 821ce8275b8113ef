/*
 * Dialog with an optional title, a content text, and a positive and a negative button side by
 * side. Views are bound in onCreateView from the two-button layout and filled in apply from the
 * builder's fields. A null name or a zero color leaves what the layout defines.
 */
package com.ixreren.framework.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixreren.framework.R;

public class HTTwoButtonDialog extends HTBaseDialog {

    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View splitView;

    public static HTTwoButtonDialog newInstance() {
        return new HTTwoButtonDialog();
    }

    @Override
    protected void apply() {
        // The divider is hidden as well, so no empty header shows when there is no title.
        if (!mHasTitle) {
            titleView.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
        } else {
            titleView.setText(mTitle);
        }
        if (mContent != null) {
            contentView.setText(mContent);
        }
        if (mPositiveButtonName != null) {
            positiveButton.setText(mPositiveButtonName);
        }
        // 0 doubles as "not set", so the layout color stays unless a nonzero color was given.
        if (mPositiveButtonColor != 0) {
            positiveButton.setTextColor(mPositiveButtonColor);
        }
        if (mNegativeButtonColor != 0) {
            negativeButton.setTextColor(mNegativeButtonColor);
        }
        if (mNegativeButtonName != null) {
            negativeButton.setText(mNegativeButtonName);
        }
        // Neither button dismisses the dialog by itself. Each only forwards to its callback,
        // passing this dialog, and does nothing if that callback is null.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveClick != null) {
                    mPositiveClick.onPositiveClick(HTTwoButtonDialog.this);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeClick != null) {
                    mNegativeClick.onNegative(HTTwoButtonDialog.this);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.base_view_two_button_dialog, container, false);
        titleView = (TextView) view.findViewById(R.id.dialog_two_button_title);
        contentView = (TextView) view.findViewById(R.id.dialog_two_button_content);
        // The positive action is bound to the right-hand button and the negative action to the
        // left-hand one.
        positiveButton = (TextView) view.findViewById(R.id.dialog_two_button_right_click);
        negativeButton = (TextView) view.findViewById(R.id.dialog_two_button_left_click);
        splitView=view.findViewById(R.id.dialog_two_button_split);
        return view;
    }
}
