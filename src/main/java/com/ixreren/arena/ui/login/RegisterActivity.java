/*
 * Runs a phone-number registration screen. Text watchers on the phone, code and password fields
 * recompute whether the register button is enabled. The code button requests an SMS code and
 * starts a VerCodeHandler countdown, and the register button submits the collected fields. Each
 * request goes through LoginSender, whose ResultModel is wrapped in a BusinessExchangeModel with a
 * view callback and registered on Bus against this activity. Both flows write into the shared
 * pageBean, and a successful registration opens the profile update screen with the stored user
 * info.
 */
package com.ixreren.arena.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.base.LoginModelActivity;
import com.ixreren.arena.ui.login.update_info.UpdateInfoActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.StringUtils;

public class RegisterActivity extends LoginModelActivity {
	/**
	 * Starts true, so the protocol counts as accepted until the user taps its tick icon to toggle
	 * it off.
	 */
	private boolean protocolChecked = true;
	/**
	 * Created at the end of onCreate, after the views are bound; onClick and onDestroy rely on it
	 * being non-null by then.
	 */
	private VerCodeHandler verCodeHandler;
	/**
	 * Request state shared by the code request and the registration; each flow overwrites the
	 * fields it sends just before calling LoginSender.
	 */
	private LoginPageBean pageBean = new LoginPageBean();

	@BindView(R.id.phone_edit)
	EditText phoneEdit;

	@BindView(R.id.code_edit)
	EditText codeEdit;

	@BindView(R.id.get_code)
	TextView getCodeView;

	@BindView(R.id.pwd_edit)
	EditText pwdEdit;

	@BindView(R.id.reg_btn)
	TextView regBtn;

	/**
	 * Recomputes the button state from the current field contents and the protocol flag, updates
	 * the password tick icon and the button colour, and returns whether registration may go ahead.
	 * Example: a valid phone, a non-empty code, a five-character password and an accepted protocol
	 * give false, because the password needs at least six characters.
	 */
	private boolean refreshRegisterState() {
		boolean phoneChecked = StringUtils.isMobilePhoneFormat(phoneEdit.getText().toString());
		boolean codeChecked = !TextUtils.isEmpty(codeEdit.getText().toString());
		boolean pwdChecked = !TextUtils.isEmpty(pwdEdit.getText().toString()) && pwdEdit.getText().toString().length() >= 6;

		final ImageView pwdCheck = (ImageView) findViewById(R.id.pwd_check);
		pwdCheck.setImageResource(pwdChecked ? R.drawable.ico_circle_checked : R.drawable.ico_circle_unchecked);

		boolean registerAvailable = phoneChecked && codeChecked && pwdChecked && protocolChecked;
		regBtn.setEnabled(registerAvailable);
		regBtn.setTextColor(registerAvailable ? getResources().getColor(R.color.color_ff5050) : getResources().getColor(
			R.color.color_CCCCCC));
		return registerAvailable;
	}

	/**
	 * Records the action and phone in pageBean before sending, then registers the callback so the
	 * result toast is shown by this activity.
	 */
	private void requestVerCode() {
		pageBean.action = "register";
		pageBean.registerPhone = phoneEdit.getText().toString();
		ResultModel resultModel = LoginSender.getInstance().sendValidationCode(this, pageBean.registerPhone, pageBean.action);
		BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
		builder.addCallback(new GetCodeViewCallback());
		Bus.register(this, builder.build());
	}

