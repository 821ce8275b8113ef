/*
 * Maps each listed subscriber class to the EventBus methods it receives events on, so that
 * EventBus can read method names and event types from this table instead of scanning the class by
 * reflection. The static block fills SUBSCRIBER_INDEX once, through putIndex, when the class
 * loads. getSubscriberInfo is the lookup EventBus calls for a registering class. Each entry pairs
 * a method name with the single event type its parameter must have, so a method renamed or retyped
 * in a subscriber has to be changed here as well.
 */
package com.welrozo.app.android.smartcourt;

import com.ixreren.arena.Event;
import com.ixreren.arena.data.model.CardRecord;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class; it is written only during static initialisation and
     * only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument asks EventBus to also consult superclass entries, and each
        // two-argument SubscriberMethodInfo takes the library defaults for thread mode, priority
        // and stickiness. This entry receives the PayResultEvent that WXPayEntryActivity posts
        // after a payment reply.
        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.order.GoodsDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.PayResultEvent.class),
        }));

        // CardRecord is a data-model class rather than an Event member, and it is matched by three
        // entries: this fragment, ChallengeRecordListView and MyCardRecordListActivity, so each
        // registered one receives every posted CardRecord.
        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.card.record.CardRecordListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CardRecord.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.team.TeamHomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.TeamChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.team.statistics.TeamStatisticsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.StatisticsCanShareEvent.class),
        }));

        // Two overloads share the name onEvent and differ only by parameter type, so EventBus
        // picks the method by the posted object's class: a StatisticsCanShareEvent reaches the
        // first and a PlayerInfoChangedEvent the second.
        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.player.PlayerDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.StatisticsCanShareEvent.class),
            new SubscriberMethodInfo("onEvent", Event.PlayerInfoChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.challenge_activity.ChallengeRecordListView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CardRecord.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.league.detail.schedule.LeagueScheduleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLeagueScheduleFilter", Event.LeagueScheduleFilterEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.home.HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.LoginEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.team.manage.apply.ApplyListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.ApplyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.team.member.TeamMemberListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.PlayerInfoChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.my.statistics.MyStatisticsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.StatisticsCanShareEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.my.video.MyVideoListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.LocalVideoSelectEvent.class),
            new SubscriberMethodInfo("onEvent", Event.LocalVideoFoundEvent.class),
        }));

        // Boolean is the matched event type, so any Boolean posted to the bus reaches this onEvent
        // while the activity is registered.
        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.game.detail.GameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Boolean.class),
            new SubscriberMethodInfo("onEvent", Event.DragTopLayoutChange.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.achievement.AchievementDetailDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.ClosePageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.card.MyCardRecordListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CardRecord.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.ixreren.arena.ui.battle.detail.BattleDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.JoinBattleEvent.class),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Adding a second entry for the same class would replace the first rather than merge its
        // methods.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for classes not in the table, and EventBus then finds that class's
        // subscriber methods by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
