/*
 * View contract for the card leaderboard; it adds nothing to the LCE contract.
 */
package com.ixreren.arena.ui.card;

import com.ixreren.arena.data.model.CardRank;
import com.ixreren.framework.mvp.LceView;

public interface CardRankListView extends LceView<CardRank> {
}
