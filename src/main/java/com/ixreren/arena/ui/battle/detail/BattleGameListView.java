/*
 * View contract for the battle game list, typed on BattleGame.
 */
package com.ixreren.arena.ui.battle.detail;

import com.ixreren.arena.data.model.BattleGame;
import com.ixreren.framework.mvp.LceView;

public interface BattleGameListView extends LceView<BattleGame> {
}
