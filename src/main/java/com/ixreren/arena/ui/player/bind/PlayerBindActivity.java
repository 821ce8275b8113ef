/*
 * Hosts the player-binding flow. It reads a Player from its launch Intent and shows
 * PlayerBindFragment in the fragment container. When that fragment reports success, it swaps in
 * PlayerBindSuccessFragment, changes the title, reveals the share button and posts a player-info
 * change on the EventBus. The Player read in handleIntent is handed to both fragments and to the
 * share dialog.
 */
package com.ixreren.arena.ui.player.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.team.helper.ShareBoundTeamHelper;
import com.ixreren.framework.util.FragmentUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing OnFragmentListener is what lets PlayerBindFragment's onAttach cast this activity
 * and call onBindSuccess on it.
 */
public class PlayerBindActivity extends ArenaBaseActivity implements PlayerBindFragment.OnFragmentListener {
    /**
     * Key under which newIntent stores the Player and handleIntent reads it back.
     */
    private static final String EXTRA_PLAYER = "player";

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_share)
    ImageView mBtnShare;

    /**
     * Player being bound; onCreate, onBindSuccess and share all dereference it.
     */
    private Player mPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_bind;
    }

    /**
     * The Player travels as a Parcelable extra, matching the getParcelableExtra read in
     * handleIntent.
     */
    public static Intent newIntent(Context context, Player player) {
        Intent intent = new Intent(context, PlayerBindActivity.class);
        intent.putExtra(EXTRA_PLAYER, player);
        return intent;
    }

    @Override
    protected void handleIntent() {
        mPlayer = getIntent().getParcelableExtra(EXTRA_PLAYER);
        // With no Player there is nothing to bind, so the activity finishes.
        if (mPlayer == null) {
            finish();
        }
    }

    @Override
    public void onBindSuccess() {
        mBtnShare.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.title_player_bind_success));
        // A new success fragment is created and placed in the container only when none is found
        // under its simple class name.
        PlayerBindSuccessFragment fragment = FragmentUtil.findFragmentByTag(this, PlayerBindSuccessFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = PlayerBindSuccessFragment.newInstance(mPlayer);
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, fragment);
        }
        // Lets EventBus subscribers know player info changed; both event arguments are empty
        // strings.
        EventBus.getDefault().post(new Event.PlayerInfoChangedEvent("", ""));
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        // The header back button behaves the same as the system back key.
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(getString(R.string.bind));
        // Same lookup-then-create pattern as onBindSuccess, so a form fragment that is already
        // present is reused instead of being added again.
        PlayerBindFragment fragment = FragmentUtil.findFragmentByTag(this, PlayerBindFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = PlayerBindFragment.newInstance(mPlayer);
            FragmentUtil.replaceOrAddFragment(this, R.id.fragment_container, fragment);
        }
    }

    @OnClick(R.id.btn_share)
    public void share() {
        // The dialog is built from the player's team and name; the third argument is passed as
        // null.
        ShareBoundTeamHelper shareBoundTeamHelper = new ShareBoundTeamHelper(mPlayer.team, mPlayer.playerName, null, this);
        shareBoundTeamHelper.showDialog();
    }
}
