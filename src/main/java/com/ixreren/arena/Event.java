package com.ixreren.arena;

import com.ixreren.arena.data.local.LocalVideo;
import com.ixreren.arena.data.model.Apply;

/**
 * The events posted on the default EventBus between screens.
 */
public class Event {

    /** A member application was reviewed; applyState is the review result (1: approved). */
    public static class ApplyEvent {
        public final Apply apply;
        public final int applyState;

        public ApplyEvent(Apply apply, int applyState) {
            this.apply = apply;
            this.applyState = applyState;
        }
    }

    public static class ClearSearchHistoryEvent {
    }

    public static class ClosePageEvent {
    }

    /** The drag-top layout of the game page was expanded or collapsed. */
    public static class DragTopLayoutChange {
        public final boolean expanded;

        public DragTopLayoutChange(boolean expanded) {
            this.expanded = expanded;
        }
    }

    public static class JoinBattleEvent {
    }

    public static class LeagueScheduleFilterEvent {
    }

    /** Whether the local video list has any video. */
    public static class LocalVideoFoundEvent {
        private final boolean found;

        public LocalVideoFoundEvent(boolean found) {
            this.found = found;
        }

        public boolean getFound() {
            return found;
        }
    }

    /** A local video was selected or deselected for removal. */
    public static class LocalVideoSelectEvent {
        private final boolean selected;
        private final LocalVideo video;

        public LocalVideoSelectEvent(boolean selected, LocalVideo video) {
            this.selected = selected;
            this.video = video;
        }

        public boolean getSelected() {
            return selected;
        }

        public LocalVideo getVideo() {
            return video;
        }
    }

    public static class LoginEvent {
    }

    /** The result code of a payment. */
    public static class PayResultEvent {
        private final int code;

        public PayResultEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static class PlayerInfoChangedEvent {
        private final String playerName;
        private final String playerNumber;

        public PlayerInfoChangedEvent(String playerName, String playerNumber) {
            this.playerName = playerName;
            this.playerNumber = playerNumber;
        }

        public String getPlayerName() {
            return playerName;
        }

        public String getPlayerNumber() {
            return playerNumber;
        }
    }

    /** How many statistics there are to share (0: nothing to share). */
    public static class StatisticsCanShareEvent {
        private final int count;

        public StatisticsCanShareEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    public static class TeamChangeEvent {
    }
}
