/*
 * Computes box-score figures from the game records in a Store. lines collects {game, line} pairs
 * for the players that a predicate accepts, sorted so the newest startTime comes first; box, data
 * and career turn those pairs into answer objects. Shot fields are "made-tried" strings that
 * Json.shots splits into two counts. efficiency adds the counting stats and subtracts missed shots
 * and turnovers. result compares the scores from the given team's side, with teamAScore read as
 * the home team's. record gives 2 points per win and 1 per loss or draw, and data counts a third
 * of backboard as offensive rebounds.
 */
package com.ixreren.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Box scores worked out from the stored lines of each game (a player's points, rebounds, ...
 * and shots as "made-tried"): lines as BasketballStatistics and MyBasketballDataStatistics,
 * careers, team records and standings.
 */
final class Stats {
    private Stats() {
    }

    static final String[] COUNTS = {"score", "backboard", "assist", "steal", "blocking", "turnover", "foul", "time"};
    static final String[] SHOTS = {"two", "three", "free"};

    /** Each stored line of the chosen players as {game, line}, newest game first. */
    static List<JSONObject[]> lines(Store s, Predicate<JSONObject> player) {
        List<JSONObject[]> out = new ArrayList<>();
        for (JSONObject g : s.all("games")) {
            for (Object l : g.getJSONArray("stats")) {
                JSONObject p = s.find("players", "playerId", ((JSONObject) l).get("playerId"));
                if (p != null && player.test(p)) {
                    out.add(new JSONObject[]{g, (JSONObject) l});
                }
            }
        }
        out.sort(Comparator.comparing((JSONObject[] x) -> x[0].getString("startTime")).reversed());
        return out;
    }

    static String teamOf(Store s, JSONObject line) {
        JSONObject p = s.find("players", "playerId", line.get("playerId"));
        return p == null ? line.getString("teamId") : p.getString("teamId");
    }

    /** 1 when the team won the game, 0 when it lost, 2 for a draw. */
    static int result(JSONObject g, Object teamId) {
        int a = g.getIntValue("teamAScore"), b = g.getIntValue("teamBScore");
        int mine = Json.same(g.get("homeTeamId"), teamId) ? a : b, theirs = Json.same(g.get("homeTeamId"), teamId) ? b : a;
        return mine > theirs ? 1 : mine < theirs ? 0 : 2;
    }

    /** The sum of several lines, as one line. */
    static JSONObject sum(List<JSONObject> lines) {
        JSONObject t = new JSONObject();
        for (String k : COUNTS) {
            t.put(k, lines.stream().mapToInt(l -> l.getIntValue(k)).sum());
        }
        for (String k : SHOTS) {
            t.put(k, lines.stream().mapToInt(l -> Json.shots(l.get(k))[0]).sum() + "-"
                    + lines.stream().mapToInt(l -> Json.shots(l.get(k))[1]).sum());
        }
        t.put("isFirst", 1);
        return t;
    }

    static int efficiency(JSONObject l) {
        int[] two = Json.shots(l.get("two")), three = Json.shots(l.get("three")), free = Json.shots(l.get("free"));
        return l.getIntValue("score") + l.getIntValue("backboard") + l.getIntValue("assist") + l.getIntValue("steal")
                + l.getIntValue("blocking") - (two[1] - two[0]) - (three[1] - three[0]) - (free[1] - free[0]) - l.getIntValue("turnover");
    }

    /** A line as BasketballStatistics (the game's box score). */
    static JSONObject box(Store s, JSONObject line) {
        JSONObject p = s.need("players", "playerId", line.get("playerId"));
        JSONObject t = s.find("teams", "teamId", p.get("teamId"));
        int[] two = Json.shots(line.get("two")), three = Json.shots(line.get("three")), free = Json.shots(line.get("free"));
        return Json.copy(line, "two", "three", "free", "time").fluentPut("teamId", p.get("teamId"))
                .fluentPut("teamName", t == null ? "" : t.get("teamName")).fluentPut("playerName", p.get("playerName"))
                .fluentPut("playerNumber", p.get("playerNumber")).fluentPut("onePointShot", "0-0")
                .fluentPut("twoPointShot", line.get("two")).fluentPut("threePointShot", line.get("three"))
                .fluentPut("freeThrow", line.get("free")).fluentPut("beFoul", 0).fluentPut("beBlocking", 0)
                .fluentPut("efficiency", efficiency(line)).fluentPut("freeThrowPercentage", Json.pct(free[0], free[1]))
                .fluentPut("fieldGoalPercentage", Json.pct(two[0] + three[0], two[1] + three[1]))
                .fluentPut("threePointShotPercentage", Json.pct(three[0], three[1])).fluentPut("level", 0);
    }

