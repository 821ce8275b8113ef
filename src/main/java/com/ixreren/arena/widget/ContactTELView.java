/*
 * Displays a contact row with a phone icon and the official telephone number, using the same
 * contact layout as ContactQQView, and opens the dialer on tap.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

public class ContactTELView extends LinearLayout implements View.OnClickListener {
    public ContactTELView(Context context) {
        this(context, null);
    }

    public ContactTELView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactTELView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    private void setupView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_contact, this);

        ImageView imageView = (ImageView) findViewById(R.id.contact_img);
        imageView.setImageResource(R.drawable.ico_contact_tel);
        TextView textView = (TextView) findViewById(R.id.contact_text);
        textView.setText(R.string.official_tel_number);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL opens the dialer with the number already filled in from the same string
        // resource the row shows; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + getContext().getString(R.string.official_tel_number));
        intent.setData(data);
        getContext().startActivity(intent);
    }
}
