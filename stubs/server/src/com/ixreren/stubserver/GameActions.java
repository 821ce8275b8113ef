package com.ixreren.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.ixreren.stubserver.StubServer.fail;

/** QueryGameData, GameCommand, QueryLeagueData and ClipInfo: games, teams, players, leagues, clips. */
final class GameActions {
    private GameActions() {
    }

    static void register(StubServer.Table t) {
        // ---- games
        t.on("QueryGameData/getGames", r -> games(r, r.s.where("games", g -> inPlace(r, g))));
        t.on("QueryGameData/getGame", r -> Json.o("game", Views.game(r, game(r))));
        t.on("QueryGameData/getStadiumGames", r -> games(r, r.s.where("games", g -> Json.same(g.get("stadiumId"), r.str("stadiumId")))));
        t.on("QueryGameData/getAppGameEventDescrips", r -> {
            JSONObject g = game(r);
            boolean asc = "asc".equalsIgnoreCase(r.str("orderBy")) || "1".equals(r.str("orderBy"));
            int cursor = r.num("autoId", 0);
            List<JSONObject> events = g.getJSONArray("events").stream().map(e -> Json.copy((JSONObject) e)
                            .fluentPut("gameId", g.get("gameId")).fluentPut("sequenceNo", ((JSONObject) e).get("autoId")))
                    .filter(e -> cursor <= 0 || e.getIntValue("autoId") > cursor)
                    .sorted(Comparator.comparingInt((JSONObject e) -> e.getIntValue("autoId") * (asc ? 1 : -1)))
                    .limit(Math.max(1, r.num("pageSize", 20))).collect(Collectors.toList());
            return Json.o("eventDescrips", events, "gameMixStatus", g.get("gameMixStatus"));
        });
        t.on("QueryGameData/getBasketballStatistics", r -> {
            JSONObject g = game(r);
            return Json.o("nodesScore", Json.map(g.getJSONArray("nodes").toJavaList(JSONObject.class),
                            n -> Json.copy(n).fluentPut("gameId", g.get("gameId"))),
                    "statisticsList", Json.map(g.getJSONArray("stats").toJavaList(JSONObject.class), l -> Stats.box(r.s, l)),
                    "basketballShowColumnList", r.s.list("showColumns"));
        });
        t.on("GameCommand/hasGameBound", r -> {
            JSONObject g = game(r);
            boolean bound = r.uid() != null && (Views.playerOf(r.s, r.uid(), g.get("homeTeamId")) != null
                    || Views.playerOf(r.s, r.uid(), g.get("guestTeamId")) != null);
            return Json.o("checkIsBinding", bound ? 1 : 0, "bindingEntrance", Views.ended(g) ? 1 : 0);
        });

        // ---- teams and players
        t.on("QueryGameData/getTeams", r -> Json.o("teams", Json.map(r.page(r.s.where("teams", x ->
                (r.num("cityId", 0) <= 0 || Json.same(x.get("cityId"), r.str("cityId")) || Json.same(x.get("countyId"), r.str("cityId")))
                        && (r.str("sportType").isEmpty() || Json.same(x.get("sportType"), r.str("sportType"))))), x -> Views.team(r, x))));
        t.on("QueryGameData/getSimpleTeamRecordIndex", r -> {
            JSONObject team = team(r);
            boolean pending = !r.s.where("applies", a -> Json.same(a.get("teamId"), team.get("teamId"))
                    && Json.same(a.get("applyUserId"), r.uid()) && a.getIntValue("applyState") == 0).isEmpty();
            return Json.o("team", Views.team(r, team), "teamRecordSum", Stats.record(r.s, team.get("teamId"), g -> true),
                    "applyState", pending ? 1 : 0);
        });
        t.on("QueryGameData/getTeamPlayers", r -> Json.o("players",
                Json.map(Views.players(r.s, team(r).get("teamId")), p -> Views.player(r, p))));
        t.on("QueryGameData/getTeamPlayerInfo", r -> {
            JSONObject p = r.s.find("players", "playerId", r.str("playerId"));
            if (p == null || !r.str("teamId").isEmpty() && !Json.same(p.get("teamId"), r.str("teamId"))) {
                throw new StubServer.Fail(503, "球队内未找到该球员");
            }
            return Json.o("player", Views.player(r, p));
        });
        t.on("QueryGameData/getTeamGames", r -> {
            Object teamId = team(r).get("teamId");
            return Json.o("games", games(r, r.s.where("games", g -> (Json.same(g.get("homeTeamId"), teamId) || Json.same(g.get("guestTeamId"), teamId))
                    && (r.str("playerId").isEmpty() || g.getJSONArray("stats").stream()
                    .anyMatch(l -> Json.same(((JSONObject) l).get("playerId"), r.str("playerId")))))));
        });
        t.on("QueryGameData/getPlayerBasketballDataByPlayerId", r -> {
            List<JSONObject[]> lines = Stats.lines(r.s, p -> Json.same(p.get("playerId"), r.str("playerId")));
            return Json.o("basketballStatisticsList", Json.map(r.page(lines), x -> Stats.data(r.s, x[0], x[1])),
                    "basketballCareerMax", Stats.career(r.s, lines));
        });
        t.on("QueryGameData/getTeamBasketballData", r -> {
            Object teamId = team(r).get("teamId");
            List<JSONObject> games = Stats.endedGames(r.s, teamId);
            games.sort(Comparator.comparing((JSONObject g) -> g.getString("startTime")).reversed());
            return Json.o("basketballStatisticsList", Json.map(r.page(games), g -> Stats.data(r.s, g, Stats.sum(
                            g.getJSONArray("stats").toJavaList(JSONObject.class).stream()
                                    .filter(l -> Json.same(Stats.teamOf(r.s, l), teamId)).collect(Collectors.toList())))),
                    "teamRecordSum", Stats.record(r.s, teamId, g -> true));
        });
        t.on("QueryGameData/getPlayerCreateTeamsCount", r -> Json.o("remaindCreateTeamsCount", teamsLeft(r)));
        t.on("QueryGameData/getMyTeamsIndex", r -> {
            List<JSONObject> mine = Views.teamsOf(r.s, r.me().getString("userId"));
            JSONObject team = mine.stream().filter(x -> Json.same(x.get("teamId"), r.str("teamId"))).findFirst()
                    .orElse(mine.isEmpty() ? null : mine.get(0));
            JSONObject index = null;
            int count = 0;
            if (team != null) {
                Object id = team.get("teamId");
                List<JSONObject> games = r.s.where("games", g -> Json.same(g.get("homeTeamId"), id) || Json.same(g.get("guestTeamId"), id));
                count = games.size();
                index = Json.o("team", Views.team(r, team), "games", games(r, games),
                        "gamesCountEnd", games.stream().filter(Views::ended).count(),
                        "gamesCountUnEnd", games.stream().filter(g -> !Views.ended(g)).count(), "isTeamIncludeMe", 1,
                        "videoTotalCount", r.s.where("videos", v -> Json.same(v.get("teamId"), id)).size(),
                        "basketballCareerMax", Stats.record(r.s, id, g -> true));
            }
            return Json.o("playerTeams", Json.map(mine, x -> Views.team(r, x)), "teamRecordIndex", index, "gamesCount", count);
        });
        t.on("QueryGameData/updatePlayerInfo", r -> {
            JSONObject p = r.s.need("players", "playerId", r.str("playerId"));
            mayManage(r, p.get("teamId"), p);
            String number = r.str("playerNum");
            if (!number.isEmpty() && Views.players(r.s, p.get("teamId")).stream()
                    .anyMatch(x -> x != p && number.equals(x.getString("playerNumber")))) {
                throw new StubServer.Fail(701, "号码" + number + "已被队友使用");
            }
            put(p, "playerNumber", number);
            put(p, "playerName", r.str("playerName"));
            put(p, "logoUrl", r.str("photoUrl"));
            return Json.o("player", Views.player(r, p));
        });
        t.on("GameCommand/applyForAddTeam", r -> {
            JSONObject me = r.me(), team = team(r);
            Object teamId = team.get("teamId");
            if (Views.playerOf(r.s, me.getString("userId"), teamId) != null) {
                throw fail("你已经在球队中");
            }
            if (!r.s.where("applies", a -> Json.same(a.get("teamId"), teamId) && Json.same(a.get("applyUserId"), me.get("userId"))
                    && a.getIntValue("applyState") == 0).isEmpty()) {
                throw fail("已经申请过了，请等待审核");
            }
            r.s.all("applies").add(Json.o("id", r.s.nextId(), "teamId", teamId, "applyUserId", me.get("userId"),
                    "memo", r.str("memo"), "applyTime", Json.now(), "applyState", 0));
            UserActions.notify(r.s, team.getString("creatorUserId"), 2, "入队申请", me.getString("alias") + " 申请加入 " + team.getString("teamName"),
                    Json.o("bizId", "applyForAddTeam", "teamId", teamId));
            return null;
        });
        t.on("QueryGameData/getApplyRedDotByTeamId", r -> Json.o("result",
                !r.s.where("applies", a -> Json.same(a.get("teamId"), r.str("teamId")) && a.getIntValue("applyState") == 0).isEmpty()));
        t.on("QueryGameData/getApplyListByTeamId", r -> {
            List<JSONObject> applies = r.s.where("applies", a -> Json.same(a.get("teamId"), r.str("teamId")));
            applies.sort(Comparator.comparing((JSONObject a) -> a.getIntValue("applyState") != 0).thenComparing(
                    (JSONObject a) -> a.getString("applyTime"), Comparator.reverseOrder()));
            return Json.o("applyList", Json.map(r.page(applies), a -> {
                JSONObject u = r.s.find("users", "userId", a.get("applyUserId"));
                return Json.copy(a).fluentPut("userName", u == null ? "" : u.get("alias"))
                        .fluentPut("phone", u == null ? "" : u.get("phone")).fluentPut("photoUrl", u == null ? "" : u.get("photoUrl"));
            }));
        });
        t.on("GameCommand/agreeOrRefuseApply", r -> {
            JSONObject team = team(r);
            mayManage(r, team.get("teamId"), null);
            JSONObject a = r.s.where("applies", x -> Json.same(x.get("teamId"), team.get("teamId"))
                    && Json.same(x.get("applyUserId"), r.str("userId")) && x.getIntValue("applyState") == 0)
                    .stream().findFirst().orElseThrow(() -> fail("没有待处理的申请"));
            boolean agree = r.num("applyState", 0) == 1;
            a.put("applyState", agree ? 1 : -1);
            JSONObject u = r.s.need("users", "userId", a.get("applyUserId"));
            if (agree && Views.playerOf(r.s, u.getString("userId"), team.get("teamId")) == null) {
                addPlayer(r.s, team.get("teamId"), u, 0);
            }
            UserActions.notify(r.s, u.getString("userId"), 2, agree ? "申请已通过" : "申请被拒绝", team.getString("teamName"),
                    Json.o("bizId", agree ? "agreeForAddTeam" : "refuseForAddTeam", "teamId", team.get("teamId")));
            return null;
        });
        t.on("GameCommand/quitTeam", r -> {
            JSONObject me = r.me(), team = team(r);
            JSONObject p = Views.playerOf(r.s, me.getString("userId"), team.get("teamId"));
            if (p == null) {
                throw fail("你不在这支球队中");
            }
            r.s.all("players").remove(p);
            if (Json.same(team.get("creatorUserId"), me.get("userId"))) {
                team.put("creatorUserId", "");
            }
            return null;
        });
        t.on("GameCommand/deleteTeamPlayer", r -> {
            JSONObject team = team(r);
            mayManage(r, team.get("teamId"), null);
            List<Object> ids = r.arr("playerIds");
            r.s.all("players").removeIf(p -> Json.same(p.get("teamId"), team.get("teamId")) && ids.stream().anyMatch(id -> Json.same(id, p.get("playerId"))));
            return null;
        });
        t.on("GameCommand/addTeam", r -> {
            JSONObject me = r.me();
            if (r.str("teamName").isEmpty()) {
                throw fail("请填写球队名称");
            }
            if (teamsLeft(r) <= 0) {
                throw fail("最多只能创建10支球队");
            }
            JSONObject team = Json.o("teamId", "t" + r.s.nextId(), "teamColor", "#455A64", "logoId", "", "teamType", "1",
                    "creatorUserId", me.get("userId"), "auditStatus", 1);
            editTeam(r, team);
            r.s.all("teams").add(team);
            addPlayer(r.s, team.get("teamId"), me, 1);
            return Json.o("teamId", team.get("teamId"));
        });
        t.on("GameCommand/updateTeamInfo", r -> {
            JSONObject team = team(r);
            mayManage(r, team.get("teamId"), null);
            editTeam(r, team);
            return null;
        });
        t.on("GameCommand/bind", r -> {
            JSONObject p = r.s.need("players", "playerId", r.str("playerId"));
            if (!Json.empty(p.get("userId"))) {
                throw fail("该球员已被绑定");
            }
            String phone = r.str("phoneNum");
            r.s.checkCode(phone, r.str("verificationCode"));
            JSONObject u = r.uid() != null ? r.me() : r.s.userByPhone(phone);
            if (u == null) {
                u = r.s.newUser(phone, "", r.str("userName"));
            }
            if (Views.playerOf(r.s, u.getString("userId"), p.get("teamId")) != null) {
                throw fail("你已绑定了该球队的其他球员");
            }
            p.put("userId", u.get("userId"));
            p.put("phoneNumber", phone);
            put(p, "playerName", r.str("userName"));
            return r.s.session(u);
        });

        // ---- leagues
        t.on("QueryLeagueData/getLeagueList", r -> {
            List<JSONObject> leagues = r.s.where("leagues", l -> (r.num("cityId", 0) <= 0 || l.getJSONArray("cityIds")
                    .stream().anyMatch(c -> Json.same(c, r.str("cityId"))))
                    && (r.str("sportType").isEmpty() || Json.same(l.get("sportType"), r.str("sportType"))));
            leagues.sort(Comparator.comparing((JSONObject l) -> l.getString("startDate")).reversed());
            return Json.o("leagues", Json.map(r.page(leagues), l -> Views.league(r, l)));
        });
        t.on("QueryLeagueData/getLeagueInfo", r -> Json.o("league", Views.league(r, league(r))));
        t.on("QueryLeagueData/getLeagueGames", r -> {
            Object id = league(r).get("leagueId");
            String day = r.str("startDate").matches("\\d{9,}")
                    ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(r.str("startDate"))))
                    : r.str("startDate");
            return Json.o("games", games(r, r.s.where("games", g -> Json.same(g.get("leagueId"), id)
                    && g.getString("startTime").startsWith(day))));
        });
        t.on("QueryGameData/getLeagueTeamsById", r -> Json.map(r.page(Views.leagueTeams(league(r)).stream()
                .map(id -> r.s.find("teams", "teamId", id)).filter(x -> x != null).collect(Collectors.toList())), x -> Views.team(r, x)));
        t.on("QueryGameData/getLeagueTeamStatistics", r -> {
            JSONObject l = league(r);
            List<JSONObject> groups = new ArrayList<>();
            for (Object o : l.getJSONArray("groups")) {
                JSONObject g = (JSONObject) o;
                List<JSONObject> rows = new ArrayList<>();
                for (Object id : g.getJSONArray("teamIds")) {
                    JSONObject team = r.s.need("teams", "teamId", id);
                    JSONObject rec = Stats.record(r.s, id, x -> Json.same(x.get("leagueId"), l.get("leagueId")));
                    rows.add(rec.fluentPut("teamName", team.get("teamName")).fluentPut("logoUrl", team.get("logoUrl"))
                            .fluentPut("winRate", rec.getIntValue("totalRonda") == 0 ? 0f : (float) rec.getIntValue("winRonda") / rec.getIntValue("totalRonda"))
                            .fluentPut("groupIdx", groups.size()).fluentPut("groupId", groups.size() + 1).fluentPut("groupName", g.get("groupName")));
                }
                rows.sort(Comparator.comparingInt((JSONObject x) -> -x.getIntValue("totalScore")));
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).put("autoOrderId", i + 1);
                }
                groups.add(Json.o("groupName", g.get("groupName"), "groupId", groups.size() + 1, "teamStatistics", rows));
            }
            return groups;
        });
        t.on("QueryGameData/getLeaguePlayerStatistics", r -> {
            JSONObject l = league(r);
            String key = r.num("rankingType", 101) == 102 ? "backboard" : r.num("rankingType", 101) == 103 ? "assist" : "score";
            Map<String, List<JSONObject>> byPlayer = r.s.where("games", g -> Json.same(g.get("leagueId"), l.get("leagueId"))).stream()
                    .flatMap(g -> g.getJSONArray("stats").toJavaList(JSONObject.class).stream())
                    .collect(Collectors.groupingBy(x -> x.getString("playerId")));
            List<JSONObject> rows = new ArrayList<>();
            byPlayer.forEach((pid, lines) -> {
                JSONObject p = r.s.need("players", "playerId", pid);
                JSONObject team = r.s.find("teams", "teamId", p.get("teamId"));
                int total = lines.stream().mapToInt(x -> x.getIntValue(key)).sum();
                rows.add(Json.o("playerName", p.get("playerName"), "playerLogoUrl", p.get("logoUrl"),
                        "teamName", team == null ? "" : team.get("teamName"), "rankingValue", total, "rankingValueAvg", total / (float) lines.size()));
            });
            rows.sort(Comparator.comparingInt((JSONObject x) -> -x.getIntValue("rankingValue")));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("autoOrderId", i + 1);
            }
            return Json.o("players", r.page(rows));
        });

        // ---- clips
        t.on("ClipInfo/getClipInfoById", r -> {
            JSONObject v = r.s.need("videos", "id", r.str("videoClipId"));
            v.put("viewCount", v.getIntValue("viewCount") + 1);
            return Views.video(r, v);
        });
        t.on("ClipInfo/getVideoClipsByDay", r -> Json.o("clipVideoDTOList", videos(r, r.s.where("videos",
                v -> v.getIntValue("makeType") == 2 && !"playback".equals(v.get("kind")) && (r.str("sportType").isEmpty() || Json.same(v.get("sportType"), r.str("sportType")))), true)));
        t.on("ClipInfo/getGameInVideoClips", r -> {
            int cursor = r.num("videoId", 0);
            List<JSONObject> list = r.s.where("videos", v -> Json.same(v.get("gameId"), game(r).get("gameId")) && "in".equals(v.get("kind"))
                    && (cursor <= 0 || v.getIntValue("id") < cursor));
            list.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("id")));
            return Json.o("videoList", Json.map(list.subList(0, Math.min(list.size(), Math.max(1, r.num("pageSize", 20)))), v -> Views.video(r, v)));
        });
        t.on("ClipInfo/getGameOverVideoClips", r -> Json.o("videoList", videos(r, r.s.where("videos", v -> Json.same(v.get("gameId"), game(r).get("gameId"))
                && "over".equals(v.get("kind")) && (r.str("teamId").isEmpty() || Json.same(v.get("teamId"), r.str("teamId")))), false)));
        t.on("ClipInfo/getPlayBackVideoClips", r -> Json.o("videoList", videos(r, r.s.where("videos",
                v -> Json.same(v.get("gameId"), game(r).get("gameId")) && "playback".equals(v.get("kind"))), false)));
        t.on("ClipInfo/getVideoesByLeagueId", r -> {
            Object id = league(r).get("leagueId");
            return videos(r, r.s.where("videos", v -> {
                JSONObject g = r.s.find("games", "gameId", v.get("gameId"));
                return g != null && Json.same(g.get("leagueId"), id);
            }), false);
        });
        t.on("ClipInfo/getStadiumOverview", r -> {
            JSONObject st = r.s.need("stadiums", "id", r.str("stadiumId"));
            List<JSONObject> courts = st.getJSONArray("courts").toJavaList(JSONObject.class);
            JSONObject court = courts.stream().filter(c -> r.str("courtId").isEmpty() ? c.getBooleanValue("isMain")
                    : Json.same(c.get("id"), r.str("courtId"))).findFirst().orElse(courts.isEmpty() ? null : courts.get(0));
            return Json.o("mainCourt", court, "isFavourite", r.s.favourite(r.actor(), "0", st.get("id")),
                    "videos", videos(r, r.s.where("videos", v -> {
                        JSONObject g = r.s.find("games", "gameId", v.get("gameId"));
                        return g != null && Json.same(g.get("stadiumId"), st.get("id"));
                    }), r.num("isHot", 0) == 1));
        });
        t.on("ClipInfo/getVideoClipsByTeamId", r -> Json.o("wrappers", Json.map(r.page(newest(r.s.where("videos",
                v -> Json.same(v.get("teamId"), team(r).get("teamId"))))), v -> Json.o("video", Views.video(r, v), "gameId", v.get("gameId"),
                "isPack", 0, "videoPackCount", 1, "videoPackTitle", v.get("title")))));
        t.on("ClipInfo/getVideoClipsByPlayerId", r -> Json.o("videoClipsList", videos(r, r.s.where("videos",
                v -> Json.same(v.get("playerId"), r.str("playerId"))), false)));
        t.on("ClipInfo/getManualVideosByTeamId", r -> Json.o("videoClipsList", videos(r, r.s.where("videos",
                v -> v.getIntValue("makeType") == 1 && Json.same(v.get("teamId"), r.str("teamId"))), false)));
    }

    // ---- helpers

    static JSONObject game(Req r) {
        return r.s.need("games", "gameId", r.str("gameId"));
    }

    static JSONObject team(Req r) {
        return r.s.need("teams", "teamId", r.str("teamId"));
    }

    static JSONObject league(Req r) {
        return r.s.need("leagues", "leagueId", r.str("leagueId"));
    }

    /** The request's city and district (through the game's stadium). */
    static boolean inPlace(Req r, JSONObject g) {
        JSONObject st = r.s.find("stadiums", "id", g.get("stadiumId"));
        return (r.num("cityId", 0) <= 0 || st != null && Json.same(st.get("cityId"), r.str("cityId")))
                && (r.num("districtId", 0) <= 0 || st != null && Json.same(st.get("districtId"), r.str("districtId")));
    }

    /** Games filtered by gameStatus (0 all, 1 not ended, 2 ended), newest first, paged, as views. */
    static List<JSONObject> games(Req r, List<JSONObject> games) {
        int status = r.num("gameStatus", 0);
        List<JSONObject> list = games.stream().filter(g -> status == 0 || (status == 2) == Views.ended(g))
                .sorted(Comparator.comparing((JSONObject g) -> g.getString("startTime")).reversed()).collect(Collectors.toList());
        return Json.map(r.page(list), g -> Views.game(r, g));
    }

    static List<JSONObject> newest(List<JSONObject> videos) {
        videos.sort(Comparator.comparing((JSONObject v) -> v.getString("date") + " " + v.getString("startTime")).reversed());
        return videos;
    }

    /** Clips newest first (most viewed first when hot), paged, as views. */
    static List<JSONObject> videos(Req r, List<JSONObject> videos, boolean hot) {
        if (hot) {
            videos.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("viewCount")));
        } else {
            newest(videos);
        }
        return Json.map(r.page(videos), v -> Views.video(r, v));
    }

    static int teamsLeft(Req r) {
        return Math.max(0, 10 - r.s.where("teams", x -> Json.same(x.get("creatorUserId"), r.me().get("userId"))).size());
    }

    /** Only the team's creator or a manager, or the player himself, may change it. */
    static void mayManage(Req r, Object teamId, JSONObject player) {
        String uid = r.me().getString("userId");
        JSONObject team = r.s.need("teams", "teamId", teamId);
        JSONObject mine = Views.playerOf(r.s, uid, teamId);
        if (!Json.same(team.get("creatorUserId"), uid) && (mine == null || mine.getIntValue("isManager") != 1)
                && (player == null || !Json.same(player.get("userId"), uid))) {
            throw fail("没有管理该球队的权限");
        }
    }

    static JSONObject addPlayer(Store s, Object teamId, JSONObject user, int manager) {
        JSONObject p = Json.o("playerId", "p" + s.nextId(), "teamId", teamId, "playerName", Json.empty(user.get("userName"))
                        ? user.get("alias") : user.get("userName"), "playerNumber", "", "userId", user.get("userId"),
                "phoneNumber", user.get("phone"), "isCaptain", manager, "isManager", manager, "playerType", "1", "logoUrl", user.get("photoUrl"));
        s.all("players").add(p);
        return p;
    }

    private static void editTeam(Req r, JSONObject team) {
        for (String k : new String[]{"teamName", "teamNameBrief", "teamBrief", "sportType", "logoUrl"}) {
            put(team, k, r.str(k));
        }
        for (String k : new String[]{"proId", "cityId", "countyId"}) {
            if (r.num(k, 0) > 0) {
                team.put(k, r.num(k, 0));
            }
        }
        if (Json.empty(team.get("sportType"))) {
            team.put("sportType", "basketball");
        }
    }

    /** Sets the value unless it is empty. */
    static void put(JSONObject o, String key, String value) {
        if (!value.isEmpty()) {
            o.put(key, value);
        }
    }
}
