/*
 * Wraps an EditText and a counter TextView inflated from one layout. Both are styled from
 * CountEditText XML attributes. The counter shows how many characters remain under maxLength, and
 * a negative remainder is drawn in a different color. Attributes are read in the constructor
 * before inflation, so the style setters see the final values.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

import java.util.Locale;

public class CountEditText extends LinearLayout {

    /**
     * These fields hold resource ids, not resolved values; getResources turns them into colors and
     * pixel sizes when the children are styled.
     */
    private int editBackground = R.color.white;
    private int maxLines = 7;
    private int minLines = 1;
    private int editTextSize = R.dimen.font_size_14;
    private int editTextColorHint = R.color.color_888888;
    private int editTextColor = R.color.color_555555;
    private String editHint;
    private int countTextSize = R.dimen.font_size_12;
    private int countTextColor = R.color.color_888888;
    /**
     * Character budget behind the counter; 200 unless the attribute overrides it.
     */
    private int maxLength = 200;
    private EditText editText;
    private TextView countView;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Values are read by index into the CountEditText styleable, and index 7 (maxLength) is
        // read after 8 and 9, so each index must match the attribute order declared for that
        // styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountEditText);
        editBackground = typedArray.getResourceId(0, R.color.white);
        maxLines = typedArray.getInt(1, 7);
        minLines = typedArray.getInt(2, 1);
        editTextSize = typedArray.getResourceId(3, R.dimen.font_size_14);
        editTextColorHint = typedArray.getResourceId(4, R.color.color_888888);
        editTextColor = typedArray.getResourceId(5, R.color.color_555555);
        // Null when the attribute is absent, which leaves the EditText without a hint.
        editHint = typedArray.getString(6);
        countTextSize = typedArray.getResourceId(8, R.dimen.font_size_12);
        countTextColor = typedArray.getResourceId(9, R.color.color_888888);
        maxLength = typedArray.getInt(7, maxLength);
        // Recycled before initView, which uses only the values already copied into fields.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_count_textview, this);
        editText = (EditText) findViewById(android.R.id.edit);
        countView = (TextView) findViewById(android.R.id.text1);
        setStyleToEdit();
        setStyleToCountView();

        // Only afterTextChanged does work, so the counter text is first written on the first edit;
        // until then it shows whatever the layout holds.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with maxLength 200 and 13 characters typed, ct is 187 and the label
                // reads 还可输入187字.
                int ct = maxLength - s.length();
                SpannableString spannableString = new SpannableString(String
                        .format(Locale.getDefault(), "还可输入%d字", ct));
                // The span runs from index 4, just past the four-character prefix, to length minus
                // one, just before the final 字, so only the number is colored. It uses
                // color_888888 while ct is zero or more and color_ff3c3c once the text is too
                // long; for example, a ct of -5 colors "-5".
                if (ct >= 0)
                    spannableString.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.color_888888)), 4,
                            spannableString.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                else
                    spannableString.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.color_ff3c3c)), 4,
                            spannableString.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                countView.setText(spannableString);
            }
        });
    }

    private void setStyleToCountView() {
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(countTextSize));
        countView.setTextColor(getResources().getColor(countTextColor));
    }

    private void setStyleToEdit() {
        editText.setBackgroundResource(editBackground);
        editText.setMaxLines(maxLines);
        editText.setMinLines(minLines);
        // Sizes are turned into pixels and set with COMPLEX_UNIT_PX so the dimen value is not
        // scaled a second time.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(editTextSize));
        editText.setTextColor(getResources().getColor(editTextColor));
        editText.setHintTextColor(getResources().getColor(editTextColorHint));
        editText.setHint(editHint);
    }

    /**
     * Returns the text with leading and trailing whitespace removed, so its length can differ from
     * the count the counter is based on.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setCountVisibility(int visibility) {
        countView.setVisibility(visibility);
    }

    /**
     * Passes the enabled state to both children so each can show its disabled look.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        countView.setEnabled(enabled);
    }
}
