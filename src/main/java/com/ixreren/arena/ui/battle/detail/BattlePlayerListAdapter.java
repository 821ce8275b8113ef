/*
 * A RecyclerView adapter that lists the players of a battle, one row per player. Each row shows an
 * avatar, a name with an optional player-number prefix, and a rank icon whose visibility depends
 * on the player's level. setPlayers swaps in a whole new list and refreshes every row. The two
 * framework hooks delegate to public create and bind methods.
 */
package com.ixreren.arena.ui.battle.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Battle;
import com.ixreren.arena.data.model.RankLevel;

import java.util.ArrayList;

class BattlePlayerListAdapter extends RecyclerView.Adapter<BattlePlayerListAdapter.ViewHolder> {
	private final Context context;
	/**
	 * Starts empty so getItemCount returns 0 before any data arrives; setPlayers replaces it by
	 * reference.
	 */
	private ArrayList<Battle.GarenaUser> players;

	BattlePlayerListAdapter(Context context) {
		this.context = context;
		this.players = new ArrayList<>();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		bindPlayerViewHolder(holder, position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPlayerViewHolder(parent, viewType);
	}

	BattlePlayerListAdapter setPlayers(ArrayList<Battle.GarenaUser> players) {
		// A null list stored here would make getItemCount throw on the next layout pass.
		this.players = players;
		// Refreshes every row, since the whole list may differ from the previous one.
		notifyDataSetChanged();
		// Returns the adapter so calls can be chained.
		return this;
	}

	@Override
	public int getItemCount() {
		return players.size();
	}

	public ViewHolder createPlayerViewHolder(ViewGroup parent, int viewType) {
		// Inflates against the parent without attaching it, so the RecyclerView controls when the
		// row is added.
		View view = LayoutInflater.from(context).inflate(R.layout.item_battle_player, parent, false);
		return new ViewHolder(view);
	}

	public void bindPlayerViewHolder(ViewHolder holder, int position) {
		Battle.GarenaUser user = players.get(position);
		holder.mIvPlayerAvatar.setImageURI(user.getPhotoUrl());

		// Without a player number only the name shows; with number "7" the row reads "(7号)"
		// followed by the name.
		if (TextUtils.isEmpty(user.getPlayerNumber())) {
			holder.mTvPlayerName.setText(user.getUserName());
		} else {
			holder.mTvPlayerName.setText("(" + user.getPlayerNumber() + "号)" + user.getUserName());
		}

		// Both branches set visibility because rows are recycled: a row that last showed an icon
		// must be hidden again. INVISIBLE keeps the icon's space in the layout.
		if (user.getLevel() > 0) {
			holder.mIvRankLevel.setVisibility(View.VISIBLE);
			holder.mIvRankLevel.setImageURI(RankLevel.getLevelIcon(user.getLevel(), false));
		} else {
			holder.mIvRankLevel.setVisibility(View.INVISIBLE);
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_player_avatar) SimpleDraweeView mIvPlayerAvatar;
		@BindView(R.id.tv_player_name) TextView mTvPlayerName;
		@BindView(R.id.iv_rank_level) SimpleDraweeView mIvRankLevel;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
