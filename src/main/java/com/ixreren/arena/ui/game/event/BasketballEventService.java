/*
 * Polls a basketball game's events and works out the game clock text to show. The poll delay is
 * 3000 ms, or 10000 ms in simple mode. getServiceName scans the newest events for ids that stop or
 * restart the clock, keeping paused and pausedTime between calls. While the clock runs, it derives
 * the time from video time. filterEvents drops ids listed in GameEventType.FILTERED_EVENT_IDS.
 */
package com.ixreren.arena.ui.game.event;

import android.content.Context;
import android.util.Log;

import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.GameEventModel;
import com.ixreren.framework.util.StringUtils;
import com.ixreren.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BasketballEventService extends EventService {

    private static String TAG = "BasketballEventService";

    /**
     * Kept between calls: pausedTime is the last clock value in milliseconds, and it is returned
     * unchanged while paused is true.
     */
    boolean paused;
    long pausedTime;
    public static final long DEFAULT_INTERVAL = 3000;

    public BasketballEventService(Game game, Context context) {
        super(game, context, retryLimit);
        pollDelayMs = DEFAULT_INTERVAL;
        if (game.gameModel == Game.MODE_SIMPLE) {
            pollDelayMs = 10000;
        }
    }

    // events that stop or restart the clock
    private boolean isClockEvent(int eventId) {
        return eventId == 21
                || eventId == 22
                || eventId == 204
                || eventId == 201
                || eventId == 202;
    }

    /**
     * These ids stop the clock. The other ids in isClockEvent, 21 and 202, restart it.
     */
    private boolean stopsClock(int eventId) {
        return eventId == 22
                || eventId == 204
                || eventId == 201;
    }

    @Override
    public String getServiceName() {
        // Returns null when there is no current event or the current event id is 100.
        String gameTime = null;

        if (currentEvent == null) return gameTime;
        int type = StringUtils.parseIntOrMinusOne(currentEvent.eventId);

        if (type != 100) {

            if (model != null) {
                int eventId;
                // Only the first clock event in newEvents counts. A stop freezes the clock at that
                // event's eventNodeTime, converted from seconds (for example, 305 becomes 305000
                // ms). A restart clears paused and then falls through to the checks below.
                for(GameEventModel e : model.newEvents ) {
                    eventId = StringUtils.parseIntOrMinusOne(e.eventId);
                    if (isClockEvent(eventId)) {
                        if (stopsClock(eventId)) {
                            //暂停、小节结束 停表
                            paused = true;
                            pausedTime = (long)e.eventNodeTime * 1000;
                            Log.d("CTY_EVENT", "暂停、小节结束或者罚球停表... Time：" + pausedTime);
                            return TimeUtils.formatMinuteDuration(pausedTime);
                        } else {
                            //时钟重新走
                            paused = false;
                            Log.d("CTY_EVENT", "恢复计时...  Time：" + currentEvent.eventNodeTime * 1000.0);
                        }

                        break;
                    }
                }
            }

            if (stopsClock(type)) {
                //暂停、小节结束 停表
                paused = true;
                Log.d("CTY_EVENT", "暂停、小节结束或者罚球停表... Time：" + pausedTime);
                return TimeUtils.formatMinuteDuration(pausedTime);
            }

            //时钟重新走
            if (type == 21 || type == 202 && paused) {
                paused = false;
                Log.d("CTY_EVENT", "恢复计时...  Time：" + currentEvent.eventNodeTime * 1000.0);
            }

            if (paused) {
                Log.d("CTY_EVENT", "停表之后发生的事件，返回之前时间... Time：" + pausedTime);
                return TimeUtils.formatMinuteDuration(pausedTime);
            }

            //全场走表
            pausedTime = (long)(getVideoTimeMillis() - TimeUtils.parseTime(currentEvent.getEventAbsoluteTime(), "yyyy-MM-dd HH:mm:ss") + currentEvent.eventNodeTime * 1000.0);

            gameTime = TimeUtils.formatMinuteDuration(pausedTime);

        }

        return gameTime;
    }

    //复写方法，交给子类实现
    @Override
    protected List<GameEventModel> filterEvents(List<GameEventModel> events) {
        // Keeps event order and leaves the input list unchanged.
        List<GameEventModel> eventModels = new ArrayList<>();
        for(GameEventModel event : events) {
            if (!GameEventType.FILTERED_EVENT_IDS.contains(event.eventId)) {
                eventModels.add(event);
            }
        }

        return eventModels;
    }

    protected boolean hasNoPendingIds() {

        // True when pendingIds is null or empty.
        return pendingIds == null || pendingIds.size() == 0;
    }

}
