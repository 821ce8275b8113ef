/*
 * Binds the registration screen's views into RegisterActivity's fields and routes clicks on the
 * code button, register button, protocol link and protocol tick to its onClick. The constructor
 * looks up each view by id under the given root. unbind clears every field and listener the
 * constructor set, and it may run only once per instance.
 */
package com.ixreren.arena.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreren.arena.basketball.R;

public class RegisterActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind, which uses the null to detect a second call.
	 */
	private RegisterActivity target;

	private View viewGetCode;
	private View viewRegBtn;
	private View viewProtocol;
	private View viewProtocolImgCheck;

	@UiThread
	public RegisterActivity_ViewBinding(RegisterActivity target) {
		// Uses the window's decor view as root, so ids anywhere in the activity layout can be
		// found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
		this.target = target;

		View view;
		// A required lookup fails with the quoted field description if the view is missing or is
		// of another type.
		target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
		target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.get_code, "field 'getCodeView' and method 'onClick'");
		target.getCodeView = Utils.castView(view, R.id.get_code, "field 'getCodeView'", TextView.class);
		// Kept so unbind can remove this listener later.
		viewGetCode = view;
		// A debouncing listener, so a burst of taps does not call onClick repeatedly.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.reg_btn, "field 'regBtn' and method 'onClick'");
		target.regBtn = Utils.castView(view, R.id.reg_btn, "field 'regBtn'", TextView.class);
		viewRegBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.protocol, "method 'onClick'");
		viewProtocol = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.protocol_img_check, "method 'onClick'");
		viewProtocolImgCheck = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		RegisterActivity target = this.target;
		if(target == null) {
			// A second unbind would find target null and fail here rather than null out fields
			// twice.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.phoneEdit = null;
		target.codeEdit = null;
		target.getCodeView = null;
		target.pwdEdit = null;
		target.regBtn = null;

		// Listeners are removed before the references are dropped, so the views no longer call
		// into the activity.
		viewGetCode.setOnClickListener(null);
		viewGetCode = null;
		viewRegBtn.setOnClickListener(null);
		viewRegBtn = null;
		viewProtocol.setOnClickListener(null);
		viewProtocol = null;
		viewProtocolImgCheck.setOnClickListener(null);
		viewProtocolImgCheck = null;
	}
}
