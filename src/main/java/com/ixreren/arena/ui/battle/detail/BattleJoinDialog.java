/*
 * A confirmation dialog for joining a battle that shows how many vouchers the user holds against
 * how many joining costs. newInstance stores the voucher name, held count and needed count as
 * fragment arguments, and onCreate reads them back into fields. onViewCreated renders those
 * fields: the held count, a requirement sentence with a coloured span, and the join button's
 * artwork. A tap on join compares the two counts and calls one of two callbacks on the host
 * activity, which must implement OnFragmentListener or attaching the dialog fails.
 */
package com.ixreren.arena.ui.battle.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.piasy.safelyandroid.component.support.SafelySupportDialogFragment;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.widget.TTFTextView;

public class BattleJoinDialog extends SafelySupportDialogFragment {
	/**
	 * Argument keys written by newInstance and read back by onCreate; each pair must use the same
	 * key, or onCreate gets null or 0 for that value.
	 */
	private static final String KEY_VOUCHER_NAME = "voucher_name";
	private static final String KEY_VOUCHER_NUM = "voucher_num";
	private static final String KEY_VOUCHER_NEEDED_NUM = "voucher_needed_num";

	@BindView(R.id.btn_close) ImageView mBtnClose;
	@BindView(R.id.btn_join) ImageButton mBtnJoin;
	@BindView(R.id.tv_voucher_num) TTFTextView mTvVoucherNum;
	@BindView(R.id.area_voucher_num) LinearLayout mAreaVoucherNum;
	@BindView(R.id.tv_battle_requirement) TextView mTvBattleRequirement;

	/**
	 * Assigned in onAttach from the host Context; because onAttach throws for any other host, it
	 * is non-null while the fragment is attached.
	 */
	private OnFragmentListener listener;
	private String voucherName;
	private int voucherNum;
	private int voucherNeededNum;

	/**
	 * Values travel in the arguments Bundle rather than constructor fields so that onCreate can
	 * read them again after the framework recreates the fragment.
	 */
	public static BattleJoinDialog newInstance(String voucherName, int voucherNum, int voucherNeededNum) {
		Bundle args = new Bundle();
		args.putInt(KEY_VOUCHER_NUM, voucherNum);
		args.putInt(KEY_VOUCHER_NEEDED_NUM, voucherNeededNum);
		args.putString(KEY_VOUCHER_NAME, voucherName);
		BattleJoinDialog fragment = new BattleJoinDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a host implementing OnFragmentListener is accepted; any other Context makes
		// attaching fail with IllegalArgumentException.
		if (context instanceof BattleJoinDialog.OnFragmentListener) {
			listener = (OnFragmentListener) context;
		} else {
			throw new IllegalArgumentException(context.getClass().getSimpleName() + "must instance of BattleJoinDialog." +
					"OnFragmentListener");
		}
	}

	@OnClick({R.id.btn_join, R.id.btn_close})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_join:
				// if user not have enough vouchers, send VoucherShortage message to handle by host/caller,
				// otherwise send message to handle by host/caller for further action
				if (listener != null) {
					// Strict less-than, so holding exactly the needed count counts as ready: 2
					// held and 2 needed calls onJoinReady, while 1 held and 2 needed calls
					// onVoucherShortage(1, 2).
					if (voucherNum < voucherNeededNum) {
						listener.onVoucherShortage(voucherNum, voucherNeededNum);
					} else {
						listener.onJoinReady();
					}
				}
				break;
			case R.id.btn_close:
				// Closing only dismisses the dialog; no listener callback is made, so the host
				// hears nothing on close.
				safeDismiss();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.Base_Theme_Dialog);
		// getArguments() is null if the dialog was built without newInstance, so this line throws
		// in that case; newInstance is the required way to create it.
		voucherName = getArguments().getString(KEY_VOUCHER_NAME);
		voucherNum = getArguments().getInt(KEY_VOUCHER_NUM);
		voucherNeededNum = getArguments().getInt(KEY_VOUCHER_NEEDED_NUM);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Touching outside the dialog does not dismiss it, leaving the close button and the back
		// key as the ways out.
		getDialog().setCanceledOnTouchOutside(false);

		View view = inflater.inflate(R.layout.dialog_join_battle_confirm, container, false);
		// Fills the @BindView fields; onViewCreated reads them afterwards, so this binding must
		// happen before it.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mTvVoucherNum.setText(String.valueOf(voucherNum));
		// The span starts at index 8, just after the eight-character lead-in, so it begins at the
		// line break, and it ends two characters before the end. Example: name "A" and needed 2
		// give a 14-character string, and the span covers indices 8 to 12, the break plus the
		// bracketed name.
		SpannableString battleRequirementSpan = new SpannableString("加入战局需要扣除\n「" + voucherName + "」" + voucherNeededNum + "张");
		battleRequirementSpan.setSpan(new ForegroundColorSpan(getResources().getColor
				(R.color.color_ff5050)), 8, battleRequirementSpan.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvBattleRequirement.setText(battleRequirementSpan);
		// The artwork follows the same rule as the click: with 1 held and 2 needed the buy art
		// shows, matching the shortage a tap reports.
		if (voucherNum < voucherNeededNum) {
			mBtnJoin.setBackgroundResource(R.drawable.btn_buy);
		} else {
			mBtnJoin.setBackgroundResource(R.drawable.btn_join);
		}
	}

	/**
	 * Implemented by the host activity; onClick calls exactly one of these methods per join tap,
	 * and only when a listener is set.
	 */
	public interface OnFragmentListener {
		void onVoucherShortage(int voucherNum, int voucherNeededNum);

		void onJoinReady();
	}
}
