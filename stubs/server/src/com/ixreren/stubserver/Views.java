/*
 * Turns stored records from a Store into the JSON shapes the app reads. Most views start from
 * Json.copy of the record with some field names. They then add fields looked up in other
 * collections, and fields that depend on the requester through r.uid() and r.actor(). Views nest:
 * a game embeds team, stadium, league and playback video views, a comment embeds its parent
 * comment's view, and a card embeds its template view plus an extraInfo object serialised to a
 * JSON string. A game counts as live while gameMixStatus is 11 to 20 and as ended from 21 up. A
 * stadium gets a rounded distance in metres only when the request carries a non-zero latitude or
 * longitude.
 */
package com.ixreren.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The stored items as the app's model classes read them (data.model: Team, Player, Stadium,
 * League, Game, Video, Comment, CardTemplate, CardRecord, Card), with what depends on the asker
 * (favourite, praise, membership) filled in.
 */
final class Views {
    private Views() {
    }

    static List<JSONObject> players(Store s, Object teamId) {
        return s.where("players", p -> Json.same(p.get("teamId"), teamId));
    }

    /** The player that the user is bound to in that team, or null. */
    static JSONObject playerOf(Store s, String userId, Object teamId) {
        return players(s, teamId).stream().filter(p -> Json.same(p.get("userId"), userId)).findFirst().orElse(null);
    }

    /** The teams in which the user is bound to a player. */
    static List<JSONObject> teamsOf(Store s, String userId) {
        return s.where("teams", t -> playerOf(s, userId, t.get("teamId")) != null);
    }

    static JSONObject team(Req r, JSONObject t) {
        JSONObject city = r.s.city(t.get("cityId"));
        JSONObject county = r.s.county(t.get("countyId"));
        JSONObject mine = playerOf(r.s, r.uid(), t.get("teamId"));
        return Json.copy(t, "creatorUserId").fluentPut("playerCount", players(r.s, t.get("teamId")).size())
                .fluentPut("proName", city == null ? "" : city.get("proName"))
                .fluentPut("cityName", city == null ? "" : city.get("cityName"))
                .fluentPut("countyName", county == null ? "" : county.get("countyName"))
                .fluentPut("sportTypeObj", Json.o("sportEName", t.get("sportType"), "sportCName", "篮球"))
                .fluentPut("isCreator", Json.same(r.uid(), t.get("creatorUserId")) ? 1 : 0)
                .fluentPut("isManager", mine != null && mine.getIntValue("isManager") == 1 ? 1 : 0)
                .fluentPut("isTeamIncludeMe", mine != null ? 1 : 0);
    }

    static JSONObject player(Req r, JSONObject p) {
        JSONObject t = r.s.find("teams", "teamId", p.get("teamId"));
        JSONObject user = r.s.find("users", "userId", p.get("userId"));
        int binding = !Json.empty(p.get("userId")) ? 1 : playerOf(r.s, r.uid(), p.get("teamId")) != null ? 2 : 0;
        return Json.copy(p, "userId").fluentPut("isMe", Json.same(r.uid(), p.get("userId")) ? 1 : 0)
                .fluentPut("checkIsBinding", binding).fluentPut("bindingEntrance", 1)
                .fluentPut("isCreator", t != null && Json.same(t.get("creatorUserId"), p.get("userId")) ? 1 : 0)
                .fluentPut("level", user == null ? 0 : user.get("level"))
                .fluentPut("team", t == null ? null : Json.copy(t, "creatorUserId"));
    }

    static JSONObject stadium(Req r, JSONObject st) {
        JSONObject v = Json.copy(st, "courts").fluentPut("stadiumId", st.get("id")).fluentPut("stadiumName", st.get("name"))
                .fluentPut("cityName", r.s.cityName(st.get("cityId")))
                .fluentPut("isFavourite", r.s.favourite(r.actor(), "0", st.get("id")));
        double lat = Json.dbl(r.p.getOrDefault("lat", r.p.get("latitude")));
        double lng = Json.dbl(r.p.getOrDefault("lng", r.p.get("longitude")));
        if (lat != 0 || lng != 0) {
            double dy = (st.getDoubleValue("latitude") - lat) * 111, dx = (st.getDoubleValue("longitude") - lng) * 111
                    * Math.cos(Math.toRadians(lat));
            v.put("distance", String.valueOf(Math.round(Math.sqrt(dx * dx + dy * dy) * 1000)));
        }
        return v;
    }

    static Set<String> leagueTeams(JSONObject l) {
        Set<String> ids = new LinkedHashSet<>();
        for (Object g : l.getJSONArray("groups")) {
            ((JSONObject) g).getJSONArray("teamIds").forEach(id -> ids.add(id.toString()));
        }
        return ids;
    }