    /** A line of one game as MyBasketballDataStatistics. */
    static JSONObject data(Store s, JSONObject g, JSONObject l) {
        JSONObject home = s.find("teams", "teamId", g.get("homeTeamId")), guest = s.find("teams", "teamId", g.get("guestTeamId"));
        int[] two = Json.shots(l.get("two")), three = Json.shots(l.get("three")), free = Json.shots(l.get("free"));
        int made = two[0] + three[0], tried = two[1] + three[1], board = l.getIntValue("backboard");
        return Json.o("gameId", g.get("gameId"), "gameStartTime", g.get("startTime"),
                "gameHomeTeamName", home == null ? "" : home.get("teamName"), "gameGuestTeamName", guest == null ? "" : guest.get("teamName"),
                "gameHomeTeamScore", g.get("teamAScore"), "gameGuestTeamScore", g.get("teamBScore"),
                "isFirst", l.get("isFirst"), "playingTime", l.get("time"), "onePointData", "0-0", "onePointShotHitRate", "0%",
                "twoPointData", l.get("two"), "twoPointShotHitRate", Json.pct(two[0], two[1]),
                "threePointData", l.get("three"), "threePointShotHitRate", Json.pct(three[0], three[1]),
                "freeThrowData", l.get("free"), "freeThrowShotHitRate", Json.pct(free[0], free[1]),
                "shootingData", made + "-" + tried, "shooting", tried, "shootingHit", made, "fieldgoalPercentage", Json.pct(made, tried),
                "offensiveRebound", board / 3, "backRebound", board - board / 3, "backboard", board,
                "assist", l.get("assist"), "steal", l.get("steal"), "turnover", l.get("turnover"), "foul", l.get("foul"),
                "blocking", l.get("blocking"), "score", l.get("score"), "efficiency", efficiency(l));
    }

    /** Averages, bests and results over {game, line} pairs (BasketballCareerMax and its kin). */
    static JSONObject career(Store s, List<JSONObject[]> lines) {
        int n = lines.size(), wins = 0, losses = 0;
        JSONObject max = new JSONObject(), total = new JSONObject();
        int effMax = 0;
        for (JSONObject[] x : lines) {
            int res = result(x[0], teamOf(s, x[1]));
            wins += res == 1 ? 1 : 0;
            losses += res == 0 ? 1 : 0;
            effMax = Math.max(effMax, efficiency(x[1]));
            for (String k : COUNTS) {
                max.put(k, Math.max(max.getIntValue(k), x[1].getIntValue(k)));
                total.put(k, total.getIntValue(k) + x[1].getIntValue(k));
            }
        }
        float d = Math.max(1, n);
        return Json.o("scoreAvg", total.getIntValue("score") / d, "backboardAvg", total.getIntValue("backboard") / d,
                "assistAvg", total.getIntValue("assist") / d, "scoreMax", max.getIntValue("score"),
                "assistMax", max.getIntValue("assist"), "stealMax", max.getIntValue("steal"),
                "backboardMax", max.getIntValue("backboard"), "blockingMax", max.getIntValue("blocking"),
                "efficiencyMax", String.valueOf(effMax), "winRondaSum", wins, "loseRondaSum", losses,
                "winRate", Json.pct(wins, n), "winEfficiency", Json.pct(wins, n), "goOnSum", n,
                "playingTimeSum", total.getIntValue("time"));
    }

    /** The ended games of a team. */
    static List<JSONObject> endedGames(Store s, Object teamId) {
        return s.where("games", g -> Views.ended(g) && (Json.same(g.get("homeTeamId"), teamId) || Json.same(g.get("guestTeamId"), teamId)));
    }

    /** TeamRecordSum: games, wins, losses and draws of a team. */
    static JSONObject record(Store s, Object teamId, Predicate<JSONObject> games) {
        int total = 0, win = 0, lose = 0, fair = 0, scored = 0, conceded = 0;
        for (JSONObject g : endedGames(s, teamId)) {
            if (!games.test(g)) {
                continue;
            }
            int res = result(g, teamId);
            boolean home = Json.same(g.get("homeTeamId"), teamId);
            total++;
            win += res == 1 ? 1 : 0;
            lose += res == 0 ? 1 : 0;
            fair += res == 2 ? 1 : 0;
            scored += g.getIntValue(home ? "teamAScore" : "teamBScore");
            conceded += g.getIntValue(home ? "teamBScore" : "teamAScore");
        }
        return Json.o("totalRonda", total, "winRonda", win, "loseRonda", lose, "fairRonda", fair,
                "winRate", Json.pct(win, total), "goalSum", scored, "loseBallSum", conceded, "totalScore", win * 2 + lose + fair);
    }
}
