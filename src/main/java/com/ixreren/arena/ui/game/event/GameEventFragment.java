/*
 * Shows a game's events in a RecyclerView and swaps in a status message when there is nothing to
 * show or loading fails. When game.isGaming() is false, it pulls pages through GameEventPresenter:
 * the first page is requested in initViews, and later pages are requested as the list nears its
 * end. When isGaming() is true, it instead registers a listener with GameActivity and inserts
 * pushed events at the top. The presenter reports back through setData, setViewState, showLoading
 * and showContent. The loading and hasMore flags, shared with the scroll listener, stop it from
 * starting another page while one is pending.
 */
package com.ixreren.arena.ui.game.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.GameEventModel;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.Logger;
import com.ixreren.framework.util.NetworkUtil;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.Iterator;
import java.util.List;

public class GameEventFragment extends ArenaMvpFragment implements GameEventContract.View {

    /**
     * Bundle key under which newInstance stores the Game and onCreate reads it back.
     */
    private static final String GAME_KEY = "game";

    /**
     * Passes the presenter the Game read in onCreate; createPresenter delegates here.
     */
    protected GameEventContract.Presenter buildPresenter() {
        return new GameEventPresenter(game);
    }

    public static GameEventFragment newInstance(Game game) {
        GameEventFragment fragment = new GameEventFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(GAME_KEY, game);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Parent of mTvState, looked up on the first setViewState call and null until then, which is
     * why setData checks it before hiding it.
     */
    View stateView;
    @BindView(com.ixreren.framework.R.id.tv_state)
    TextView mTvState;
    private Game game;
    /**
     * True when the last page held at least 20 raw events; the scroll listener requests again only
     * while this is set.
     */
    private boolean hasMore;

    /**
     * Removes in place every event whose eventId is in GameEventType.FILTERED_EVENT_IDS, using the
     * iterator's remove so iteration is not broken. The list is the presenter's pageBean.events,
     * so that list is trimmed as well.
     */
    private void filterEvents(List<GameEventModel> events) {
        Iterator<GameEventModel> it = events.iterator();
        while (it.hasNext()) {
            GameEventModel event = it.next();
            if (GameEventType.FILTERED_EVENT_IDS.contains(event.eventId)) {
                it.remove();
            }
        }
    }

    @Override
    public void setData(boolean isNew, List<GameEventModel> events) {
        // Measured before filtering, so a full page still counts as more to come: 20 raw events
        // with 3 filtered gives hasMore true and 17 appended rows.
        hasMore = events.size() >= 20;
        // Only an empty first result shows the empty-data message; an empty later page falls
        // through and appends nothing.
        if (isNew && events.isEmpty()) {
            setViewState(2);
        } else {
            filterEvents(events);
            if (!mRvList.isShown())
                mRvList.setVisibility(View.VISIBLE);
            adapter.appendAll(events);
            if (stateView != null && stateView.isShown())
                stateView.setVisibility(View.GONE);
        }
        loading = false;
    }

    @Override
    public void setViewState(int state) {
        // The presenter sends 1 when a later page fails, so the rows already shown stay visible.
        if (state == 1)
            return;
        if (stateView == null) {
            stateView = (View) mTvState.getParent();
        }
        // 2 means no data; any other state, such as the presenter's 0 for a failed first load,
        // shows an error chosen by connectivity.
        if (state == 2) {
            mTvState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_no_data, 0, 0);
            mTvState.setText(R.string.message_data_empty_type_game_event);
        } else {
            if (NetworkUtil.isNetworkAvailable()) {
                mTvState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_net_error, 0, 0);
                mTvState.setText(R.string.error_message_service_fault_normal);
            } else {
                mTvState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_load_fail, 0, 0);
                mTvState.setText(R.string.error_message_network_fault);
                // Tapping the message reruns refresh; the listener stays attached for later
                // states.
                mTvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((GameEventContract.Presenter) presenter).refresh();
                    }
                });
            }
        }
        stateView.setVisibility(View.VISIBLE);
        mRvList.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void showLoading() {
        // No waiting dialog is shown for a live game; showContent dismisses it under the same
        // condition.
        if (!game.isGaming())
            HTWaitingDialog.show(activity);
    }

    private BasketballEventAdapter adapter;

    @Override
    protected void initViews() {
        mRvList.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        adapter = new BasketballEventAdapter(getActivity(), game);
        mRvList.setAdapter(adapter);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Asks for the next page once the last visible row is within three of the end:
                // with 20 rows, position 17 or higher triggers.
                if (position >= adapter.getDataCount() - 3) { //快到底部的时候
                    // loading is set right after refresh, so further scroll callbacks do not
                    // repeat the request until setData, setViewState or showContent clears it.
                    if (!game.isGaming() && hasMore) {
                        if (!loading) {
                            ((GameEventContract.Presenter) presenter).refresh();
                            loading = true;
                        }
                    }
                }
            }
        });
        // Only a non-live game loads a first page here; a live game gets its events from
        // GameActivity.
        if (!game.isGaming()) {
            ((GameEventContract.Presenter) presenter).refresh();
        } else {
            GameActivity activity = (GameActivity) this.activity;
            // Reuses the listener built in onCreate when present, so that instance is the one
            // registered.
            if (eventArriveListener == null) {
                eventArriveListener = new EventService.EventArriveImpl() {
                    @Override
                    public void onEventArrive(int requestId, EventServiceModel eventServiceModel) {
                        Logger.debug(eventArriveListener.toString() + " 收到事件");
                        if (eventServiceModel != null && eventServiceModel.displayEvents != null) {
                            Logger.debug("新事件数" + eventServiceModel.displayEvents.size());
                            for (GameEventModel event : eventServiceModel.displayEvents) {
                                Logger.debug("新事件:" + event.description);
                            }

                            // Pushed events go above the rows already shown and do not pass
                            // through filterEvents.
                            adapter.insertAll(0, eventServiceModel.displayEvents);
                        }
                    }
                };
            }
            activity.addEventListener(eventArriveListener);
        }
    }

    /**
     * Attaches this fragment as the presenter's view so its callbacks reach setData and
     * setViewState.
     */
    @Override
    protected void initView() {
        ((GameEventContract.Presenter) presenter).attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_event;
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showContent() {
        if (!game.isGaming()) {
            HTWaitingDialog.dismiss(activity);
        }
        loading = false;
    }

    private EventService.EventArriveImpl eventArriveListener;

    /**
     * Shared by the scroll listener and the presenter callbacks; true from a scroll-triggered
     * refresh until a callback resets it.
     */
    private boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so game is set for any presenter built from that call
        // onward.
        game = getArguments().getParcelable(GAME_KEY);
        super.onCreate(savedInstanceState);
        // For a live game the listener is prepared here; initViews registers it with GameActivity.
        if (game.isGaming()) {
            if (eventArriveListener == null) {
                eventArriveListener = new EventService.EventArriveImpl() {
                    @Override
                    public void onEventArrive(int requestId, EventServiceModel eventServiceModel) {
                        Logger.debug(eventArriveListener.toString() + " 收到事件");
                        if (eventServiceModel != null && eventServiceModel.displayEvents != null) {
                            Logger.debug("新事件数" + eventServiceModel.displayEvents.size());
                            for (GameEventModel event : eventServiceModel.displayEvents) {
                                Logger.debug("新事件:" + event.description);
                            }

                            adapter.insertAll(0, eventServiceModel.displayEvents);
                        }
                    }
                };
            }
        }
    }
}