    static JSONObject league(Req r, JSONObject l) {
        List<JSONObject> citys = new ArrayList<>();
        for (Object id : l.getJSONArray("cityIds")) {
            citys.add(Json.o("cityId", id, "cityName", r.s.cityName(id)));
        }
        return Json.copy(l, "groups", "cityIds").fluentPut("citys", citys).fluentPut("teamCount", leagueTeams(l).size())
                .fluentPut("isFav", r.s.favourite(r.actor(), "5", l.get("leagueId")) ? 1 : 0)
                .fluentPut("gamesGoingCount", r.s.where("games", g -> Json.same(g.get("leagueId"), l.get("leagueId"))
                        && live(g)).size())
                .fluentPut("videoIsOnShelf", 1);
    }

    static boolean live(JSONObject g) {
        int st = g.getIntValue("gameMixStatus");
        return st > 10 && st < 21;
    }

    static boolean ended(JSONObject g) {
        return g.getIntValue("gameMixStatus") >= 21;
    }

    static JSONObject game(Req r, JSONObject g) {
        Store s = r.s;
        Object id = g.get("gameId");
        JSONObject st = s.find("stadiums", "id", g.get("stadiumId"));
        JSONObject l = s.find("leagues", "leagueId", g.get("leagueId"));
        List<JSONObject> videos = s.where("videos", v -> Json.same(v.get("gameId"), id));
        return Json.copy(g, "stats", "nodes", "events", "homeTeamId", "guestTeamId", "stadiumId", "leagueId")
                .fluentPut("homeTeam", team(r, s.need("teams", "teamId", g.get("homeTeamId"))))
                .fluentPut("guestTeam", team(r, s.need("teams", "teamId", g.get("guestTeamId"))))
                .fluentPut("stadiumInfo", st == null ? null : stadium(r, st))
                .fluentPut("league", l == null ? null : league(r, l).fluentPut("leagueScheduleSectionName", g.get("leagueScheduleSectionName")))
                .fluentPut("isFav", s.favourite(r.actor(), "3", id) ? 1 : 0)
                .fluentPut("commentCount", s.where("comments", c -> c.getIntValue("commentType") == 3
                        && Json.same(c.get("bizId"), id)).size())
                .fluentPut("praiseNum", s.praises(2, id)).fluentPut("hasPraised", s.praised(r.actor(), 2, id))
                .fluentPut("hasVideo", videos.isEmpty() ? 0 : 1).fluentPut("videoCount", videos.size())
                .fluentPut("playbackVideo", videos.stream().filter(v -> "playback".equals(v.get("kind")))
                        .findFirst().map(v -> video(r, v)).orElse(null));
    }

    static JSONObject video(Req r, JSONObject v) {
        JSONObject g = r.s.find("games", "gameId", v.get("gameId"));
        JSONObject st = g == null ? null : r.s.find("stadiums", "id", g.get("stadiumId"));
        String path = r.s.base + "video/" + v.get("id");
        return Json.copy(v, "kind", "teamId", "playerId", "userId")
                .fluentPut("stadiumName", st == null ? "" : st.get("name")).fluentPut("stadium", st == null ? "" : st.get("name"))
                .fluentPut("path", path + "_720p.mp4").fluentPut("videoTitle", v.get("title"))
                .fluentPut("videoPaths", List.of(Json.o("resolution", "720p", "videoPath", path + "_720p.mp4"),
                        Json.o("resolution", "480p", "videoPath", path + "_480p.mp4")))
                .fluentPut("praiseNum", r.s.praises(1, v.get("id"))).fluentPut("hasPraised", r.s.praised(r.actor(), 1, v.get("id")));
    }

    static JSONObject comment(Req r, JSONObject c) {
        JSONObject u = r.s.find("users", "userId", c.get("userId"));
        JSONObject parent = Json.num(c.get("contentParentId"), 0) > 0
                ? r.s.find("comments", "commentId", c.get("contentParentId")) : null;
        Object alias = !Json.empty(c.get("alias")) ? c.get("alias") : u != null ? u.get("alias") : "游客";
        return Json.copy(c, "contentParentId").fluentPut("alias", alias).fluentPut("photoUrl", u == null ? "" : u.get("photoUrl"))
                .fluentPut("praiseNum", r.s.praises(3, c.get("commentId")))
                .fluentPut("hasPraised", r.s.praised(r.actor(), 3, c.get("commentId")))
                .fluentPut("isEssence", 0).fluentPut("isShield", "0")
                .fluentPut("contentDto", parent == null ? null : comment(r, parent));
    }

    // ---- cards

    static List<JSONObject> records(Store s, Object cardId) {
        return s.where("records", x -> Json.same(x.get("cardId"), cardId));
    }

    /** Days on which the records of one card were marked. */
    static long days(List<JSONObject> recs) {
        return recs.stream().map(x -> x.getString("markDate")).distinct().count();
    }

    /** Days on which the marks of one card reach the template's goal (every marked day without a goal). */
    static long finishedDays(JSONObject t, List<JSONObject> recs) {
        int goal = t.getIntValue("goal");
        return recs.stream().collect(Collectors.groupingBy(x -> x.getString("markDate"),
                Collectors.summingInt(x -> x.getIntValue("addGoal")))).values().stream()
                .filter(sum -> goal <= 0 || sum >= goal).count();
    }