	private void doRegister() {
		// Rechecks every rule at tap time, so a click that arrives while any rule fails sends
		// nothing.
		if(refreshRegisterState()) {
			pageBean.password = pwdEdit.getText().toString();
			pageBean.verifyCode = codeEdit.getText().toString();
			pageBean.registerPhone = phoneEdit.getText().toString();
			// Sets the flag on the same bean object that is passed to registerUser below.
			pageBean.needToRegister = true;
			ResultModel resultModel = LoginSender.getInstance().registerUser(this, pageBean);
			BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
			builder.addCallback(new RegViewCallback());
			Bus.register(this, builder.build());

			// The keyboard is hidden once the request is queued, before its outcome is known.
			CommonUtil.hideKeyboard(this, pwdEdit);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_layout;
	}

	@OnClick({R.id.reg_btn, R.id.protocol, R.id.get_code, R.id.protocol_img_check})
	public void onClick(View v) {
		switch(v.getId()) {
		// The countdown starts right after the request is issued, so the button is disabled before
		// the request's result arrives.
		case R.id.get_code:
			requestVerCode();
			verCodeHandler.startCountDown();
			break;
		case R.id.protocol_img_check:
			// Flipping the flag alone leaves the register button stale, so refreshRegisterState is
			// run again after the icon changes.
			protocolChecked = !protocolChecked;
			ImageView protocolCheck = (ImageView) findViewById(R.id.protocol_img_check);
			protocolCheck.setImageResource(protocolChecked ? R.drawable.ico_circle_checked : R.drawable.ico_circle_unchecked);
			refreshRegisterState();
			break;
		case R.id.protocol:
			startActivity(new Intent(this, ProtocolActivity.class));
			break;
		case R.id.reg_btn:
			doRegister();
			break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Enables the code button only for a phone accepted by StringUtils.isMobilePhone;
				// the register state is then recomputed with its own checks.
				boolean valid = StringUtils.isMobilePhone(phoneEdit.getText().toString());
				getCodeView.setTextColor(valid ? getResources().getColor(R.color.color_1D8FF2) : getResources().getColor(
					R.color.color_CCCCCC));
				getCodeView.setEnabled(valid);
				refreshRegisterState();
			}

			@Override public void afterTextChanged(Editable s) {

			}
		});
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				refreshRegisterState();
			}

			@Override public void afterTextChanged(Editable s) {

			}
		});
		pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				refreshRegisterState();
			}

			@Override public void afterTextChanged(Editable s) {

			}
		});

		// Built after binding so getCodeView is set; the countdown drives this same button's text,
		// colour and enabled state.
		verCodeHandler = new VerCodeHandler(getCodeView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes pending ticks so the handler stops updating the button once the activity is
		// destroyed.
		verCodeHandler.stopCountDown();
	}

	/**
	 * Reports the outcome of the code request; on success, focus moves to the code field so the
	 * user can type the code.
	 */
	private class GetCodeViewCallback extends SimpleViewCallback {
		@Override
		public void onFailed(ResultModel result) {
			super.onFailed(result);
			// A missing message, or one equal to the specific internal-error text, is replaced by
			// a generic network retry message before the toast.
			if(StringUtils.isNullOrEmpty(result.message) || "内部异常".equals(result.message)) {
				result.message = "网络异常，请稍后重试";
			}
			CommonUtil.showToast(result.message);
		}

		@Override
		public void onSuccess(ResultModel result) {
			super.onSuccess(result);
			CommonUtil.showToast("验证码发送成功");
			codeEdit.requestFocus();
		}
	}

	/**
	 * Shows the waiting dialog when the request starts and dismisses it on success or failure
	 * before the toast.
	 */
	private class RegViewCallback extends SimpleViewCallback {

		@Override
		public void onFailed(ResultModel result) {
			HTWaitingDialog.dismiss(RegisterActivity.this);
			CommonUtil.showToast(result.message);
		}

		@Override
		public void onStart(ResultModel result) {
			HTWaitingDialog.show(RegisterActivity.this);
		}

		@Override
		public void onSuccess(ResultModel result) {
			HTWaitingDialog.dismiss(RegisterActivity.this);
			CommonUtil.showToast("注册成功");

			// The user info comes from UserDataManager, not from the result, and is passed to the
			// update screen.
			UserInfo userInfo = UserDataManager.getUserInfo();
			startActivity(UpdateInfoActivity.newIntent(RegisterActivity.this, userInfo));
		}
	}
}
