/*
 * Dialog that collects a game result and a location for a game card and hands them to the hosting
 * activity as a CardDetailPageBean.Game. The win, draw and lose buttons act as a single-choice
 * group through their selected state, and the done button validates both inputs before it builds
 * the Game. The host must implement OnFragmentInteractionListener. Showing, sizing, keyboard
 * handling and closing follow the same steps as the count input dialog, with the location field
 * receiving the keyboard.
 */
package com.ixreren.arena.ui.card.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.StringUtils;

/**
 * 输入胜负、比赛地址的弹窗
 */

public class GameCardInputFragment extends DialogFragment implements View.OnClickListener {

    private OnFragmentInteractionListener listener;
    private TextView winButton;
    private TextView drawButton;
    private TextView loseButton;
    private EditText locationInput;

    public GameCardInputFragment() {

    }

    public static GameCardInputFragment newInstance() {

        return new GameCardInputFragment();
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// private methods

    private boolean validateInput() {
        // Checks run in order and stop at the first failure: a result must be selected, then the
        // trimmed location must be non-empty, then it must match the character pattern; each
        // failure shows its own toast.
        if(!winButton.isSelected() && !drawButton.isSelected() && !loseButton.isSelected()){
            CommonUtil.showToast("请选择比赛结果");
            return false;
        }else if (locationInput.getText().toString().trim().length() == 0){
            CommonUtil.showToast("请输入比赛地点");
            return false;
        } else if(!StringUtils.containsPattern(locationInput.getText().toString().trim(),
                "^[\\u0020-\\u007E\\u2E80-\\uFE4F\\uFF01-\\uFF61\\u201C\\u201D\r\n]+$")){
            // The ^ and $ anchors around a + class mean every character of the trimmed location
            // must fall in the listed ranges, so one character outside them rejects the whole
            // entry.
            CommonUtil.showToast("比赛地点包含非法字符");
            return false;
        }
        return true;
    }

    /**
     * Maps the selected button to the Game.winlose code: win gives 1, lose gives 2, draw gives 3,
     * and 0 when nothing is selected, a case validateInput rules out before onClick calls this.
     */
    private int getResultType(){
        if (winButton.isSelected()){
            return 1;
        }else if (drawButton.isSelected()){
            return 3;
        }else if (loseButton.isSelected()){
            return 2;
        }else{
            return 0;
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// public methods
    /**
     * show
     */
    public void show(FragmentActivity activity) {
        // Nothing happens for a missing or finishing activity, a destroyed fragment manager or a
        // dialog that is already added, so repeated calls add it only once.
        if (activity == null || activity.isFinishing()) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null || fm.isDestroyed() || isAdded()) return;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "Dialog");
        ft.commitAllowingStateLoss();
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// life cycle methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener fails at attach time with a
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
                if (validateInput() && listener != null) {
                    // The Game is built only after validation, so winlose is 1, 2 or 3 here; with
                    // the draw button hidden, a user can only choose 1 or 2.
                    CardDetailPageBean.Game game = new CardDetailPageBean.Game();
                    game.winlose = getResultType();
                    // The address keeps the raw text; trimming is used only for the checks, so
                    // leading or trailing spaces are passed on.
                    game.address = locationInput.getText().toString();
                    // The sport type comes from SportTypeHelper, not from anything entered in the
                    // dialog.
                    game.sportType = SportTypeHelper.getSportType();
                    // The dialog stays open after confirming; the host decides when to dismiss it.
                    listener.onGameConfirmed(game);
                }
                break;
            case R.id.btn_win:
                // Each result button selects itself and clears the other two, so at most one
                // result is selected at a time.
                winButton.setSelected(true);
                drawButton.setSelected(false);
                loseButton.setSelected(false);
                break;
            case R.id.btn_draw:
                winButton.setSelected(false);
                drawButton.setSelected(true);
                loseButton.setSelected(false);
                break;
            case R.id.btn_lose:
                winButton.setSelected(false);
                drawButton.setSelected(false);
                loseButton.setSelected(true);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is dropped before the content is inflated, and outside touches are
        // kept from closing the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.fragment_game_card_input, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, a click arriving after detach fails the null check in onClick
        // and does nothing.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width becomes the screen width minus 60, for example 720 gives 660, and the height
        // wraps the content; this is reapplied on every resume.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        /**
         * 动态弹出对话框的宽度
         */
        params.width = DeviceUtil.getScreenWidth(getContext()) - 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        // Posting waits until the location field is attached to the window, so the keyboard opens
        // for that field instead of being dropped.
        locationInput.post(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showKeyboard(getActivity(), locationInput);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        winButton = (TextView) view.findViewById(R.id.btn_win);
        drawButton = (TextView) view.findViewById(R.id.btn_draw);
        // Hidden but still wired for clicks below, so the draw case in onClick and code 3 can be
        // reached only if the button is shown again.
        drawButton.setVisibility(View.GONE);//隐藏平局按钮
        loseButton = (TextView) view.findViewById(R.id.btn_lose);
        locationInput = (EditText) view.findViewById(R.id.edit_game_location);

        // All five buttons share this fragment as their click listener, and onClick tells them
        // apart by id.
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        view.findViewById(R.id.btn_win).setOnClickListener(this);
        view.findViewById(R.id.btn_draw).setOnClickListener(this);
        view.findViewById(R.id.btn_lose).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// callback
    public interface OnFragmentInteractionListener {
        void onGameConfirmed(CardDetailPageBean.Game game);

    }
}
