// Part of the WeChat open SDK stand-in (com.tencent.mm.opensdk): plays the WeChat app on the device. A sign-in
// request is answered with a SendAuth.Resp whose auth code is made from the request, a payment request with a PayResp
// (user-cancel unless WXAPIFactory.markNextPaymentPaid was called); each goes back, in the intent extras, to the
// app's <package>.wxapi.WXEntryActivity or WXPayEntryActivity, where handleIntent hands it to the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.concurrent.atomic.AtomicInteger;

class WXApiStandIn implements IWXAPI {

    private static final AtomicInteger sSequence = new AtomicInteger();

    private final Context mContext;
    private String mAppId;

    WXApiStandIn(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
            return false;
        }
        BaseResp resp;
        int type = extras.getInt(BaseResp.KEY_TYPE);
        if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            resp = new PayResp(extras);
        } else if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            resp = new SendAuth.Resp(extras);
        } else {
            return false;
        }
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        BaseResp resp;
        String entry;
        if (req instanceof SendAuth.Req) {
            SendAuth.Req authReq = (SendAuth.Req) req;
            SendAuth.Resp authResp = new SendAuth.Resp();
            authResp.errCode = BaseResp.ErrCode.ERR_OK;
            authResp.state = authReq.state;
            authResp.code = "wxcode-" + mAppId + "-" + authReq.state + "-" + sSequence.incrementAndGet();
            resp = authResp;
            entry = ".wxapi.WXEntryActivity";
        } else if (req instanceof PayReq) {
            PayResp payResp = new PayResp();
            payResp.prepayId = ((PayReq) req).prepayId;
            if (WXAPIFactory.nextPaymentPaid) {
                WXAPIFactory.nextPaymentPaid = false;
                payResp.errCode = BaseResp.ErrCode.ERR_OK;
            } else {
                payResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                payResp.errStr = "user cancelled";
            }
            resp = payResp;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String packageName = mContext.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + entry);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
        return true;
    }
}
