/*
 * Bridges the WeChat OpenSDK into the SDK. A single shared instance registers the weixin_appId
 * from the SDK configurations and adds itself to BelvaNixSdk's externals listener list. It then
 * turns responses that reach an external activity into calls on the login or pay listener. Intents
 * arriving at that activity go through handleIntent in onExternalActivityCreate and
 * onExternalActivityNewIntent. Responses that come back as a Bundle go through onExternalCallback,
 * which rebuilds a BaseResp and routes it in onResp. Listeners must be set through the setters
 * before a response arrives; if none is set, the response is not passed on and the activity is
 * still finished.
 */
package com.xiaomi.mgp.sdk.plugins.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.mgp.sdk.IExternalsListener;
import com.xiaomi.mgp.sdk.BelvaNixSdk;

import java.util.HashMap;
import java.util.Map;

public class WXHelperUtil implements IExternalsListener {

    private WXHelperLoginListener mWxHelperLoginListener;

    private WXHelperPayListener mWxHelperPayListener;

    private Bundle bundle;

    private static WXHelperUtil mInstance;

    private IWXAPI iwxapi;

    /**
     * Prepay ids already delivered to the pay listener; only the key is checked, and entries are
     * not removed in this class. A later pay response with the same prepay id is logged and not
     * passed on again.
     */
    private Map<String,Integer> mHasCallbackPayOrder = new HashMap<String,Integer>();

    /**
     * Lazily creates the shared instance under the class lock; later calls return the same object.
     * The constructor adds the instance to the externals listeners, so each instance created
     * registers once.
     */
    public static WXHelperUtil getInstance(){
        synchronized (WXHelperUtil.class){
            if (mInstance == null){
                synchronized (WXHelperUtil.class){
                    mInstance = new WXHelperUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Needs BelvaNixSdk to already hold a context and configurations with a weixin_appId entry.
     * Adding this to the externals listeners is what lets the external activity callbacks below
     * reach it.
     */
    public WXHelperUtil(){
        iwxapi = WXAPIFactory.createWXAPI(BelvaNixSdk.getInstance().getContext(),BelvaNixSdk.getInstance().getSdkConfigurations().getString("weixin_appId"));
        iwxapi.registerApp(BelvaNixSdk.getInstance().getSdkConfigurations().getString("weixin_appId"));
        BelvaNixSdk.getInstance().getExternalsListeners().add(this);
    }

    /**
     * Reads the payload from the activity's intent extras, not from resp; resp only selects the
     * branch through getType. Pay responses reach the pay listener once per prepay id: two
     * responses with the same prepay id give one onWXPayCompleted call. Every other type is
     * treated as a login response. The activity is finished in all cases, even when no listener is
     * set.
     */
    private void onResp(Activity activity, BaseResp resp){
        bundle = activity.getIntent().getExtras();
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if (mWxHelperPayListener != null) {
                Log.d("BelvaNixSDK","WXHelperUtil onResp handle by mWxHelperPayListener");
                PayResp payResp = new PayResp(bundle);
                if (mHasCallbackPayOrder.containsKey(payResp.prepayId)){
                    Log.d("BelvaNixSDK","order has been callback id is " + payResp.prepayId);
                }else{
                    mWxHelperPayListener.onWXPayCompleted(payResp);
                    mHasCallbackPayOrder.put(payResp.prepayId,0);
                    Log.d("BelvaNixSDK","order first time callback ,id is`" + payResp.prepayId);
                }
            }
        }else{
            Log.d("BelvaNixSDK","WXHelperUtil onResp handle by mWxHelperLoginListener");
            if (mWxHelperLoginListener != null) {
                SendAuth.Resp loginResp = new SendAuth.Resp(bundle);
                mWxHelperLoginListener.onWXLoginCompleted(loginResp);
            }
        }
        activity.finish();
    }

    public IWXAPI getIwxapi(){
        return iwxapi;
    }

    @Override
    public void onExternalActivityCreate(Activity activity) {
        Log.d("BelvaNixSDK","WXHelperUtil onExternalActivityCreate");
        // The activity is used as the event handler only if it implements IWXAPIEventHandler;
        // otherwise null is passed.
        IWXAPIEventHandler iwxapiEventHandler = null;
        if (activity instanceof IWXAPIEventHandler){
            iwxapiEventHandler = (IWXAPIEventHandler) activity;
        }
        // Exceptions from handleIntent are printed and swallowed, so activity creation goes on.
        try{
            iwxapi.handleIntent(activity.getIntent(),iwxapiEventHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onExternalActivityNewIntent(Activity activity, Intent intent) {
        Log.d("BelvaNixSDK","WXHelperUtil onExternalActivityNewIntent");
        IWXAPIEventHandler iwxapiEventHandler = null;
        if (activity instanceof IWXAPIEventHandler){
            iwxapiEventHandler = (IWXAPIEventHandler) activity;
        }
        // Replaces the stored intent first, so that later getIntent calls see the new intent,
        // including the extras read in onResp.
        activity.setIntent(intent);
        iwxapi.handleIntent(intent,iwxapiEventHandler);
    }

    @Override
    public void onExternalCallback(Activity activity, final Bundle bundle) {
        Log.d("BelvaNixSDK","WXHelperUtil onExternalCallback-->" + bundle);
        // Anonymous BaseResp whose type and argument check come from fixed keys in the bundle.
        // This lets onResp branch on getType without knowing the concrete response class.
        BaseResp baseResp = new BaseResp() {
            @Override
            public boolean checkArgs() {
                return bundle.getBoolean(WXHelperConstants.WX_RESP_CHECK_ARGS_BUNDLE);
            }

            @Override
            public int getType() {
                return bundle.getInt(WXHelperConstants.WX_RESP_TYPE_BUNDLE);
            }
        };
        // Fills the common response fields from the same bundle.
        baseResp.fromBundle(bundle);
        // Routed through the shared instance, which is where the listeners are held.
        getInstance().onResp(activity,baseResp);
    }

    public void setmWxHelperLoginListener(WXHelperLoginListener mWxHelperLoginListener) {
        this.mWxHelperLoginListener = mWxHelperLoginListener;
    }

    public void setmWxHelperPayListener(WXHelperPayListener mWxHelperPayListener) {
        this.mWxHelperPayListener = mWxHelperPayListener;
    }

}
