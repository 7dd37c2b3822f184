// Part of the stand-in for the game's servers (see GameServer): the BelvaNix SDK server. POSTs of the
// utils/net/Connection envelope, answered {code, desc, data} with data encrypted for the client (pair B).
package com.zalneren.guanwang.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MgpApi {

    static final class User {
        long userId;
        String token;
        String channelUsername;
        String mobile = "";
        long createTime;
        long lastLoginTime;
        final Set<Integer> channels = new LinkedHashSet<>();
    }

    static final class Order {
        String orderId;
        long userId;
        int channelId;
        String productId;
        long money;
        String cpOrderId;
        String cpTransparent;
        boolean paid;
        long createTime;
    }

    static final class Realname {
        int age;
        String name;
        String idNumber;
    }

    private final GameServer server;
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 100001;
    private long nextOrder = 1;

    final Map<String, Long> accounts = new HashMap<>();          // "channelId:uid" -> userId
    final Map<Long, User> users = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Long, Realname> realnames = new HashMap<>();
    private final Map<String, String[]> verifyCodes = new HashMap<>(); // mobile -> {code, time ms, day, count}
    private final Map<Long, int[]> played = new HashMap<>();      // userId -> {day of year, minutes}
    boolean nextOrderPaid;

    MgpApi(GameServer server) {
        this.server = server;
    }

    /** Answers one POST to base + path, or null for an unknown path. */
    String handle(String path, String body) throws Exception {
        Json.Obj in;
        try {
            in = server.openEnvelope(body, server.mgpAppId, server.mgpAppKey);
        } catch (GameServer.Refusal r) {
            return fail(r.code, r.getMessage());
        }
        try {
            Object data;
            switch (path) {
                case "user/login": data = login(in); break;
                case "user/verifyCode": data = verifyCode(in); break;
                case "game/queryGameRealnameConfig": data = realnameConfig(); break;
                case "user/queryUserRealname": data = queryRealname(in); break;
                case "user/queryAccountBind": data = queryAccountBind(in); break;
                case "user/platformAccountBind": data = platformAccountBind(in); break;
                case "order/rechargeLimitCheck": data = rechargeLimitCheck(in); break;
                case "order/createOrder": data = createOrder(in); break;
                case "order/queryOrder": data = queryOrder(in); break;
                case "pay/googlepay/validateReceipt": data = validateReceipt(in); break;
                case "fatigue/updateUserStatus": data = updateUserStatus(in); break;
                default: return null;
            }
            return Json.write(Json.map("code", 1, "desc", "ok", "data", GameServer.encrypt(Json.write(data))));
        } catch (GameServer.Refusal r) {
            return fail(r.code, r.getMessage());
        }
    }

    private static String fail(int code, String desc) {
        return Json.write(Json.map("code", code, "desc", desc, "data", "null"));
    }

    // ------------------------------------------------------------------ users

    /** Channel login (extension carries the channel account), or auto login with the stored userId and token. */
    private Object login(Json.Obj in) throws GameServer.Refusal {
        int channelId = (int) in.num("channelId", -1);
        User user;
        if (in.containsKey("extension")) {
            Json.Obj ext = in.obj("extension");
            if (channelId == 23 && "mgpmobile".equals(ext.str("loginType"))) {
                checkVerifyCode(ext.str("mobile"), ext.str("verifyCode"));
            }
            String uid = channelUid(ext);
            Long userId = accounts.get(channelId + ":" + uid);
            if (userId == null) {
                user = new User();
                user.userId = nextUserId++;
                user.createTime = System.currentTimeMillis();
                user.channelUsername = "player" + user.userId;
                user.channels.add(channelId);
                users.put(user.userId, user);
                accounts.put(channelId + ":" + uid, user.userId);
            } else {
                user = users.get(userId);
            }
            if (channelId == 23 && !ext.str("mobile").isEmpty()) {
                user.mobile = ext.str("mobile");
            }
            user.token = newToken();
        } else {
            user = checkToken(in);
        }
        user.lastLoginTime = System.currentTimeMillis();
        Map<String, Object> data = Json.map("appid", in.num("appid", 0), "userId", user.userId, "token", user.token,
                "channelUsername", user.channelUsername);
        if (channelId == 23) {
            data.put("mobile", user.mobile);
        }
        return data;
    }

    /** The channel's account id inside a login extension, as each login plugin puts it. */
    private static String channelUid(Json.Obj ext) throws GameServer.Refusal {
        for (String key : new String[] {"uid", "userId", "mobile", "session", "accessToken", "token"}) {
            if (!ext.str(key).isEmpty()) {
                return ext.str(key);
            }
        }
        throw new GameServer.Refusal(1002, "no channel account in extension");
    }

    /** userId and token must be the ones the last login issued; 2004 = login expired. */
    private User checkToken(Json.Obj in) throws GameServer.Refusal {
        User user = users.get(in.num("userId", -1));
        if (user == null || user.token == null || !user.token.equals(in.str("token"))) {
            throw new GameServer.Refusal(2004, "login expired");
        }
        return user;
    }

    private User checkUser(Json.Obj in) throws GameServer.Refusal {
        User user = users.get(in.num("userId", -1));
        if (user == null) {
            throw new GameServer.Refusal(2001, "unknown user");
        }
        return user;
    }

    /** SMS code for a mobile; the CN sign-in sends the code argument under areaCode, it is not read. */
    private Object verifyCode(Json.Obj in) throws GameServer.Refusal {
        String mobile = in.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new GameServer.Refusal(7001, "bad mobile number");
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String[] old = verifyCodes.get(mobile);
        int count = old != null && Integer.parseInt(old[2]) == day ? Integer.parseInt(old[3]) : 0;
        if (count >= 10) {
            throw new GameServer.Refusal(7003, "daily limit reached");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        verifyCodes.put(mobile, new String[] {code, String.valueOf(System.currentTimeMillis()), String.valueOf(day),
                String.valueOf(count + 1)});
        return Json.map("verifyCode", code);
    }

    /** 2005 = no code or older than 5 minutes, 2006 = wrong code. */
    private void checkVerifyCode(String mobile, String code) throws GameServer.Refusal {
        String[] sent = verifyCodes.get(mobile);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > 5 * 60 * 1000L) {
            throw new GameServer.Refusal(2005, "verify code expired");
        }
        if (!sent[0].equals(code)) {
            throw new GameServer.Refusal(2006, "verify code mismatch");
        }
        verifyCodes.remove(mobile);
    }

    private Object queryAccountBind(Json.Obj in) throws GameServer.Refusal {
        User user = checkToken(in);
        List<Object> list = new ArrayList<>();
        for (int channelId : user.channels) {
            list.add(Json.map("channelId", channelId));
        }
        return Json.map("bindlist", list);
    }

    /** Links another channel account to the user; 2002 = that account already belongs to someone. */
    private Object platformAccountBind(Json.Obj in) throws GameServer.Refusal {
        User user = checkUser(in);
        int channelId = (int) in.num("channelId", -1);
        String key = channelId + ":" + channelUid(in.obj("extension"));
        Long owner = accounts.get(key);
        if ((owner != null && owner != user.userId) || (owner == null && user.channels.contains(channelId))) {
            throw new GameServer.Refusal(2002, "account already bound");
        }
        accounts.put(key, user.userId);
        user.channels.add(channelId);
        return Json.map("userId", user.userId, "token", user.token, "username", user.channelUsername);
    }

    // ------------------------------------------------------------------ real name and protection

    void registerRealname(long userId, int age, String name, String idNumber) {
        Realname r = new Realname();
        r.age = age;
        r.name = name;
        r.idNumber = idNumber;
        realnames.put(userId, r);
    }

    /** The game's policy: prompt (not blocking) after login, blocking before pay. */
    private static Object realnameConfig() {
        List<Object> positions = new ArrayList<>();
        positions.add(Json.map("tipPosition", 1, "checkType", 2));
        positions.add(Json.map("tipPosition", 2, "checkType", 1));
        List<Object> types = new ArrayList<>();
        types.add(1);
        return Json.map("promptPositionList", positions, "bindLimit", false, "realNameType", types);
    }

    private Object queryRealname(Json.Obj in) throws GameServer.Refusal {
        User user = checkToken(in);
        Realname r = realnames.get(user.userId);
        List<Object> list = new ArrayList<>();
        if (r != null) {
            list.add(Json.map("realname", r.name, "type", 1, "idNumber", r.idNumber, "adult", r.age >= 18));
        }
        return Json.map("realnameUser", r != null, "testUser", false, "realnameList", list);
    }

    /**
     * Purchase limits by the real-name age (money in fen): none without a record, under 8 none, 8-15 at most 50
     * per order and 200 a month, 16-17 at most 100 and 400, adults free.
     */
    private Object rechargeLimitCheck(Json.Obj in) throws GameServer.Refusal {
        User user = checkToken(in);
        long money = in.num("money", -1);
        if (money < 0) {
            throw new GameServer.Refusal(1002, "bad money");
        }
        Realname r = realnames.get(user.userId);
        int age = r == null ? 0 : r.age;
        if (age >= 18) {
            return Json.map("allowPay", true, "age", age);
        }
        long single = age >= 16 ? 10000 : age >= 8 ? 5000 : 0;
        long month = age >= 16 ? 40000 : age >= 8 ? 20000 : 0;
        long spent = 0;
        Calendar now = Calendar.getInstance();
        for (Order o : orders.values()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(o.createTime);
            if (o.userId == user.userId && o.paid && c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && c.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                spent += o.money;
            }
        }
        boolean monthOver = spent + money > month;
        boolean singleOver = money > single;
        return Json.map("allowPay", age >= 8 && !monthOver && !singleOver, "age", age,
                "monthRechargeOverstop", monthOver, "monthRechargeAccumulative", spent, "monthRechargeLimit", month,
                "singleRechargeOverstop", singleOver, "singleRechargeLimit", single);
    }

    /**
     * Played time per user and day. Minors (by their real-name record) get 90 minutes a day and no play from 22:00
     * to 08:00 (status 2/4 warn five minutes ahead, 3/5 end the game); adults and users without a record are not
     * limited here (the real-name prompt deals with those).
     */
    private Object updateUserStatus(Json.Obj in) throws GameServer.Refusal {
        User user = checkToken(in);
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_YEAR);
        int[] playedToday = played.get(user.userId);
        if (playedToday == null || playedToday[0] != day) {
            playedToday = new int[] {day, 0};
            played.put(user.userId, playedToday);
        }
        playedToday[1] += (int) Math.max(0, in.num("playedTime", 0));
        Realname r = realnames.get(user.userId);
        int allTime = 90;
        int remain = allTime - playedToday[1];
        int minuteOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int toRest = 22 * 60 - minuteOfDay;
        int status;
        if (r == null || r.age >= 18) {
            status = 1;
        } else if (minuteOfDay >= 22 * 60 || minuteOfDay < 8 * 60) {
            status = 3;
        } else if (remain <= 0) {
            status = 5;
        } else if (toRest <= 5) {
            status = 2;
        } else if (remain <= 5) {
            status = 4;
        } else {
            status = 1;
        }
        return Json.map("fatigueRemindStatus", status, "todayRemainTime", Math.max(0, remain), "todayAllTime", allTime,
                "restBeginTime", "22:00", "restEndTime", "08:00", "nearBeginTime", Math.max(0, toRest));
    }

    // ------------------------------------------------------------------ orders

    /** Stored unpaid unless a test called GameServer.markNextOrderPaid(). */
    private Object createOrder(Json.Obj in) throws GameServer.Refusal {
        User user = checkUser(in);
        long money = in.num("money", -1);
        if (money < 0) {
            throw new GameServer.Refusal(1002, "bad order");
        }
        Order o = new Order();
        o.createTime = System.currentTimeMillis();
        o.orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(o.createTime))
                + String.format(Locale.US, "%06d", nextOrder++);
        o.userId = user.userId;
        o.channelId = (int) in.num("channelId", -1);
        o.productId = in.str("productId");
        o.money = money;
        o.cpOrderId = in.str("cpOrderId");
        o.cpTransparent = in.str("cpTransparent");
        o.paid = nextOrderPaid;
        nextOrderPaid = false;
        orders.put(o.orderId, o);

        String nonce = Long.toHexString(random.nextLong());
        String extension;
        if (o.channelId == 4) {
            String ts = String.valueOf(o.createTime / 1000);
            extension = Json.write(Json.map("appid", in.str("appid"), "partnerid", in.str("appid"),
                    "prepayid", "prepay" + o.orderId, "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay",
                    "sign", GameServer.md5("prepay" + o.orderId + nonce + ts + server.mgpAppKey)));
        } else if (o.channelId == 11) {
            extension = Json.write(Json.map("body", "out_trade_no=" + o.orderId + "&total_amount="
                    + String.format(Locale.US, "%d.%02d", money / 100, money % 100) + "&subject=" + o.productId));
        } else {
            extension = "{}";
        }
        return Json.map("orderId", o.orderId, "createtime", o.createTime, "extension", extension);
    }

    /** state 3 = paid, 1 = created and unpaid; 3001 = no such order for this user. */
    private Object queryOrder(Json.Obj in) throws GameServer.Refusal {
        Order o = orders.get(in.str("orderId"));
        if (o == null || o.userId != in.num("userId", -1)) {
            throw new GameServer.Refusal(3001, "no such order");
        }
        return Json.map("state", o.paid ? 3 : 1, "channelId", o.channelId, "orderId", o.orderId);
    }

    /** Receipts are checked against the order only; a receipt does not make an order paid here. */
    private Object validateReceipt(Json.Obj in) throws GameServer.Refusal {
        Order o = orders.get(in.str("orderId"));
        if (o == null) {
            throw new GameServer.Refusal(3001, "no such order");
        }
        return Json.map("orderId", o.orderId, "state", o.paid ? 3 : 1);
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    String formatTime(long ms) {
        return ms == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }
}
