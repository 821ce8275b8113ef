/*
 * Shows a basketball data board inside a paster fragment and keeps it current with per-team
 * statistics. newInstance builds the arguments from a DataBoardHelper. onCreateView builds the
 * board view from those arguments, registers for event type -5 and applies any statistics the
 * event service already holds. Each arriving event writes score and period into the same arguments
 * bundle, splits the statistics into home and guest lists there, and redraws the view from the
 * bundle. onDestroyView drops the view and removes both registrations.
 */
package com.ixreren.arena.ui.game.paster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.arena.data.model.BasketballStatistics;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.event.EventService;
import com.ixreren.arena.ui.game.event.EventServiceModel;
import com.ixreren.arena.ui.game.paster.BasketballDataBoardView;
import com.ixreren.arena.ui.game.paster.helper.BundleHelper;
import com.ixreren.arena.ui.game.paster.helper.DataBoardHelper;

import java.util.ArrayList;
import java.util.List;

public class BasketballDataBoardFragment extends PasterFragment implements EventService.EventArriveImpl {

    private BasketballDataBoardView boardView;
    private String homeId;

    /**
     * The arguments carry the team, score and league fields the helper holds at this moment; later
     * changes to the helper reach the board only through setStatistics.
     */
    public static BasketballDataBoardFragment newInstance(DataBoardHelper helper) {
        Bundle args = BundleHelper.createArguments(helper);
        BasketballDataBoardFragment fragment = new BasketballDataBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onEventArrive(int type, EventServiceModel evt) {
        switch (type) {
            // Scores and period name are written into the arguments before setStatistics, so the
            // redraw it triggers shows them together with the new statistics.
            case -5:
                Bundle args = getArguments();
                BundleHelper.putEventData(evt, args);
                setStatistics(homeId, evt);
                break;
            default:
                break;
        }
    }

    /**
     * Every stat whose team id equals homeId goes to the home list, and every other one, including
     * a null team id, goes to the guest list; for homeId "A" and team ids A, B, A the lists hold 2
     * and 1. With a null homeId or null statistics both lists are empty and still replace the
     * earlier ones.
     */
    public void setStatistics(String homeId, EventServiceModel model) {
        List<BasketballStatistics> statistics = model.statistics;
        ArrayList<BasketballStatistics> homeData = new ArrayList<>();
        ArrayList<BasketballStatistics> guestData = new ArrayList<>();
        if (homeId != null && statistics != null) {
            for (BasketballStatistics stat : statistics) {
                if (homeId.equals(stat.getTeamId())) {
                    homeData.add(stat);
                } else {
                    guestData.add(stat);
                }
            }
        }
        Bundle args = getArguments();
        BundleHelper.putHomeData(args, homeData);
        BundleHelper.putGuestData(args, guestData);
        // With no view, the bundle is still updated, so a view built from it later shows the
        // latest data.
        if (boardView != null) {
            boardView.setData(args);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // homeId is read here, before the setStatistics call below, because the home/guest split
        // depends on it.
        homeId = BundleHelper.getHomeId(args);
        boardView = new BasketballDataBoardView(getActivity());
        boardView.setData(args);
        // Closing the board view routes to PasterFragment.onFragmentClosed, which removes this
        // fragment.
        boardView.setCloseListener(this);

        GameActivity activity = (GameActivity) getActivity();
        if (activity != null) {
            EventService eventService = activity.getEventService();
            if (eventService != null) {
                eventService.registerArriveListener(-5, this);
                // bindStatistics returns the model it already holds, or null; with null, the first
                // -5 event fills the board.
                EventServiceModel model = eventService.bindStatistics(this);
                if (model != null) {
                    setStatistics(homeId, model);
                }
            }
        }
        return boardView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first, so an event arriving before the unregistration below only updates the
        // bundle.
        boardView = null;
        GameActivity activity = (GameActivity) getActivity();
        EventService eventService = activity.getEventService();
        eventService.unregisterAllListeners(this);
        eventService.unbindStatistics(this);
    }


}
