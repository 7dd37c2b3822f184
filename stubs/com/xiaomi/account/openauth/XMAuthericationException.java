// Stand-in for the Xiaomi account OAuth SDK's error type (com.xiaomi.account.openauth.XMAuthericationException; not on
// Maven Central). Written from its caller MiPassportLogin, which catches it from XiaomiOAuthFuture.getResult.
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {
}
