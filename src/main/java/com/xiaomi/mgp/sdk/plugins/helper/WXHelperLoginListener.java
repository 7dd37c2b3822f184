/*
 * Callback that receives the SendAuth.Resp when an authorization login completes.
 */
package com.xiaomi.mgp.sdk.plugins.helper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface WXHelperLoginListener {
    void onWXLoginCompleted(SendAuth.Resp resp);
}
