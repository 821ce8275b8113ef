/*
 * A dialog for registering other players into a battle by phone number, with between one and five
 * player rows. The first row comes from the layout and is adopted in onViewCreated, optionally
 * prefilled from arguments; more rows are added with the add button and removed through the row's
 * delete callback, and both paths keep the add and edit buttons enabled to match the row count.
 * Entering a phone asks BattleSender for that user's name. On confirm every row is validated and
 * submitted as one request. Success reports the phones to the host activity; failure marks the
 * rejected phones. Cancelling with unsaved input asks for confirmation first.
 */
package com.ixreren.arena.ui.battle.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.piasy.safelyandroid.component.support.SafelySupportDialogFragment;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.BattleSender;
import com.ixreren.arena.widget.AddPlayerView;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BattleRegistrationDialog extends SafelySupportDialogFragment implements AddPlayerView
		.OnPlayerOperationListener {
	/**
	 * Argument keys written by the newInstance factories and read back in onViewCreated.
	 */
	private static final String KEY_BATTLE_ID = "battle_id";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_USER_NAME = "user_name";
	@BindView(R.id.btn_add_player) TextView mBtnAddPlayer;
	@BindView(R.id.btn_edit) TextView mBtnEdit;
	@BindView(R.id.area_player_list) LinearLayout mAreaPlayerList;

	/**
	 * Mirrors the AddPlayerView children of mAreaPlayerList in display order; the add, delete and
	 * adopt paths must each update both this list and the layout together.
	 */
	private List<AddPlayerView> playerViews;
	private OnFragmentInteractionListener listener;
	/**
	 * Toggled by the edit button; new rows copy it so all rows share one edit state.
	 */
	private boolean editMode;
	/**
	 * Read from arguments only in onViewCreated; it stays 0 if no arguments were set.
	 */
	private int battleId;

	public BattleRegistrationDialog() {
		playerViews = new LinkedList<>();
	}

	public static BattleRegistrationDialog newInstance(int battleId) {
		Bundle args = new Bundle();
		args.putInt(KEY_BATTLE_ID, battleId);
		BattleRegistrationDialog fragment = new BattleRegistrationDialog();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Used when the first row should open prefilled with a known phone and name.
	 */
	public static BattleRegistrationDialog newInstance(int battleId, String phone, String userName) {
		Bundle args = new Bundle();
		args.putInt(KEY_BATTLE_ID, battleId);
		args.putString(KEY_PHONE, phone);
		args.putString(KEY_USER_NAME, userName);
		BattleRegistrationDialog fragment = new BattleRegistrationDialog();
		fragment.setArguments(args);
		return fragment;
	}

	private void submitRegistration(ArrayList<RepresentativeJoinPageBean.User> users) {
		// The bean goes to the sender and is read again by the callbacks, which take phones and
		// errorPhones from this same object.
		final RepresentativeJoinPageBean bean = new RepresentativeJoinPageBean(battleId, users);
		BattleSender.getInstance().representativeJoin(this, bean, new OnBusRegister() {
			@Override public void onRegister(BusinessExchangeModel.Builder builder) {
				builder.addCallback(new SimpleViewCallback() {
					@Override public void onStart(ResultModel result) {
						// A waiting indicator covers the request; both the success and failure
						// branches dismiss it.
						HTWaitingDialog.show(BattleRegistrationDialog.this.getActivity());
					}

					@Override public void onSuccess(ResultModel result) {
						if (listener != null) {
							// The host receives the bean's phones list, then the waiting indicator
							// and this dialog both close.
							listener.onSubmitSuccess(bean.phones);
						}
						HTWaitingDialog.dismiss(BattleRegistrationDialog.this.getActivity());
						BattleRegistrationDialog.this.safeDismiss();
					}

					@Override public void onFailed(ResultModel result) {
						CommonUtil.showToast(result.message);
						// Every row whose phone equals a rejected phone, ignoring case, is marked
						// with the error colour, so duplicate phones are all marked. The dialog
						// stays open for correction.
						if (bean.errorPhones != null && !bean.errorPhones.isEmpty()) {
							for (String errorPhone : bean.errorPhones) {
								for (AddPlayerView playerView : playerViews) {
									if (playerView.getPhone().equalsIgnoreCase(errorPhone)) {
										playerView.setPhoneErrorColor();
									}
								}
							}
						}
						HTWaitingDialog.dismiss(BattleRegistrationDialog.this.getActivity());
					}
				});

				// The callbacks take effect only once they are registered on the Bus with this
				// fragment as owner.
				Bus.register(BattleRegistrationDialog.this, builder.build());
			}
		});
	}

	/**
	 * Applies the given edit state to every current row; the editMode field is set separately by
	 * callers.
	 */
	private void setEditMode(boolean editMode) {
		for (AddPlayerView playerView : playerViews) {
			playerView.setInEditMode(editMode);
		}
	}

	/**
	 * Stops at the first row that fails validateForSave; an empty list passes.
	 */
	private boolean validateInputs() {
		for (int i = 0; i < playerViews.size(); i++) {
			if (!playerViews.get(i).validateForSave()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onDeleteClicked(AddPlayerView view) {
		playerViews.remove(view);
		mAreaPlayerList.removeView(view);
		// Removing a row brings the count below five, so adding is allowed again.
		mBtnAddPlayer.setEnabled(playerViews.size() < 5);
		// With one row left nothing may be deleted, so edit mode is switched off and the button is
		// disabled and relabelled to match.
		if (playerViews.size() == 1) {
			mBtnEdit.setEnabled(false);
			mBtnEdit.setText("编辑");
			editMode = false;
			setEditMode(false);
		}
	}

	@Override
	public void onPhoneEntered(final AddPlayerView view, final String phone) {
		// A fresh bean per lookup; the callbacks read its phone and userName back after the
		// request.
		final GetUserByPhonePageBean bean = new GetUserByPhonePageBean();
		bean.phone = phone;
		BattleSender.getInstance().loadUserByPhone(this, bean, new OnBusRegister() {
			@Override public void onRegister(BusinessExchangeModel.Builder builder) {
				builder.addCallback(new SimpleViewCallback() {
					@Override public void onStart(ResultModel result) {
						super.onStart(result);
					}

					// Success and failure make the same call, updating the row with the bean's
					// phone and whatever userName the bean holds.
					@Override public void onSuccess(ResultModel result) {
						view.updatePlayerName(bean.phone, bean.userName, false);
					}

					@Override public void onFailed(ResultModel result) {
						view.updatePlayerName(bean.phone, bean.userName, false);
					}
				});

				Bus.register(BattleRegistrationDialog.this, builder.build());
			}
		});
	}

	/**
	 * Returns the result of safeDismiss when every row is empty. Otherwise it shows a confirmation
	 * and returns false, because the dismissal, if any, happens later when the positive button is
	 * pressed.
	 */
	public boolean confirmDismiss() {
		boolean allEmpty = true;
		for (AddPlayerView playerView : playerViews) {
			if (!playerView.isEmpty()) {
				allEmpty = false;
				break;
			}
		}

		if (allEmpty) {
			return safeDismiss();
		} else {
			HTDialogHelper.Builder builder = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
					.setContent("名单尚未提交，是否取消？")
					.setNegativeButtonName(getString(R.string.cancel))
					.setPositiveButtonName(getString(R.string.ok))
					.setNegativeButtonColor(getResources().getColor(R.color.color_4990e2))
					.setPositiveButtonColor(getResources().getColor(R.color.color_4990e2))
					.setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
						@Override public void onNegative(HTBaseDialog dialog) {
							dialog.safeDismiss();
						}
					})
					.setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
						@Override public void onPositiveClick(HTBaseDialog dialog) {
							// The confirmation is closed before this dialog, so neither is left
							// showing.
							dialog.safeDismiss();
							BattleRegistrationDialog.this.safeDismiss();
						}
					});
			HTBaseDialog dialog = builder.build();
			// The cast requires the host activity to be a BaseActivity; any other host throws
			// ClassCastException here.
			dialog.show((BaseActivity) getActivity());
			return false;
		}
	}

	@Override
	public void onPhoneChanged() {
		// Any phone edit resets the text colour on every row, clearing error marks set by a failed
		// submit.
		for (AddPlayerView playerView : playerViews) {
			playerView.setPhoneTextColor();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement OnFragmentInteractionListener, or attaching fails.
		if (context instanceof OnFragmentInteractionListener) {
			listener = (OnFragmentInteractionListener) context;
		} else {
			throw new IllegalArgumentException("must implement OnFragmentInteractionListener");
		}
	}

	@OnClick({R.id.btn_edit, R.id.btn_add_player, R.id.btn_cancel, R.id.btn_ok})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_edit:
				if (!editMode) {
					mBtnEdit.setText("取消编辑");
				} else {
					mBtnEdit.setText("编辑");
				}
				editMode = !editMode;
				setEditMode(editMode);
				break;
			case R.id.btn_add_player:
				// Caps the list at five rows; the button is also disabled at five, so this check
				// guards the limit a second time.
				if (playerViews.size() < 5) {
					AddPlayerView playerView = new AddPlayerView(getContext());
					playerView.setInEditMode(editMode);
					playerView.setDeleteListener(this);
					playerViews.add(playerView);
					// Inserted before the layout's last child, so that child stays at the bottom
					// below the player rows.
					mAreaPlayerList.addView(playerView, mAreaPlayerList.getChildCount() - 1);

					mBtnAddPlayer.setEnabled(playerViews.size() < 5);
					// Edit is enabled only when a row could be deleted, meaning two or more rows
					// exist.
					mBtnEdit.setEnabled(playerViews.size() > 1);
				}
				break;
			case R.id.btn_cancel:
				CommonUtil.hideKeyboard(getContext(), getView());
				confirmDismiss();
				break;
			case R.id.btn_ok:
				CommonUtil.hideKeyboard(getContext(), getView());
				// Nothing is submitted unless every row validates; the empty check below skips the
				// request when no rows exist.
				if (validateInputs()) {
					ArrayList<RepresentativeJoinPageBean.User> users = new ArrayList<>();
					for (AddPlayerView playerView : playerViews) {
						users.add(new RepresentativeJoinPageBean.User(playerView.getPhone(),
								playerView.getUserName()));
					}
					if (!users.isEmpty()) {
						submitRegistration(users);
					}
				}
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
			Bundle savedInstanceState) {
		// requestFeature must run before the dialog's content is set, which is why it happens
		// here, before the view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		getDialog().setCanceledOnTouchOutside(false);

		View view = inflater.inflate(R.layout.dialog_join_battle_registration, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getDialog() != null && getDialog().getWindow() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			// The dialog is sized to the screen width minus 100 in the units DeviceUtil reports,
			// with height fitting the content; it is re-applied on each resume.
			params.width = DeviceUtil.getScreenWidth(getContext()) - 100;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		// Adopts the layout's first child as the first row only if it is an AddPlayerView;
		// otherwise playerViews stays empty.
		View child = mAreaPlayerList.getChildAt(0);
		if (child instanceof AddPlayerView) {
			AddPlayerView playerView = (AddPlayerView) child;
			playerView.setInEditMode(false);
			playerView.setDeleteListener(this);
			if (getArguments() != null) {
				battleId = getArguments().getInt(KEY_BATTLE_ID);
				// Prefill happens only when a phone argument is non-empty; the true flag differs
				// from the false used after a lookup.
				if (!TextUtils.isEmpty(getArguments().getString(KEY_PHONE))) {
					playerView.updatePlayerName(getArguments().getString(KEY_PHONE), getArguments().getString
							(KEY_USER_NAME), true);
				}
			}
			playerViews.add(playerView);
		}
	}

	public interface OnFragmentInteractionListener {
		void onSubmitSuccess(List<String> mobiles);
	}

	/* 替别人完成提交名单 */
	public static class RepresentativeJoinPageBean extends IxrerenPageBean {

		/**
		 * Read by the callbacks after the request: phones is passed to the host on success and
		 * errorPhones is matched against rows on failure.
		 */
		public List<String> phones;
		public List<String> errorPhones;
		public int battleId;
		/**
		 * One entry per row, in row order, built in onClick on confirm.
		 */
		public ArrayList<User> users;

		public RepresentativeJoinPageBean(int battleId, ArrayList<User> users) {
			this.battleId = battleId;
			this.users = users;
		}

		public static class User implements Parcelable {
			public String phone;
			public String userName;

			public User() {
			}

			protected User(Parcel in) {
				phone = in.readString();
				userName = in.readString();
			}

			public User(String phone, String userName) {
				this.phone = phone;
				this.userName = userName;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// The write order, phone then userName, must match the read order in User(Parcel),
				// or the two fields swap when unparcelled.
				dest.writeString(phone);
				dest.writeString(userName);
			}

			/**
			 * Both framework methods delegate to helpers that rebuild users from the parcel or
			 * allocate arrays.
			 */
			public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
				public User fromParcel(Parcel in) {
					return new User(in);
				}

				public User[] newUserArray(int size) {
					return new User[size];
				}

				@Override public User createFromParcel(Parcel in) {
					return fromParcel(in);
				}

				@Override public User[] newArray(int size) {
					return newUserArray(size);
				}
			};
		}
	}

	/* 根据手机号获取用户 */
	public class GetUserByPhonePageBean extends IxrerenPageBean {

		/**
		 * Filled before the lookup; userName is what onPhoneEntered passes to the row afterwards.
		 */
		public String phone;
		public String userId;
		public String userName;
	}

}