    static JSONObject template(Req r, JSONObject t) {
        List<JSONObject> cards = r.s.where("cards", c -> Json.same(c.get("templateId"), t.get("templateId")));
        JSONObject mine = cards.stream().filter(c -> Json.same(c.get("userId"), r.uid())).findFirst().orElse(null);
        return Json.copy(t, "creatorUserId").fluentPut("joinNumber", cards.size())
                .fluentPut("userPicUrlList", cards.stream().limit(6).map(c -> r.s.find("users", "userId", c.get("userId")))
                        .filter(u -> u != null).map(u -> u.getString("photoUrl")).collect(Collectors.toList()))
                .fluentPut("isAdded", mine != null ? 1 : 0).fluentPut("cardId", mine == null ? 0 : mine.get("cardId"));
    }

    static JSONObject record(Req r, JSONObject rec) {
        JSONObject u = r.s.find("users", "userId", rec.get("userId"));
        JSONObject t = r.s.need("templates", "templateId", rec.get("templateId"));
        List<JSONObject> recs = records(r.s, rec.get("cardId"));
        return Json.copy(rec, "userId").fluentPut("markDate", rec.get("createTime")).fluentPut("userName", u == null ? "" : u.get("alias"))
                .fluentPut("userPhotoUrl", u == null ? "" : u.get("photoUrl"))
                .fluentPut("praiseNum", r.s.praises(4, rec.get("markId"))).fluentPut("hasPraised", r.s.praised(r.actor(), 4, rec.get("markId")))
                .fluentPut("commentNum", r.s.where("comments", c -> c.getIntValue("commentType") == 8
                        && Json.same(c.get("bizId"), rec.get("markId"))).size())
                .fluentPut("bizId", String.valueOf(rec.get("markId")))
                .fluentPut("firstType", t.get("firstType")).fluentPut("secondType", t.get("secondType"))
                .fluentPut("target", t.get("goal")).fluentPut("templateTitle", t.get("title")).fluentPut("templatePicUrl", t.get("picUrl"))
                .fluentPut("totalDays", days(recs)).fluentPut("finishedCount", finishedDays(t, recs))
                .fluentPut("countSum", recs.stream().mapToInt(x -> x.getIntValue("addGoal")).sum())
                .fluentPut("seqPerDay", 1).fluentPut("nodeId", 0);
    }

    /** 1 before the activity begins, 2 while it runs, 3 once it has ended. */
    static int activeStatus(JSONObject act) {
        long now = System.currentTimeMillis();
        return now < Json.millis(act.getString("beginTime")) ? 1 : now <= Json.millis(act.getString("endTime")) ? 2 : 3;
    }

    static List<JSONObject> newestFirst(List<JSONObject> recs) {
        recs.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
        return recs;
    }

    /** One joined card, with the extraInfo that the card factories read for its type. */
    static JSONObject card(Req r, JSONObject c) {
        Store s = r.s;
        JSONObject t = s.need("templates", "templateId", c.get("templateId"));
        List<JSONObject> recs = newestFirst(records(s, c.get("cardId")));
        JSONObject last = recs.isEmpty() ? new JSONObject() : recs.get(0);
        JSONObject act = s.find("activities", "templateId", t.get("templateId"));
        boolean today = !recs.isEmpty() && Json.now().startsWith(last.getString("markDate"));
        List<JSONObject> clips = s.where("videos", v -> Json.same(v.get("gameId"), c.get("gameId"))
                && Json.same(v.get("playerId"), c.get("playerId")));
        JSONObject extra = Json.o("totalDay", days(recs), "completedCount", finishedDays(t, recs), "target", t.get("maxCount"),
                "picUrl", last.getJSONArray("pictures") == null || last.getJSONArray("pictures").isEmpty()
                        ? t.get("picUrl") : last.getJSONArray("pictures").get(0),
                "winlose", last.getIntValue("winlose"), "address", last.getString("address"),
                "gameId", c.get("gameId"), "historyScore", c.get("historyScore"), "scoreVariation", c.get("scoreVariation"),
                "videoNum", clips.size(), "videoClip", clips.isEmpty() ? null : video(r, clips.get(0)),
                "activeStatus", act == null ? 0 : activeStatus(act), "taskName", t.get("title"),
                "joinCount", s.where("cards", x -> Json.same(x.get("templateId"), t.get("templateId"))).size(),
                "isJoin", 1, "isMark", today ? 1 : 0);
        return Json.o("cardId", c.get("cardId"), "templateId", t.get("templateId"), "bizId", String.valueOf(t.get("templateId")),
                "title", t.get("title"), "picUrl", t.get("picUrl"), "firstType", t.get("firstType"), "secondType", t.get("secondType"),
                "markDate", recs.isEmpty() ? 0 : Json.millis(last.getString("markDate")), "isMarked", today ? 1 : 0,
                "extraInfo", extra.toJSONString(), "cardTemplate", template(r, t));
    }
}
