package com.ixreren.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/** BaseData, Config, advertisement, AppVersion, arena (ladder), Search and log. */
final class BaseActions {
    private BaseActions() {
    }

    static void register(StubServer.Table t) {
        t.on("BaseData/getAllCityList", r -> {
            List<JSONObject> all = Json.map(r.s.cities(), c -> Json.o("id", c.get("cityId"), "name", c.get("cityName"),
                    "provinceId", c.get("proId"), "pinyin", c.get("pinyin")));
            all.sort(Comparator.comparing(c -> String.valueOf(c.get("pinyin"))));
            return Json.o("versionNo", r.s.one("versions").get("city"), "allCities", all, "hotCities", all.stream()
                    .filter(c -> r.s.list("hotCityIds").stream().anyMatch(id -> Json.same(id, c.get("id")))).collect(Collectors.toList()));
        });
        t.on("BaseData/getAllProCtiyCountys", r -> Json.o("versionNo", r.s.one("versions").get("proCity"), "pros", r.s.all("provinces")));
        t.on("BaseData/getCityCountys", r -> {
            JSONObject c = r.s.city(r.str("cityId"));
            if (c == null) {
                throw StubServer.fail("没有找到城市 " + r.str("cityId"));
            }
            return Json.map(c.getJSONArray("countys").toJavaList(JSONObject.class), d -> Json.o("id", d.get("countyId"),
                    "cityId", c.get("cityId"), "name", d.get("countyName"), "pinyin", d.get("pinyin")));
        });
        t.on("BaseData/isContainSensitiveWord", r -> Json.o("containWord",
                r.s.list("sensitiveWords").stream().anyMatch(w -> r.str("keyWord").contains(w.toString()))));
        t.on("BaseData/getStadiumInfo", r -> Views.stadium(r, r.s.need("stadiums", "id", r.str("stadiumId"))));
        t.on("BaseData/getCityStadiumList", r -> {
            List<JSONObject> list = Json.map(r.s.where("stadiums", st -> (r.num("cityId", 0) <= 0 || Json.same(st.get("cityId"), r.str("cityId")))
                    && (r.num("countyId", 0) <= 0 || Json.same(st.get("districtId"), r.str("countyId")))
                    && (r.str("sportType").isEmpty() || "null".equals(r.str("sportType")) || Json.same(st.get("sportType"), r.str("sportType")))
                    && (r.str("businessType").isEmpty() || st.getJSONArray("businessList").stream().map(b -> (JSONObject) b)
                    .anyMatch(b -> Json.same(b.get("businessType"), r.str("businessType"))
                            && (r.num("IsReady", 0) != 1 || Json.same(b.get("isReady"), 1))))), st -> Views.stadium(r, st));
            if (r.p.containsKey("lat")) {
                list.sort(Comparator.comparingDouble((JSONObject st) -> Json.dbl(st.get("distance"))));
            }
            return Json.o("stadiumList", r.page(list));
        });
        t.on("QueryGameData/getTeamDefaultLogoList", r -> Json.o("versionNo", r.s.one("versions").get("teamLogo"), "logoList", r.s.list("logos")));
        t.on("arena/getLevelOfMsg", r -> Json.o("levelMsg", r.s.list("levels")));
        t.on("arena/querySort", r -> {
            JSONObject st = r.s.find("stadiums", "id", r.str("stadiumId"));
            List<JSONObject> users = r.s.where("users", u -> (r.num("cityId", 0) <= 0 || Json.same(u.get("cityId"), r.str("cityId")))
                    && (st == null || Json.same(u.get("stadiumId"), st.get("id"))));
            users.sort(Comparator.comparingInt((JSONObject u) -> -u.getIntValue("score")));
            List<JSONObject> ladder = Json.map(users, u -> Json.o("userId", u.get("userId"), "userName", u.get("alias"),
                    "photoUrl", u.get("photoUrl"), "score", u.get("score"), "level", u.get("level"), "experienceCode", u.get("level"),
                    "sortId", users.indexOf(u) + 1));
            String me = r.str("userId").isEmpty() ? r.uid() : r.str("userId");
            return Json.o("sortList", r.page(ladder), "userSort", ladder.stream().filter(l -> Json.same(l.get("userId"), me)).findFirst().orElse(null),
                    "search", Json.o("cityId", r.num("cityId", 0), "cityName", r.s.cityName(r.str("cityId")), "seasonName", "2024赛季",
                            "stadiumId", st == null ? 0 : Json.num(st.get("id"), 0), "stadiumName", st == null ? "" : st.get("name")));
        });
        t.on("Config/getConfig", r -> {
            JSONObject config = r.s.one("config");
            List<Object> keys = r.arr("keys").isEmpty() ? List.copyOf(config.keySet()) : r.arr("keys");
            return Json.o("keyValue", keys.stream().filter(k -> config.containsKey(k.toString()))
                    .map(k -> Json.o("key", k, "value", config.get(k.toString()))).collect(Collectors.toList()));
        });
        t.on("advertisement/getADByPlatform", r -> Json.o("ads", r.s.where("ads", a -> Json.same(a.get("platformId"), r.str("platformId")))));
        t.on("advertisement/sendADCounter", r -> {
            JSONObject ad = r.s.need("ads", "id", r.str("id"));
            String key = r.num("isClick", 0) == 1 ? "clicks" : "shows";
            ad.put(key, ad.getIntValue(key) + 1);
            return Json.o(key, ad.get(key));
        });
        t.on("AppVersion/getLastVersion", r -> {
            JSONObject latest = r.s.one("appVersion");
            return newer(latest.getString("VersionNumber"), r.str("versionNumber")) ? latest : new JSONObject();
        });
        t.on("log/uploadAppLog", r -> {
            r.s.all("logs").addAll(r.arr("logModels").toJavaList(JSONObject.class));
            return Json.o("count", r.arr("logModels").size());
        });

        t.on("Search/searchIndex", r -> Json.o("leagueList", leagues(r), "gameList", games(r), "videoList", videos(r),
                "stadiumList", stadiums(r), "teamList", teams(r)));
        t.on("Search/searchStadiums", r -> Json.o("stadiumList", stadiums(r)));
        t.on("Search/searchTeams", r -> Json.o("teamList", teams(r)));
        t.on("Search/searchGames", r -> Json.o("gameList", games(r)));
        t.on("Search/searchVideos", r -> Json.o("videoList", videos(r)));
        t.on("Search/searchLeagues", r -> Json.o("leagueList", leagues(r)));
    }

    /** Whether version a ("1.2.10") is above version b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Json.num(i < x.length ? x[i] : "0", 0) - Json.num(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static List<JSONObject> stadiums(Req r) {
        return Json.map(r.page(r.s.where("stadiums", st -> r.matches(st, "name", "alias", "address"))), st -> Views.stadium(r, st));
    }

    private static List<JSONObject> teams(Req r) {
        return Json.map(r.page(r.s.where("teams", x -> r.matches(x, "teamName", "teamNameBrief"))), x -> Views.team(r, x));
    }

    private static List<JSONObject> leagues(Req r) {
        return Json.map(r.page(r.s.where("leagues", l -> r.matches(l, "leagueName", "area"))), l -> Views.league(r, l));
    }

    private static List<JSONObject> games(Req r) {
        return GameActions.games(r, r.s.where("games", g -> r.matches(g, "gameName")
                || r.matches(r.s.find("teams", "teamId", g.get("homeTeamId")), "teamName")
                || r.matches(r.s.find("teams", "teamId", g.get("guestTeamId")), "teamName")));
    }

    private static List<JSONObject> videos(Req r) {
        return GameActions.videos(r, r.s.where("videos", v -> r.matches(v, "title")), false);
    }
}
