/*
 * Holds the state an EventService shares with all its listeners: score, period symbol, event
 * lists, statistics and lineups. The service writes the public fields and hands the same instance
 * to every listener, which reads them when notified. getPeriodName turns the stored period symbol
 * into a display label.
 */
package com.ixreren.arena.ui.game.event;

import com.ixreren.arena.data.model.BasketballShowColumn;
import com.ixreren.arena.data.model.BasketballStatistics;
import com.ixreren.arena.data.model.GameEventModel;
import com.ixreren.arena.data.model.NodeScore;
import com.ixreren.arena.data.model.Player;
import com.ixreren.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 比赛事件与统计数据的集合
 */
public class EventServiceModel {

    /**
     * Copied from the service's latest gameMixStatus each time events are processed.
     */
    public int eventState;

    /**
     * Set once an event with ID 100 is dispatched; nothing in the service resets it.
     */
    public boolean isFinished;

    private EventService service;

    /**
     * Returns an empty string before setService is called.
     */
    public String getServiceName() {
        return service != null ? service.getServiceName() : "";
    }

    public void setService(EventService service) {
        this.service = service;
    }

    public static class GameScore {
        public int homeScore;
        public int awayScore;
    }

    /**
     * 比赛节点得分数组
     */
    public List<NodeScore> nodeScores = new ArrayList<>();

    /**
     * 比赛事件队列
     */
    public List<GameEventModel> pendingEvents = new ArrayList<>();

    /**
     * 过滤处理后的事件
     */
    public List<GameEventModel> displayEvents = new ArrayList<>();

    /**
     * 最近的事件
     */
    public List<GameEventModel> newEvents = new ArrayList<>();

    /**
     * 统计数据
     */
    public List<BasketballStatistics> statistics = new ArrayList<>();

    /**
     * 用于显示的栏目
     */
    public List<BasketballShowColumn> showColumns = new ArrayList<>();

    /**
     * 比赛双方 候选阵容
     */
    public List<Player> homePlayers = new ArrayList<>();
    public List<Player> awayPlayers = new ArrayList<>();

    /**
     * A 球队比分 B 球队比分
     */
    public GameScore score;

    /**
     * Null until the service's first update; the service sets it to GO when an ID 100 event is
     * current.
     */
    private String nodeSymbol;//比赛节点标识

    public void setNodeSymbol(String nodeSymbol) {

        Logger.debug("dbg", "set nodeSymbol:" + nodeSymbol);
        this.nodeSymbol = nodeSymbol;
    }

    public String getPeriodName() {
        String returnName = null;
        // A null symbol, or any unmatched code that does not start with B, gives null.
        if (nodeSymbol != null) {
            if ("FF".equalsIgnoreCase(nodeSymbol)) {
                returnName = "上半场";
            } else if ("FS".equalsIgnoreCase(nodeSymbol)) {
                returnName = "下半场";
            } else if ("BF".equalsIgnoreCase(nodeSymbol)) {
                returnName = "上半场";
            } else if ("BS".equalsIgnoreCase(nodeSymbol)) {
                returnName = "下半场";
            } else if ("B1".equalsIgnoreCase(nodeSymbol)) {
                returnName = "第一节";
            } else if ("B2".equalsIgnoreCase(nodeSymbol)) {
                returnName = "第二节";
            } else if ("B3".equalsIgnoreCase(nodeSymbol)) {
                returnName = "第三节";
            } else if ("B4".equalsIgnoreCase(nodeSymbol)) {
                returnName = "第四节";
            } else if ("B5".equalsIgnoreCase(nodeSymbol)) {
                returnName = "第五节";
            } else if ("B6".equalsIgnoreCase(nodeSymbol)) {
                returnName = "第六节";
            } else if ("B7".equalsIgnoreCase(nodeSymbol)) {
                returnName = "第七节";
            } else if ("B8".equalsIgnoreCase(nodeSymbol)) {
                returnName = "第八节";
            } else if ("FA".equalsIgnoreCase(nodeSymbol)) {
                returnName = "加时赛";
            } else if ("FD".equalsIgnoreCase(nodeSymbol)) {
                returnName = "点球大战";
            } else if ("GO".equalsIgnoreCase(nodeSymbol)) {
                returnName = "全场结束";
            } else if (nodeSymbol != null && nodeSymbol.startsWith("B")) {
                returnName = nodeSymbol.substring(1);
            }
        }

        return returnName;
    }


}
