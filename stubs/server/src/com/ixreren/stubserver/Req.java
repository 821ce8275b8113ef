package com.ixreren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

/** One request: its parameters (body first, then top level), its head and who sends it. */
final class Req {
    final Store s;
    final JSONObject p = new JSONObject();
    final JSONObject head;

    Req(Store s, JSONObject raw, JSONObject head) {
        this.s = s;
        this.head = head;
        raw.forEach((k, v) -> {
            if (!"head".equals(k) && !"body".equals(k)) {
                p.put(k, v);
            }
        });
        if (raw.get("body") instanceof JSONObject) {
            p.putAll(raw.getJSONObject("body"));
        }
    }

    String str(String key) {
        Object v = p.get(key);
        return v == null ? "" : v.toString();
    }

    int num(String key, int def) {
        return Json.num(p.get(key), def);
    }

    JSONArray arr(String key) {
        Object v = p.get(key);
        return v instanceof JSONArray ? (JSONArray) v : new JSONArray();
    }

    JSONObject obj(String key) {
        Object v = p.get(key);
        return v instanceof JSONObject ? (JSONObject) v : new JSONObject();
    }

    /** The user whose token the request carries (head.token or top-level token), or null. */
    String uid() {
        String token = head.getString("token");
        if (Json.empty(token)) {
            token = p.getString("token");
        }
        return Json.empty(token) ? null : s.tokens.get(token);
    }

    /** The logged-in user; code 900 when there is none. */
    JSONObject me() {
        String uid = uid();
        if (uid == null) {
            throw new StubServer.Fail(900, "请先登录");
        }
        return s.need("users", "userId", uid);
    }

    /** Who favours and praises: the user, else the device. */
    String actor() {
        String uid = uid();
        if (uid != null) {
            return uid;
        }
        for (String k : new String[]{"clientId", "deviceId", "client_id"}) {
            if (!Json.empty(p.get(k))) {
                return "device:" + p.get(k);
            }
        }
        return "device:unknown";
    }

    /** The page asked for by pageIndex/pageSize or page/size (first page 1, default size 20). */
    <T> List<T> page(List<T> list) {
        int size = num("pageSize", num("size", 20));
        int index = Math.max(1, num("pageIndex", num("page", 1)));
        int from = (index - 1) * size;
        if (size <= 0 || from >= list.size()) {
            return size <= 0 ? list : Collections.emptyList();
        }
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** Whether any of the fields contains the request's keyword (an empty keyword matches). */
    boolean matches(JSONObject o, String... fields) {
        String kw = str("keyword").trim().toLowerCase();
        if (kw.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (String.valueOf(o.get(f)).toLowerCase().contains(kw)) {
                return true;
            }
        }
        return false;
    }
}
