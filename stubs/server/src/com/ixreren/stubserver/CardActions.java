package com.ixreren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.ixreren.stubserver.StubServer.fail;

/** card and banner (and my/getUserDynamic): card templates, joined cards, marks and notes, challenge activities. */
final class CardActions {
    private CardActions() {
    }

    static void register(StubServer.Table t) {
        t.on("banner/getBannerSqueenList", r -> Json.o("bannerSqueenList", r.s.all("banners")));
        t.on("banner/getActivity", r -> {
            JSONObject tpl = r.s.need("templates", "templateId", r.str("bizId"));
            JSONObject act = r.s.need("activities", "templateId", tpl.get("templateId"));
            JSONObject mine = myCard(r, tpl.get("templateId"));
            List<JSONObject> ranks = ranks(r, tpl);
            long left = (Json.millis(act.getString("endTime")) - System.currentTimeMillis()) / 86400000L;
            return Json.o("activityDto", Json.copy(act).fluentPut("bannerActiveStatus", Views.activeStatus(act))
                            .fluentPut("applyCount", ranks.size()).fluentPut("personCount", ranks.size())
                            .fluentPut("leftDays", Math.max(0, left)).fluentPut("leftStartDays",
                                    Math.max(0, (Json.millis(act.getString("beginTime")) - System.currentTimeMillis()) / 86400000L)),
                    "isJoin", mine == null ? 0 : 1, "isMark", mine != null && markedToday(r.s, mine) ? 1 : 0,
                    "totalDay", mine == null ? 0 : Views.days(Views.records(r.s, mine.get("cardId"))),
                    "myMarkCardRank", myRank(r, ranks), "markCardRank", ranks);
        });
        t.on("card/queryTemplateHeatList", r -> {
            List<JSONObject> list = Json.map(r.s.where("templates", x -> x.getIntValue("firstType") != 40
                    && r.matches(x, "title", "description")), x -> Views.template(r, x));
            list.sort(Comparator.comparingInt((JSONObject x) -> -x.getIntValue("joinNumber")));
            List<JSONObject> today = r.s.where("records", x -> Json.now().startsWith(x.getString("markDate")));
            return Json.o("templates", r.page(list), "statisticData", Json.o("todayJoinTimes", today.size(),
                    "todayUserJoinTimes", today.stream().map(x -> x.get("userId")).distinct().count()));
        });
        t.on("card/queryTemplateByTitle", r -> {
            String title = r.str("cardTitle").trim();
            List<JSONObject> list = r.s.where("templates", x -> x.getIntValue("firstType") != 40 && x.getString("title").contains(title));
            return Json.o("templates", Json.map(r.page(list), x -> Views.template(r, x)),
                    "hasRepeat", list.stream().anyMatch(x -> x.getString("title").equals(title)));
        });
        t.on("card/getTemplateDetail", r -> Json.o("templateDetail", Views.template(r, template(r, "templateId"))));
        t.on("card/createTemplate", r -> {
            JSONObject me = r.me();
            String title = r.str("title").trim();
            if (title.isEmpty() || r.s.find("templates", "title", title) != null) {
                throw fail(title.isEmpty() ? "请填写卡片名称" : "已有同名卡片");
            }
            JSONObject tpl = Json.o("templateId", (int) r.s.nextId(), "firstType", r.num("firstType", 50), "secondType", r.num("secondType", 1002),
                    "title", title, "goal", r.num("goal", 0), "goalUnit", r.str("goalUnit"), "maxCount", 0, "allowExit", 1,
                    "picUrl", r.str("picUrl"), "description", r.str("description"), "creatorUserId", me.get("userId"),
                    "sportType", r.str("sportType").isEmpty() ? "basketball" : r.str("sportType"));
            r.s.all("templates").add(tpl);
            // the creator takes part in the new card at once (the app marks it as added)
            join(r, tpl);
            return Json.o("templateId", tpl.get("templateId"));
        });
        t.on("card/joinTemplate", r -> {
            JSONObject tpl = template(r, "templateId");
            if (myCard(r, tpl.get("templateId")) != null) {
                throw fail("已经加入了");
            }
            JSONObject card = join(r, tpl);
            return Json.o("cardId", card.get("cardId"), "rankApplyCount", r.s.where("cards", c -> Json.same(c.get("templateId"), tpl.get("templateId"))).size());
        });
        t.on("card/quitTemplate", r -> {
            JSONObject tpl = template(r, "templateId");
            JSONObject card = myCard(r, tpl.get("templateId"));
            if (card == null || tpl.getIntValue("allowExit") == 0) {
                throw fail(card == null ? "还没有加入" : "该卡片不能退出");
            }
            r.s.all("cards").remove(card);
            r.s.all("records").removeIf(x -> Json.same(x.get("cardId"), card.get("cardId")));
            return null;
        });
        t.on("card/getMyTemplate", r -> {
            String uid = r.me().getString("userId");
            List<JSONObject> cards = r.s.where("cards", c -> Json.same(c.get("userId"), uid));
            cards.sort(Comparator.comparing((JSONObject c) -> c.getString("joinTime")).reversed());
            return Json.o("cardsList", Json.map(r.page(cards), c -> Views.card(r, c)));
        });
        t.on("card/getMarkCardDetail", r -> {
            JSONObject tpl = template(r, "cardModelId");
            JSONObject card = r.num("cardId", 0) > 0 ? r.s.need("cards", "cardId", r.str("cardId")) : myCard(r, tpl.get("templateId"));
            List<JSONObject> recs = card == null ? new ArrayList<>() : Views.records(r.s, card.get("cardId"));
            String today = Json.now().substring(0, 10);
            List<JSONObject> ranks = ranks(r, tpl);
            JSONObject detail = Json.o("type", tpl.get("secondType"), "firstType", tpl.get("firstType"), "secondType", tpl.get("secondType"),
                    "title", tpl.get("title"), "description", tpl.get("description"), "modelPicUrl", tpl.get("picUrl"),
                    "target", tpl.get("goal"), "totalCount", tpl.get("maxCount"), "finishedCount", Views.finishedDays(tpl, recs),
                    "dayTotal", Views.days(recs), "dayContinuous", streak(recs), "isMarked", card != null && markedToday(r.s, card) ? 1 : 0,
                    "countMarkCard", ranks.size(),
                    "countMarkCardByDay", r.s.where("records", x -> Json.same(x.get("templateId"), tpl.get("templateId"))
                            && today.equals(x.get("markDate"))).stream().map(x -> x.get("userId")).distinct().count(),
                    "isJoin", myCard(r, tpl.get("templateId")) == null ? 0 : 1);
            return Json.o("cardDetail", detail, "myMarkCardRank", myRank(r, ranks), "markCardRank", ranks,
                    "noteList", Json.map(Views.newestFirst(r.s.where("records", x -> Json.same(x.get("templateId"), tpl.get("templateId"))))
                            .stream().limit(5).collect(Collectors.toList()), x -> Views.record(r, x)));
        });
        t.on("card/markCard", r -> {
            JSONObject tpl = template(r, "templateId");
            JSONObject card = myCard(r, tpl.get("templateId"));
            if (card == null && tpl.getIntValue("secondType") == 1001) {
                // the app sends a user straight from a game card to the game input: recording joins
                card = join(r, tpl);
            }
            if (card == null) {
                throw fail("请先加入卡片");
            }
            JSONObject game = r.obj("game");
            JSONObject rec = Json.o("markId", (int) r.s.nextId(), "cardId", card.get("cardId"), "templateId", tpl.get("templateId"),
                    "userId", card.get("userId"), "addGoal", r.num("addGoal", 1), "content", "", "pictures", r.arr("picUrls"),
                    "markDate", Json.now().substring(0, 10), "createTime", Json.now(), "address", game.getString("address") == null ? "" : game.getString("address"),
                    "winlose", game.getIntValue("winlose"));
            r.s.all("records").add(rec);
            return Json.o("markId", rec.get("markId"), "cardId", card.get("cardId"));
        });
        t.on("card/addNote", r -> {
            JSONObject rec = myRecord(r);
            JSONObject note = r.obj("note");
            rec.put("content", note.getString("content") == null ? "" : note.getString("content"));
            if (note.getJSONArray("pictures") != null) {
                rec.put("pictures", note.getJSONArray("pictures"));
            }
            return Json.o("markId", rec.get("markId"), "cardId", rec.get("cardId"));
        });
        t.on("card/deleteNote", r -> {
            // the note goes (its words and pictures); the mark itself stays
            myRecord(r).fluentPut("content", "").fluentPut("pictures", new JSONArray());
            return null;
        });
        t.on("card/queryNoteInfo", r -> {
            JSONObject rec = r.s.need("records", "markId", r.str("markId"));
            return Json.o("cardNoteDto", Views.record(r, rec),
                    "cardModelDto", Views.template(r, r.s.need("templates", "templateId", rec.get("templateId"))));
        });
        t.on("card/queryTemplateJoinList,card/queryActivityTemplateJoinList", r -> joinList(r, false));
        t.on("card/queryMyTemplateJoinList", r -> joinList(r, true));
        t.on("my/getUserDynamic", r -> {
            String uid = r.me().getString("userId");
            return Json.o("noteList", Json.map(r.page(Views.newestFirst(r.s.where("records", x -> Json.same(x.get("userId"), uid)))),
                    x -> Views.record(r, x)));
        });
        t.on("card/getGameOfCard", r -> Json.o("cardList", Json.map(r.s.where("cards", c -> Json.same(c.get("gameId"), r.str("gameId"))), c -> {
            JSONObject tpl = r.s.need("templates", "templateId", c.get("templateId"));
            JSONObject u = r.s.find("users", "userId", c.get("userId"));
            return Json.o("id", c.get("cardId"), "title", tpl.get("title"), "picUrl", tpl.get("picUrl"), "userId", c.get("userId"),
                    "alias", u == null ? "" : u.get("alias"));
        })));
        t.on("card/getPersonGameVideos", r -> {
            String uid = r.str("userId").isEmpty() ? r.me().getString("userId") : r.str("userId");
            return Json.o("videoClipsList", GameActions.videos(r, r.s.where("videos", v -> Json.same(v.get("gameId"), r.str("gameId"))
                    && r.s.find("players", "playerId", v.get("playerId")) != null
                    && Json.same(r.s.find("players", "playerId", v.get("playerId")).get("userId"), uid)), false));
        });
        t.on("card/getCardPlayerStatistics", r -> {
            JSONObject[] x = gameLine(r);
            JSONObject p = r.s.need("players", "playerId", x[1].get("playerId"));
            JSONObject box = Stats.box(r.s, x[1]);
            List<JSONObject> columns = new ArrayList<>();
            for (Object c : r.s.list("showColumns")) {
                String key = ((JSONObject) c).getString("keyEnName");
                columns.add(Json.o("key", ((JSONObject) c).get("keyCnName"), "value", String.valueOf(box.get(key))));
            }
            return Json.o("game", Views.game(r, x[0]), "card", Views.template(r, r.s.need("templates", "templateId", x[2].get("templateId"))),
                    "playerName", p.get("playerName"), "playerNumber", p.get("playerNumber"), "playerPic", p.get("logoUrl"),
                    "playerTeamName", box.get("teamName"), "columnList", columns);
        });
        t.on("card/getGameData", r -> {
            JSONObject[] x = gameLine(r);
            JSONObject l = x[1], p = r.s.need("players", "playerId", l.get("playerId"));
            JSONObject u = r.s.need("users", "userId", x[2].get("userId"));
            int[] two = Json.shots(l.get("two")), three = Json.shots(l.get("three")), free = Json.shots(l.get("free"));
            int board = l.getIntValue("backboard");
            return Json.o("userName", u.get("alias"), "photoUrl", u.get("photoUrl"), "playerNumber", p.get("playerNumber"),
                    "teamName", Stats.box(r.s, l).get("teamName"), "sportType", "basketball", "level", u.get("level"),
                    "score", String.valueOf(x[2].getIntValue("historyScore") + x[2].getIntValue("scoreVariation")),
                    "scoreVariation", String.valueOf(x[2].getIntValue("scoreVariation")), "games", Views.game(r, x[0]),
                    "basketballStatisticDto", Json.o("score", l.get("score"), "defensiveBackboard", board - board / 3, "offensiveRebound", board / 3,
                            "assist", l.get("assist"), "steal", l.get("steal"), "blocking", l.get("blocking"), "foul", l.get("foul"),
                            "turnover", l.get("turnover"), "shootCount", two[1] + three[1], "shoothitCount", two[0] + three[0],
                            "threepointCount", three[1], "threepointShothit", three[0], "twopointCount", two[1], "twopointShothit", two[0],
                            "freethrowCount", free[1], "freethrowShothit", free[0], "onepointCount", 0, "onepointShothit", 0,
                            "hasOneScore", 0, "hasThreeScore", 1, "playingTime", l.get("time"), "isFirst", l.get("isFirst"),
                            "efficiency", Stats.efficiency(l)));
        });
    }

