// Stand-in for the WeChat open SDK's callback interface (com.tencent.mm.opensdk.openapi.IWXAPIEventHandler). Written
// from its implementers WXEntryActivity and WXPayEntryActivity and the instanceof checks in WXHelperUtil.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
