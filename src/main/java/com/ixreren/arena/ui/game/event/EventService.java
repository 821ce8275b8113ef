/*
 * Polls a game's text-live events through a Handler, turns each batch into the shared
 * EventServiceModel, and notifies listeners registered per event ID. fetchNewEvents requests a
 * batch and, from its callback, queues the next fetch, so fetching loops until stopPolling removes
 * the queued messages. When the game has live video and a VideoView provider is set, events whose
 * absolute time is later than the stream time are held in cachedEvents and released by
 * pollCachedEvents once playback reaches them. processEvents copies the score, period symbol and
 * event lists into the model, and fetchStatistics adds statistics while statisticsBound is set.
 * Every listener receives the same model instance.
 */
package com.ixreren.arena.ui.game.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.GameEventModel;
import com.ixreren.arena.data.sender.GameSender;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.statistics.GameStatisticsPresenter;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.Logger;
import com.ixreren.framework.util.StringUtils;
import com.ixreren.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.widget.VideoView;

public abstract class EventService {

    /**
     * Set this before polling when the game has live video; without a provider isLiveVideoReady is
     * false and every batch is handled at once, with nothing cached.
     */
    public void setVideoViewImpl(GetVideoViewImpl videoViewProvider) {
        this.videoViewProvider = videoViewProvider;
    }

    /**
     * Supplies the player whose absolute timestamp getVideoTimeMillis reads; a null return is
     * treated the same as having no video.
     */
    public interface GetVideoViewImpl {
        VideoView getVideoView();
    }

    /**
     * 没有时间戳
     */
    private final static long NO_TIMESTAMP = 0;
    protected static final long RETRY_INTERVAL_MS = 10000;
    /**
     * 消息发送的间隔时间
     */
    private final static int MESSAGE_DELAY_MS = 1000;

    /**
     * Delay in milliseconds from handling one fetch result to the next fetch; with the default 0
     * the next fetch is queued as soon as each response is handled.
     */
    protected long pollDelayMs = 0;

    private int liveMode;
    private static String TAG = "EventService";

    /**
     * 拉取新事件的延时消息
     */
    private final static int MSG_FETCH_NEW_EVENTS = 1;
    /**
     * 处理缓存事件的延时消息
     */
    private final static int MSG_POLL_CACHED_EVENTS = 2;

    private Game game;

    private Context context;

    private GetVideoViewImpl videoViewProvider;

    /**
     * Listeners keyed by event ID or by a negative channel: -1 after dispatches that notify it, -2
     * for IDs outside dispatchEvent's list, -3 when a fetch brings no events, -5 when statistics
     * arrive, -6 when polling stops at a period end. Copy-on-write lists let a listener unregister
     * during a notification without disturbing the loop.
     */
    private ArrayMap<Integer, CopyOnWriteArrayList<EventArriveImpl>> arriveListeners = new ArrayMap<>();

    /**
     * Events that arrived ahead of the stream, keyed by their absolute time in whole seconds;
     * events sharing a second share one list. The sorted map lets pollCachedEvents release them
     * oldest first and tolerates removal while its keys are iterated.
     */
    private ConcurrentSkipListMap<Long, List<GameEventModel>> cachedEvents = new ConcurrentSkipListMap<>();

    protected List<String> pendingIds = new ArrayList<>();
    protected List<String> processedIds = new ArrayList<>();

    private List<EventArriveImpl> statisticsListeners = new ArrayList<>();

    private GameStatisticsPresenter.GameStatisticsPageBean statisticsPage;
    private GameEventPresenter.GameEventPageBean eventPage;

    protected EventServiceModel model;

    /**
     * Event whose score and period symbol processEvents copies into the model; every caller sets
     * it before calling processEvents.
     */
    protected GameEventModel currentEvent;

    /**
     * autoId of the newest fetched event, sent as the cursor of the next request; -1 means no
     * batch has arrived yet, so the page keeps its default cursor.
     */
    private int lastEventId = -1;

