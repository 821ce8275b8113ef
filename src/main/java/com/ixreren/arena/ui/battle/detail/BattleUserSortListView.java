/*
 * View contract for the battle ranking list, adding the user's own sort row and arena info.
 */
package com.ixreren.arena.ui.battle.detail;

import com.ixreren.arena.data.model.BattleUserSort;
import com.ixreren.framework.mvp.LceView;

public interface BattleUserSortListView extends LceView<BattleUserSort> {
    void setUserSort(BattleUserSort sort);
    void setUserArenaInfo(UserArenaInfo info);
}
