// Part of the stand-in for the game's servers (see GameServer): the platform account server under /misdk/v2
// (com.xiaomi.mgp.sdk.platformsdk, PFHttpHelper). Form posts of the caller's fields (name, pwd, and newpwd for
// the new password) plus appid and area, answered {code: 0, data} or {code, msg}.
package com.zalneren.guanwang.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class AccountApi {

    static final class Account {
        String uid;
        String pwd;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();   // name -> account
    private long nextUid = 800001;

    /** path is below /misdk/v2/; answers one request, or null for an unknown path. */
    String handle(String path, String body) throws Exception {
        Map<String, String> in = GameServer.formFields(body);
        String name = in.getOrDefault("name", "");
        String pwd = in.getOrDefault("pwd", "");
        Account account = accounts.get(name);
        try {
            Object data;
            switch (path) {
                case "verifyusername":
                    free(name, account);
                    data = Json.map();
                    break;
                case "registerbynp":
                    free(name, account);
                    if (pwd.isEmpty()) {
                        throw new GameServer.Refusal(6001, "password needed");
                    }
                    account = new Account();
                    account.uid = String.valueOf(nextUid++);
                    account.pwd = pwd;
                    accounts.put(name, account);
                    data = Json.map("uid", account.uid);
                    break;
                case "loginbynp":
                    check(account, pwd);
                    data = Json.map("uid", account.uid, "passToken", token(), "serviceToken", token(), "name", name);
                    break;
                case "updatepwd":
                    check(account, pwd);
                    String newPwd = in.getOrDefault("newpwd", "");
                    if (newPwd.isEmpty()) {
                        throw new GameServer.Refusal(6001, "new password needed");
                    }
                    account.pwd = newPwd;
                    data = Json.map("uid", account.uid);
                    break;
                default:
                    return null;
            }
            return Json.write(Json.map("code", 0, "data", data));
        } catch (GameServer.Refusal r) {
            return Json.write(Json.map("code", r.code, "msg", r.getMessage()));
        }
    }

    private static void free(String name, Account account) throws GameServer.Refusal {
        if (name.isEmpty() || account != null) {
            throw new GameServer.Refusal(6066, "name taken or empty");
        }
    }

    private static void check(Account account, String pwd) throws GameServer.Refusal {
        if (account == null) {
            throw new GameServer.Refusal(5002, "no such account");
        }
        if (!account.pwd.equals(pwd)) {
            throw new GameServer.Refusal(6018, "wrong password");
        }
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }
}
