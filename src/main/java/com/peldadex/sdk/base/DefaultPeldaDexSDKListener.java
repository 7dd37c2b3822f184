/*
 * No-op implementation of every IXMGameSDKListener callback. A game can subclass it and override
 * only the callbacks it needs; any callback it does not override drops its data without effect.
 */
package com.peldadex.sdk.base;

import com.peldadex.sdk.PeldaDexOrder;
import com.peldadex.sdk.PeldaDexProduct;
import com.peldadex.sdk.verify.UToken;

import java.util.Map;

public class DefaultPeldaDexSDKListener implements IXMGameSDKListener {

    @Override
    public void onCustomInitResult(String data) {
        
    }

    @Override
    public void onLoginResult(String data) {
        
    }

    @Override
    public void onSwitchAccount(String data) {

    }

    /**
     * Left empty, so a UToken delivered here is discarded unless a subclass keeps it.
     */
    @Override
    public void onAuthResult(UToken token) {
        
    }

    @Override
    public void onSinglePayResult(int type, PeldaDexOrder orderGame) {

    }

    @Override
    public void onFetchProductCallback(int type, Map<String, PeldaDexProduct> purchaseMap) {

    }

    /**
     * Parameterless overload, separate from onSwitchAccount(String); overriding one does not cover
     * the other.
     */
    @Override
    public void onSwitchAccount() {
    }

    @Override
    public void onFirstTouristLogin() {
    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onPrivacyCallback(int type, String msg) {
        
    }

    @Override
    public void onShareCallback(int type, String msg) {

    }

    @Override
    public void onRechargeCallback(int type, PeldaDexOrder orderGame) {

    }

    @Override
    public void onTouristBindCompleted(UToken uToken) {

    }

    @Override
    public void onLogout(int type, String msg) {
        
    }
}
