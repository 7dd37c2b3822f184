// Stand-in for the WeChat open SDK's API handle (com.tencent.mm.opensdk.openapi.IWXAPI). Written from its callers
// WXHelperUtil (registerApp, handleIntent), WechatLogin and WechatPay (isWXAppInstalled, sendReq).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
