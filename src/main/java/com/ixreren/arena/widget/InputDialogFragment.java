/*
 * Text input dialog that fills the window, opens the soft keyboard on its single EditText and
 * reports the entered text through OnDoListener. The hint, initial text, IME action and length
 * limit travel in the arguments bundle written by newInstance and read in onCreate. The nested
 * helper collects the same values fluently, builds the fragment and shows it. Submitting by the
 * Enter key or the send button calls tryDo at most once until resetStatus clears the hasClicked
 * guard, and cancel is called when the fragment is destroyed.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.CommonUtil;

import java.lang.reflect.Field;

public class InputDialogFragment extends DialogFragment {
    private OnDoListener onDoListener;
    private String text;
    private String hintText;
    private int btnType;
    /**
     * The default of 20 applies only when there are no arguments; onCreate replaces it with the
     * bundle value.
     */
    private int maxWords = 20;
    TextView btnSend;
    EditText mEditText;

    /**
     * Set by the first submit and cleared only by resetStatus, so repeated Enter presses or button
     * taps send the text once.
     */
    private boolean hasClicked = false;

    private static final String CONTENT_TEXT = "content";
    private static final String BTN_TYPE = "imeOptions";
    private static final String CONTENT_HINT = "hint";
    private static final String MAX_WORDS = "maxWords";

    /**
     * Must run after mEditText is assigned. SEND and SEARCH get matching labels and actions. Every
     * other value, including 0, gets the OK label with the done action. All three branches use
     * plain text input.
     */
    private void initBtnByType(View view) {
        btnSend = (TextView) view.findViewById(R.id.btn_send);
        if (btnType == EditorInfo.IME_ACTION_SEND) {
            btnSend.setText("发送");
            mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (btnType == EditorInfo.IME_ACTION_SEARCH) {
            btnSend.setText(android.R.string.search_go);
            mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            btnSend.setText(R.string.ok);
            mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * imeOptions selects the button label and keyboard action. maxWords becomes the character
     * limit of the input filter.
     */
    public static InputDialogFragment newInstance(String hint, String content, int imeOptions, int maxWords) {

        Bundle args = new Bundle();
        args.putString(CONTENT_TEXT, content);
        args.putString(CONTENT_HINT, hint);
        args.putInt(BTN_TYPE, imeOptions);
        args.putInt(MAX_WORDS, maxWords);
        InputDialogFragment fragment = new InputDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads DialogFragment's private mDismissed flag through reflection. If the field cannot be
     * found or read, the method returns true, treating the dialog as dismissed.
     */
    public boolean isDismiss() {
        Class cls = DialogFragment.class;
        Field mDismissedField = null;
        try {
            mDismissedField = cls.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            try {
                return mDismissedField.getBoolean(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            text = getArguments().getString(CONTENT_TEXT);
            hintText = getArguments().getString(CONTENT_HINT);
            btnType = getArguments().getInt(BTN_TYPE);
            // getInt yields 0 for a missing key. newInstance always writes both ints, so this
            // matters only for bundles built elsewhere.
            maxWords = getArguments().getInt(MAX_WORDS);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this comes
        // before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.fragment_input_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, so cancel also follows a completed submit.
        if (onDoListener != null) {
            onDoListener.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The window covers the whole screen with a transparent background. The layout's root view
        // then serves as the tap-to-close backdrop set up in onViewCreated.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final Resources resources = getResources();
        // Looks up the platform's title divider by name. getIdentifier returns 0 when no such id
        // exists, and the view may also be missing from the dialog, so both cases are checked
        // before it is recoloured.
        final int dividerId = resources.getIdentifier("titleDivider", "id", "android");
        if (dividerId > 0) {
            final View divider = getDialog().findViewById(dividerId);
            if (divider != null) {
                // You can also set another color
                divider.setBackgroundColor(resources.getColor(android.R.color.transparent));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEditText = (EditText) view.findViewById(R.id.edit_text);
        // Null or empty initial text leaves the field blank so that the hint shows.
        if (!TextUtils.isEmpty(text)) {
            mEditText.setText(text);
        }
        mEditText.setHint(hintText);
        mEditText.requestFocus();
        // Posted so the keyboard request runs after the view is attached to its window; a request
        // made before that can be ignored by the input method manager.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });
        initBtnByType(view);

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the release of Enter, so one press submits once. The event is
                // consumed even when no listener is set, and in that case hasClicked stays false.
                if (!hasClicked
                        && keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (onDoListener != null) {
                        hasClicked = true;
                        CommonUtil.hideKeyboard(getActivity(), mEditText);
                        onDoListener.tryDo(mEditText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });


        // The filter limits characters, not words: with maxWords at 20, a 25-character paste is
        // cut to 20. A limit of 0 accepts no input, and 0 is what the helper passes when
        // setMaxWords is never called.
        mEditText.setFilters(
                new InputFilter[]{
                        new InputFilter.LengthFilter(maxWords)
                }
        );

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });

        // Clicks that reach the full-window root outside the child views hide the keyboard and
        // close the dialog. State loss is allowed, so this also works after the host has saved its
        // state.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.hideKeyboard(getContext(), mEditText);
                dismissAllowingStateLoss();
            }
        });

    }


    /**
     * The send button's action (also the method its ViewBinding names).
     */
    void send() {
        // Same single-submit guard as the Enter-key path. Without a listener nothing happens and
        // the guard stays open.
        if (!hasClicked && onDoListener != null) {
            hasClicked = true;
            CommonUtil.hideKeyboard(getActivity(), mEditText);
            onDoListener.tryDo(mEditText.getText().toString());
        }
    }

    /**
     * Call this after handling tryDo to allow another submit from the same dialog.
     */
    public void resetStatus() {
        hasClicked = false;
    }

    public interface OnDoListener {
        void tryDo(String text);

        void cancel();
    }

    public void setOnDoListener(OnDoListener onDoListener) {
        this.onDoListener = onDoListener;
    }


    /**
     * Works only after onViewCreated, because btnSend is assigned there.
     */
    public void setSendBtnEnable(boolean enabled) {
        btnSend.setEnabled(enabled);
    }


    /**
     * Fluent builder around newInstance. The listener is attached after construction because it is
     * not stored in the arguments bundle, so a fragment rebuilt from its arguments has no
     * listener.
     */
    public static class InputDialogFragmentHelper {
        private String hintText;
        private int maxWords;
        private String text;
        private int imeOptions;
        private OnDoListener onDoListener;
        private InputDialogFragment fragment;

        public InputDialogFragmentHelper() {
        }

        /**
         * Requires create to have run, because fragment is null until then.
         */
        public void close() {
            fragment.dismissAllowingStateLoss();
        }

        public void create(FragmentManager fragmentManager) {
            // Unset fields pass Java defaults: a null hint and text, 0 for imeOptions (the OK
            // button with the done action) and 0 for maxWords.
            fragment = InputDialogFragment.newInstance(hintText, text, imeOptions, maxWords);
            fragment.setOnDoListener(onDoListener);
            fragment.show(fragmentManager, "InputDialogFragment");
        }

        public InputDialogFragment getFragment() {
            return fragment;
        }

        public InputDialogFragmentHelper setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public InputDialogFragmentHelper setImeOptions(int imeOptions) {
            this.imeOptions = imeOptions;
            return this;
        }

        public InputDialogFragmentHelper setMaxWords(int maxWords) {
            this.maxWords = maxWords;
            return this;
        }

        public InputDialogFragmentHelper setOnDoListener(OnDoListener onDoListener) {
            this.onDoListener = onDoListener;
            return this;
        }


        public InputDialogFragmentHelper setText(String text) {
            this.text = text;
            return this;
        }

    }

}
