/*
 * Lets the user type the template description and shows how many of 200 characters remain. Every
 * edit updates the counter and passes the full text to the host through onDescriptionChanged, so
 * the activity's template holds the current description. The host must implement the listener,
 * which onAttach checks. It also receives this fragment from onResume so it can update its
 * toolbar.
 */
package com.ixreren.arena.ui.card.create_template;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseFragment;

/**
 * Description    自定义打卡填写描述Fragment
 **/

public class DescriptionInputFragment extends ArenaBaseFragment {

    private OnFragmentInteractionListener listener;

    private EditText contentInput;
    private TextView countView;

    public static DescriptionInputFragment newInstance() {
        Bundle args = new Bundle();
        DescriptionInputFragment fragment = new DescriptionInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void reserveHook() {

    }

    /**
     * Needs contentInput and countView to be bound first, which initViews does before calling
     * this.
     */
    private void observeTextCount() {
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is only counted, not enforced. Remaining can go negative; for example,
                // 205 characters give -5, and the text is still passed on.
                int remainCount = 200 - s.length();
                // The prefix "还可输入" is four characters, so the span starts at the number and stops
                // before the final character. For 12 remaining, the length-7 text gets a span from
                // 4 to 6, covering "12".
                SpannableString remainTip = new SpannableString(String.format("还可输入%s字", remainCount));

                // The grey style applies while within the limit, and the red style once it is
                // exceeded.
                if (remainCount >= 0) {
                    remainTip.setSpan(new TextAppearanceSpan(getContext(), R.style.text_15_888888), 4, remainTip.length() - 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    remainTip.setSpan(new TextAppearanceSpan(getContext(), R.style.text_15_ff3c3c), 4, remainTip.length() - 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                countView.setText(remainTip);

                // Forwarded on every change, including when the field is emptied.
                if (listener != null) {
                    listener.onDescriptionChanged(s.toString());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentInput = (EditText) rootView.findViewById(R.id.et_card_desc);
        countView = (TextView) rootView.findViewById(R.id.tv_text_count);

        observeTextCount();

        reserveHook();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_template_desc_input;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so listener is always either null or a host of the right type.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the host's toolbar is set again when this step comes back into
        // view.
        if (listener != null) {
            listener.onFragmentAttached(this);
        }
    }

    /**
     * Implemented by the hosting activity, which stores the description and adapts its toolbar to
     * this step.
     */
    public interface OnFragmentInteractionListener {
        void onDescriptionChanged(String description);

        void onFragmentAttached(ArenaBaseFragment fragment);
    }
}
