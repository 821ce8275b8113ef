/*
 * Runs social sign-in for a LoginFragment. authorizeWeChat or authorizeQq authorizes with the
 * platform, then fetches the platform profile, builds a SocialUserInfo and asks LoginSender
 * whether that account is already bound. The fragment's page bean is shared, so the account type
 * and ids written here are what the check sends and what decides the next step. A bound account
 * finishes login through the fragment, while an unbound one has its profile saved and opens the
 * phone-binding screen.
 */
package com.ixreren.arena.ui.login;

import android.app.Activity;

import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.SocialUserInfo;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.social.OAuthUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdLoginHandler {
	private Activity activity;
	private LoginPageBean pageBean;
	private LoginFragment fragment;

	/**
	 * The activity is captured at construction, so the fragment must already be attached; later
	 * steps use this stored activity for dialogs and navigation.
	 */
	public ThirdLoginHandler(LoginFragment fragment) {
		pageBean = fragment.getPageBean();
		this.fragment = fragment;
		activity = fragment.getActivity();
	}

	/**
	 * Copies the social identity into pageBean before the request, because checkUserBindAccount
	 * reads it from there.
	 */
	private void loginWithSocial(final SocialUserInfo info) {
		pageBean.accountType = info.getType();
		pageBean.openId = info.getOpenId();
		pageBean.unionId = info.getUnionId();

		// Registered on Bus with this handler as owner, unlike the registration screen, which
		// registers against its activity.
		ResultModel resultModel = LoginSender.getInstance().checkUserBindAccount(this, pageBean);
		BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
		builder.addCallback(new ViewCallback() {
			@Override
			public void onCancel(ResultModel result) {
				HTWaitingDialog.dismiss(activity);
			}

			@Override
			public void onFailed(ResultModel result) {
				HTWaitingDialog.dismiss(activity);
				CommonUtil.showToast("登录失败");
			}

			@Override
			public void onStart(ResultModel result) {
				HTWaitingDialog.show(activity);
			}

			@Override
			public void onSuccess(ResultModel result) {
				HTWaitingDialog.dismiss(activity);

				// isBound is read after the check succeeds. When it is false, the social profile
				// is saved and the user is sent to bind a phone with the same type and open id.
				if(pageBean.isBound) {
					fragment.finishLogin();
				} else {
					UserDataManager.saveUserInfo(info);
					activity.startActivity(BindPhoneActivity.createIntent(activity, pageBean.accountType, pageBean.openId));
				}
			}
		});
		Bus.register(this, builder.build());
	}

	/**
	 * Shows the dialog while the profile is fetched; every listener outcome dismisses it, and a
	 * null map is treated as failure.
	 */
	private void startWeChatLogin() {
		HTWaitingDialog.show(activity);

		// Platform code 2 is also stored as the account type below, tying the fetched profile to
		// the identity that is checked and saved.
		OAuthUtil.fetchPlatformInfo(fragment.getActivity(), 2, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
				HTWaitingDialog.dismiss(activity);
				if(map != null) {
					SocialUserInfo info = new SocialUserInfo();
					info.setAlias(map.get("screen_name"));
					info.setPhotoUrl(map.get("profile_image_url"));
					info.setType(2);
					info.setOpenId(map.get("openid"));
					// Only the WeChat flow sets a union id; the QQ flow never calls setUnionId.
					info.setUnionId(map.get("unionid"));
					loginWithSocial(info);
				} else {
					CommonUtil.showToast("使用微信登录失败");
				}
			}

			@Override
			public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
				HTWaitingDialog.dismiss(activity);
				CommonUtil.showToast("使用微信登录失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA shareMedia, int i) {
				HTWaitingDialog.dismiss(activity);
			}
		});
	}

	private void startQqLogin() {
		HTWaitingDialog.show(activity);

		// Same steps as the WeChat flow with platform code 1, and without a union id.
		OAuthUtil.fetchPlatformInfo(fragment.getActivity(), 1, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
				HTWaitingDialog.dismiss(activity);
				if(map != null) {
					SocialUserInfo info = new SocialUserInfo();
					info.setAlias(map.get("screen_name"));
					info.setPhotoUrl(map.get("profile_image_url"));
					info.setType(1);
					info.setOpenId(map.get("openid"));
					loginWithSocial(info);
				} else {
					CommonUtil.showToast("使用QQ登录失败");
				}
			}

			@Override
			public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
				HTWaitingDialog.dismiss(activity);
				CommonUtil.showToast("使用QQ登录失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA shareMedia, int i) {
				HTWaitingDialog.dismiss(activity);
			}
		});
	}

	/**
	 * Authorization comes first, and the profile fetch starts only after it completes; a cancel
	 * ends the flow with no message.
	 */
	public void authorizeWeChat() {
		OAuthUtil.authorize(fragment.getActivity(), 2, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
				startWeChatLogin();
			}

			@Override
			public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
				CommonUtil.showToast("使用微信登录失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA shareMedia, int i) {

			}
		});
	}

	public void authorizeQq() {
		// Here the dialog also covers authorization, and it is dismissed before the fetch shows
		// its own.
		HTWaitingDialog.show(activity);

		OAuthUtil.authorize(fragment.getActivity(), 1, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
				HTWaitingDialog.dismiss(activity);
				startQqLogin();
			}

			@Override
			public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
				HTWaitingDialog.dismiss(activity);
				CommonUtil.showToast("使用QQ登录失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA shareMedia, int i) {
				HTWaitingDialog.dismiss(activity);
			}
		});
	}
}
