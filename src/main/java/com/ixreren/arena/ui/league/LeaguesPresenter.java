/*
 * Adds to the generic list presenter a city filter that the league list fragment calls with the
 * chosen city id.
 */
package com.ixreren.arena.ui.league;

import com.ixreren.arena.data.model.League;
import com.ixreren.arena.ui.common.ListFragmentContract;

interface LeaguesPresenter extends ListFragmentContract.Presenter<League> {

    void filterByCity(long cityId);

}
