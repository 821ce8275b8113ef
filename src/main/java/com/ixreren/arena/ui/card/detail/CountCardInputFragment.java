/*
 * Dialog that asks for a numeric target for a counting card and passes it to the hosting activity.
 * The host must implement OnFragmentInteractionListener; show adds the dialog, onCreateView and
 * onViewCreated build the layout and find the input, onResume sizes the window and raises the
 * keyboard, and the done button validates the input and hands the number over. Only the close
 * button dismisses the dialog from here.
 */
package com.ixreren.arena.ui.card.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;

public class CountCardInputFragment extends DialogFragment implements View.OnClickListener {

    private static String TAG = CountCardInputFragment.class.getSimpleName();

    private OnFragmentInteractionListener listener;

    private EditText numberInput;

    public CountCardInputFragment() {

    }

    public static CountCardInputFragment newInstance() {
        return new CountCardInputFragment();
    }
////////////////////////////////////////////////////////////////////////////////////////////////////
// private methods

    private boolean validateInput() {
        // Empty input shows a toast and returns false before any parsing is attempted.
        if (TextUtils.isEmpty(numberInput.getText())) {
            CommonUtil.showToast("请输入目标值");
            return false;
        }
        //转为Long，如果目标值超过整型最大值则提示不允许
        long numberL = Long.parseLong(numberInput.getText().toString());
        // For example, 3000000000 exceeds 2147483647 and is refused with a toast, while 42 passes
        // and is parsed again with Integer.parseInt in onClick.
        if (numberL>Integer.MAX_VALUE){
            CommonUtil.showToast("你输入的数值太大了");
            return false;
        }
        return true;
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
// public methods
    /**
     * show
     */
    public void show(FragmentActivity activity) {
        // Returns quietly if the activity is missing or finishing, its fragment manager is
        // destroyed, or this dialog is already added, so repeated calls add it only once.
        if (activity == null || activity.isFinishing()) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null || fm.isDestroyed() || isAdded()) return;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "Dialog");
        // Allowing state loss lets the dialog be added even after the activity has saved its
        // state, at the cost of the dialog not being restored with that state.
        ft.commitAllowingStateLoss();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
// life cycle methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement the listener; any other host fails at attach time with a
        // RuntimeException.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        this.listener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_done:
                // A confirmed count goes to the listener, but the dialog is not dismissed here;
                // the host decides when to close it.
                if (validateInput() && listener != null) {
                    listener.onCountConfirmed(Integer.parseInt(numberInput.getText().toString()));
                }
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_count_card_input, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener means a click arriving after detach finds null in onClick and does
        // nothing.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width becomes the screen width minus 60, for example 1080 gives 1020, and the height
        // wraps the content; doing this in onResume reapplies it each time the dialog comes back
        // to the foreground.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        /**
         * 动态弹出对话框的宽度
         */
        params.width = DeviceUtil.getScreenWidth(getContext()) - 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        // Posting defers the keyboard request until the input is attached to the window, so the
        // request is not dropped.
        numberInput.post(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showKeyboard(getActivity(), numberInput);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        // numberInput is assigned only here, so validateInput, onClick and onResume rely on
        // onViewCreated having run first.
        numberInput  = (EditText) view.findViewById(R.id.edit_number);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// callback
    public interface OnFragmentInteractionListener {
        void onCountConfirmed(int count);

    }
}
