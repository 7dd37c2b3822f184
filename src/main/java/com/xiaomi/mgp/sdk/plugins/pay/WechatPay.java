/*
 * Starts a WeChat payment from the parameters in an order's extension JSON and turns the later
 * PayResp into an OnPurchasePayCallback outcome. init registers this object with WXHelperUtil as
 * its WXHelperPayListener and passes 4 to CnPurchaseRouter. pay stores the callback, checks that
 * WeChat is installed, builds a PayReq and sends it. The result comes back separately through
 * onWXPayCompleted, which reads the stored callback, so pay must run first. Every outcome reports
 * channel id 4.
 */
package com.xiaomi.mgp.sdk.plugins.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.plugins.helper.CnPurchaseRouter;
import com.xiaomi.mgp.sdk.plugins.helper.WXHelperPayListener;
import com.xiaomi.mgp.sdk.plugins.helper.WXHelperUtil;
import com.xiaomi.mgp.sdk.presenter.PayProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPay implements IPay, WXHelperPayListener {
    private OnPurchasePayCallback onPurchasePayCallback;
    private Activity context;

    @Override
    public void init(Activity activity, SDKConfigurations configurations) {
        Log.d("BelvaNixSDK", "wechatpay call init success");
        IWXAPI iwxapi = WXHelperUtil.getInstance().getIwxapi();
        // The result is only logged here; pay repeats the check before each request.
        boolean wxInstalled = iwxapi.isWXAppInstalled();
        Log.e("BelvaNixSDK", "微信安装检测结果-->" + (wxInstalled ? "已安装" : "未安装"));
        CnPurchaseRouter.getInstance().setupRouter(4);
        WXHelperUtil.getInstance().setmWxHelperPayListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BelvaNixSDK", "wechatpay call onActivityResult success");
    }

    @Override
    public void onDestroy() {
        Log.d("BelvaNixSDK", "wechatpay call onDestroy success");
    }

    @Override
    public void onWXPayCompleted(PayResp resp) {
        // -2: user cancelled, -1: general error, 0: success
        switch (resp.errCode) {
            case -2:
                onPurchasePayCallback.onPaymentCancel(4, 510053, "wechat pay cancel");
                break;
            case -1:
                onPurchasePayCallback.onPaymentFailed(4, 510052, resp.errStr);
                break;
            case 0:

                onPurchasePayCallback.onPaymentSuccess(4, new JSONObject(), "wechat pay success");
                break;
            // Any other errCode (send failed, auth denied, unsupported) is a failure as well.
            default:
                onPurchasePayCallback.onPaymentFailed(4, 510052, resp.errStr);
                break;
        }

    }

    @Override
    public void pay(Activity context, final BelvaNixOrder order, final OnPurchasePayCallback onPurchasePayCallback) {
        // A null callback stops here with only a log line, so no request is sent and no outcome is
        // ever reported.
        if (null== onPurchasePayCallback) {
            Log.e("BelvaNixSDK", "make sure OnPurchasePayCallback not be null before call pay");
            return;
        }
        this.onPurchasePayCallback = onPurchasePayCallback;
        IWXAPI iwxapi = WXHelperUtil.getInstance().getIwxapi();
        // Without WeChat installed, the failure is reported right away with code 510050 and no
        // request is sent.
        if (!iwxapi.isWXAppInstalled()) {

            this.onPurchasePayCallback.onPaymentFailed(4, 510050, "wechat pay unsupport");

            return;
        }


        try {
            // All seven keys must be present; getString throws JSONException for a missing key
            // before sendReq runs, so an incomplete order sends nothing and reports failure
            // 510052.
            JSONObject parseObject = new JSONObject(order.getExtension());
            PayReq req = new PayReq();
            req.appId = parseObject.getString("appid");
            req.prepayId = parseObject.getString("prepayid");

            req.nonceStr = parseObject.getString("noncestr");
            req.partnerId = parseObject.getString("partnerid");
            req.sign = parseObject.getString("sign");
            req.timeStamp = parseObject.getString("timestamp");
            req.packageValue = parseObject.getString("package");

            // The outcome is not known when this call returns; success, cancel or failure arrives
            // later through onWXPayCompleted.
            iwxapi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            this.onPurchasePayCallback.onPaymentFailed(4, 510052, "wechat pay order error");
        }


    }

    @Override
    public void queryProducts(Activity activity, List<String> skuList, PayProxy.OnQueryProductsListener onQueryProductsListener) {
        Log.d("BelvaNixSDK", "wechatpay call queryProducts success");
    }
}
