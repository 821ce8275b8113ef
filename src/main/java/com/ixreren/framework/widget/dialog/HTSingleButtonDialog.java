/*
 * Dialog with an optional title, a content text and one button. onCreateView binds the views from
 * the one-button layout, and apply, which the base class calls right after, fills them from the
 * fields the builder set.
 */
package com.ixreren.framework.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixreren.framework.R;

public class HTSingleButtonDialog extends HTBaseDialog {

    private TextView titleView;
    private TextView contentView;
    private TextView singleButton;
    private View splitView;

    public static HTSingleButtonDialog newInstance() {
        return new HTSingleButtonDialog();
    }

    @Override
    protected void apply() {
        // Without a title, both the title and its divider are hidden so no empty header remains;
        // mTitle is not applied then.
        if (!mHasTitle) {
            titleView.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
        } else {
            titleView.setText(mTitle);
        }
        if (mContent != null) {
            contentView.setText(mContent);
        }
        if (mSingleButtonName != null) {
            singleButton.setText(mSingleButtonName);
        }
        // The click only forwards this dialog to mSingleClick; nothing here dismisses it, so the
        // callback must do that if needed, and a null callback makes the button do nothing.
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleClick != null) {
                    mSingleClick.onSingleClick(HTSingleButtonDialog.this);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_view_one_button_dialog, container, false);
        titleView = (TextView) view.findViewById(R.id.dialog_one_button_title);
        contentView = (TextView) view.findViewById(R.id.dialog_one_button_content);
        singleButton = (TextView) view.findViewById(R.id.dialog_one_button_click);
        splitView=view.findViewById(R.id.dialog_one_button_split);

        return view;
    }
}