    // ---- helpers

    private static JSONObject template(Req r, String key) {
        return r.s.need("templates", "templateId", r.str(key));
    }

    private static JSONObject join(Req r, JSONObject tpl) {
        JSONObject card = Json.o("cardId", r.s.nextId(), "userId", r.me().get("userId"), "templateId", tpl.get("templateId"), "joinTime", Json.now());
        r.s.all("cards").add(card);
        return card;
    }

    private static JSONObject myCard(Req r, Object templateId) {
        String uid = r.uid();
        return uid == null ? null : r.s.where("cards", c -> Json.same(c.get("userId"), uid)
                && Json.same(c.get("templateId"), templateId)).stream().findFirst().orElse(null);
    }

    private static JSONObject myRecord(Req r) {
        JSONObject rec = r.s.need("records", "markId", r.str("markId"));
        if (!Json.same(rec.get("userId"), r.me().get("userId"))) {
            throw fail("只能修改自己的记录");
        }
        return rec;
    }

    private static boolean markedToday(Store s, JSONObject card) {
        return Views.records(s, card.get("cardId")).stream().anyMatch(x -> Json.now().startsWith(x.getString("markDate")));
    }

    /** Marked days in a row, up to the latest one. */
    private static int streak(List<JSONObject> recs) {
        List<Long> days = recs.stream().map(x -> Json.millis(x.getString("markDate")) / 86400000L).distinct()
                .sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        int n = days.isEmpty() ? 0 : 1;
        while (n < days.size() && days.get(n) == days.get(n - 1) - 1) {
            n++;
        }
        return n;
    }

