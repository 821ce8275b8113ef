/*
 * Shows a tappable hint row that opens an InputDialogFragment through its helper instead of
 * editing inline. It passes the dialog's open, cancel and submit events on to an
 * OnInputFrameOpenedListener. The hint text and word limit are copied into a new helper each time
 * the dialog opens, so changes to them apply only to the next opening. The close, dismissal,
 * send-button and reset methods all act on the most recently created helper. Text changes reported
 * through its TextWatcher side go to an optional external watcher.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

public class CenterHintEditTextV2 extends FrameLayout implements TextWatcher {
    /**
     * Supplied only by the two-argument constructor; otherwise it is filled from the hosting
     * activity the first time the dialog opens.
     */
    private FragmentManager fragmentManager;
    /**
     * Replaced on every opening and null before the first one; the query and control methods below
     * treat null as nothing to act on.
     */
    private InputDialogFragment.InputDialogFragmentHelper fragmentHelper;
    private TextWatcherExternal watcherExternal;
    private TextView mHintTextView;
    /**
     * Word limit handed to the dialog; 100 unless setMaxWord changes it.
     */
    private int maxWord = 100;
    private String textHint = "";
    private OnInputFrameOpenedListener inputFrameOpenedListener;

    public interface OnInputFrameOpenedListener {
        void onFrameOpen();

        void onFrameCancel();

        void onFrameInput(String data);
    }

    public void setTextHint(String hint) {
        textHint = hint;
    }

    public void setMaxWord(int maxWord) {
        this.maxWord = maxWord;
    }

    public void setInputFrameOpenedListener(OnInputFrameOpenedListener listener) {
        inputFrameOpenedListener = listener;
    }

    /**
     * Only this constructor accepts a FragmentManager; views inflated from XML fall back to the
     * activity's support manager.
     */
    public CenterHintEditTextV2(Context context, FragmentManager fragmentManager) {
        super(context);
        initView();
        this.fragmentManager = fragmentManager;
    }

    public CenterHintEditTextV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CenterHintEditTextV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setDrawableLeft(int resId) {
        mHintTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Inflates the layout into this frame and makes its text1 view the tap target that opens the
     * dialog.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_center_hint_edit_text, this);
        mHintTextView = (TextView) findViewById(android.R.id.text1);
        mHintTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the hint on tap means a dialog opened this way shows no hint, whereas
                // calling openEdit directly passes the hint from setTextHint.
                textHint = "";
                openEdit();
            }
        });
    }

    public void closeInputFrame() {
        if (fragmentHelper != null) {
            fragmentHelper.close();
        }
    }

    /**
     * True when no dialog has been opened, the helper holds no fragment, or the fragment reports
     * itself dismissed.
     */
    public boolean isInputDialogDismiss() {
        return fragmentHelper == null || fragmentHelper.getFragment() == null ||
                fragmentHelper.getFragment().isDismiss();
    }

    private void openInputFrame() {
        fragmentHelper = new InputDialogFragment.InputDialogFragmentHelper();
        // Send is the keyboard action; cancel and submit reach the listener only if one is set.
        fragmentHelper.setImeOptions(EditorInfo.IME_ACTION_SEND)
                .setHintText(textHint)
                .setMaxWords(maxWord)
                .setOnDoListener(new InputDialogFragment.OnDoListener() {
                    @Override
                    public void cancel() {
                        if (inputFrameOpenedListener != null)
                            inputFrameOpenedListener.onFrameCancel();
                    }

                    @Override
                    public void tryDo(String text) {
                        if (inputFrameOpenedListener != null) {
                            inputFrameOpenedListener.onFrameInput(text);
                        }
                    }
                });
        // When no manager was given, the view's context must be an AppCompatActivity for this
        // cast; the manager found is kept for later openings.
        if (fragmentManager == null) {
            fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        }
        fragmentHelper.create(fragmentManager);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (watcherExternal != null) {
            watcherExternal.onExternalTextChanged(charSequence, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * The listener hears onFrameOpen before the dialog is created.
     */
    public void openEdit() {
        if (inputFrameOpenedListener != null) {
            inputFrameOpenedListener.onFrameOpen();
        }
        openInputFrame();
    }

    public void setWatcherExternal(TextWatcherExternal watcherExternal) {
        this.watcherExternal = watcherExternal;
    }

    /**
     * Does nothing when no dialog fragment exists yet; resetStatus below follows the same rule.
     */
    public void setSendBtnEnable(boolean sendBtnEnable) {
        if (fragmentHelper != null && fragmentHelper.getFragment() != null) {
            fragmentHelper.getFragment().setSendBtnEnable(sendBtnEnable);
        }
    }

    public void resetStatus() {
        if (fragmentHelper != null && fragmentHelper.getFragment() != null) {
            fragmentHelper.getFragment().resetStatus();
        }
    }

    public interface TextWatcherExternal {
        void onExternalTextChanged(CharSequence charSequence, int start, int before, int count);
    }
}
