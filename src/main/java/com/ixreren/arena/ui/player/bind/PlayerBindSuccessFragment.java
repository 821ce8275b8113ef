/*
 * Confirms a successful bind. It reads the Player from its arguments, shows the bind_success text
 * filled with that player's team name, number and name, and reopens the host activity's share
 * dialog when the call-friend view is clicked.
 */
package com.ixreren.arena.ui.player.bind;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.ui.base.ArenaBaseFragment;

/**
 * Shown by PlayerBindActivity.onBindSuccess in place of the bind form.
 */
public class PlayerBindSuccessFragment extends ArenaBaseFragment {
    private static final String EXTRA_PLAYER = "player";

    @BindView(android.R.id.text1)
    TextView mText1;

    public static PlayerBindSuccessFragment newInstance(Player player) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PLAYER, player);
        PlayerBindSuccessFragment fragment = new PlayerBindSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Player mPlayer;

    @Override
    protected void initViews() {
        // The bind_success resource receives team name, player number and player name as its
        // arguments, in that order.
        mText1.setText(getString(R.string.bind_success,
                mPlayer.team.teamName, mPlayer.playerNumber, mPlayer.playerName));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_bind_success;
    }

    /**
     * Reuses the activity's share dialog; the cast throws ClassCastException if the host is not
     * PlayerBindActivity.
     */
    @OnClick({R.id.bind_success_call_friend})
    public void onClick() {
        ((PlayerBindActivity) activity).share();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mPlayer is set before the base class continues creation.
        mPlayer = getArguments().getParcelable(EXTRA_PLAYER);
        // With no Player, the host activity is finished.
        if (mPlayer == null) {
            activity.finish();
        }
        super.onCreate(savedInstanceState);
    }
}