    /**
     * 处理比分栏目
     */
    private void updateScore() {
        // Without a current event the score is 0:0; otherwise both sides come from the event's
        // team score strings.
        EventServiceModel.GameScore value = new EventServiceModel.GameScore();
        if (currentEvent == null) {
            value.homeScore = 0;
            value.awayScore = 0;
        } else {
            value.homeScore = StringUtils.parseIntOrMinusOne(currentEvent.teamAScore);
            value.awayScore = StringUtils.parseIntOrMinusOne(currentEvent.teamBScore);
        }
        model.score = value;
    }

    public abstract String getServiceName();

    /**
     * Subclasses decide which events are shown; processEvents stores the returned list in
     * model.displayEvents.
     */
    protected abstract List<GameEventModel> filterEvents(List<GameEventModel> events);

    /**
     * @param context 用于判断上下文是否被销毁，避免处理从网络获取到的事件
     */
    public EventService(Game game, Context context, int mode) {
        // When non-null, the context must be a GameActivity, because the fetch callback casts it
        // to check isFinishing. The model is created once here and reused for the service's
        // lifetime.
        this.liveMode = mode;
        this.game = game;
        this.context = context;
        this.model = new EventServiceModel();
        model.setService(this);
    }

    /**
     * Registers under the -1 channel; see dispatchEvent for when it is notified.
     */
    public void registerListener(EventArriveImpl listener) {
        registerArriveListener(-1, listener);
    }

    /**
     * Creates the list for an ID on first use; a listener already in the list is not added twice.
     * Returns the shared model so the caller can render the current state at once.
     */
    public EventServiceModel registerArriveListener(int eventId, EventArriveImpl listener) {

        if (!arriveListeners.containsKey(eventId)) {
            CopyOnWriteArrayList<EventArriveImpl> list = new CopyOnWriteArrayList<>();
            list.add(listener);
            arriveListeners.put(eventId, list);
        } else {
            List<EventArriveImpl> existingList = arriveListeners.get(eventId);
            if (!existingList.contains(listener)) {
                existingList.add(listener);
            }
        }

        return model;
    }

    public void unregisterArriveListener(int eventId, EventArriveImpl listener) {
        List existingList = arriveListeners.get(eventId);
        if (existingList != null && !existingList.isEmpty()) {
            existingList.remove(listener);
        }
    }

    /**
     * Removes the listener from every ID, for callers that registered it under several.
     */
    public void unregisterAllListeners(EventArriveImpl listener) {
        for (List existingList : arriveListeners.values()) {
            existingList.remove(listener);
        }
    }

    /**
     * IDs with no registered list are ignored.
     */
    private void notifyListeners(int eventId, EventServiceModel model) {

        if (arriveListeners.containsKey(eventId)) {
            List<EventArriveImpl> list = arriveListeners.get(eventId);
            for (EventArriveImpl listener : list) {
                Logger.debug("通知" + listener.toString() + "更新事件");
                listener.onEventArrive(eventId, model);
            }
        }
    }

    public EventServiceModel getModel() {
        return model;
    }

    //------------------------处理事件--------------------------------
    /**
     * 用一批事件更新比分、节点和事件列表
     *
     * @param notifyListeners 是否同时获取统计数据
     */
    private void processEvents(List<GameEventModel> events, boolean notifyListeners) {

        // Node symbol and score are read from currentEvent, so the caller must have set it to the
        // event this batch is about.
        updateNodeSymbol();
        updateScore();

        filterEvents(events);
        // newEvents gets the whole batch, while displayEvents gets the subclass's filtered list.
        setNewEvents(events);

        model.eventState = this.eventState;

        List<GameEventModel> show = filterEvents(events);

        setDisplayEvents(show);

        // With the flag false only the model is updated; statistics are left as they were.
        if (notifyListeners) {
            fetchStatistics();
        }

    }

    /**
     * 处理有效的事件
     */
    private boolean handleEventId(int eventId) {
        // Dispatches with the -1 channel notified as well.
        return dispatchEvent(eventId, true);
    }

