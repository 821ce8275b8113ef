/*
 * Collects the name, phone number and verification code that bind a Player, requests a
 * verification code, and forwards the bind request to PlayerBindPresenter. The Player arrives
 * through arguments, is read in onCreate, and supplies the ids for the presenter plus the header
 * text and the default name. Text watchers enable the code button only for an 11-character phone
 * number, and the bind button only when phone and code are both non-empty. A reported success is
 * passed to the host activity through OnFragmentListener.
 */
package com.ixreren.arena.ui.player.bind;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.data.sender.LoginSender;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.login.LoginPageBean;
import com.ixreren.arena.ui.login.VerCodeHandler;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.StringUtils;

/**
 * Bind Player
 */
public class PlayerBindFragment extends ArenaMvpFragment implements PlayerBindContract.View {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String EXTRA_PLAYER = "player";

    @BindView(android.R.id.text1)
    TextView mText1;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.btn_get_verification_code)
    TextView mBtnGetVerificationCode;
    @BindView(R.id.edit_phone_number)
    EditText mEditPhoneNumber;
    @BindView(R.id.edit_verification_code)
    EditText mEditVerificationCode;
    @BindView(R.id.btn_bind)
    Button mBtnBind;

    /**
     * Set only when the host implements OnFragmentListener; when it stays null, onBindSuccess does
     * nothing.
     */
    private OnFragmentListener mListener;

    /**
     * Created on the first code request and reused, so a single countdown drives the code button.
     */
    private VerCodeHandler mVerCodeHandler;

    private Player mPlayer;

    public static PlayerBindFragment newInstance(Player player) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PLAYER, player);
        PlayerBindFragment fragment = new PlayerBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mPlayer is already set for anything the base class does
        // during creation; createPresenter dereferences it.
        mPlayer = getArguments().getParcelable(EXTRA_PLAYER);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_bind;
    }

    protected PlayerBindContract.Presenter createPresenter() {
        // Fixes this player's id and its team's id; the typed fields are added later by
        // bindPlayer.
        return new PlayerBindPresenter(mPlayer.playerId, mPlayer.team.teamId);
    }

    @Override
    protected void initViews() {
        // Placeholders are filled in the order team name, player number, player name; for team
        // "T", number "7" and player "P", the text reads with "T", then 7, then P.
        mText1.setText(String.format(
                "我是\"%s\"%s号球员——%s",
                mPlayer.team.teamName, mPlayer.playerNumber, mPlayer.playerName));
        // The name is pre-filled, so the user can bind without retyping it.
        mEditName.setText(mPlayer.playerName);
        mEditPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters enables the code button; 10 or 12 disables it.
                mBtnGetVerificationCode.setEnabled(s.toString().length() == 11);
                // The bind button only needs a non-empty phone and code; unlike the code button,
                // it does not require 11 characters.
                mBtnBind.setEnabled(s.length() > 0 && mEditVerificationCode.length() > 0);
            }
        });
        mEditVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher, so typing in either field re-evaluates the bind
                // button.
                mBtnBind.setEnabled(s.length() > 0 && mEditPhoneNumber.length() > 0);
            }
        });
    }

    @Override
    protected void initView() {
        // Attaches this fragment as the presenter's view, which the presenter later calls
        // onBindSuccess on.
        presenter.attachView(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check keeps a host that lacks the interface from causing a
        // ClassCastException.
        if (context instanceof OnFragmentListener) {
            mListener = (OnFragmentListener) context;
        }
    }

    @OnClick({R.id.btn_bind, R.id.btn_get_verification_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                ((PlayerBindContract.Presenter) presenter).bindPlayer(mEditName.getText().toString(),
                        mEditPhoneNumber.getText().toString(), mEditVerificationCode.getText().toString()
                );
                break;
            case R.id.btn_get_verification_code:
                // Lazily created around the code button so the countdown can control that view.
                if (mVerCodeHandler == null) {
                    mVerCodeHandler = new VerCodeHandler(mBtnGetVerificationCode);
                }
                // The countdown starts before the request is sent and runs whether or not sending
                // succeeds.
                mVerCodeHandler.startCountDown();
                requestVerificationCode();
                break;
            default:
                break;
        }
    }

    private void requestVerificationCode() {
        LoginPageBean pageBean = new LoginPageBean();
        // The phone and the "register" action are passed to LoginSender; the page bean only
        // carries them.
        pageBean.action = "register";
        pageBean.registerPhone = mEditPhoneNumber.getText().toString();
        ResultModel resultModel = LoginSender.getInstance().sendValidationCode(this, pageBean.registerPhone, pageBean.action);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new GetCodeViewCallBack());
        // The callback is registered on Bus against this fragment, so the result reaches
        // GetCodeViewCallBack.
        Bus.register(this, builder.build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown once the view is gone; the handler may still be null if no code was
        // requested.
        if (mVerCodeHandler != null) {
            mVerCodeHandler.stopCountDown();
        }
    }

    @Override
    public void onBindSuccess() {
        // Forwards the presenter's success to the host activity when one is listening.
        if (mListener != null) {
            mListener.onBindSuccess();
        }
    }

    private class GetCodeViewCallBack extends SimpleViewCallback {
        @Override
        public void onSuccess(ResultModel mode) {
            super.onSuccess(mode);
            CommonUtil.showToast("验证码发送成功");
        }

        @Override
        public void onFailed(ResultModel mode) {
            super.onFailed(mode);
            // An empty message, or one already equal to the fallback text, becomes the fallback;
            // any other server message is shown unchanged.
            if (StringUtils.isNullOrEmpty(mode.message) || "内部异常".equals(mode.message)) {
                mode.message = "内部异常";
            }
            CommonUtil.showToast(mode.message);
        }

    }

    public interface OnFragmentListener {

        void onBindSuccess();
    }
}
