/*
 * Shows one player of the user's own team and lets the user rename or renumber them, quit the
 * team, or remove the player, depending on whether the player is the user and whether the user
 * manages the team. The manager flag comes from the arguments set by newInstance. The player
 * arrives through showPlayer or updatePlayer, which only store it. The fields are filled in
 * setUserVisibleHint once the page becomes visible with a player set. Edits go to
 * PlayerInfoPresenter when the keyboard's done action fires, and the quit button calls quitTeam or
 * deletePlayer on it.
 */
package com.ixreren.arena.ui.player.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.KeyImeEditText;

/**
 * 球员信息的展示 这里是点击自己球队球员的展现
 */

public class PlayerInfoFragment extends ArenaMvpFragment implements PlayerInfoContract.View{
    private static final String IS_MANAGER_ARG = "is_manager";
    @BindView(R.id.tv_player_name)
    KeyImeEditText mTvPlayerName;

    @BindView(R.id.tv_player_number)
    KeyImeEditText mTvPlayerNumber;
    @BindView(R.id.tv_player_team_name)
    TextView mTvPlayerTeamName;
    @BindView(R.id.btn_quit)
    TextView mBtnQuit;

    private Player player;
    //该用户是否是队主
    private boolean isManager;

    public static PlayerInfoFragment newInstance(boolean isManager) {

        Bundle args = new Bundle();
        args.putBoolean(IS_MANAGER_ARG,isManager);
        PlayerInfoFragment fragment = new PlayerInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void showPlayer(Player player) {
            // Only stores the player; the views are refreshed on the next
            // setUserVisibleHint(true), not here.
            this.player = player;
    }

    @Override
    public void onPlayerRemoved() {
        //退出或者删除成功
        getActivity().finish();
    }
    public void updatePlayer(Player player) {
            this.player = player;
    }

    protected PlayerInfoContract.Presenter newPresenter() {
        return new PlayerInfoPresenter();
    }

    @Override
    protected void initViews() {
        // Both fields share one listener, so finishing either edit submits the name and the number
        // together.
        mTvPlayerName.setOnKeyPreImeListener(keyPreImeListener);
        mTvPlayerNumber.setOnKeyPreImeListener(keyPreImeListener);
    }


    @Override
    protected void handleArguments() {
        isManager = getArguments().getBoolean(IS_MANAGER_ARG);

    }

    /**
     * Attaches this fragment as the presenter's view so that showPlayer and onPlayerRemoved reach
     * it.
     */
    @Override
    protected void initView() {
        ((PlayerInfoContract.Presenter) presenter).attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_info;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The action depends on who the player is. The user's own entry quits the team; another player
     * is deleted only when the user is the manager; otherwise nothing happens. A player must have
     * been set before the click.
     */
    @OnClick(R.id.btn_quit)
    void quitTeam() {
        //退出还是删除
        if (player.isMe()) {
            ((PlayerInfoContract.Presenter) presenter).quitTeam(player);
        } else if (isManager && !player.isMe()) {
            ((PlayerInfoContract.Presenter) presenter).deletePlayer(player);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && player != null) {
            mTvPlayerName.setText(player.playerName);
            mTvPlayerNumber.setText(player.getFormattedPlayerNumber());
            if (player.team != null) {
                mTvPlayerTeamName.setText(player.team.teamName);
            }
            // Editing is allowed on the user's own entry, or on any entry when the user is the
            // manager.
            mTvPlayerName.setEnabled(player.isMe() || isManager);
            mTvPlayerNumber.setEnabled(player.isMe() || isManager);
            // Own player and not manager shows the quit text; own player as manager hides the
            // button. Another player as manager shows the delete text; another player otherwise
            // hides the button.
            if (player.isMe()) {
                if (!isManager) {
                    mBtnQuit.setText(getString(R.string.quit_team));
                } else {
                    mBtnQuit.setVisibility(View.GONE);
                }
            } else {
                if (isManager) {
                    mBtnQuit.setText(getString(R.string.delete_player));
                } else {
                    mBtnQuit.setVisibility(View.GONE);
                }
            }
        }
    }
    private KeyImeEditText.OnKeyPreImeListener keyPreImeListener = new KeyImeEditText.OnKeyPreImeListener() {
        @Override
        public void onFocusGained() {

        }

        @Override
        public void onImeDone() {
            String newPlayerName = mTvPlayerName.getText().toString();
            String newPlayerNumber = mTvPlayerNumber.getText().toString();
            // Compares case-insensitively with the stored values, so typing "tom" over "Tom" with
            // the same number sends nothing and leaves the keyboard open.
            if (!(newPlayerName.equalsIgnoreCase(player.playerName) && newPlayerNumber.equalsIgnoreCase(player.playerNumber))) {
                ((PlayerInfoContract.Presenter) presenter).updatePlayerInfo(player, mTvPlayerName.getText().toString(), mTvPlayerNumber.getText().toString());
                // The keyboard is hidden only after an update has been sent.
                CommonUtil.hideKeyboard(activity, activity.getCurrentFocus());
            }

        }
    };
}
