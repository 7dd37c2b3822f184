// Stand-in for the Xiaomi account OAuth SDK's pending result (com.xiaomi.account.openauth.XiaomiOAuthFuture; not on
// Maven Central). Written from its caller MiPassportLogin, which blocks on getResult off the main thread and catches
// the three declared exceptions.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

public interface XiaomiOAuthFuture<V> {

    V getResult() throws OperationCanceledException, IOException, XMAuthericationException;
}
