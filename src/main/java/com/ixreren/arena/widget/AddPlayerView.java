/*
 * A form row for one player, with phone and name fields, a loading spinner and a two-step delete.
 * Watchers attached in onAttachedToWindow report phone edits to an OnPlayerOperationListener. Once
 * the phone holds 11 characters, the spinner starts and onPhoneEntered lets the host look the
 * number up; the host replies with updatePlayerName, which stops the spinner and locks the name
 * field. The watchers are removed on detach, so a re-attached row does not register them twice.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.CommonUtil;

public class AddPlayerView extends RelativeLayout {

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    /**
     * Without a listener, an 11-character phone starts no lookup or spinner, and the delete button
     * does nothing.
     */
    private OnPlayerOperationListener deleteListener;

    /**
     * Stays false until updatePlayerName gets a non-empty name with isUserSelf true. When true, no
     * keyboard opens on attach, the delete icon never reveals the confirm button, and edit mode
     * shows the off icon.
     */
    private boolean isUserSelf;

    private TextWatcher mPhoneWatcher;
    private TextWatcher mNameWatcher;

    public AddPlayerView(Context context) {
        this(context, null);
    }

    public AddPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_add_player, this, true);
        // The inflated children are attached to this view before binding, so
        // AddPlayerView_ViewBinding fills the @BindView fields here; the returned Unbinder is not
        // kept.
        ButterKnife.bind(this, this);
    }

    public String getPhone() {
        return mEtPhone.getText().toString();
    }

    public String getUserName() {
        return mEtUserName.getText().toString();
    }

    /**
     * True only when both fields are empty; one filled field makes the row non-empty.
     */
    public boolean isEmpty() {
        return mEtPhone.getText().length() == 0 && mEtUserName.getText().length() == 0;
    }

    /**
     * The keyboard call is posted so it runs after attachment completes. The watchers registered
     * here are the ones onDetachedFromWindow removes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //设置手机号可以输入
        mEtPhone.requestFocus();
        if (!isUserSelf) {
            post(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.showKeyboard(getContext(), mEtPhone);
                }
            });
        }
        mEtPhone.addTextChangedListener(mPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, setText included, so the host hears of each change, and
                // the name field is reopened after a lookup locked it.
                if (deleteListener != null) {
                    deleteListener.onPhoneChanged();
                }
                mEtUserName.setEnabled(true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //校验手机号码
                if (s.length() == 11) {
                    if (deleteListener != null) {
                        mIvLoading.setVisibility(VISIBLE);
                        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), com.ixreren.framework.R.anim.rotate);
                        operatingAnim.setInterpolator(new LinearInterpolator());
                        mIvLoading.startAnimation(operatingAnim);
                        deleteListener.onPhoneEntered(AddPlayerView.this, s.toString());
                    }
                }
            }
        });

        mEtUserName.addTextChangedListener(mNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every name edit resets the hint and text colours, which undoes any colour set
                // elsewhere.
                mEtUserName.setHintTextColor(getResources().getColor(R.color.color_888888));
                mEtUserName.setTextColor(getResources().getColorStateList(R.color.selector_primary_text));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * The first tap on the icon swaps it for the confirm button, and only a tap on that button
     * reports onDeleteClicked.
     */
    @OnClick({R.id.iv_delete, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                if (!isUserSelf) {
                    mIvDelete.setVisibility(GONE);
                    mBtnDelete.setVisibility(VISIBLE);
                }
                break;
            case R.id.btn_delete:
                if (deleteListener != null) {
                    deleteListener.onDeleteClicked(AddPlayerView.this);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEtPhone.removeTextChangedListener(mPhoneWatcher);
        mEtUserName.removeTextChangedListener(mNameWatcher);
        CommonUtil.hideKeyboard(getContext(), getFocusedChild());
    }

    public AddPlayerView setDeleteListener(OnPlayerOperationListener listener) {
        deleteListener = listener;
        return AddPlayerView.this;
    }

    /**
     * Edit mode shows the delete icon, hides the confirm button and drops the padding; leaving it
     * hides both and restores x30 padding on the left and right.
     */
    public void setInEditMode(boolean inEditMode) {
        if (inEditMode) {
            mIvDelete.setVisibility(VISIBLE);
            mBtnDelete.setVisibility(GONE);
            if (isUserSelf) {
                mIvDelete.setImageResource(R.drawable.ico_delete_off);
            }
            CommonUtil.hideKeyboard(getContext(), getFocusedChild());
            setPadding(0, 0, 0, 0);
        } else {
            mIvDelete.setVisibility(GONE);
            mBtnDelete.setVisibility(GONE);
            setPadding(getResources().getDimensionPixelSize(R.dimen.x30), 0,
                    getResources().getDimensionPixelSize(R.dimen.x30), 0);
        }
    }

    public void setPhoneErrorColor() {
        mEtPhone.setTextColor(getResources().getColor(R.color.color_ff5050));
    }

    public void setPhoneTextColor() {
        mEtPhone.setTextColor(getResources().getColorStateList(R.color.selector_primary_text));
    }

    /**
     * Always stops the spinner, but an empty name leaves the fields and isUserSelf untouched.
     * Setting the phone text runs the phone watcher, which calls onPhoneChanged and, for an
     * 11-character number, onPhoneEntered again.
     */
    public void updatePlayerName(String phone, String name, boolean isUserSelf) {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(GONE);
        if (!TextUtils.isEmpty(name)) {
            this.isUserSelf = isUserSelf;
            if (isUserSelf) {
                mEtPhone.setText(phone);
            }
            mEtUserName.setText(name);
            mEtUserName.setEnabled(false);
        }
    }

    /**
     * Checks the phone before the name and shows a toast only for the first empty field.
     */
    public boolean validateForSave() {
        boolean isValid = false;
        if (mEtPhone.length() == 0) {
            CommonUtil.showToast("手机号不能为空");
        } else if (mEtUserName.length() == 0) {
            CommonUtil.showToast("姓名不能为空");
        } else {
            isValid = true;
        }
        return isValid;
    }

    public interface OnPlayerOperationListener {

        void onPhoneEntered(AddPlayerView addPlayerView, String phone);//手机号录入完成

        void onDeleteClicked(AddPlayerView addPlayerView);//点击删除按钮

        void onPhoneChanged();//手机号改变

    }

}