    /**
     * 事件分发
     *
     * @param notifyListeners 是否同时通知 -1 的监听者
     */
    private boolean dispatchEvent(int eventId, boolean notifyListeners) {

        Logger.debug("通知事件：EVETNID------> " + eventId);

        boolean consume = false;

        // IDs in this list reach their own listeners; any other ID goes to the -2 channel instead.
        if (eventId == 99 || eventId == 23 || eventId == 25 || eventId == 21 || eventId == 80 ||
                eventId == 82 || eventId == 202 || eventId == 24 || eventId == 26 ||
                eventId == 22 || eventId == 81 || eventId == 83 || eventId == 20 ||
                eventId == 70 || eventId == 62 || eventId == 100 || eventId == -6) {

            if (eventId == 100) {
                model.isFinished = true;
            }

            notifyListeners(eventId, model);

        } else {
            notifyListeners(-2, model);
        }

        if (notifyListeners) {
            notifyListeners(-1, model);
        }

        return consume;
    }

    /**
     * 视听模式下，缓存将要到达的未来事件
     */
    private List<GameEventModel> cacheFutureEvents(List<GameEventModel> events) {

        // Without ready live video the whole batch is returned and nothing is cached.
        if (isLiveVideoReady()) {
            List<GameEventModel> processableEvents = new ArrayList<>();
            //缓存将要到达的未来事件
            long videoTime = getVideoTimeMillis() / 1000;
            // Both times are compared in whole seconds; e.g. an event at 20:15:07 against a stream
            // time of 20:15:05 is cached under that second's key and waits about two seconds.
            for (GameEventModel event : events) {
                long eventTimeL = TimeUtils.parseTime(event.getEventAbsoluteTime(), "yyyy-MM-dd HH:mm:ss");
                eventTimeL = eventTimeL / 1000;
                //事件时间 <= 当前播放时间  处理本次事件
                if (eventTimeL <= videoTime) {
                    processableEvents.add(event);
                } else {
                    Logger.debug("事件提前到达，EVENT_ID：" + event.eventId + "\n事件绝对时间 ："
                            + event.getEventAbsoluteTime() + "\n播放器时间 TIME " + getVideoView().getAbsoluteTimestamp());
                    // Events of the same second are appended to one list, keeping their arrival
                    // order.
                    if (!cachedEvents.containsKey(eventTimeL)) {
                        List<GameEventModel> list = new ArrayList<>();
                        list.add(event);
                        cachedEvents.put(eventTimeL, list);
                    } else {
                        cachedEvents.get(eventTimeL).add(event);
                    }
                }
            }
            return processableEvents;
        } else {
            return events;
        }
    }

    /**
     * 获取统计数据
     * <p/>
     * 如果当前统计数据已经是此刻事件的数据，则不再获取
     */
    private void fetchStatistics() {

        // Fetches only while bound and only when the statistics page does not already hold the
        // current event's autoId, so repeated calls for the same event send no second request.
        if (statisticsBound && (currentEvent != null && (statisticsPage == null || currentEvent.autoId != statisticsPage.gameEventSequenceNo))) {
            Logger.debug("获取统计数据....");
            if (statisticsPage == null) {
                statisticsPage = new GameStatisticsPresenter.GameStatisticsPageBean(game.getGameId());
            }
            // Recorded before the request, so the guard above skips further calls for this event
            // while the request is in flight.
            statisticsPage.gameEventSequenceNo = currentEvent.autoId;
            GameSender.getInstance().queryBasketballStatistics(this, statisticsPage, new OnBusRegister() {
                @Override
                public void onRegister(BusinessExchangeModel.Builder builder) {

                    builder.addCallback(new SimpleViewCallback() {
                        @Override
                        public void onFailed(ResultModel resultModel) {
                            Logger.debug("获取统计数据失败，再次获取....");
                            fetchStatistics();
                        }

                        @Override
                        public void onSuccess(ResultModel resultModel) {

                            // The page bean was filled by the request; its lists are assigned by
                            // reference into the shared model.
                            model.statistics = statisticsPage.statistics;
                            model.showColumns = statisticsPage.showColumns;
                            model.nodeScores = statisticsPage.nodeScores;

                            // Listeners handling -5 therefore see the new statistics with empty
                            // display and pending lists.
                            model.displayEvents.clear();
                            model.pendingEvents.clear();

                            // 统计数据更新
                            notifyListeners(-5, model);

                            // Lets a later bindStatistics return the model at once.
                            statisticsLoaded = true;
                        }
                    });

                    Bus.register(EventService.this, builder.build());
                }
            });
        }
    }

