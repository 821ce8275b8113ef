package com.ixreren.arena.ui.video.vod;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;

/**
 * Non-cancelable dialog closed through its OK button. It counts its dismissals in shared
 * preferences. newInstance builds it with empty arguments, and onCreateView inflates
 * dialog_playback_warn and binds the click handler. onDestroyView releases that binding, and every
 * onDismiss increments the stored counter.
 */
public class PlaybackWarnDialog extends HTBaseDialog {

    /**
     * Set in onCreateView and used in onDestroyView, so a view must have been created before it is
     * destroyed.
     */
    Unbinder unbinder;

    public static PlaybackWarnDialog newInstance() {

        Bundle args = new Bundle();

        PlaybackWarnDialog fragment = new PlaybackWarnDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_playback_warn, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void apply() {
        // Turning off cancel means back presses and outside touches do not close the dialog,
        // leaving the OK button as the way out.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        safeDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // count how often the warning has been shown
        int shownCount = SharedPreferencesUtils.getInstance().getInt("playback_warn_dialog_shown_count", 0);
        // The count is read and then written back. A stored 2 becomes 3, and the first dismissal
        // reads the default 0 and writes 1.
        SharedPreferencesUtils.getInstance().putInt("playback_warn_dialog_shown_count", shownCount + 1);
    }
}
