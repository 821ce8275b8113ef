/*
 * Binds each handler to its action name in the Table; every handler reads the request through Req
 * and reads or changes the Store in place. In the phone flows, getValidationCode issues a code,
 * validateCode uses it up and keeps a "token:" entry in codes, and findBackPwd removes that entry
 * when it sets the password. loginUser accepts the stored password or its MD5 hex through
 * passwordOk. Favourites, praises and comments are stored objects matched by actor, bizType and
 * bizId, and favourite lists come out newest first. Personal statistics pass Stats a predicate
 * that matches the current user's players.
 */
package com.ixreren.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ixreren.stubserver.StubServer.fail;

/**
 * Auth, Account, my, QueryPersonData, achievement, Push, Favourite, Praise and Comment: users,
 * sessions, validation codes, personal statistics, messages and the writes every user makes.
 */
final class UserActions {
    private UserActions() {
    }

    /** Favourite bizType: stored kind and id field, and the list key of its getFavourite... answer. */
    private static final Map<String, String[]> FAVOURITES = Map.of("0", new String[]{"stadiums", "id", "stadiums"},
            "2", new String[]{"videos", "id", "videos"}, "3", new String[]{"games", "gameId", "games"},
            "4", new String[]{"teams", "teamId", "teams"}, "5", new String[]{"leagues", "leagueId", "leagues"});

