/*
 * Edit box whose hint is a separate centered view drawn over the field. The layout is inflated
 * into this FrameLayout, and the class listens to its own EditText. The hint group is shown only
 * while the text is empty. Callers reach the input through getEditText and can swap the hint's
 * left icon with setDrawableLeft.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;

public class CenterHintEditText extends FrameLayout implements TextWatcher {
    private EditText editText;
    private View hintParent;
    private TextView hintText;
    public CenterHintEditText(Context context) {
        super(context);
        initViews();
    }

    public CenterHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CenterHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.center_hint_edit_text_layout, this);
        editText = (EditText) findViewById(R.id.edit_text_view);
        editText.addTextChangedListener(this);
        hintParent = findViewById(R.id.edit_hint_parent);
        hintText = (TextView) findViewById(R.id.edit_hint_textview);
        // This must come after hintText is found, since setDrawableLeft writes to it. The comment
        // icon is the default.
        this.setDrawableLeft(R.drawable.ic_comment);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(TextUtils.isEmpty(s)){
            hintParent.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so the frame does
            // not resize as the user types.
            hintParent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setDrawableLeft(int resId){
        hintText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public EditText getEditText(){
        return editText;
    }
}