    /**
     * Set by bindStatistics and cleared when the last binder unbinds or polling stops;
     * fetchStatistics does nothing while it is false.
     */
    private boolean statisticsBound;
    private boolean statisticsLoaded;

    /**
     * True once the cached-event loop has been started; only stopPolling clears it, so
     * schedulePollAhead starts the loop at most once per polling run.
     */
    private boolean pollScheduled;
    /**
     * Latest gameMixStatus from a fetched page, copied into the model by processEvents.
     */
    private int eventState;

    /**
     * 判断是否比赛结束
     */
    private boolean isPeriodEnd(int eventState) {
        // Only the three end states count; GAMING_HALF_TWO, unlike in isBreakState, does not.
        if (eventState == Game.GameStatus.END_EXTRA || eventState == Game.GameStatus.END_REGULAR || eventState == Game.GameStatus.END_FINAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * State seen when the break branch last ran; later pages with the same break state do not run
     * that branch again.
     */
    private int lastEventState;

    /**
     * 先处理换人、罚下事件；若首个事件是这类事件则已处理完毕，返回 null，否则返回首个事件
     */
    private GameEventModel handleCachedEvents(List<GameEventModel> events) {

        if (events != null && events.size() > 0) {
            GameEventModel returnEvent = new GameEventModel();

            long videoTime = getVideoTimeMillis();

            TreeMap<Long, GameEventModel> eventMap = new TreeMap<>();

            // Each event with a substitution ID triggers a model update without statistics and a
            // dispatch to its own listeners only, without -1; several such events in one batch are
            // dispatched in turn.
            for (GameEventModel event : events) {

                int eventId = StringUtils.parseIntOrMinusOne(event.eventId);
                if (isSubstitutionEvent(eventId)) {
                    //首先处理 换人、罚下事件
                    processEvents(events, false);
                    currentEvent = returnEvent;

                    dispatchEvent(eventId, false);
                    Logger.debug("EVENT_ID：" + eventId + "换人、罚下事件通知....");
                }
            }

            // Index 0 is treated as the newest event. If it is a substitution event the batch is
            // finished here with statistics and a -1 notification, and null tells the caller not
            // to process it again.
            GameEventModel maxTimeEvent = events.get(0);
            int firstEventId = StringUtils.parseIntOrMinusOne(maxTimeEvent.eventId);
            if (isSubstitutionEvent(firstEventId)) {
                currentEvent = maxTimeEvent;
                processEvents(events, true);
                //其他无需处理,直接返回
                notifyListeners(-1, model);
                return null;
            } else {
                return maxTimeEvent;
            }
        }
        return null;
    }

    private boolean isBreakState(int eventState) {

        // Also accepts the three end states, which decides the branch order in fetchNewEvents.
        if (eventState == Game.GameStatus.END_EXTRA || eventState == Game.GameStatus.END_REGULAR || eventState == Game.GameStatus.END_FINAL || eventState == Game.GameStatus.GAMING_HALF_TWO) {
            return true;
        } else {
            return false;
        }
    }

    private void setDisplayEvents(List<GameEventModel> events) {
        model.displayEvents = events;
    }

    private boolean isSubstitutionEvent(int eventId) {
        // The IDs that handleCachedEvents handles ahead of other events.
        if (eventId == 20 || eventId == 70 || eventId == 62) {
            return true;
        }
        return false;
    }

    private void setPendingEvents(List<GameEventModel> events) {
        model.pendingEvents = events;
    }

    private void setNewEvents(List<GameEventModel> events) {
        model.newEvents = events;
    }

    /**
     * 拉取文字直播 事件
     */
    private void fetchNewEvents() {

        // The page bean is created once and reused, so its cursor and results persist between
        // fetches.
        if (eventPage == null) {
            eventPage = new GameEventPresenter.GameEventPageBean(game.getGameId());
        }

        if (lastEventId != -1) {
            eventPage.lastAutoId = lastEventId;
        }

        Logger.debug("获取从" + lastEventId + "开始的新事件");

        // The callback is attached by building an exchange from the returned result and
        // registering it on the Bus below.
        ResultModel resultModel = GameSender.getInstance().queryGameEvents(this, eventPage, null);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback() {

            @Override
            public void onFailed(ResultModel resultModel) {
                scheduleNextPoll();
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                // Responses that arrive after the activity has started finishing are dropped, and
                // no further poll is queued from them.
                if (EventService.this.context != null
                        && !((GameActivity) EventService.this.context).isFinishing()) {
                    model.displayEvents.clear();
                    model.pendingEvents.clear();

                                        // Updated before the branch tests, which compare it with
                                        // lastEventState.
                                        eventState = eventPage.gameMixStatus;

                    // During GAMING_BREAK the page's events are ignored and only the next poll is
                    // queued.
                    if (isHalfTime()) {
                        scheduleNextPoll();
                    } else if (isBreakState(eventPage.gameMixStatus) && (lastEventState != eventState)) {
                        Logger.debug("导播结束....");

                        //节间休息：导播结束
                        lastEventState = eventState;

                        if (eventPage.events != null && !eventPage.events.isEmpty()) {
                            currentEvent = eventPage.events.get(0);
                        }
                        processEvents(eventPage.events, true);
                        // -4 is not in dispatchEvent's list, so this reaches the -2 listeners;
                        // with notification off, -1 listeners are not told.
                        dispatchEvent(-4, false);

                        scheduleNextPoll();
                    } else if (isPeriodEnd(eventState)) {
                        Logger.debug("全场结束....");
                        if (eventPage.events != null && !eventPage.events.isEmpty()) {
                            currentEvent = eventPage.events.get(0);
                        }
                        processEvents(eventPage.events, true);
                        //比赛结束：停止拉取
                        stopPolling();
                        // -6 is in dispatchEvent's list, so its own listeners and the -1 listeners
                        // are notified.
                        handleEventId(-6);
                    } else {
                        if (eventPage.events != null && !eventPage.events.isEmpty()) {

                            // The cursor moves to the newest event before caching, so events held
                            // in cachedEvents are not fetched again.
                            lastEventId = eventPage.events.get(0).autoId;

                            List<GameEventModel> processableEvents = cacheFutureEvents(eventPage.events);

                            GameEventModel eventModel = null;
                            // With live video, substitution events are handled first and a null
                            // result means the batch is done; an empty processable list, e.g. when
                            // every event is ahead of the stream, also yields null.
                            if (isLiveVideoReady()) {
                                eventModel = handleCachedEvents(processableEvents);
                            } else {
                                // Without live video the newest event drives processing of the
                                // whole batch.
                                eventModel = eventPage.events.get(0);
                            }

                            //开启延迟消息，处理时间戳不晚于当前播放时间的缓存事件
                            if (eventModel == null) {
                                schedulePollAhead();
                                scheduleNextPoll();
                            } else {
                                Logger.debug("最新的事件：" + eventModel.description);
                                currentEvent = eventModel;
                                // Only events the stream has already reached go into the model;
                                // cached ones wait for pollCachedEvents.
                                processEvents(processableEvents, true);
                                int eventId = StringUtils.parseIntOrMinusOne(eventModel.eventId);

                                if (currentEvent != null) {
                                    VideoView videoView = getVideoView();
                                    long timestamp = videoView != null ? videoView.getAbsoluteTimestamp() : -1;
                                    Logger.debug("事件正常通知....  \n事件绝对时间 TIME" + (currentEvent.eventAbsoluteTime)
                                            + "\n事件相对时间 TIME：" + (currentEvent.eventNodeTime * 1000.0) + "\n播放器时间 TIME " + timestamp);
                                }
                                // The newest event's ID picks the listeners; the other events of
                                // the batch appear only in the model lists.
                                boolean match = handleEventId(eventId);
                                //开启延迟消息，处理时间戳不晚于当前播放时间的缓存事件
                                schedulePollAhead();
                                //继续拉取
                                scheduleNextPoll();
                            }

                        } else {
                            Logger.debug("没有新事件，刷新时间....");
                            //通知刷新时间
                            notifyListeners(-3, model);
                            scheduleNextPoll();
                        }
                    }
                }
            }
        });

        Bus.register(this, builder.build());
    }

    private boolean isHalfTime() {
        return eventState == Game.GameStatus.GAMING_BREAK;
    }

    private void scheduleNextPoll() {

        // Removing first keeps at most one fetch message queued.
        handler.removeMessages(MSG_FETCH_NEW_EVENTS);
        handler.sendEmptyMessageDelayed(MSG_FETCH_NEW_EVENTS, pollDelayMs);
    }

    /**
     * eventId is the dispatched event ID or a negative channel as listed for arriveListeners.
     */
    public interface EventArriveImpl {
        /**
         * @param eventId eventId为-1表示事件队列待处理事件有变化
         */
        void onEventArrive(int eventId, EventServiceModel model);
    }

    /**
     * 关闭统计数据获取
     */
    private void disableStatistics() {
        statisticsBound = false;
    }

    /**
     * 绑定统计数据服务
     */
    public EventServiceModel bindStatistics(EventArriveImpl eventArriveImpl) {

        // The listener is only counted here; statistics results reach listeners registered under
        // -5, and null is returned until a first fetch has succeeded.
        Logger.debug("绑定统计数据服务....");
        statisticsBound = true;
        if (!statisticsListeners.contains(eventArriveImpl)) {
            statisticsListeners.add(eventArriveImpl);
        }
        // Starts a fetch at once if the current event is not yet covered.
        refreshStatistics();
        if (statisticsLoaded) {
            Logger.debug("已有数据，返回缓存的统计数据....");
            return model;
        } else {
            return null;
        }
    }

    private void refreshStatistics() {

        fetchStatistics();
    }

    /**
     * 重新开始事件拉取
     */
    public void restartPolling() {

        // Only event fetching resumes; the cached-event loop restarts with the next
        // schedulePollAhead, and statistics need a new bindStatistics.
        scheduleNextPoll();
    }

    /**
     * 解绑统计数据服务
     */
    public void unbindStatistics(EventArriveImpl eventArriveImpl) {
        if (statisticsListeners.contains(eventArriveImpl)) {

            Logger.debug("解绑统计数据服务....");
            statisticsListeners.remove(eventArriveImpl);
            // Fetching is turned off only when no binder remains.
            if (statisticsListeners.size() == 0) {

                disableStatistics();
            }
        }
    }

    /**
     * 停止事件拉取和缓存事件处理
     */
    public void stopPolling() {

        // Resetting pollScheduled lets schedulePollAhead start the cached-event loop again after a
        // restart; cached events stay in the map.
        pollScheduled = false;
        statisticsBound = false;
        handler.removeMessages(MSG_POLL_CACHED_EVENTS);
        handler.removeMessages(MSG_FETCH_NEW_EVENTS);
    }

    /**
     * Null whenever no provider is set or the provider has no view.
     */
    private VideoView getVideoView() {
        if (videoViewProvider == null) {
            Log.w("dbg", "mGetVideoViewImpl is null ? " + (videoViewProvider == null));
        }
        return videoViewProvider != null ? videoViewProvider.getVideoView() : null;
    }

    /**
     * 处理延迟时间戳事件
     * 1秒后再次检查视频时间戳是否到达
     */
    private void pollCachedEvents() {

        // Keys are seconds, so the stream time is reduced to seconds to match.
        long videoTime = getVideoTimeMillis() / 1000;

        List<GameEventModel> available = new ArrayList<>();

        // Keys come in ascending order; every list at or before the stream time joins one batch,
        // and currentEvent ends as the first event of the latest such second. E.g. keys 100 and
        // 103 with a stream time of 102 release only 100.
        for (Long timeSec : cachedEvents.keySet()) {
            //缓存的事件时间 <= 当前播放器时间，取出事件
            if (timeSec == null) {
                continue;
            }
            if (timeSec <= videoTime) {
                if (cachedEvents.get(timeSec) == null || cachedEvents.get(timeSec).isEmpty()) {
                    continue;
                }
                List<GameEventModel> notProcessed = cachedEvents.get(timeSec);
                currentEvent = notProcessed.get(0);
                available.addAll(notProcessed);
                Logger.debug("EVENTID：" + StringUtils.parseIntOrMinusOne(currentEvent.eventId) + "   处理缓存事件---"
                        + "事件已被处理,\n事件绝对时间 TIME" + (currentEvent.getEventAbsoluteTime())
                        + "\n事件相对时间 TIME：" + (currentEvent.eventNodeTime * 1000.0) + "\n播放器时间 TIME "
                        + getVideoView().getAbsoluteTimestamp());
                cachedEvents.remove(timeSec);
            }
        }
        if (available.size() != 0) {

            processEvents(available, true);
            // One dispatch is made, for currentEvent's ID, however many events were released.
            handleEventId(StringUtils.parseIntOrMinusOne(currentEvent.eventId));
        }

        // The loop re-arms itself every second whatever it found, and runs until stopPolling
        // removes the message.
        handler.removeMessages(MSG_POLL_CACHED_EVENTS);
        handler.sendEmptyMessageDelayed(MSG_POLL_CACHED_EVENTS, MESSAGE_DELAY_MS);
    }

    /**
     * 缓存事件，等待视频读取到事件到达后更新页面
     */
    private void schedulePollAhead() {
        // Starts the once-a-second cache loop only if a video view exists and the loop is not
        // already running.
        if (getVideoView() != null && !pollScheduled) {
            pollScheduled = true;
            handler.removeMessages(MSG_POLL_CACHED_EVENTS);
            handler.sendEmptyMessageDelayed(MSG_POLL_CACHED_EVENTS, MESSAGE_DELAY_MS);
            Logger.debug("searchCardTemplate poll ahead event");
            return;
        }
    }

    protected static int retryLimit = 2;

    /**
     * True only when the game has live video and the provider returns a view; otherwise events are
     * handled as soon as they are fetched.
     */
    private boolean isLiveVideoReady() {
        boolean isReady = false;
        if (game.hasLiveVideo()) {
            if (getVideoView() == null) {
                Log.w("CTY_EVENT", "if wrong , you maybe forget call EventService#setGetVideoViewImpl");
            } else {
                isReady = true;
            }
        }
        return isReady;
    }

    /**
     * 更新当前比赛节点标识
     */
    private void updateNodeSymbol() {
        // Without a current event the symbol keeps its previous value. ID 100 forces GO, which
        // getPeriodName maps to the end-of-game label.
        if (currentEvent != null) {
            if (StringUtils.parseIntOrMinusOne(currentEvent.eventId) == 100) {
                model.setNodeSymbol("GO");
            } else {
                model.setNodeSymbol(currentEvent.competitionNode);
            }
        }
    }

    /**
     * 处理拉取新事件和处理缓存事件的延时消息
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both polling loops pass through this Handler, which is bound to the Looper of the
            // thread that constructed the service.
            switch (msg.what) {
                case MSG_FETCH_NEW_EVENTS:
                    fetchNewEvents();
                    break;
                case MSG_POLL_CACHED_EVENTS:
                    pollCachedEvents();
                    break;
            }
            // Returning false also lets Handler.handleMessage run, which does nothing on a plain
            // Handler.
            return false;
        }
    });

    /**
     * 获取视频当前的播放时间戳
     */
    protected long getVideoTimeMillis() {
        // Returns 0 when no view is available.
        if (getVideoView() == null) {
            Logger.debug("video view is null");
            return 0;
        }

        // 根据时间戳判断当前进度
        String sTime = String.valueOf(getVideoView().getAbsoluteTimestamp());
        // Timestamps of 7 or 8 digits are left-padded to 9, and the first six digits are read as
        // HHmmss; e.g. 83015123 becomes 083015123, giving 08:30:15. The remaining digits are not
        // read.
        StringBuilder sb = new StringBuilder();
        if (sTime.length() == 8) {
            sb.append("0").append(sTime);
            sTime = sb.toString();
        } else if (sTime.length() == 7) {
            sb.append("00").append(sTime);
            sTime = sb.toString();
        }

        // Today's date and the current milliseconds are kept; only hours, minutes and seconds are
        // replaced.
        Date date = new Date(System.currentTimeMillis());

        try {
            String hour = sTime.substring(0, 2);
            String minute = sTime.substring(2, 4);
            String second = sTime.substring(4, 6);
            date.setHours(Integer.parseInt(hour));
            date.setMinutes(Integer.parseInt(minute));
            date.setSeconds(Integer.parseInt(second));
        } catch (Exception e) {
            // If parsing fails, the fields already set remain and the rest stay at the current
            // time.
            date.setSeconds(date.getSeconds());
            Logger.debug("can not read timestamp in stream");
        }

        return date.getTime();
    }
}
