// Stand-in for the WeChat open SDK's payment request (com.tencent.mm.opensdk.modelpay.PayReq). Written from its
// caller WechatPay.pay, which fills these fields from the order's extension.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
