// Stand-in for the WeChat open SDK's request base type (com.tencent.mm.opensdk.modelbase.BaseReq). Written from its
// callers: WXEntryActivity/WXPayEntryActivity (onReq) and IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
