// Part of the stand-in for the game's servers (see GameServer): the PeldaDex server under /u8server. Signed GETs
// (utils/PeldaDexHttpUtils.httpGet) answered {state, data}; open_v2 is a net/HttpUtils.postEnc envelope answered
// {code, data} with data encrypted for the client (pair B).
package com.zalneren.guanwang.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class PeldaDexApi {

    static final class Account {
        long userID;
        String username;
        String token;
        boolean tourist;
        String uniqueIdentify;
        long mgpUserId;
        long createTime;
        long lastLoginTime;
        boolean privacyAgreed;
        final Map<String, String> role = new HashMap<>();
    }

    private final GameServer server;
    private final SecureRandom random = new SecureRandom();
    boolean touristLoginOpen = true;
    private long nextUserID = 500001;

    final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, Long> tourists = new HashMap<>();   // uniqueIdentify -> userID
    private final Map<Long, Long> byMgpUser = new HashMap<>();    // BelvaNix userId -> userID
    final Map<String, String> sessions = new LinkedHashMap<>();   // initSession -> androidId

    PeldaDexApi(GameServer server) {
        this.server = server;
    }

    /** path is below /u8server; answers one request, or null for an unknown path. */
    String handle(String path, String rawQuery, String body) throws Exception {
        if (path.equals("/sdk/open_v2")) {
            return openConfigs(body);
        }
        Map<String, String> in = GameServer.formFields(rawQuery);
        try {
            GameServer.checkSign(in, server.peldadexAppKey);
            if (!server.peldadexAppId.equals(in.get("appID"))) {
                throw new GameServer.Refusal(6, "unknown appID");
            }
            Object data;
            switch (path) {
                case "/user/canTouristLogin": data = Json.map("canTouristLogin", touristLoginOpen); break;
                case "/user/touristLogin": data = touristLogin(in); break;
                case "/user/touristBind": data = touristBind(in); break;
                case "/user/getToken": data = getToken(in); break;
                case "/user/queryUserDetailMsg": data = queryUserDetail(in); break;
                case "/user/submitRoleProfile": data = submitRoleProfile(in); break;
                case "/user/submitPrivacy": data = submitPrivacy(in); break;
                default: return null;
            }
            return Json.write(Json.map("state", 1, "data", data));
        } catch (GameServer.Refusal r) {
            return Json.write(Json.map("state", r.code == 1001 ? 2 : r.code, "msg", r.getMessage(), "data", Json.map()));
        }
    }

    /** Report config: issues the initSession that later GETs carry; adChannelId 0 = no ad reporter. */
    private String openConfigs(String body) throws Exception {
        Json.Obj in;
        try {
            in = server.openEnvelope(body, server.peldadexAppId, server.peldadexAppKey);
        } catch (GameServer.Refusal r) {
            return Json.write(Json.map("code", r.code, "desc", r.getMessage(), "data", "null"));
        }
        String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(session, in.str("androidId"));
        String data = Json.write(Json.map("initSession", session, "adAppID", "", "adAppKey", "", "adChannelId", 0));
        return Json.write(Json.map("code", 1, "desc", "ok", "data", GameServer.encrypt(data)));
    }

    private Account newAccount(boolean tourist) {
        Account a = new Account();
        a.userID = nextUserID++;
        a.username = (tourist ? "tourist" : "user") + a.userID;
        a.tourist = tourist;
        a.createTime = System.currentTimeMillis();
        accounts.put(a.userID, a);
        return a;
    }

    /** Login reply, the fields TouristLoginTask and UToken.parseAuthResult read; a new token each time. */
    private Object loggedIn(Account a, boolean first) {
        a.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        a.lastLoginTime = System.currentTimeMillis();
        return Json.map("userID", a.userID, "username", a.username, "token", a.token, "timestamp", a.lastLoginTime,
                "isTouristAccount", a.tourist, "isFirstLogin", first);
    }

    private static String need(Map<String, String> in, String key) throws GameServer.Refusal {
        String v = in.get(key);
        if (v == null || v.isEmpty()) {
            throw new GameServer.Refusal(4, "missing " + key);
        }
        return v;
    }

    /** One tourist account per device id; once bound, the device's tourist login gives the bound account. */
    private Object touristLogin(Map<String, String> in) throws GameServer.Refusal {
        String device = need(in, "uniqueIdentify");
        Long id = tourists.get(device);
        if (id != null) {
            return loggedIn(accounts.get(id), false);
        }
        Account a = newAccount(true);
        a.uniqueIdentify = device;
        tourists.put(device, a.userID);
        return loggedIn(a, true);
    }

    /** extension {"sid","token"}: a BelvaNix user id and the token its user/login issued. */
    private long checkChannelLogin(Map<String, String> in) throws GameServer.Refusal {
        Json.Obj ext;
        try {
            ext = Json.parseObj(need(in, "extension"));
        } catch (IllegalArgumentException e) {
            throw new GameServer.Refusal(4, "bad extension");
        }
        MgpApi.User user = server.mgp.users.get(ext.num("sid", -1));
        if (user == null || user.token == null || !user.token.equals(ext.str("token"))) {
            throw new GameServer.Refusal(3, "channel login not valid");
        }
        return user.userId;
    }

    /** Binds the device's tourist account to a channel login; 5 = that channel user already has an account. */
    private Object touristBind(Map<String, String> in) throws GameServer.Refusal {
        Account a = accounts.get(parseLong(need(in, "userId")));
        if (a == null || !a.tourist || !need(in, "uniqueIdentify").equals(a.uniqueIdentify)) {
            throw new GameServer.Refusal(3, "not a tourist of this device");
        }
        long mgpUserId = checkChannelLogin(in);
        if (byMgpUser.containsKey(mgpUserId)) {
            throw new GameServer.Refusal(5, "channel account already has a user");
        }
        a.tourist = false;
        a.mgpUserId = mgpUserId;
        byMgpUser.put(mgpUserId, a.userID);
        return loggedIn(a, false);
    }

    /** Channel-login auth for verify.PeldaDexProxy: the BelvaNix login exchanged for a PeldaDex account and token. */
    private Object getToken(Map<String, String> in) throws GameServer.Refusal {
        long mgpUserId = checkChannelLogin(in);
        Long id = byMgpUser.get(mgpUserId);
        if (id != null) {
            return loggedIn(accounts.get(id), false);
        }
        Account a = newAccount(false);
        a.mgpUserId = mgpUserId;
        byMgpUser.put(mgpUserId, a.userID);
        return loggedIn(a, true);
    }

    private Account checkToken(Map<String, String> in, String idKey) throws GameServer.Refusal {
        Account a = accounts.get(parseLong(need(in, idKey)));
        if (a == null || a.token == null || !a.token.equals(in.get("token"))) {
            throw new GameServer.Refusal(3, "user or token unknown");
        }
        return a;
    }

    /** Customer-service figures: account times and the paid orders of the linked BelvaNix user (yuan). */
    private Object queryUserDetail(Map<String, String> in) throws GameServer.Refusal {
        Account a = checkToken(in, "userID");
        long total = 0;
        long lastPay = 0;
        for (MgpApi.Order o : server.mgp.orders.values()) {
            if (a.mgpUserId != 0 && o.userId == a.mgpUserId && o.paid) {
                total += o.money;
                lastPay = Math.max(lastPay, o.createTime);
            }
        }
        return Json.map("createTime", server.mgp.formatTime(a.createTime),
                "lastLoginTime", server.mgp.formatTime(a.lastLoginTime), "lastPayTime", server.mgp.formatTime(lastPay),
                "allPayMoney", String.format(java.util.Locale.US, "%d.%02d", total / 100, total % 100));
    }

    private Object submitRoleProfile(Map<String, String> in) throws GameServer.Refusal {
        Account a = checkToken(in, "userID");
        need(in, "roleId");
        for (String k : new String[] {"roleId", "roleName", "serverId", "serverName", "roleLevel"}) {
            a.role.put(k, in.get(k) == null ? "" : in.get(k));
        }
        return Json.map();
    }

    private Object submitPrivacy(Map<String, String> in) throws GameServer.Refusal {
        Account a = checkToken(in, "userId");
        a.privacyAgreed = true;
        return Json.map();
    }

    private static long parseLong(String s) throws GameServer.Refusal {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new GameServer.Refusal(4, "bad number " + s);
        }
    }
}