    /** CardRank of everyone who joined the template, most marked days first. */
    private static List<JSONObject> ranks(Req r, JSONObject tpl) {
        List<JSONObject> ranks = Json.map(r.s.where("cards", c -> Json.same(c.get("templateId"), tpl.get("templateId"))), c -> {
            List<JSONObject> recs = Views.records(r.s, c.get("cardId"));
            JSONObject u = r.s.find("users", "userId", c.get("userId"));
            return Json.o("userId", c.get("userId"), "userName", u == null ? "" : u.get("alias"), "photoUrl", u == null ? "" : u.get("photoUrl"),
                    "totalDay", Views.days(recs), "completedCount", Views.finishedDays(tpl, recs));
        });
        ranks.sort(Comparator.comparingLong((JSONObject x) -> -x.getLongValue("totalDay")).thenComparingLong(x -> -x.getLongValue("completedCount")));
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).put("rank", i + 1);
        }
        return ranks;
    }

    private static JSONObject myRank(Req r, List<JSONObject> ranks) {
        return ranks.stream().filter(x -> Json.same(x.get("userId"), r.uid())).findFirst().orElse(null);
    }

    private static JSONObject joinList(Req r, boolean mine) {
        JSONObject tpl = template(r, "cardModelId");
        String uid = mine ? r.me().getString("userId") : r.uid();
        List<JSONObject> recs = Views.newestFirst(r.s.where("records", x -> Json.same(x.get("templateId"), tpl.get("templateId"))
                && (!mine || Json.same(x.get("userId"), uid))));
        return Json.o("noteList", Json.map(r.page(recs), x -> Views.record(r, x)), "hasMe", myCard(r, tpl.get("templateId")) != null);
    }

    /** {game, the card holder's line, card} of an official card. */
    private static JSONObject[] gameLine(Req r) {
        JSONObject card = r.s.need("cards", "cardId", r.str("cardId"));
        JSONObject g = r.s.need("games", "gameId", card.get("gameId"));
        JSONObject line = g.getJSONArray("stats").stream().map(o -> (JSONObject) o).filter(l -> Json.same(l.get("playerId"), card.get("playerId")))
                .findFirst().orElseThrow(() -> fail("这张卡片没有比赛数据"));
        return new JSONObject[]{g, line, card};
    }
}