    static void register(StubServer.Table t) {
        // ---- codes, login, register, passwords
        t.on("Auth/getValidationCode", r -> {
            if (!r.str("phone").matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            r.s.issueCode(r.str("phone"));
            return null;
        });
        t.on("Auth/validateCode", r -> {
            r.s.checkCode(r.str("phone"), r.str("code"));
            String token = UUID.randomUUID().toString();
            r.s.codes.put("token:" + token, r.str("phone"));
            return Json.o("validatePhonetoken", token);
        });
        t.on("Auth/loginUser", r -> {
            JSONObject u = r.s.userByPhone(r.str("phone"));
            if (u == null || !passwordOk(u.getString("password"), r.str("password"))) {
                throw fail("手机号或密码错误");
            }
            return r.s.session(u);
        });
        t.on("Auth/validateCodeLoginUser", r -> {
            r.s.checkCode(r.str("phone"), r.str("validationCode"));
            JSONObject u = r.s.userByPhone(r.str("phone"));
            return r.s.session(u != null ? u : r.s.newUser(r.str("phone"), "", ""));
        });
        t.on("Account/registerUser", r -> {
            if (r.s.userByPhone(r.str("phone")) != null) {
                throw fail("该手机号已注册");
            }
            r.s.checkCode(r.str("phone"), r.str("validationCode"));
            return r.s.session(r.s.newUser(r.str("phone"), r.str("password"), "")).fluentPut("roleIdList", List.of());
        });
        t.on("Auth/validateToken", r -> {
            String uid = r.s.tokens.get(r.str("token"));
            if (uid == null) {
                // the app clears its session on 404 only
                throw new StubServer.Fail(404, "登录信息已过期");
            }
            return Json.o("userId", uid, "roles", List.of());
        });
        t.on("Auth/findBackPwd", r -> {
            String token = r.str("validatePhoneToken");
            if (!r.str("phone").equals(r.s.codes.remove("token:" + token))) {
                throw fail("验证已失效，请重新获取验证码");
            }
            r.s.need("users", "phone", r.str("phone")).put("password", r.str("newPwd"));
            return null;
        });
        t.on("my/resetPassword", r -> {
            JSONObject me = r.me();
            if (!Json.empty(me.get("password")) && !passwordOk(me.getString("password"), r.str("oldPwd"))) {
                throw fail("原密码错误");
            }
            me.put("password", r.str("newPwd"));
            return null;
        });
        t.on("my/logoutUser", r -> {
            String uid = r.uid();
            if (uid != null) {
                r.s.tokens.values().removeIf(uid::equals);
            }
            return null;
        });

        // ---- third-party accounts
        t.on("Auth/checkUserBindAccount", r -> {
            JSONObject a = account(r);
            return a == null ? Json.o("isBound", false)
                    : Json.o("isBound", true, "token", r.s.session(r.s.need("users", "userId", a.get("userId"))));
        });
        t.on("Auth/associateUserWithAccount", r -> {
            String phone = r.str("phoneNum");
            r.s.checkCode(phone, r.str("validationCode"));
            JSONObject u = r.s.userByPhone(phone);
            if (u == null) {
                u = r.s.newUser(phone, "", "");
            }
            if (account(r) == null) {
                r.s.all("accounts").add(Json.o("accountType", r.num("accountType", 0), "account", r.str("account"),
                        "unionId", r.str("unionId"), "userId", u.get("userId")));
            }
            return Json.o("isSuccessful", true, "token", r.s.session(u));
        });
        t.on("Auth/unAssociateUserWithAccount", r -> {
            String uid = r.me().getString("userId");
            r.s.all("accounts").removeIf(a -> Json.same(a.get("userId"), uid) && Json.same(a.get("accountType"), r.str("accountType")));
            return null;
        });

        // ---- profile
        t.on("my/getUserInfo", r -> user(r.s, r.me()));
        t.on("my/updateUserInfo", r -> {
            JSONObject me = r.me(), in = r.obj("user");
            for (String k : new String[]{"alias", "photoUrl", "sex", "birthday", "height", "weight", "provinceId", "cityId", "favoriteSportType"}) {
                if (!Json.empty(in.get(k))) {
                    me.put(k, in.get(k));
                }
            }
            return user(r.s, me);
        });
        t.on("my/queryRemindData", r -> {
            JSONObject me = r.me();
            return Json.o("newVideoNum", myVideos(r, me).stream().filter(v -> (v.getString("date") + " " + v.getString("startTime"))
                    .compareTo(r.str("lastGetVideoTime")) > 0).count(), "unreadMsgCount", unread(r, me, 0));
        });
        t.on("Push/setAliasAndGroup", r -> Json.o("bindFlag", r.num("bindFlag", 0)));

        // ---- personal statistics and achievements
        t.on("my/getPlayerBasketballData", r -> {
            String uid = r.me().getString("userId");
            List<JSONObject[]> lines = Stats.lines(r.s, p -> Json.same(p.get("userId"), uid));
            return Json.o("basketballStatisticsList", Json.map(r.page(lines), x -> Stats.data(r.s, x[0], x[1])),
                    "basketballCareerMax", Stats.career(r.s, lines));
        });
        t.on("my/getMyVideoClips_v2", r -> Json.o("videoClipsList", GameActions.videos(r, myVideos(r, r.me()), false)));
        t.on("QueryPersonData/getPlayerGameData", r -> {
            String uid = r.me().getString("userId");
            return Json.o("playerGameDTOList", Json.map(r.page(Stats.lines(r.s, p -> Json.same(p.get("userId"), uid))),
                    x -> playerGame(r, x[0], Stats.teamOf(r.s, x[1]))));
        });
        t.on("QueryPersonData/getPeoplePlayerInfoData", r -> {
            JSONObject me = r.me();
            String uid = me.getString("userId");
            List<JSONObject> mine = r.s.where("userAchievements", a -> Json.same(a.get("userId"), uid));
            List<JSONObject> achievements = Json.map(r.s.all("achievements"), a -> Json.o("achievementUrl", a.get("achievementPic"),
                    "count", mine.stream().filter(x -> Json.same(x.get("achievementId"), a.get("id"))).count()));
            return Json.o("basketballCareerMax", Stats.career(r.s, Stats.lines(r.s, p -> Json.same(p.get("userId"), uid))),
                    "player", Json.o("score", me.get("score"), "level", me.get("level"), "playerId", uid, "playerName", me.get("alias"),
                            "experienceCode", "LV" + me.get("level"), "experienceValue", me.get("score"),
                            "logoUrl", me.get("photoUrl"), "teamNum", Views.teamsOf(r.s, uid).size(),
                            "newAchievementNum", mine.stream().filter(a -> a.getString("gainTime").compareTo(r.str("lastGetAchievementTime")) > 0).count(),
                            "newVideoNum", myVideos(r, me).stream().filter(v -> (v.getString("date") + " " + v.getString("startTime")).compareTo(r.str("lastGetVideoTime")) > 0).count(),
                            "achievementList", achievements));
        });
        t.on("achievement/getNewestAchievement", r -> Json.o("achievementList", achievements(r,
                a -> a.getString("gainTime").compareTo(r.str("latelyTime")) > 0)));
        t.on("achievement/getUserAchievement", r -> Json.o("achievementList", achievements(r, a -> true)));
        t.on("achievement/getUserAllAchievement", r -> {
            List<JSONObject> mine = achievements(r, a -> true);
            List<JSONObject> all = Json.map(r.s.all("achievements"), a -> mine.stream().filter(m -> Json.same(m.get("id"), a.get("id")))
                    .findFirst().orElse(Json.copy(a).fluentPut("achievementNum", 0).fluentPut("gainTime", "")));
            return Json.o("anniversaryType", all.stream().filter(a -> "anniversary".equals(a.get("type"))).collect(Collectors.toList()),
                    "dataType", all.stream().filter(a -> "data".equals(a.get("type"))).collect(Collectors.toList()));
        });

        // ---- messages
        t.on("Push/getMyUnreadMsgCount", r -> {
            JSONObject me = r.me();
            return Json.o("totalCount", unread(r, me, 0), "systemCount", unread(r, me, 1), "interactCount", unread(r, me, 2),
                    "commentCount", unread(r, me, 3), "currTime", Json.now());
        });
        t.on("Push/getMyMsgList", r -> {
            String uid = r.me().getString("userId");
            int cursor = r.num("id", 0);
            return Json.o("messages", r.s.where("messages", m -> Json.same(m.get("userId"), uid)
                            && (r.num("msgLabel", 0) <= 0 || m.getIntValue("msgLabel") == r.num("msgLabel", 0))
                            && (cursor <= 0 || m.getIntValue("id") < cursor)).stream()
                    .sorted(Comparator.comparingInt((JSONObject m) -> -m.getIntValue("id")))
                    .limit(Math.max(1, r.num("pageSize", 20))).collect(Collectors.toList()));
        });
        t.on("Push/setMsgReadable", r -> {
            String uid = r.me().getString("userId");
            r.s.where("messages", m -> Json.same(m.get("userId"), uid) && r.arr("msgIds").stream().anyMatch(id -> Json.same(id, m.get("id"))))
                    .forEach(m -> m.put("hasRead", r.num("readFlag", 1)));
            return null;
        });

        // ---- favourites
        t.on("Favourite/checkIsFavorite", r -> Json.o("hasFavorite", r.s.favourite(r.actor(), r.str("bizType"), r.str("bizId"))));
        t.on("Favourite/addBizFavorite", r -> {
            String[] kind = FAVOURITES.get(r.str("bizType"));
            if (kind == null) {
                throw fail("不支持的收藏类型 " + r.str("bizType"));
            }
            r.s.need(kind[0], kind[1], r.str("bizId"));
            if (!r.s.favourite(r.actor(), r.str("bizType"), r.str("bizId"))) {
                r.s.all("favourites").add(Json.o("actor", r.actor(), "bizType", r.str("bizType"), "bizId", r.str("bizId")));
            }
            return Json.o("successful", true);
        });
        t.on("Favourite/removeBizFavorite", r -> Json.o("successful", r.s.all("favourites").removeIf(f -> Json.same(f.get("actor"), r.actor())
                && Json.same(f.get("bizType"), r.str("bizType")) && Json.same(f.get("bizId"), r.str("bizId")))));
        t.on("Favourite/getFavouriteStadiums", r -> favourites(r, "0", st -> Views.stadium(r, st)));
        t.on("Favourite/getFavouriteClips", r -> favourites(r, "2", v -> Views.video(r, v)));
        t.on("Favourite/getFavouriteGames", r -> favourites(r, "3", g -> Views.game(r, g)));
        t.on("Favourite/getFavouriteTeams", r -> favourites(r, "4", x -> Views.team(r, x)));
        t.on("Favourite/getFavouriteLeagues", r -> favourites(r, "5", l -> Views.league(r, l)));

        // ---- praise
        t.on("Praise/checkIsPraise", r -> praise(r));
        t.on("Praise/addBizPraise", r -> {
            if (!r.s.praised(r.actor(), r.str("bizType"), r.str("bizId"))) {
                r.s.all("praises").add(Json.o("actor", r.actor(), "bizType", r.num("bizType", 0), "bizId", r.str("bizId")));
            }
            return praise(r);
        });
        t.on("Praise/removeBizPraise", r -> {
            r.s.all("praises").removeIf(p -> Json.same(p.get("actor"), r.actor()) && Json.same(p.get("bizType"), r.str("bizType"))
                    && Json.same(p.get("bizId"), r.str("bizId")));
            return praise(r);
        });

        // ---- comments
        t.on("Comment/getComments", r -> {
            List<JSONObject> list = comments(r);
            if (r.num("Updown", 0) == 1) {
                // Updown 1: the comments after the cursor commentId, oldest first.
                int cursor = r.num("commentId", 0);
                list.removeIf(c -> c.getIntValue("commentId") <= cursor);
                list.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("commentId")));
            }
            return Json.map(r.page(list), c -> Views.comment(r, c));
        });
        t.on("Comment/addComments", r -> {
            String content = r.str("content").trim();
            if (content.isEmpty()) {
                throw fail("评论内容不能为空");
            }
            if (r.s.list("sensitiveWords").stream().anyMatch(w -> content.contains(w.toString()))) {
                throw fail("评论含有敏感词");
            }
            r.s.all("comments").add(Json.o("commentId", r.s.nextId(), "bizId", r.str("bizId"), "commentType", r.num("commentType", 0),
                    "bizName", r.str("bizName"), "userId", r.uid() == null ? "" : r.uid(), "deviceId", r.str("deviceId"),
                    "alias", r.str("alias"), "content", content, "createTime", Json.now(), "contentParentId", r.num("contentParentId", 0)));
            return Json.o("countComment", comments(r).size());
        });
    }

    // ---- helpers

    /** A stored password against the one sent: as sent, or as the MD5 of the stored one. */
    static boolean passwordOk(String stored, String sent) {
        if (Json.empty(stored) || Json.empty(sent)) {
            return false;
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(stored.getBytes(StandardCharsets.UTF_8));
            return sent.equals(stored) || sent.equalsIgnoreCase(String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            return sent.equals(stored);
        }
    }

    /** UserInfo: the stored user without its password. */
    static JSONObject user(Store s, JSONObject u) {
        return Json.copy(u, "password").fluentPut("cityName", s.cityName(u.get("cityId")))
                .fluentPut("hasPassword", Json.empty(u.get("password")) ? 0 : 1);
    }

    /** Adds a message to a user's inbox. */
    static void notify(Store s, String userId, int label, String title, String body, JSONObject extras) {
        if (!Json.empty(userId)) {
            s.all("messages").add(Json.o("id", s.nextId(), "userId", userId, "msgLabel", label, "title", title, "body", body,
                    "sendTime", Json.now(), "bizType", label, "hasRead", 0, "senderPhoto", "", "extras", extras.toJSONString()));
        }
    }

    private static long unread(Req r, JSONObject me, int label) {
        return r.s.where("messages", m -> Json.same(m.get("userId"), me.get("userId")) && m.getIntValue("hasRead") == 0
                && (label == 0 || m.getIntValue("msgLabel") == label)).size();
    }

    private static JSONObject account(Req r) {
        // WeChat accounts are known by their union id, QQ accounts (no union id) by their open id
        String key = Json.empty(r.str("unionId")) ? "account" : "unionId";
        return r.s.where("accounts", a -> Json.same(a.get("accountType"), r.str("accountType"))
                && Json.same(a.get(key), r.str(key))).stream().findFirst().orElse(null);
    }

    /** The clips a user made or plays in. */
    private static List<JSONObject> myVideos(Req r, JSONObject me) {
        Object uid = me.get("userId");
        return r.s.where("videos", v -> Json.same(v.get("userId"), uid) || r.s.where("players",
                p -> Json.same(p.get("userId"), uid) && Json.same(p.get("playerId"), v.get("playerId"))).size() > 0);
    }

    /** One game of the user as PlayerGameStatistics, with the user's cards of that game. */
    private static JSONObject playerGame(Req r, JSONObject g, String teamId) {
        JSONObject home = r.s.need("teams", "teamId", g.get("homeTeamId")), guest = r.s.need("teams", "teamId", g.get("guestTeamId"));
        JSONObject st = r.s.find("stadiums", "id", g.get("stadiumId")), l = r.s.find("leagues", "leagueId", g.get("leagueId"));
        return Json.o("gameId", g.get("gameId"), "gameName", g.get("gameName"), "gameStartTime", g.get("startTime"), "gameType", g.get("gameType"),
                "gameModel", g.get("gameModel"), "gameModelName", g.get("gameModelName"), "levelGame", g.get("levelGame"),
                "gameHomeTeamId", home.get("teamId"), "gameHomeTeamName", home.get("teamName"), "homeTeamNameBrief", home.get("teamNameBrief"),
                "homeTeamLogoUrl", home.get("logoUrl"), "gameHomeTeamScore", g.get("teamAScore"),
                "gameGuestTeamId", guest.get("teamId"), "gameGuestTeamName", guest.get("teamName"), "guestTeamNameBrief", guest.get("teamNameBrief"),
                "guestTeamLogoUrl", guest.get("logoUrl"), "gameGuestTeamScore", g.get("teamBScore"),
                "leagueName", l == null ? "" : l.get("leagueName"), "stadiumId", g.get("stadiumId"),
                "stadiumName", st == null ? "" : st.get("name"), "stadiumAddress", st == null ? "" : st.get("address"),
                "winlose", Stats.result(g, teamId), "cardList", Json.map(r.s.where("cards", c -> Json.same(c.get("gameId"), g.get("gameId"))
                        && Json.same(c.get("userId"), r.uid())), c -> Views.card(r, c)));
    }

    /** The user's achievements, one per kind with its count and latest gain time. */
    private static List<JSONObject> achievements(Req r, Predicate<JSONObject> gained) {
        String uid = r.str("userId").isEmpty() ? r.me().getString("userId") : r.str("userId");
        Map<Object, List<JSONObject>> mine = r.s.where("userAchievements", a -> Json.same(a.get("userId"), uid) && gained.test(a))
                .stream().collect(Collectors.groupingBy(a -> a.get("achievementId")));
        List<JSONObject> out = new ArrayList<>();
        mine.forEach((id, list) -> out.add(Json.copy(r.s.need("achievements", "id", id)).fluentPut("achievementNum", list.size())
                .fluentPut("gainTime", list.stream().map(a -> a.getString("gainTime")).max(String::compareTo).orElse(""))));
        out.sort(Comparator.comparing((JSONObject a) -> a.getString("gainTime")).reversed());
        return out;
    }

    private static JSONObject favourites(Req r, String type, Function<JSONObject, JSONObject> view) {
        String[] kind = FAVOURITES.get(type);
        List<JSONObject> favs = r.s.where("favourites", f -> Json.same(f.get("actor"), r.actor()) && Json.same(f.get("bizType"), type));
        List<JSONObject> items = new ArrayList<>();
        for (int i = favs.size() - 1; i >= 0; i--) {
            JSONObject item = r.s.find(kind[0], kind[1], favs.get(i).get("bizId"));
            if (item != null) {
                items.add(item);
            }
        }
        return Json.o(kind[2], Json.map(r.page(items), view));
    }

    private static JSONObject praise(Req r) {
        boolean has = r.s.praised(r.actor(), r.str("bizType"), r.str("bizId"));
        return Json.o("praiseNum", r.s.praises(r.str("bizType"), r.str("bizId")), "hasPraise", has, "result", has);
    }

    private static List<JSONObject> comments(Req r) {
        List<JSONObject> list = r.s.where("comments", c -> Json.same(c.get("bizId"), r.str("bizId"))
                && (r.str("commentType").isEmpty() || Json.same(c.get("commentType"), r.str("commentType"))));
        list.sort(Comparator.comparing((JSONObject c) -> c.getString("createTime")).reversed());
        return list;
    }
}
