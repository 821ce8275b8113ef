/*
 * Loads every .json file of a folder, in name order, into one root object, replacing "{base}" with
 * the server address before parsing, so a later file's top-level key overwrites an earlier one.
 * Arrays under root serve as record kinds: all creates an empty one the first time a kind is asked
 * for, and find, need and where scan it in order with Json.same. Tokens and codes are concurrent
 * maps, and nextId counts up from 10001 under a lock. issueCode prints a six-digit code, and
 * checkCode removes it once it matches, so each code passes only once.
 */
package com.ixreren.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in's data: every JSON file of the data folder merged into one object whose arrays are
 * the kinds (games, teams, users...) and whose other values are single settings; "{base}" in the
 * files becomes the server's address. Sessions, validation codes and new ids live here too.
 */
final class Store {
    final String base;
    private final JSONObject root = new JSONObject();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private long next = 10000;

    Store(File dir, String base) throws IOException {
        this.base = base;
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            root.putAll(JSON.parseObject(text.replace("{base}", base)));
        }
    }

    @SuppressWarnings("unchecked")
    List<JSONObject> all(String kind) {
        JSONArray a = root.getJSONArray(kind);
        if (a == null) {
            root.put(kind, a = new JSONArray());
        }
        return (List<JSONObject>) (List<?>) a;
    }

    JSONObject one(String key) {
        return root.getJSONObject(key);
    }

    JSONArray list(String key) {
        return root.getJSONArray(key);
    }

    List<JSONObject> where(String kind, Predicate<JSONObject> p) {
        return all(kind).stream().filter(p).collect(Collectors.toList());
    }

    JSONObject find(String kind, String key, Object id) {
        for (JSONObject o : all(kind)) {
            if (Json.same(o.get(key), id)) {
                return o;
            }
        }
        return null;
    }

    /** The item with that id, or a failure naming what was not found. */
    JSONObject need(String kind, String key, Object id) {
        JSONObject o = find(kind, key, id);
        if (o == null) {
            throw StubServer.fail("没有找到 " + kind + " " + (Json.empty(id) ? "(空)" : id));
        }
        return o;
    }

    synchronized long nextId() {
        return ++next;
    }

    // ---- places

    /** Every city as {cityId, cityName, pinyin, countys, proId, proName}. */
    List<JSONObject> cities() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pro : all("provinces")) {
            for (Object c : pro.getJSONArray("citys")) {
                out.add(Json.copy((JSONObject) c).fluentPut("proId", pro.get("proId")).fluentPut("proName", pro.get("proName")));
            }
        }
        return out;
    }

    JSONObject city(Object cityId) {
        return cities().stream().filter(c -> Json.same(c.get("cityId"), cityId)).findFirst().orElse(null);
    }

    String cityName(Object cityId) {
        JSONObject c = city(cityId);
        return c == null ? "" : c.getString("cityName");
    }

    JSONObject county(Object countyId) {
        for (JSONObject c : cities()) {
            for (Object d : c.getJSONArray("countys")) {
                if (Json.same(((JSONObject) d).get("countyId"), countyId)) {
                    return Json.copy((JSONObject) d).fluentPut("cityId", c.get("cityId"));
                }
            }
        }
        return null;
    }

    // ---- favourites and praise

    boolean favourite(String actor, Object bizType, Object bizId) {
        return all("favourites").stream().anyMatch(f -> Json.same(f.get("actor"), actor)
                && Json.same(f.get("bizType"), bizType) && Json.same(f.get("bizId"), bizId));
    }

    int praises(Object bizType, Object bizId) {
        return (int) all("praises").stream().filter(f -> Json.same(f.get("bizType"), bizType)
                && Json.same(f.get("bizId"), bizId)).count();
    }

    boolean praised(String actor, Object bizType, Object bizId) {
        return all("praises").stream().anyMatch(f -> Json.same(f.get("actor"), actor)
                && Json.same(f.get("bizType"), bizType) && Json.same(f.get("bizId"), bizId));
    }

    // ---- sessions and codes

    String login(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    JSONObject session(JSONObject user) {
        return Json.o("token", login(user.getString("userId")), "userId", user.getString("userId"));
    }

    String issueCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[stub] validation code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the code issued to the phone. */
    void checkCode(String phone, String code) {
        if (Json.empty(phone) || Json.empty(code) || !code.equals(codes.get(phone))) {
            throw new StubServer.Fail(-2, "验证码错误");
        }
        codes.remove(phone);
    }

    JSONObject userByPhone(String phone) {
        return Json.empty(phone) ? null : find("users", "phone", phone);
    }

    /** A new user for the phone, as register, bind and code login create one. */
    JSONObject newUser(String phone, String password, String alias) {
        JSONObject u = Json.o("userId", "u" + nextId(), "phone", phone, "password", password == null ? "" : password,
                "alias", Json.empty(alias) ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : alias,
                "photoUrl", "", "sex", 0, "birthday", "", "height", 0, "weight", 0, "provinceId", 0, "cityId", 0,
                "accountType", 1, "favoriteSportType", "basketball", "level", 1, "score", 0, "stadiumId", "",
                "registerTime", Json.now());
        all("users").add(u);
        return u;
    }

    // ---- web pages

    /** What a page under h5/ shows: the name of the item that its path names. */
    String pageTitle(String path) {
        String[] p = path.split("/");
        String id = p.length > 1 ? p[1] : "";
        String[][] kinds = {{"game", "games", "gameId", "gameName"}, {"team", "teams", "teamId", "teamName"},
                {"league", "leagues", "leagueId", "leagueName"}, {"stadium", "stadiums", "id", "name"},
                {"player", "players", "playerId", "playerName"}, {"garena", "battles", "id", "garenaName"},
                {"v", "videos", "id", "title"}, {"card", "templates", "templateId", "title"},
                {"activity", "activities", "templateId", "activeName"}, {"profile", "users", "userId", "alias"}};
        for (String[] k : kinds) {
            if (k[0].equals(p[0])) {
                JSONObject o = find(k[1], k[2], id);
                return o == null ? "没有找到 " + path : o.getString(k[3]);
            }
        }
        return path;
    }
}
