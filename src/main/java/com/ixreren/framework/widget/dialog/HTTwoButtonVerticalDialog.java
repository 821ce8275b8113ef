/*
 * Behaves like the side-by-side two-button dialog but is inflated from a vertical layout. apply
 * fills the optional title, the content, and the button names and colors from the builder's
 * fields. Each button forwards its click to the matching callback, passing this dialog.
 */
package com.ixreren.framework.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixreren.framework.R;

public class HTTwoButtonVerticalDialog extends HTBaseDialog {

    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View splitView;

    public static HTTwoButtonVerticalDialog newInstance() {
        return new HTTwoButtonVerticalDialog();
    }

    @Override
    protected void apply() {
        // Without a title, both the title view and its divider are hidden and mTitle is not
        // applied.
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
        // A color of 0 means unset, so the layout's own color is kept.
        if (mPositiveButtonColor != 0) {
            positiveButton.setTextColor(mPositiveButtonColor);
        }
        if (mNegativeButtonColor != 0) {
            negativeButton.setTextColor(mNegativeButtonColor);
        }
        if (mNegativeButtonName != null) {
            negativeButton.setText(mNegativeButtonName);
        }
        // Clicks don't dismiss the dialog here; the callback receives the dialog and decides, and
        // a null callback makes the button do nothing.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveClick != null) {
                    mPositiveClick.onPositiveClick(HTTwoButtonVerticalDialog.this);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeClick != null) {
                    mNegativeClick.onNegative(HTTwoButtonVerticalDialog.this);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view ids match the horizontal two-button layout and only the layout file differs, so
        // right_click stays positive and left_click stays negative even when the buttons are
        // stacked.
        View view = inflater.inflate(R.layout.base_view_two_button_vertical_dialog, container, false);
        titleView = (TextView) view.findViewById(R.id.dialog_two_button_title);
        contentView = (TextView) view.findViewById(R.id.dialog_two_button_content);
        positiveButton = (TextView) view.findViewById(R.id.dialog_two_button_right_click);
        negativeButton = (TextView) view.findViewById(R.id.dialog_two_button_left_click);
        splitView=view.findViewById(R.id.dialog_two_button_split);
        return view;
    }
}
