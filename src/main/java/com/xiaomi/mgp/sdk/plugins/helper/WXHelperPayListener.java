/*
 * Callback that receives the PayResp object when a payment completes.
 */
package com.xiaomi.mgp.sdk.plugins.helper;

import com.tencent.mm.opensdk.modelpay.PayResp;

public interface WXHelperPayListener {
    void onWXPayCompleted(PayResp resp);
}
