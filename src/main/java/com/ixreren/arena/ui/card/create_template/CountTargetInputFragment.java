/*
 * A dialog that asks for a count target. showInActivity adds it to the activity's fragment
 * manager. onCreateView removes the title and stops outside taps from dismissing it, onViewCreated
 * wires the two buttons and the field, and onResume sizes the window and opens the keyboard.
 * Confirming validates the text and passes the parsed int to the host activity, which must
 * implement OnFragmentInteractionListener; closing dismisses the dialog.
 */
package com.ixreren.arena.ui.card.create_template;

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

public class CountTargetInputFragment extends DialogFragment implements View.OnClickListener {

    private static String TAG = "CountCardInputFragment";

    public interface OnFragmentInteractionListener {
        void onCountConfirmed(int count);
    }

    private EditText numberInput;

    private OnFragmentInteractionListener listener;

    public static CountTargetInputFragment newInstance() {
        return new CountTargetInputFragment();
    }

    /**
     * Empty text, or text that isTooLarge rejects, shows a toast and returns false, so onClick
     * never parses invalid input.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(numberInput.getText())) {
            CommonUtil.showToast("请输入目标值");
            return false;
        } else if (isTooLarge(numberInput.getText().toString())) {
            CommonUtil.showToast("你输入的数值太大了");
            return false;
        }
        return true;
    }

    /**
     * Text that Long cannot parse, such as letters or a value beyond the long range, also returns
     * true. For example, "2147483647" passes, but "2147483648" parses as a long above
     * Integer.MAX_VALUE and is rejected, which keeps the later Integer.parseInt from throwing.
     */
    private boolean isTooLarge(String text) {
        try {
            return Long.parseLong(text) > Integer.MAX_VALUE;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public void showInActivity(FragmentActivity activity) {
        // Returns quietly when the activity is null or finishing, its fragment manager is
        // destroyed, or this dialog is already added, so it is never added twice. The commit
        // allows state loss, so it still goes through after the activity has saved its state.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null || fragmentManager.isDestroyed() || this.isAdded()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "Dialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_done:
                // The dialog stays open after a confirmed value; only the close button dismisses
                // it here.
                if (validateInput() && listener != null) {
                    listener.onCountConfirmed(Integer.parseInt(numberInput.getText().toString()));
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here, before the layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_count_target_input, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the null check in onClick then skips the callback for a click that
        // arrives later.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Screen width minus 60 pixels, so a 1080-pixel-wide screen gives 1020; the height follows
        // the content.
        params.width = DeviceUtil.getScreenWidth(getContext()) - 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        // Posted so the keyboard request runs only after the field has been attached and laid out.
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
        numberInput = (EditText) view.findViewById(R.id.edit_number);
    }
}
