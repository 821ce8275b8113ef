/*
 * Gathers a game's team, league and score details and, while the live video fragment is in
 * fullscreen, puts a basketball data board fragment on screen through an OnShowDataBoardListener.
 * requestDataBoard either shows the board at once or waits for statistics from the EventService.
 * The wait uses a one-shot listener that unregisters itself when the first data arrives. Fresh
 * event data updates score and period here before the board is created, because the fragment
 * copies these fields into its arguments when it is made. A show listener must be set before a
 * request has any effect.
 */
package com.ixreren.arena.ui.game.paster.helper;

import android.support.v4.app.Fragment;

import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.ui.game.event.EventService;
import com.ixreren.arena.ui.game.event.EventServiceModel;
import com.ixreren.arena.ui.game.live.LiveVideoFragment;
import com.ixreren.arena.ui.game.paster.fragment.BasketballDataBoardFragment;

public class DataBoardHelper {

    private LiveVideoFragment liveFragment;
    protected String homeId;
    protected String homeLogo;
    protected String homeName;
    protected String homeColor;
    protected String guestColor;
    protected String guestId;
    protected String guestLogo;
    protected String guestName;
    protected String leagueName;
    protected String nodeName;
    /**
     * Stays -1 until setScores or an event model supplies a score; BundleHelper copies it
     * unchanged.
     */
    protected int homeScore = -1;
    protected int guestScore = -1;
    protected int gameModel;
    private BasketballDataBoardFragment dataBoardFragment = null;
    /**
     * Non-null only while a wait for statistics is pending; this prevents registering twice.
     */
    private EventService.EventArriveImpl arriveListener;

    private EventService eventService;
    private OnShowDataBoardListener showListener;

    public DataBoardHelper(LiveVideoFragment liveFragment, EventService eventService) {
        this.liveFragment = liveFragment;
        this.eventService = eventService;
    }

    /**
     * model.statistics must be non-null. Score and period are updated before a board may be
     * created, so its arguments carry them. An empty statistics list, or being out of fullscreen,
     * updates only these fields.
     */
    private void applyEventModel(EventServiceModel model) {
        if (model.score != null) {
            homeScore = model.score.homeScore;
            guestScore = model.score.awayScore;
        }
        nodeName = model.getPeriodName();
        if (model.statistics.size() >= 1) {
            if (liveFragment.isFullscreenMode()) {
                // A board that exists but is not visible is replaced rather than reused.
                if (dataBoardFragment == null || !dataBoardFragment.isVisible()) {
                    dataBoardFragment = createDataBoardFragment();
                }
                dataBoardFragment.setStatistics(homeId, model);
            }
        }
    }

    /**
     * Callers must already have checked that showListener is non-null. Closing the board notifies
     * the live fragment, and the board is shown with needCloseAfterDelay set to false.
     */
    private BasketballDataBoardFragment createDataBoardFragment() {
        BasketballDataBoardFragment fragment = BasketballDataBoardFragment.newInstance(this);
        fragment.setCloseListener(liveFragment);
        showListener.onShowDataBoard(fragment, false);
        return fragment;
    }

    private void setHomeTeam(String id, String logo, String name, String color) {
        this.homeId = id;
        this.homeLogo = logo;
        this.homeName = name;
        this.homeColor = color;
    }

    private void setGuestTeam(String id, String logo, String name, String color) {
        this.guestId = id;
        this.guestLogo = logo;
        this.guestName = name;
        this.guestColor = color;
    }

    private void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    // Shows the board at once when isEvent is true, otherwise once statistics are available.
    private void showDataBoard(boolean isEvent) {
        if (showListener != null) {
            if (arriveListener != null) {
                return;
            }
            if (eventService != null) {
                if (isEvent) {
                    // An already visible board is left as it is and gets no new data on this path.
                    if (dataBoardFragment == null || !dataBoardFragment.isVisible()) {
                        dataBoardFragment = createDataBoardFragment();
                    }

                } else {
                    arriveListener = new EventService.EventArriveImpl() {
                        @Override
                        public void onEventArrive(int type, EventServiceModel evt) {
                            // Cleared before applying the model, so a later request can start a
                            // new wait.
                            eventService.unregisterArriveListener(-5, arriveListener);
                            eventService.unbindStatistics(arriveListener);
                            arriveListener = null;
                            applyEventModel(evt);
                        }
                    };
                    EventServiceModel model = eventService.bindStatistics(arriveListener);
                    // With no data yet, wait for the first -5 event; otherwise the statistics are
                    // applied at once and the binding made for this query is released.
                    if (model == null) {
                        eventService.registerArriveListener(-5, arriveListener);
                    } else {
                        applyEventModel(model);
                        eventService.unbindStatistics(arriveListener);
                        arriveListener = null;
                    }
                }

            }
        }
    }

    /**
     * Cancels a pending wait; does nothing if no wait is pending or no service is set.
     */
    public void unregisterListener() {
        if (eventService == null) {
            return;
        }
        if (arriveListener != null) {
            eventService.unregisterAllListeners(arriveListener);
            eventService.unbindStatistics(arriveListener);
            arriveListener = null;
        }
    }

    public void setGameModel(int gameModel) {
        this.gameModel = gameModel;
    }

    public void setScores(int homeScore, int guestScore) {
        this.homeScore = homeScore;
        this.guestScore = guestScore;
    }

    /**
     * A null game changes nothing; otherwise game.homeTeam and game.guestTeam must be non-null to
     * read their colors.
     */
    public void bindGame(Game game) {
        if (game != null) {
            this.setHomeTeam(game.getHomeTeamId(), game.getHomeTeamLogoUrl(), game.getHomeTeamName(),game.homeTeam.teamColor);
            this.setGuestTeam(game.getGuestTeamId(), game.getGuestTeamLogoUrl(), game.getGuestTeamName(),game.guestTeam.teamColor);
            this.setLeagueName(game.getLeagueName());
            this.setGameModel(game.gameModel);
        }
    }

    public void setEventService(EventService eventService) {
        this.eventService = eventService;
    }

    public void setShowListener(OnShowDataBoardListener showListener) {
        this.showListener = showListener;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * Outside fullscreen the request is dropped, not queued.
     */
    public void requestDataBoard(boolean isEvent) {
        if (liveFragment.isFullscreenMode()) {
            showDataBoard(isEvent);
        }
    }

    public static interface OnShowDataBoardListener {

        /**
         * needCloseAfterDelay is always false when the call comes from this helper.
         */
        void onShowDataBoard(Fragment fragment, boolean needCloseAfterDelay);
    }
}
